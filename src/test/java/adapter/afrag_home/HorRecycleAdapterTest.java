/*
 * Checks under Robolectric how HorRecycleAdapter binds two Gson-parsed items, plus one trailing
 * cell, into a single recycled view holder. The anonymous subclass records each position passed to
 * onClickItem in clicks, so the test can see which position a tap on a cell reports.
 */
package adapter.afrag_home;

import static org.junit.Assert.assertEquals;

import android.graphics.Paint;
import android.view.View;
import android.widget.FrameLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import VelsaVel.A_Home.JxduItem;

@RunWith(RobolectricTestRunner.class)
public class HorRecycleAdapterTest {

    /**
     * Positions reported by onClickItem, in tap order.
     */
    private final List<Integer> clicks = new ArrayList<>();

    @Test
    public void rendersItsItemsThenAShowAllCell() {
        List<JxduItem> items = new Gson().fromJson("[{\"Title\":\"保温杯\",\"Price\":\"65.00\",\"MarketPrice\":\"99.00\",\"ImageUrl\":\"\"},"
                + "{\"Title\":\"小米\",\"Price\":\"39.90\",\"MarketPrice\":\"49.90\",\"ImageUrl\":\"\"}]",
                new TypeToken<List<JxduItem>>() {}.getType());
        HorRecycleAdapter adapter = new HorRecycleAdapter(RuntimeEnvironment.getApplication(), items) {
            @Override
            protected void onClickItem(View view, int position) {
                clicks.add(position);
            }
        };
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        // Two items give three cells; the extra last one is the show-all cell.
        assertEquals(3, adapter.getItemCount());

        mViewHolder holder = adapter.createViewHolder(parent, 0);
        // Position 1 is the second item: both prices gain a ￥ prefix and the market price is
        // struck through.
        adapter.bindViewHolder(holder, 1);
        assertEquals("小米", holder.title.getText().toString());
        assertEquals("￥39.90", holder.money.getText().toString());
        assertEquals("￥49.90", holder.outmoney.getText().toString());
        assertEquals(Paint.STRIKE_THRU_TEXT_FLAG, holder.outmoney.getPaint().getFlags() & Paint.STRIKE_THRU_TEXT_FLAG);
        assertEquals(View.GONE, holder.showall.getVisibility());

        // The same holder recycled as the trailing cell shows only "show all".
        adapter.bindViewHolder(holder, 2);
        // The holder last showed an item, so binding the trailing cell must hide the item views
        // and show only showall, or stale text would remain.
        assertEquals(View.VISIBLE, holder.showall.getVisibility());
        assertEquals(View.GONE, holder.title.getVisibility());
        assertEquals(View.GONE, holder.money.getVisibility());
        // A tap on the trailing cell reaches onClickItem with its own position, 2.
        holder.itemView.performClick();
        assertEquals(List.of(2), clicks);
    }
}
