/*
 * Lists group-buy products, one row per GroupListBean. Each row shows product and flag images,
 * title, origin and shipping text, group size, group price, old price, a start time, a join count
 * and a commission line. Two constructor values shape each row: isTuiGuangYuan decides whether a
 * commission line can appear at all, and type "5" switches the row to the begin-group layout with
 * no old price or join count, while any other type shows the open-group layout. The group price is
 * drawn with its integer and fractional parts in different sizes. Rows are recycled through a
 * holder stored as the view tag.
 */
package adapter.groupbuy;

import VelsaVel.GroupBuy.GroupListInfo;

import android.content.Context;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.transtion.my5th.R;

import fifthutil.FifUtil;
import fifthutil.ImageUtil;

import java.util.List;

/*首页新品上市*/
public class NewArrivalAdapter extends BaseAdapter {
    Context context;
    List<GroupListInfo.DataBean.GroupListBean> list;
    /**
     * When false, the commission line is hidden on every row, whatever the commission.
     */
    boolean isTuiGuangYuan=false;
    /**
     * Only compared with "5" in getView; a null value makes that equals call throw
     * NullPointerException.
     */
    String type;
    ImageUtil imageUtil;

    public NewArrivalAdapter(Context context, List<GroupListInfo.DataBean.GroupListBean> list, boolean isTuiGuangYuan,String type) {
        this.context = context;
        this.list = list;
        this.isTuiGuangYuan = isTuiGuangYuan;
        this.type=type;
        imageUtil=new ImageUtil(context);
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
        GroupBuyHolder holder;
        if (convertView == null) {
            holder = new GroupBuyHolder();
            convertView = View.inflate(context, R.layout.item_groupbuy_new, null);
            holder.img_product = (ImageView) convertView.findViewById(R.id.img_group_product);
            holder.img_place = (ImageView) convertView.findViewById(R.id.img_group_place);
            holder.join_number = (TextView) convertView.findViewById(R.id.tv_group_join_number);
            holder.succeed_earn_money = (TextView) convertView.findViewById(R.id.tv_group_succeed_money);
            holder.productDesc = (TextView) convertView.findViewById(R.id.tv_group_product_description);
            holder.productType = (TextView) convertView.findViewById(R.id.tv_group_product_type);
            holder.productNumber = (TextView) convertView.findViewById(R.id.tv_group_product_number);
            holder.group_price = (TextView) convertView.findViewById(R.id.tv_group_price_item);
            holder.old_price = (TextView) convertView.findViewById(R.id.tv_oldprice);
            holder.tv_group_number = (TextView) convertView.findViewById(R.id.tv_group_number);
            holder.tv_group_number_start_group = (TextView) convertView.findViewById(R.id.tv_group_number_start_group);
            holder.tv_time_kai_qiang = (TextView) convertView.findViewById(R.id.tv_time_kai_qiang);
            holder.layout_begin_group = (LinearLayout) convertView.findViewById(R.id.layout_begin_group);
            holder.layout_goto_open_group = (LinearLayout) convertView.findViewById(R.id.layout_goto_open_group);

            // Set once at inflation. Recycled rows keep the strike-through because the same
            // TextView is reused.
            holder.old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            convertView.setTag(holder);
        } else {
            holder = (GroupBuyHolder) convertView.getTag();
        }
                /*推广员必须显示这个数据的*/
        if (isTuiGuangYuan) {
            // A commission that parses to zero, such as "0.00", hides the line; any other value
            // shows it. The text is filled in further down either way.
            if ((Double.parseDouble(list.get(position).getCommission()) == 0)) {
                holder.succeed_earn_money.setVisibility(View.GONE);
            } else {
                holder.succeed_earn_money.setVisibility(View.VISIBLE);
            }
        } else {
            holder.succeed_earn_money.setVisibility(View.GONE);
        }

        // Type "5" hides the old price and join count and shows the begin-group layout. Other
        // types show the open-group layout and the old price.
        if (type.equals("5")) {
            holder.old_price.setVisibility(View.GONE);
            holder.join_number.setVisibility(View.GONE);
            holder.layout_begin_group.setVisibility(View.VISIBLE);
            holder.layout_goto_open_group.setVisibility(View.GONE);
        } else {
            holder.join_number.setVisibility(View.VISIBLE);
            // Zero joiners hides the join count even outside type "5".
            if (list.get(position).getJoinNumber() == 0) {
                holder.join_number.setVisibility(View.GONE);
            } else {
                holder.join_number.setVisibility(View.VISIBLE);
            }
            holder.old_price.setVisibility(View.VISIBLE);
            holder.layout_begin_group.setVisibility(View.GONE);
            holder.layout_goto_open_group.setVisibility(View.VISIBLE);
        }
        imageUtil.display(holder.img_product,list.get(position).getImageSrc());
        imageUtil.display(holder.img_place,list.get(position).getFlagImage());
        holder.productDesc.setText(list.get(position).getTitle());
        holder.old_price.setText("￥" + FifUtil.getPrice(Double.parseDouble(list.get(position).getSellPrice())));
        // Both group-size views get the same text whatever the type, so a group of 4 gives "4人团"
        // in each.
        holder.tv_group_number_start_group.setText(String.valueOf(list.get(position).getGroupNumber()) + "人团");
        holder.tv_group_number.setText(String.valueOf(list.get(position).getGroupNumber()) + "人团");
        holder.group_price.setText(FifUtil.getPrice(Double.parseDouble(list.get(position).getPinTuanPrice())));
        // The formatted price is read back from the view so the spans below cover exactly the
        // characters shown.
        String price = holder.group_price.getText().toString();
        // With a decimal point, the text is split at the last one. For "128.50" the point is at
        // index 3, so "128" uses the x20 dimension in pixels and ".50" uses the x14 dimension.
        // Without a point, the whole text is set to size 20 in scaled pixels, since setTextSize
        // with one argument uses sp.
        if (price.contains(".")) {
            int index = price.lastIndexOf(".");
            SpannableString styledText = new SpannableString(price);
            styledText.setSpan(new AbsoluteSizeSpan((int) context.getResources().getDimension(R.dimen.x20)), 0, index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            styledText.setSpan(new AbsoluteSizeSpan((int) context.getResources().getDimension(R.dimen.x14)), index, price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.group_price.setText(styledText, TextView.BufferType.SPANNABLE);
        } else {
            holder.group_price.setTextSize(20);
        }
        // The commission text is set even on rows where the line was hidden above.
        holder.succeed_earn_money.setText("成团赚" + FifUtil.getPrice(Double.parseDouble(list.get(position).getCommission())) + "元");
        holder.productType.setText(list.get(position).getCountryName() + "直供 " + list.get(position).getSendPlace() + "保税区发货");
        holder.tv_time_kai_qiang.setText(list.get(position).getTimeString() + "开抢");
        holder.join_number.setText("已参团" + list.get(position).getJoinNumber() + "人");
        Log.i("group 首页", "getView:已参团 " + list.get(position).getJoinNumber() + "type" + type);
        return convertView;
    }

    /**
     * Views are looked up once per inflated row; old_price already carries its strike-through from
     * inflation.
     */
    class GroupBuyHolder {
        ImageView img_product, img_place;
        TextView productDesc, succeed_earn_money, old_price, join_number, productType, productNumber, group_price, tv_time_kai_qiang;
        TextView tv_group_number,tv_group_number_start_group;
        LinearLayout layout_begin_group,layout_goto_open_group;
    }

}
