/*
 * Shows the chosen filters as chips in one RecyclerView. Categories come first and brands follow,
 * so the item count is the size of both lists added together. A click on a chip passes the chip's
 * current adapter position to onClickItem, which a subclass implements.
 */
package adapter.search;

import VelsaVel.search.SearchBrand;
import VelsaVel.search.SearchCountry;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.transtion.my5th.R;

import java.util.List;

/*已选筛选条件的流式布局：先是分类，后是品牌；点击一项由子类去掉它*/
public abstract class SearchResultItemRecycleAdapter extends RecyclerView.Adapter<SearchResultItemRecycleAdapter.ChipHolder> {
    List<SearchCountry> horType;
    List<SearchBrand> horbrand;
    Context context;

    public SearchResultItemRecycleAdapter(List<SearchCountry> horType, List<SearchBrand> horbrand, Context context) {
        this.horType = horType;
        this.horbrand = horbrand;
        this.context = context;
    }

    /**
     * Only swaps the reference and does not notify the RecyclerView, so the chips keep their old
     * content until the adapter is notified.
     */
    public void setHorType(List<SearchCountry> horType) {
        this.horType = horType;
    }

    public void setHorbrand(List<SearchBrand> horbrand) {
        this.horbrand = horbrand;
    }

    protected abstract void onClickItem(View v, int position);

    @Override
    public ChipHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ChipHolder(View.inflate(context, R.layout.search_item_chip, null));
    }

    @Override
    public void onBindViewHolder(final ChipHolder holder, int position) {
        // Positions below horType.size() are categories and the rest are brands. For example, with
        // 2 categories and 3 brands, positions 0 to 1 show category names and position 4 shows
        // brand 4 - 2 = 2.
        if (position < horType.size()) {
            holder.text.setText(horType.get(position).getName());
        } else {
            holder.text.setText(horbrand.get(position - horType.size()).getBrandName());
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition is read when the click happens, not taken from the bound
                // position, so the index stays right after items shift. RecyclerView reports
                // NO_POSITION (-1) while the item is being removed.
                onClickItem(v, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return horType.size() + horbrand.size();
    }

    static class ChipHolder extends RecyclerView.ViewHolder {
        TextView text;

        ChipHolder(View itemView) {
            super(itemView);
            text = (TextView) itemView.findViewById(R.id.search_chip_text);
        }
    }
}
