/*
 * Grid of subcategories or brands built from two parallel lists: position n shows names.get(n)
 * with the image at images.get(n).
 */
package adapter.afrag_home;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.transtion.my5th.R;

import fifthutil.ImageUtil;

import java.util.List;

/*分类页右侧的子分类与品牌网格: 名称与图片*/
public class SelectNewGridAdapter extends BaseAdapter {
    Context context;
    List<String> names;
    List<String> images;
    ImageUtil imageUtil;

    public SelectNewGridAdapter(Context context, List<String> names, List<String> images) {
        this.context = context;
        this.names = names;
        this.images = images;
        imageUtil = new ImageUtil(context);
    }

    @Override
    public int getCount() {
        // The count follows names, so images must hold at least as many entries, or getView fails
        // at the first missing index.
        return names.size();
    }

    @Override
    public Object getItem(int position) {
        return names.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // For a recycled cell only the inflate is skipped; the two views are looked up again on
        // every bind, because no holder is kept.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.search_item_grid, null);
        }
        imageUtil.display((ImageView) convertView.findViewById(R.id.search_grid_img), images.get(position));
        ((TextView) convertView.findViewById(R.id.search_grid_name)).setText(names.get(position));
        return convertView;
    }
}
