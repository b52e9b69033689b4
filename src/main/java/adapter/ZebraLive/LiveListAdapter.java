/*
 * Fills one grid cell per live broadcast from the caller's list. getView reuses a recycled cell
 * through its LiveHolder, marks the cell as live, loads the anchor portrait and cover shot through
 * ImageUtil, and writes the anchor name and viewer count. getItem and getItemId give the list
 * entry and its position, so a click position maps straight to the same entry.
 */
package adapter.ZebraLive;

import VelsaVel.ZebraLive.LiveHomePageBean;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.transtion.my5th.R;

import customUI.MyImageView;

import fifthutil.ImageUtil;

import java.util.List;

/**
 * Grid of the lives on air. It shows the caller's list itself, so the grid's positions index the
 * same list the caller's click handler reads.
 */
public class LiveListAdapter extends BaseAdapter {
    List<LiveHomePageBean.DataBean.LiveListBean.LiveModelBean> list;
    Context context;
    ImageUtil imageUtil;

    /**
     * The list is kept by reference, so entries the caller adds show up after notifyDataSetChanged
     * without a new adapter.
     */
    public LiveListAdapter(List<LiveHomePageBean.DataBean.LiveListBean.LiveModelBean> mlist, Context context) {
        this.list = mlist;
        this.context = context;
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
        LiveHolder holder = null;
        // A fresh cell is inflated and its six views are looked up once, then stored as the tag. A
        // recycled cell gives them back through getTag, which spares the lookups.
        if (convertView == null) {
            holder = new LiveHolder();
            convertView = View.inflate(context, R.layout.layout_live_list_tem, null);
            holder.iv_cover = (ImageView) convertView.findViewById(R.id.iv_cover);
            holder.liver_name = (TextView) convertView.findViewById(R.id.tv_liver_name);
            holder.looker_number = (TextView) convertView.findViewById(R.id.tv_numner);
            holder.ll_living = (LinearLayout) convertView.findViewById(R.id.ll_living);
            holder.ll_playback = (LinearLayout) convertView.findViewById(R.id.ll_playback);
            holder.iv_anchor = (MyImageView) convertView.findViewById(R.id.liver_head_icon);
            convertView.setTag(holder);
        } else {
            holder = (LiveHolder) convertView.getTag();
        }
        //直播中的标记
        holder.ll_living.setVisibility(View.VISIBLE);
        // Both markers are set on every bind, since a recycled cell may come from any row. Every
        // row here is live, so the playback marker stays hidden.
        holder.ll_playback.setVisibility(View.GONE);
        imageUtil.display(holder.iv_anchor, list.get(position).getAnchorHeadPortrait());
        imageUtil.display(holder.iv_cover, list.get(position).getShot());
        holder.liver_name.setText(list.get(position).getAnchor());
        // The count is followed by a watching label; for example, 12 becomes "12人正在观看".
        holder.looker_number.setText(list.get(position).getLineNumber() + "人正在观看");
        return convertView;
    }

    class LiveHolder {
        ImageView iv_cover;
        TextView liver_name;
        TextView looker_number;
        LinearLayout ll_living;
        LinearLayout ll_playback;
        MyImageView iv_anchor;
    }
}
