/*
 * Rows of an order list backed by a GoodsorderUser. getCount and getItem read its List, and
 * getView shows each order's number, state text, operate time and formatted total in a recycled
 * row. setUser swaps the whole page of orders.
 */
package adapter.order;

import VelsaVel.GoodsorderUser;
import VelsaVel.order.GoodsorderItem;

import adapter.Individual.AddressAdapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.transtion.my5th.R;

import fifthutil.FifUtil;
import fifthutil.LodingUtil;

/**
 * Rows of an order list: order number, state, time and total of each order of user.
 */
public class AllOrderAdapter extends BaseAdapter {
    GoodsorderUser user;
    Context context;

    public AllOrderAdapter(GoodsorderUser user, Context context, LodingUtil loding, AddressAdapter.OnadapterChangeCall call) {
        this.user = user;
        this.context = context;
    }

    /**
     * Replaces the source without refreshing; the caller must call notifyDataSetChanged afterwards
     * for the list to redraw.
     */
    public void setUser(GoodsorderUser user) {
        this.user = user;
    }

    @Override
    public int getCount() {
        // The list is read on each call, so a swapped user takes effect at the next layout pass.
        return user.getList().size();
    }

    @Override
    public Object getItem(int position) {
        return user.getList().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OrderHolder holder;
        // The four TextViews are looked up once per inflated row and kept in the tag for reuse.
        if (convertView == null) {
            holder = new OrderHolder();
            convertView = View.inflate(context, R.layout.item_allorder, null);
            holder.number = (TextView) convertView.findViewById(R.id.tv_allorder_number);
            holder.state = (TextView) convertView.findViewById(R.id.tv_allorder_state);
            holder.time = (TextView) convertView.findViewById(R.id.tv_allorder_time);
            holder.total = (TextView) convertView.findViewById(R.id.tv_allorder_total);
            convertView.setTag(holder);
        } else {
            holder = (OrderHolder) convertView.getTag();
        }
        GoodsorderItem item = user.getList().get(position);
        holder.number.setText("订单号：" + item.getOrderNumber());
        holder.state.setText(item.getOrderStatusString());
        holder.time.setText(item.OperateTime);
        // The total goes through FifUtil.getPrice and gets the 合计 label and the yuan sign in
        // front.
        holder.total.setText("合计：￥" + FifUtil.getPrice(item.Total));
        return convertView;
    }

    class OrderHolder {
        TextView number, state, time, total;
    }
}
