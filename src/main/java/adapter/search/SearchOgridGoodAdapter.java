/*
 * Grid of search results: each cell shows a SearchGoods item's image through ImageUtil, its title,
 * its price and its sales count, and recycled cells are reused through GoodsHolder. setmlist swaps
 * the list the grid reads.
 */
package adapter.search;

import VelsaVel.search.SearchGoods;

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

/*搜索结果商品网格*/
public class SearchOgridGoodAdapter extends BaseAdapter {
    List<SearchGoods> mlist;
    Context context;
    ImageUtil imageUtil;

    public SearchOgridGoodAdapter(List<SearchGoods> mlist, Context context) {
        this.mlist = mlist;
        this.context = context;
        imageUtil = new ImageUtil(context);
    }

    /**
     * Swaps the list by reference without refreshing; the caller must call notifyDataSetChanged so
     * the grid redraws with the new count.
     */
    public void setmlist(List<SearchGoods> mlist) {
        this.mlist = mlist;
    }

    @Override
    public int getCount() {
        return mlist.size();
    }

    @Override
    public Object getItem(int position) {
        return mlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GoodsHolder holder;
        // A fresh cell is inflated and its four views are stored in the tag once; a recycled cell
        // returns them through getTag.
        if (convertView == null) {
            holder = new GoodsHolder();
            convertView = View.inflate(context, R.layout.search_item_goods, null);
            holder.img = (ImageView) convertView.findViewById(R.id.search_goods_img);
            holder.title = (TextView) convertView.findViewById(R.id.search_goods_title);
            holder.price = (TextView) convertView.findViewById(R.id.search_goods_price);
            holder.sales = (TextView) convertView.findViewById(R.id.search_goods_sales);
            convertView.setTag(holder);
        } else {
            holder = (GoodsHolder) convertView.getTag();
        }
        SearchGoods goods = mlist.get(position);
        imageUtil.display(holder.img, goods.getImageSrc());
        holder.title.setText(goods.getTitle());
        // The price is formatted by FifUtil.getPrice after a yuan sign. The sales count follows a
        // label; for example, 25 becomes "销量25".
        holder.price.setText("￥" + FifUtil.getPrice(goods.getSellPrice()));
        holder.sales.setText("销量" + goods.getSalesVolume());
        return convertView;
    }

    class GoodsHolder {
        ImageView img;
        TextView title, price, sales;
    }
}
