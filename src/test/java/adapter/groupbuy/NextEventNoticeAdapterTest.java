/*
 * Builds NextEventNoticeAdapter over default-constructed GroupListInfo.DataBean rows and checks
 * which views getView shows for each value of the constructor's last argument. With true,
 * tv_group_succeed_money and layout_begin_group are visible and layout_goto_open_group is gone;
 * with false, tv_group_succeed_money is gone.
 */
package adapter.groupbuy;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.transtion.my5th.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import VelsaVel.GroupBuy.GroupListInfo;

@RunWith(RobolectricTestRunner.class)
public class NextEventNoticeAdapterTest {

    @Test
    public void rendersItsRowsWithTheEarningsLineOnlyForAPromoter() {
        ListView parent = new ListView(RuntimeEnvironment.getApplication());
        NextEventNoticeAdapter promoter = new NextEventNoticeAdapter(RuntimeEnvironment.getApplication(),
                new ArrayList<>(Arrays.asList(new GroupListInfo.DataBean(), new GroupListInfo.DataBean())), true);
        assertEquals(2, promoter.getCount());

        View row = promoter.getView(0, null, parent);
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_group_succeed_money).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.layout_begin_group).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.layout_goto_open_group).getVisibility());
        // A recycled row is bound again without stacking its spans.
        TextView price = row.findViewById(R.id.tv_group_price_item);
        String shown = price.getText().toString();
        // Passing row as convertView must return that same view, and binding the second item into
        // it must leave the price text equal to the first binding's.
        assertEquals(row, promoter.getView(1, row, parent));
        assertEquals(shown, price.getText().toString());

        NextEventNoticeAdapter member = new NextEventNoticeAdapter(RuntimeEnvironment.getApplication(),
                new ArrayList<>(Arrays.asList(new GroupListInfo.DataBean())), false);
        // A fresh row from the false adapter hides tv_group_succeed_money.
        assertEquals(View.GONE, member.getView(0, null, parent).findViewById(R.id.tv_group_succeed_money).getVisibility());
    }
}
