/*
 * Lists the members of a group, one row per AlreadyJoinListBean, with an avatar, nickname, leader
 * badge and the time the member started or joined. When more than three members exist, only the
 * first itemCount rows are offered, three unless addItemNum has changed it. The list view picks up
 * a new count the next time it calls getCount. Rows are recycled through a holder stored as the
 * view tag.
 */
package adapter.groupbuy;

import VelsaVel.GroupBuy.AlreadyJoinListBean;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.transtion.my5th.R;

import customUI.MyImageView;

import fifthutil.ImageUtil;

import java.util.List;

public class GroupMemberAdapter extends BaseAdapter {
    /**
     * Row cap, used only when the list holds more than three entries.
     */
    private int itemCount = 3;
    private Context context;
    private List<AlreadyJoinListBean> list;
    ImageUtil imageUtil;

    public GroupMemberAdapter(Context context, List<AlreadyJoinListBean> list) {
        this.context = context;
        this.list = list;
        imageUtil = new ImageUtil(context);
    }

    @Override
    public int getCount() {
        // Two members give 2 rows; seven members give itemCount rows, which is 3 by default.
        return list.size() > 3 ? itemCount : list.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GroupPersonHolder holder;
        if (convertView == null) {
            holder = new GroupPersonHolder();
            convertView = View.inflate(context, R.layout.item_group_person_list, null);
            holder.img_head_icon = (MyImageView) convertView.findViewById(R.id.img_head_icon);
            holder.group_leader = (TextView) convertView.findViewById(R.id.tv_group_leader);
            holder.nickName = (TextView) convertView.findViewById(R.id.tv_nick_name);
            holder.start_time = (TextView) convertView.findViewById(R.id.start_time);
            convertView.setTag(holder);
        } else {
            holder = (GroupPersonHolder) convertView.getTag();
        }
        // Avatar URLs that already contain "head_100.jpg" are used as they are; any other URL gets
        // "_100.jpg" appended.
        if (list.get(position).getNickImgUrl().contains("head_100.jpg")) {
            imageUtil.display(holder.img_head_icon,list.get(position).getNickImgUrl());
        } else {
            imageUtil.display(holder.img_head_icon,list.get(position).getNickImgUrl()+ "_100.jpg");
        }
        String timeStr;
        // Expects a value of the form date, "T", time, optional fraction: "DT12:30:45.123" becomes
        // "D 12:30:45". Without a "T", dateAndTime[1] is out of range and throws.
        String dateAndTime[] = list.get(position).getOperateTime().split("T");
        String timeAndFraction[] = dateAndTime[1].split("\\.");
        timeStr = dateAndTime[0] + " " + timeAndFraction[0];
        // The commander gets the badge and the start-group suffix "开团"; every other member gets
        // "参团".
        if (list.get(position).isCommander()) {
            holder.group_leader.setVisibility(View.VISIBLE);
            holder.start_time.setText(timeStr + "开团");
        } else {
            holder.group_leader.setVisibility(View.GONE);
            holder.start_time.setText(timeStr + "参团");
        }
        holder.nickName.setText(list.get(position).getNickName());
        return convertView;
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
     * Replaces the cap rather than adding to it, and has no effect while the list holds three or
     * fewer entries.
     */
    public void addItemNum(int number) {
        itemCount = number;
    }

    class GroupPersonHolder {
        MyImageView img_head_icon;
        TextView group_leader;
        TextView nickName, start_time;
    }
}
