/*
 * Feeds a RecyclerView with one cell per JxduItem plus one extra cell after the last item. Every
 * cell inflates the same layout. Product cells show the image, price, struck-through market price
 * and title, while the extra cell hides those views and shows only the showall view. Taps on
 * either kind of cell go to onClickItem, which a subclass must supply; the extra cell reports a
 * position equal to the list size.
 */
package adapter.afrag_home;

import VelsaVel.A_Home.JxduItem;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.example.transtion.my5th.R;

import fifthutil.ImageUtil;

import java.util.List;

public abstract class HorRecycleAdapter extends RecyclerView.Adapter<mViewHolder> {
    List<JxduItem> mlist;
    Context context;
    ImageUtil imageUtil;

    public HorRecycleAdapter(Context con, List<JxduItem> data) {
        this.mlist = data;
        this.context = con;
        imageUtil = new ImageUtil(con);
    }

    @Override
    public mViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.adapter_horgrid, null);

        return new mViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final mViewHolder holder, final int position) {
        // This is the extra slot added by getItemCount. With three items, positions 0 to 2 are
        // products and position 3 lands here.
        if (position == mlist.size()) {
            holder.money.setVisibility(View.GONE);
            holder.outmoney.setVisibility(View.GONE);
            holder.title.setVisibility(View.GONE);
            holder.img.setVisibility(View.GONE);
            holder.showall.setVisibility(View.VISIBLE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickItem(holder.img, position);
                }
            });
        } else {
            // Visibility is set in both branches because holders are recycled. A holder that last
            // showed the extra cell would otherwise keep the product views hidden.
            holder.money.setVisibility(View.VISIBLE);
            holder.outmoney.setVisibility(View.VISIBLE);
            holder.title.setVisibility(View.VISIBLE);
            holder.img.setVisibility(View.VISIBLE);
            holder.showall.setVisibility(View.GONE);

            imageUtil.display(holder.img, mlist.get(position).getImageUrl());
            holder.money.setText("￥" + mlist.get(position).getPrice());
            holder.outmoney.setText("￥" + mlist.get(position).getMarketPrice());
            holder.outmoney.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            holder.title.setText(mlist.get(position).getTitle());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickItem(holder.img, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Returns one more than the list size to make room for the trailing cell, so an empty list
        // still shows that single cell.
        return mlist.size() + 1;
    }

    /**
     * Receives the cell's image view and its adapter position; a position equal to the list size
     * means the trailing cell was tapped.
     */
    protected abstract void onClickItem(View view, int position);
}
