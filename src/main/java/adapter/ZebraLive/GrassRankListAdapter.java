/*
 * Fills a ranking list where rows 0 to 2 use a "top" layout with a position-specific background
 * and every later row uses a plain layout. getItemViewType picks the layout from the position
 * alone, and getViewTypeCount tells the list there are two. getView then inflates or reuses a
 * view, takes the matching holder from its tag, and fills the rank number, avatar, nickname and
 * contribution. An avatar link without "https:" gets it prepended, and an empty link falls back to
 * a default image.
 */
package adapter.ZebraLive;

import VelsaVel.ZebraLive.GrassRankBean;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.transtion.my5th.R;

import customUI.MyImageView;

import fifthutil.FifUtil;
import fifthutil.ImageUtil;

import java.util.List;

public class GrassRankListAdapter extends BaseAdapter {
     /**
      * These are the values returned from getItemViewType, and they must stay within 0 to
      * getViewTypeCount() - 1.
      */
     final int TYPE_1=0;
     final  int TYPE_2 = 1;
     Context context;
    List<GrassRankBean.DataBean.RankBean> list;
    ImageUtil imageUtil;
    public GrassRankListAdapter(Context context, List<GrassRankBean.DataBean.RankBean>mlist){
        this.context =context;
        this.list=mlist;
        imageUtil = new ImageUtil(context);

    }
    @Override
    public int getCount() {
        return list.size();
    }
    @Override
    public int getViewTypeCount() {
        // Must equal the number of distinct values from getItemViewType, so that the list only
        // hands back a recycled view of the same type and the tag casts below hold.
        return 2;
    }
    @Override
    public int getItemViewType(int position) {
        int type =-1;
        // Type depends only on position: 0, 1 and 2 give TYPE_1, while position 3 or any later one
        // gives TYPE_2.
        switch (position){
            case 0:
            case 1:
            case 2:
                type = TYPE_1;
                break;
            default:
                type = TYPE_2;
                break;
        }
     return   type;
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
        GrassRankHolder1 holder1 = null;
        GrassRankHolder2 holder2 = null;
        int type = getItemViewType(position);
        // The holder type created here for a given view type is the one the else branch later
        // casts back from the tag.
        if(convertView==null){
            switch(type){
                case TYPE_1:
                    holder1 = new GrassRankHolder1();
                    convertView = View.inflate(context, R.layout.item_grass_rank_top, null);
                    holder1.iv_top_rank_back =(ImageView)convertView.findViewById(R.id.iv_top_rank_back);
                    holder1.iv_head_icon =(MyImageView) convertView.findViewById(R.id.iv_head_icon);
                    holder1.iv_gender =(ImageView)convertView.findViewById(R.id.iv_gender);
                    holder1.tv_top_rank_num=(TextView)convertView.findViewById(R.id.tv_top_rank);
                    holder1.tv_nick_name=(TextView) convertView.findViewById(R.id.tv_nick_name);
                    holder1.tv_contribution_num=(TextView) convertView.findViewById(R.id.tv_contribution_num);
                    convertView.setTag(holder1);
                    break;
                case TYPE_2:
                    holder2 = new GrassRankHolder2();
                    convertView = View.inflate(context,R.layout.item_grass_rank_end,null);
                    holder2.iv_head_icon =(MyImageView) convertView.findViewById(R.id.iv_head_icon);
                    holder2.iv_head_icon =(MyImageView) convertView.findViewById(R.id.iv_head_icon);
                    holder2.iv_gender =(ImageView)convertView.findViewById(R.id.iv_gender);
                    holder2.tv_end_rank_num =(TextView)convertView.findViewById(R.id.tv_end_rank);
                    holder2.tv_nick_name=(TextView) convertView.findViewById(R.id.tv_nick_name);
                    holder2.tv_contribution_num=(TextView) convertView.findViewById(R.id.tv_contribution_num);
                    convertView.setTag(holder2);

                    break;
            }
        }else{
            // The cast matches because the recycled view came from a row with the same view type.
            switch(type){
                case TYPE_1:
                    holder1 = (GrassRankHolder1)convertView.getTag();
                    break;
                case TYPE_2:
                    holder2 = (GrassRankHolder2)convertView.getTag();
                    break;
            }
        }
        switch(type){
            case TYPE_1:
                // Each of the top three gets its own background image; positions past 2 never
                // reach this branch.
                if(position==0){
                    holder1.iv_top_rank_back.setImageResource(R.mipmap.no1_grassrank_back_3x);
                }else if(position==1){
                    holder1.iv_top_rank_back.setImageResource(R.mipmap.di2ermingdatouxiang3x);
                }else if(position ==2){
                    holder1.iv_top_rank_back.setImageResource(R.mipmap.di3sanmingdatouxiang3x);
                }
                // The rank is one-based, so position 0 shows "NO.1".
                holder1.tv_top_rank_num.setText("NO."+(position+1));
                if(TextUtils.isEmpty(list.get(position).getNickUrl())){
                    holder1.iv_head_icon.setImageResource(R.drawable.defineimg);

                }else {

                    String nickUrl = list.get(position).getNickUrl();

                    // A link already containing "https:" is used as is; any other link, such as
                    // one starting with "//", is loaded with "https:" prepended.
                    if(nickUrl.contains("https:")){
                        imageUtil.display( holder1.iv_head_icon,nickUrl);

                    }else {
                        imageUtil.display( holder1.iv_head_icon, "https:" + list.get(position).getNickUrl());
                    }

                }
                holder1.tv_nick_name.setText(list.get(position).getNickName());
                // The contribution arrives as a string, and Double.parseDouble throws on null or
                // non-numeric text, which aborts getView, so the data must hold a number here.
                holder1.tv_contribution_num.setText(FifUtil.getPrice(Double.parseDouble(list.get(position).getContribution())));
                break;
            // Follows the same steps as the top rows, without the background, and writes the rank
            // to the plain layout's rank view.
            case TYPE_2:
                holder2.tv_end_rank_num.setText("NO."+(position+1));
                if(TextUtils.isEmpty(list.get(position).getNickUrl())){
                    holder2.iv_head_icon.setImageResource(R.drawable.defineimg);
                }else if(list.get(position).getNickUrl().contains("https:")){
                    imageUtil.display(holder2.iv_head_icon,list.get(position).getNickUrl());
                }else {
                    imageUtil.display( holder2.iv_head_icon, "https:" + list.get(position).getNickUrl());

                }
                holder2.tv_nick_name.setText(list.get(position).getNickName());
                holder2.tv_contribution_num.setText(FifUtil.getPrice(Double.parseDouble(list.get(position).getContribution())));
                break;
        }

        return convertView;
    }

    class GrassRankHolder1{
        ImageView iv_top_rank_back;
        MyImageView iv_head_icon;
        ImageView iv_gender;
        TextView tv_top_rank_num;
        TextView tv_contribution_num;
        TextView tv_nick_name;
    }
    class GrassRankHolder2{
        TextView tv_end_rank_num;
        MyImageView iv_head_icon;
        ImageView iv_gender;
        TextView tv_contribution_num;
        TextView tv_nick_name;
    }
}
