/*
 * Lists open groups a user can join, one row per JoinBean, showing the promoter's avatar and name,
 * how many people are still missing, the success rate and a countdown. Each row holds two
 * CountdownView instances and shows only one of them, picked by whether at least a day remains.
 * The chosen countdown is started from the remaining seconds multiplied by 1000. Rows are recycled
 * through a holder stored as the view tag.
 */
package adapter.groupbuy;

import VelsaVel.GroupBuy.JoinBean;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.transtion.my5th.R;

import customUI.CountdownView;

import fifthutil.FifUtil;
import fifthutil.ImageUtil;

import java.util.List;

public class GroupInfoListAdapter extends BaseAdapter {
    Context context;
    List<JoinBean> list;
    ImageUtil imageUtil;

    public GroupInfoListAdapter(Context context, List<JoinBean> list) {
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
        GroupInfoListHolder holder;
        if (convertView == null) {
            holder = new GroupInfoListHolder();
            convertView = View.inflate(context, R.layout.item_group_info_list, null);
            holder.headIcon = (ImageView) convertView.findViewById(R.id.img_head_icon);
            holder.nickName = (TextView) convertView.findViewById(R.id.tv_nick_name);
            holder.needPersonNumber = (TextView) convertView.findViewById(R.id.tv_need_number);
            holder.succeedRate = (TextView) convertView.findViewById(R.id.tv_succeed_rate);
            holder.remainingTime = (CountdownView) convertView.findViewById(R.id.tv_remaining_time);
            holder.tv_remaining_time_over_day = (CountdownView) convertView.findViewById(R.id.tv_remaining_time_over_day);
            convertView.setTag(holder);
        } else {
            holder = (GroupInfoListHolder) convertView.getTag();
        }
        imageUtil.display(holder.headIcon, list.get(position).getImageSrc());
        holder.nickName.setText(list.get(position).getPromoter());
        // Missing people is the group size minus the number joined, so 5 and 3 give "还差2人成团". The
        // difference is not bounded, so more joiners than the group size shows a negative number.
        holder.needPersonNumber.setText("还差" + String.valueOf(list.get(position).getGroupNumber() - list.get(position).getJoinNumber()) + "人成团");
        // The rate is formatted and then parsed back. When that formatted value equals zero, the
        // rate line is hidden, though its text is still set below.
        String rate = FifUtil.getPrice(Double.parseDouble(list.get(position).getRate()));
        if (Double.parseDouble(rate) == 0) {
            holder.succeedRate.setVisibility(View.GONE);
        } else {
            // Visibility is reset to visible because a recycled row may have hidden the rate for
            // an earlier zero-rate entry.
            holder.succeedRate.setVisibility(View.VISIBLE);
        }
        holder.succeedRate.setText("成团率:" + FifUtil.getPrice(Double.parseDouble(list.get(position).getRate())) + "%");
        // 86400 seconds is one day. For example, 90000 remaining seconds selects the over-day
        // countdown, while 3600 selects the plain one. Both views are toggled on every call so
        // that a recycled row never shows both.
        if (list.get(position).getSeconds() / 86400 >= 1) {
            holder.tv_remaining_time_over_day.setVisibility(View.VISIBLE);
            holder.remainingTime.setVisibility(View.GONE);
            holder.tv_remaining_time_over_day.start(list.get(position).getSeconds() * 1000);
        } else {
            holder.tv_remaining_time_over_day.setVisibility(View.GONE);
            holder.remainingTime.setVisibility(View.VISIBLE);
            holder.remainingTime.start(list.get(position).getSeconds() * 1000);
        }
        return convertView;
    }

    /**
     * Views are looked up once per inflated row; both countdown views are kept so getView can
     * switch between them.
     */
    class GroupInfoListHolder {
        ImageView headIcon;
        TextView nickName;
        TextView needPersonNumber;
        TextView succeedRate;
        CountdownView remainingTime;
        CountdownView tv_remaining_time_over_day;
    }
}
