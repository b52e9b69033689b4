/*
 * Checks that the order details screen loads an order from a seeded TestBackend and shows it only
 * to the member who owns it. Each test starts the backend with SEED, stores member 1001 as the
 * logged-in member in the "fifth" preferences, opens the activity for an order number through
 * open, and stops the backend afterwards. Results arrive asynchronously, so the assertions wait
 * with TestBackend.waitFor first.
 */
package com.example.transtion.my5th.DIndividualActivity.Order;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.transtion.my5th.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import testsupport.TestBackend;

@RunWith(RobolectricTestRunner.class)
public class OrderdetailsActivityTest {

    /**
     * Order A1 belongs to member 1001, who is logged in, and B1 belongs to 1002. A1's Total of 136
     * differs from its single line's 65 × 2 = 130, so the total on screen shows it is taken from
     * Total rather than summed from the lines.
     */
    private static final String SEED = "{\"members\":[],\"order\":{\"orders\":["
            + "{\"MemberId\":\"1001\",\"OrderNumber\":\"A1\",\"Status\":\"5\",\"OrderStatusString\":\"已完成\",\"Total\":136,"
            + "\"OrderDetailList\":[{\"Title\":\"保温杯\",\"StandardDescription\":\"星空蓝\",\"Price\":65,\"Number\":2}]},"
            + "{\"MemberId\":\"1002\",\"OrderNumber\":\"B1\",\"Status\":\"4\",\"OrderStatusString\":\"待收货\",\"Total\":10}]}}";

    private Backend backend;

    @Before
    public void start() throws Exception {
        backend = TestBackend.start(SEED);
        // Stored after the backend starts and before any activity is built, so the screen opened
        // by open sees member 1001.
        RuntimeEnvironment.getApplication().getSharedPreferences("fifth", 0).edit().putString("MemberID", "1001").commit();
    }

    @After
    public void stop() {
        TestBackend.stop(backend);
    }

    /**
     * The type and orderstate extras always give the awaiting-receipt state 4, so a screen that
     * never receives the backend's order keeps that state.
     */
    private OrderdetailsActivity open(String orderId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderdetailsActivity.class)
                .putExtra("orderId", orderId).putExtra("type", "待收货").putExtra("orderstate", "4");
        return Robolectric.buildActivity(OrderdetailsActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheOrdersStateAndGoods() {
        OrderdetailsActivity activity = open("A1");
        LinearLayout goods = activity.findViewById(R.id.orderdetails_goods);
        // The goods list is filled only after the backend answers, and one row matches A1's single
        // line.
        TestBackend.waitFor(() -> goods.getChildCount() == 1);

        // The backend's status string replaces the one passed in the intent.
        assertEquals("已完成", text(activity, R.id.tv_orderdetails_state));
        assertEquals("保温杯", text(activity, R.id.tv_orderdetails_title));
        assertEquals("星空蓝", text(activity, R.id.tv_orderdetails_standard));
        // Prices show a currency sign and two decimals, so 65 becomes ￥65.00, and the count is
        // prefixed with x.
        assertEquals("￥65.00", text(activity, R.id.tv_orderdetails_price));
        assertEquals("x2", text(activity, R.id.tv_orderdetails_count));
        assertEquals("合计：￥136.00", text(activity, R.id.tv_orderdetails_total));
    }

    @Test
    public void anotherMembersOrderIsRefused() {
        OrderdetailsActivity activity = open("B1");
        // B1 belongs to 1002, so the backend refuses it for member 1001. The test waits for the
        // not-found toast, then checks that no goods row was added and that the state is still the
        // one from the intent.
        TestBackend.waitFor(() -> "订单不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, ((LinearLayout) activity.findViewById(R.id.orderdetails_goods)).getChildCount());
        assertEquals("待收货", text(activity, R.id.tv_orderdetails_state));
    }

    private static String text(OrderdetailsActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
