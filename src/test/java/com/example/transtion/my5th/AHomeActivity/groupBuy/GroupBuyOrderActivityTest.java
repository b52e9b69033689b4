/*
 * Tests group-buy order creation against a backend seeded with GroupBuySeed.json(1). order()
 * starts the order screen with member 1002, config 101, a quantity and commander 1001. It then
 * waits for a non-empty state text, which shows the create call has answered. orders() reads the
 * orders stored in the backend's data.
 */
package com.example.transtion.my5th.AHomeActivity.groupBuy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.TextView;

import com.example.transtion.my5th.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;
import testsupport.GroupBuySeed;
import testsupport.TestBackend;

@RunWith(RobolectricTestRunner.class)
public class GroupBuyOrderActivityTest {

    private Backend backend;

    @Before
    public void start() throws Exception {
        backend = TestBackend.start(GroupBuySeed.json(1));
    }

    @After
    public void stop() {
        TestBackend.stop(backend);
    }

    private GroupBuyOrderActivity order(String buyNum) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupBuyOrderActivity.class)
                .putExtra("memberID", "1002").putExtra("configID", "101")
                .putExtra("buyNum", buyNum).putExtra("commanderMemberId", "1001");
        final GroupBuyOrderActivity activity = Robolectric.buildActivity(GroupBuyOrderActivity.class, intent).setup().get();
        TestBackend.waitFor(() -> text(activity, R.id.tv_group_order_state).length() > 0);
        return activity;
    }

    private static String text(GroupBuyOrderActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private JsonArray orders() {
        // The has() check makes a refused order that left no "orders" key count as an empty array,
        // since getAsJsonArray of a missing key gives null.
        return backend.data().getAsJsonObject("groupbuy").has("orders")
                ? backend.data().getAsJsonObject("groupbuy").getAsJsonArray("orders") : new JsonArray();
    }

    @Test
    public void createsTheGroupOrderUnpaidAndShowsIt() {
        GroupBuyOrderActivity activity = order("2");
        assertEquals("待付款", text(activity, R.id.tv_group_order_state));
        assertEquals("订单号：PT100001", text(activity, R.id.tv_group_order_no));
        // Quantity 2 at the 59.00 unit price of config 101 gives 2 × 59.00 = 118.00.
        assertEquals("应付金额：￥118.00", text(activity, R.id.tv_group_order_amount));
        JsonObject saved = orders().get(0).getAsJsonObject();
        // The stored order keeps the commander from the intent and starts unpaid.
        assertEquals("1001", saved.get("CommanderMemberId").getAsString());
        assertFalse(saved.get("IsPay").getAsBoolean());
    }

    @Test
    public void aQuantityAboveTheLimitIsRefused() {
        // A quantity of 6 exceeds the limit, so the refusal text is shown and no order is stored.
        GroupBuyOrderActivity activity = order("6");
        assertEquals("购买数量超出限制", text(activity, R.id.tv_group_order_state));
        assertEquals(0, orders().size());
    }
}
