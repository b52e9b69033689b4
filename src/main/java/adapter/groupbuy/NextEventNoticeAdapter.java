/*
 * Supplies list rows for a group-buy listing. The row count and items come from the list passed
 * in. getView inflates the item layout, caches its child views in a GroupBuyHolder attached as the
 * view's tag, then restyles text already present in those views. On each call it resets the row's
 * section visibility, colours the description's first five characters, and splits the price at its
 * last dot into two text sizes. The flag given to the constructor decides whether the earnings
 * line shows.
 */
package adapter.groupbuy;

import VelsaVel.GroupBuy.GroupListInfo;

import android.content.Context;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.transtion.my5th.R;

import fifthutil.ImageUtil;

import java.util.List;

public class NextEventNoticeAdapter extends BaseAdapter {
    Context context;
    List<GroupListInfo.DataBean> list;

    ImageUtil imageUtil;
    /**
     * Set once at construction; getView reads it on every row to show or hide succeed_earn_money.
     */
    boolean isTuiGuangYuan=false;
    public NextEventNoticeAdapter(Context context,List<GroupListInfo.DataBean> list,boolean isTuiGuangYuan){
        this.context=context;
        this.list=list;
        this.isTuiGuangYuan=isTuiGuangYuan;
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
        // Row ids are just positions.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GroupBuyHolder holder;

        // A row is inflated only when no recycled view is offered; otherwise the holder stored
        // with setTag is reused, so findViewById runs once per inflated row.
        if(convertView==null){
            holder=new GroupBuyHolder();
            convertView=View.inflate(context, R.layout.item_groupbuy_new,null);
            holder.img_product=(ImageView)convertView.findViewById(R.id.img_group_product);
            holder.img_place=(ImageView)convertView.findViewById(R.id.img_group_place);
            holder.join_number=(TextView)convertView.findViewById(R.id.tv_group_join_number);
            holder.succeed_earn_money=(TextView)convertView.findViewById(R.id.tv_group_succeed_money);
            holder.productDesc=(TextView)convertView.findViewById(R.id.tv_group_product_description);
            holder.productType=(TextView)convertView.findViewById(R.id.tv_group_product_type);
            holder.productNumber=(TextView)convertView.findViewById(R.id.tv_group_product_number);
            holder.group_price=(TextView)convertView.findViewById(R.id.tv_group_price_item);
            holder.old_price=(TextView)convertView.findViewById(R.id.tv_oldprice);
            holder.tv_group_number=(TextView)convertView.findViewById(R.id.tv_group_number);
            holder.tv_group_number_start_group=(TextView)convertView.findViewById(R.id.tv_group_number_start_group);
            holder.layout_begin_group=(LinearLayout)convertView.findViewById(R.id.layout_begin_group);
            holder.layout_goto_open_group=(LinearLayout)convertView.findViewById(R.id.layout_goto_open_group);
            // The strike-through is set only at inflation because the paint flag stays on the
            // TextView when the row is recycled.
            holder.old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            convertView.setTag(holder);
        }else {
            holder = (GroupBuyHolder) convertView.getTag();
        }
        // Visibility is reset on every call because a recycled row may carry state from an earlier
        // position.
        holder.layout_begin_group.setVisibility(View.VISIBLE);
        holder.layout_goto_open_group.setVisibility(View.GONE);
        // toString drops spans from any earlier pass, so restyling a recycled row does not stack
        // colours.
        SpannableStringBuilder spannabletext=new SpannableStringBuilder(holder.productDesc.getText().toString());
        // The description must be at least five characters long, since setSpan rejects an end past
        // the text length.
        ForegroundColorSpan span_red = new ForegroundColorSpan(context.getResources().getColor(R.color.main_color));
        // Highlight the first five characters of the description
        spannabletext.setSpan(span_red, 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        holder.productDesc.setText(spannabletext);
        if(isTuiGuangYuan){
            holder.succeed_earn_money.setVisibility(View.VISIBLE);
        }else {
            holder.succeed_earn_money.setVisibility(View.GONE);
        }
        holder.join_number.setVisibility(View.GONE);
        String price=holder.group_price.getText().toString();

        // Integer part in a larger size, decimal part in a smaller one
        int indexPoint=price.lastIndexOf(".");
        // For "12.50", indexPoint is 2, so "12" gets the x22 size and ".50", dot included, gets
        // the x14 size. The price must contain a dot; without one, indexPoint is -1 and setSpan
        // rejects the range.
        SpannableString styledText = new SpannableString(price);
        styledText.setSpan(new AbsoluteSizeSpan((int)context.getResources().getDimension(R.dimen.x22)), 0, indexPoint, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        styledText.setSpan(new AbsoluteSizeSpan((int)context.getResources().getDimension(R.dimen.x14)), indexPoint,price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.group_price.setText(styledText, TextView.BufferType.SPANNABLE);


        return convertView;
    }
    /**
     * Holds the looked-up child views of one inflated row and travels with that row as its tag.
     */
    class GroupBuyHolder{
        ImageView img_product,img_place;
        TextView join_number,succeed_earn_money,productDesc,productType,productNumber,group_price,old_price,tv_group_number,tv_group_number_start_group;
        LinearLayout layout_begin_group,layout_goto_open_group;
    }
}
