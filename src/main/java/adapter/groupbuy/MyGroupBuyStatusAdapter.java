/*
 * Lists the user's own group buys, one row per MyListBean. Each row shows the product image, start
 * time, status text, title, spec description, price, group size and how many people are still
 * needed. The numeric status drives three separate choices in getView: the status text colour,
 * which of the two buttons is shown, and whether the people-needed section is shown. Rows are
 * recycled through a holder stored as the view tag, so every visibility and colour is set again on
 * each call.
 */
package adapter.groupbuy;

import VelsaVel.GroupBuy.MyGroupBuyBean;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.transtion.my5th.R;

import fifthutil.FifUtil;
import fifthutil.ImageUtil;

import java.util.List;

public class MyGroupBuyStatusAdapter extends BaseAdapter {
    private Context context;
    private List<MyGroupBuyBean.DataBean.MyListBean> list;
    ImageUtil imageUtil;

    public MyGroupBuyStatusAdapter(Context context, List<MyGroupBuyBean.DataBean.MyListBean> list) {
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
        MyGroupStatusHolder holder;
        if (convertView == null) {
            holder = new MyGroupStatusHolder();
            convertView = View.inflate(context, R.layout.item_my_group_status, null);
            holder.iv_group_product_img = (ImageView) convertView.findViewById(R.id.iv_group_product_img);
            holder.tv_start_time = (TextView) convertView.findViewById(R.id.tv_group_start_time);
            holder.tv_group_status = (TextView) convertView.findViewById(R.id.tv_group_status);
            holder.tv_my_group_desc = (TextView) convertView.findViewById(R.id.tv_my_group_product_desc);
            holder.tv_group_attr = (TextView) convertView.findViewById(R.id.tv_group_product_attr);
            holder.price = (TextView) convertView.findViewById(R.id.tv_group_price_item);
            holder.group_number = (TextView) convertView.findViewById(R.id.tv_group_number);
            holder.need_person_number = (TextView) convertView.findViewById(R.id.tv_my_group_need_num);
            holder.group_detail = (Button) convertView.findViewById(R.id.btn_group_detail);
            holder.call_people_groupBuy = (Button) convertView.findViewById(R.id.btn_call_people_group_buy);
            holder.layout_need_num = (LinearLayout) convertView.findViewById(R.id.layout_need_num);
            convertView.setTag(holder);
        } else {
            holder = (MyGroupStatusHolder) convertView.getTag();
        }
        // The price string is parsed, formatted and prefixed with "￥"; a non-numeric value throws
        // NumberFormatException.
        holder.price.setText("￥" + FifUtil.getPrice(Double.parseDouble(list.get(position).getPinTuanPrice())));
        holder.price.getText().toString();

        // The image URL gets "_100.jpg" appended before loading.
        imageUtil.display(holder.iv_group_product_img,list.get(position).getImageSrc()+"_100.jpg");
        holder.tv_start_time.setText(list.get(position).getStartTime());
        // Status 3 and status 1 each get their own fixed colour, and any other status falls back
        // to gray.
        if (list.get(position).getStatus() == 3) {
            holder.tv_group_status.setTextColor(Color.parseColor("#65CA6D"));
        } else if (list.get(position).getStatus() == 1) {
            holder.tv_group_status.setTextColor(Color.parseColor("#f32d61"));
        } else {
            holder.tv_group_status.setTextColor(Color.GRAY);
        }
        holder.tv_group_status.setText(list.get(position).getStatusString());
        holder.tv_my_group_desc.setText(list.get(position).getTitle());
        holder.tv_group_attr.setText(list.get(position).getStrandardDescription());
        holder.group_number.setText(String.valueOf(list.get(position).getGroupNumber()) + "人团");
        // Still needed is the group size minus the number joined, so 5 and 2 give "3".
        int needNum = list.get(position).getGroupNumber() - list.get(position).getJoinNumber();
        holder.need_person_number.setText(String.valueOf(needNum));
        // Status 3 shows the call-people button and hides the detail button; every other status
        // does the reverse.
        if (list.get(position).getStatus() == 3) {
            holder.group_detail.setVisibility(View.GONE);
            holder.call_people_groupBuy.setVisibility(View.VISIBLE);
        } else {
            holder.group_detail.setVisibility(View.VISIBLE);
            holder.call_people_groupBuy.setVisibility(View.GONE);
        }
        // Taken together, status 3 gets its colour, the call button and the needed count. Status 1
        // gets its colour, the detail button and no count. Status 2 is gray with the detail button
        // and no count. Any other status is gray with the detail button and the count.
        if ((list.get(position).getStatus() == 1) || (list.get(position).getStatus() == 2)) {
            holder.need_person_number.setVisibility(View.GONE);
            holder.layout_need_num.setVisibility(View.GONE);
        } else {
            holder.need_person_number.setVisibility(View.VISIBLE);
            holder.layout_need_num.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * Views are looked up once per inflated row and reused through the view tag.
     */
    class MyGroupStatusHolder {
        ImageView iv_group_product_img;
        TextView tv_start_time, tv_group_status, tv_my_group_desc, tv_group_attr, group_number;
        TextView price, need_person_number;
        Button group_detail, call_people_groupBuy;
        LinearLayout layout_need_num;
    }
}
