/*
 * Lists recorded broadcasts for replay. The constructor copies the given items into the adapter's
 * own list. getView inflates or reuses a row, sets it to playback style, and fills in the cover,
 * anchor avatar, anchor name and viewer count.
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

import java.util.ArrayList;
import java.util.List;

public class VodListAdapter extends BaseAdapter {
  /**
   * The adapter owns this copy: the constructor adds the caller's items here, so later changes to
   * the caller's list are not seen, and a null list makes the constructor throw.
   */
  List<LiveHomePageBean.DataBean.VodListBean.VodModelBean> list =new ArrayList<LiveHomePageBean.DataBean.VodListBean.VodModelBean>();
    Context context;
    ImageUtil imageUtil;
    public VodListAdapter(List<LiveHomePageBean.DataBean.VodListBean.VodModelBean> mlist, Context context){
       list.addAll(mlist);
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
        VodHolder holder = null;
        if(convertView==null){
            holder = new VodHolder();
            convertView = View.inflate(context, R.layout.layout_live_list_tem,null);
            holder.iv_cover = (ImageView)convertView.findViewById(R.id.iv_cover);
            holder.liver_name =(TextView)convertView.findViewById(R.id.tv_liver_name);
            holder.looker_number =(TextView)convertView.findViewById(R.id.tv_numner);
            holder.ll_living = (LinearLayout)convertView.findViewById(R.id.ll_living);
            holder.ll_playback = (LinearLayout)convertView.findViewById(R.id.ll_playback);
            holder.iv_anchor=(MyImageView) convertView.findViewById(R.id.liver_head_icon);
            convertView.setTag(holder);
        }else{
            holder = (VodHolder)convertView.getTag();
        }
        // Both markers are set on every call, so a reused view's earlier state or the layout's
        // defaults never leave the live marker showing on a replay row.
        holder.ll_living.setVisibility(View.GONE);
        holder.ll_playback.setVisibility(View.VISIBLE);
        imageUtil.display(holder.iv_anchor,list.get(position).getAnchorHeadPortrait());
        imageUtil.display(holder.iv_cover,list.get(position).getShot());
        holder.liver_name.setText(list.get(position).getAnchor());
        // Appends a "viewed" suffix to the count, so 35 shows as "35人看过".
        holder.looker_number.setText(String.valueOf(list.get(position).getLineNumber())+"人看过");
        return convertView;

    }
    class VodHolder{
        ImageView iv_cover;
        TextView liver_name;
        TextView looker_number;
        LinearLayout ll_living;
        LinearLayout ll_playback;
        MyImageView iv_anchor;
    }
}
