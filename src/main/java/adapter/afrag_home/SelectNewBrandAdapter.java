package adapter.afrag_home;

import VelsaVel.A_Home.SelectClassBrandsItem;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.transtion.my5th.R;

import fifthutil.ImageUtil;

import java.util.List;

/*分类页右侧的品牌网格*/
public class SelectNewBrandAdapter extends BaseAdapter {
    Context context;
    List<SelectClassBrandsItem> list;
    ImageUtil imageUtil;

    public SelectNewBrandAdapter(Context context, List<SelectClassBrandsItem> list) {
        this.context = context;
        this.list = list;
        imageUtil = new ImageUtil(context);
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
            convertView = View.inflate(context, R.layout.search_item_grid, null);
        }
        imageUtil.display((ImageView) convertView.findViewById(R.id.search_grid_img), list.get(position).getLogo());
        ((TextView) convertView.findViewById(R.id.search_grid_name)).setText(list.get(position).getBrandName());
        return convertView;
    }
}
