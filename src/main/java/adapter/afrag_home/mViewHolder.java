package adapter.afrag_home;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.transtion.my5th.R;

/**
 * A cell of HorRecycleAdapter: the product's image, price, market price and title, or the
 * "show all" text.
 */
public class mViewHolder extends RecyclerView.ViewHolder {
    ImageView img;
    TextView money, outmoney, title, showall;

    public mViewHolder(View itemView) {
        super(itemView);
        img = (ImageView) itemView.findViewById(R.id.iv_horgrid);
        money = (TextView) itemView.findViewById(R.id.tv_horgrid_money);
        outmoney = (TextView) itemView.findViewById(R.id.tv_horgrid_outmoney);
        title = (TextView) itemView.findViewById(R.id.tv_horgrid_title);
        showall = (TextView) itemView.findViewById(R.id.tv_horgrid_showall);
    }
}
