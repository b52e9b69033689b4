/*
 * Left-hand category list: each row shows a HostTitle's name and an icon, and only row 0 gets the
 * white background and the light icon. The icon comes from a stored path when ShareUtil has one;
 * otherwise a BitmapUtil load is started.
 */
package adapter.afrag_home;

import VelsaVel.A_Home.HostTitle;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.transtion.my5th.R;

import fifthutil.OptsBitmapUtil;
import fifthutil.cache.BitmapUtil;

import java.util.List;

import sharedPreferencesUtil.ShareUtil;

/*分类页左侧的分类列表：每行是图标加名称，第一行默认选中*/
public class SelectleftItemAdapter extends BaseAdapter {
    Context context;
    List<HostTitle> list;
    ShareUtil share;

    public SelectleftItemAdapter(Context context, List<HostTitle> list) {
        this.context = context;
        this.list = list;
        // ShareUtil is fetched once here and reused for each row's icon lookup.
        share = ShareUtil.getInstanse(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.search_item_left, null);
        }
        ImageView img = (ImageView) convertView.findViewById(R.id.search_left_img);
        TextView name = (TextView) convertView.findViewById(R.id.search_left_name);
        HostTitle title = list.get(position);
        name.setText(title.getTypeName());
        // The first row starts selected, as FenleiFragment opens the first category.
        boolean selected = position == 0;
        // Selection depends only on position, so no other row can show as selected through this
        // adapter; every other row gets 0xfff5f5f5.
        convertView.setBackgroundColor(selected ? Color.WHITE : 0xfff5f5f5);
        String url = selected ? title.getImageLight() : title.getImageGray();
        String path = share.getSelectItem(url);
        // A returned path longer than one character is decoded and sized to the ImageView; a
        // shorter one, such as an empty path, falls back to the loader.
        if (path.length() > 1) {
            img.setImageBitmap(OptsBitmapUtil.calculatorBitmap(path, img));
        } else {
            // The url is put in the tag before the load. The load key is the name plus a suffix;
            // for example, "Shoes" unselected gives "Shoesgray".
            img.setTag(url);
            new BitmapUtil(context).setSelectImg(img, title.getTypeName() + (selected ? "light" : "gray"));
        }
        return convertView;
    }
}
