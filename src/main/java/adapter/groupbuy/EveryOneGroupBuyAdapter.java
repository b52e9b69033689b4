/*
 * Backs a list or grid view with one row per group-buy entry. Each row shows the product image, an
 * origin flag image, origin and shipping text, the title, the formatted group price, and the group
 * size with its sales count. Rows are reused: the holder built on first inflation is kept as the
 * view's tag and fetched again on later calls.
 */
package adapter.groupbuy;

import VelsaVel.GroupBuy.OtherGroupInfo;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.transtion.my5th.R;

import fifthutil.FifUtil;
import fifthutil.ImageUtil;

import java.util.List;

/*所有商品的适配器*/
public class EveryOneGroupBuyAdapter extends BaseAdapter {
    private Context context;
    private List<OtherGroupInfo.DataBean.ListBean> list;

    public EveryOneGroupBuyAdapter(Context context, List<OtherGroupInfo.DataBean.ListBean> list) {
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

    /**
     * Created in the constructor and used to load both images of every row.
     */
    ImageUtil imageUtil;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        EveryOneGroupBuyHolder holder;
        // A new row looks up its child views once; a recycled row skips inflation and reuses the
        // holder stored in its tag.
        if (convertView == null) {
            holder = new EveryOneGroupBuyHolder();
            convertView = View.inflate(context, R.layout.item_group_every_buy, null);
            holder.goodimg = (ImageView) convertView.findViewById(R.id.gridgoods_goodimg);
            holder.place_img = (ImageView) convertView.findViewById(R.id.goods_cityimg);
            holder.gridgoods_type = (TextView) convertView.findViewById(R.id.gridgoods_type);
            holder.goods_title = (TextView) convertView.findViewById(R.id.adapter_0_gridgoods_title);
            holder.group_price = (TextView) convertView.findViewById(R.id.adapter_0_gridgoods_money);
            holder.tv_group_info = (TextView) convertView.findViewById(R.id.tv_group_info);
            convertView.setTag(holder);
        } else {
            holder = (EveryOneGroupBuyHolder) convertView.getTag();
        }
        // The stored image URL gets a size suffix, so "abc" is loaded as "abc_200.jpg".
        imageUtil.display(holder.goodimg, list.get(position).getImgUrl() + "_200.jpg");
        imageUtil.display(holder.place_img, list.get(position).getFlag());
        holder.gridgoods_type.setText(list.get(position).getStateName() + "直供 " + list.get(position).getArea() + "保税区发货");
        holder.goods_title.setText(list.get(position).getTitle());
        // The price arrives as a string. A non-numeric value makes parseDouble throw
        // NumberFormatException, and a null one throws NullPointerException.
        holder.group_price.setText(FifUtil.getPrice(Double.parseDouble(list.get(position).getGrouponPrice())));
        holder.group_price.getText().toString();
        // With nothing sold, only the group size shows: a count of 5 gives "5人团". With 12 sold,
        // the text becomes "5人团 已团12件".
        if (list.get(position).getSellCount() == 0) {
            holder.tv_group_info.setText(list.get(position).getCount() + "人团");
        } else {
            holder.tv_group_info.setText(list.get(position).getCount() + "人团" + " 已团" + list.get(position).getSellCount() + "件");
        }
        return convertView;
    }

    /**
     * Views are looked up once per inflated row and reused through the view tag.
     */
    class EveryOneGroupBuyHolder {
        ImageView goodimg;
        ImageView place_img;
        TextView gridgoods_type,tv_group_info;
        TextView goods_title;
        TextView group_price;
    }
}
