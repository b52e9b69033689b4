/*
 * Shows one page of a gift list in a grid, given the full list, a page index and a page size. Each
 * cell position maps to the absolute list index curIndex * pageSize + position. Outside code
 * records the selected gift's absolute index through the setters. getView shows the checked marker
 * only on the cell whose index matches it, so the adapter must be redrawn before a new selection
 * appears.
 */
package adapter.ZebraLive;

import VelsaVel.ZebraLive.GiftDataInfo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.transtion.my5th.R;

import fifthutil.FifUtil;
import fifthutil.ImageUtil;

import java.util.List;

public class GiftGridViewAdapter extends BaseAdapter{
  private LayoutInflater inflater;
    private List<GiftDataInfo.DataBean.PresentListBean> mDatas;
    private int curIndex;
    private int pageSize;
    ImageUtil imageUtil ;
    /**
     * Holds an absolute index into mDatas, not a cell position; -1 matches no cell, so nothing
     * starts checked.
     */
    private int clickPostion = -1;//记录点击的位置
    private boolean isClicked = false;
    private int clickIndex;
    public GiftGridViewAdapter(Context context, List<GiftDataInfo.DataBean.PresentListBean> datas, int curIndex, int pageSize)
    {
        inflater = LayoutInflater.from(context);
        this.mDatas = datas;
        this.curIndex = curIndex;
        this.pageSize = pageSize;
        imageUtil = new ImageUtil(context);
    }

    public void setIsClicked(boolean isClicked){
        this.isClicked = isClicked;
    }
    public boolean isClicked(){
        return  isClicked;
    }
    public void setClickPostionAndIndex(int position,int index) {
        this.clickPostion = position;
        this.clickIndex = index;
    }
    public void setClickPostion(int position) {
        this.clickPostion = position;
    }
    @Override
    public int getCount()
    {
        // Gives a full page unless this is the last page: with 20 gifts and pageSize 8, page 0
        // gives 8 because 20 > 8, and page 2 gives 20 - 16 = 4.
        return mDatas.size() > (curIndex + 1) * pageSize ? pageSize : (mDatas
                .size() - curIndex * pageSize);
    }

    @Override
    public Object getItem(int position)
    {
        return mDatas.get(curIndex * pageSize + position);
    }

    @Override
    public long getItemId(int position)
    {
        return curIndex * pageSize + position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // A view is inflated and its ViewHolder stored as the tag only when convertView is null;
        // otherwise the stored holder is reused.
        ViewHolder holder = null;
        if (convertView == null)
        {
            convertView = inflater.inflate(R.layout.item_gift_gridview, parent,
                    false);
            holder = new ViewHolder();
            holder.tv = (TextView) convertView
                    .findViewById(R.id.tv_gift_name);
            holder.price = (TextView)convertView.findViewById(R.id.tv_gift_price);
            holder.iv = (ImageView) convertView
                    .findViewById(R.id.iv_gift_img);
            holder.iv_gift_checked = (ImageView)convertView.findViewById(R.id.iv_checked);
            convertView.setTag(holder);
        } else
        {
            holder = (ViewHolder) convertView.getTag();
        }
        // Uses the same mapping as getItem, so the marker test below compares absolute indexes
        // against clickPostion.
        int pos =position +curIndex * pageSize;
        holder.tv.setText(mDatas.get(pos).getName());
        imageUtil.display(holder.iv,mDatas.get(pos).getUrl());
        holder.price.setText(FifUtil.getPrice(mDatas.get(pos).getWorth())+"青草");
        // Visibility is set in both branches because a recycled view may still carry the marker
        // from another gift.
        if(pos==clickPostion){
            holder.iv_gift_checked.setVisibility(View.VISIBLE);
        }else{
            holder.iv_gift_checked.setVisibility(View.GONE);
        }
        return convertView;
    }

    class ViewHolder
    {
        public TextView price;
        public TextView tv;
        public ImageView iv;
        public ImageView iv_gift_checked;
    }

}
