/*
 * Tests the product screen of a group buy, with a backend seeded by GroupBuySeed.json(1) and
 * member 1001 stored in the "fifth" preferences before each test. open() passes the groupon id, an
 * upcoming-event flag, a true isTuiGuangYuan flag and a start-time string. It then waits until the
 * title text is loaded. One test checks the shown fields and the order intent; the other checks
 * that an upcoming event shows its start time and cannot start a group.
 */
package com.example.transtion.my5th.AHomeActivity.groupBuy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.example.transtion.my5th.R;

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
public class GroupProductDetailActivityTest {

    private Backend backend;

    @Before
    public void start() throws Exception {
        backend = TestBackend.start(GroupBuySeed.json(1));
        // commit() writes before the activity reads the member id in open().
        RuntimeEnvironment.getApplication().getSharedPreferences("fifth", Context.MODE_PRIVATE)
                .edit().putString("MemberID", "1001").commit();
    }

    @After
    public void stop() {
        TestBackend.stop(backend);
    }

    private GroupProductDetailActivity open(String grouponId, boolean nextEvent) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupProductDetailActivity.class)
                .putExtra("grouponId", grouponId).putExtra("isNexTEvent", nextEvent)
                .putExtra("isTuiGuangYuan", true).putExtra("timeString", "07月01日 10:00");
        final GroupProductDetailActivity activity = Robolectric.buildActivity(GroupProductDetailActivity.class, intent).setup().get();
        TestBackend.waitFor(() -> text(activity, R.id.tv_group_product_title).length() > 0);
        return activity;
    }

    private static String text(GroupProductDetailActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheProductAndStartsAGroupOrder() {
        GroupProductDetailActivity activity = open("101", false);
        assertEquals("商品101", text(activity, R.id.tv_group_product_title));
        assertEquals("￥59.00", text(activity, R.id.tv_group_product_price));
        assertEquals("3人团", text(activity, R.id.tv_group_product_count));
        assertEquals("成团赚8.50元", text(activity, R.id.tv_group_product_commission));

        // Starting a group makes the signed-in member both buyer and commander, so memberID and
        // commanderMemberId are both 1001, and buyNum is "1".
        activity.findViewById(R.id.tv_start_group).performClick();
        Intent order = shadowOf(activity).getNextStartedActivity();
        assertEquals(GroupBuyOrderActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("101", order.getStringExtra("configID"));
        assertEquals("1", order.getStringExtra("buyNum"));
        assertEquals("1001", order.getStringExtra("memberID"));
        assertEquals("1001", order.getStringExtra("commanderMemberId"));
    }

    @Test
    public void aComingEventCannotStartAGroup() {
        GroupProductDetailActivity activity = open("501", true);
        // The start-time text is the timeString extra followed by "开抢", and the start button is
        // disabled.
        assertEquals("07月01日 10:00开抢", text(activity, R.id.tv_group_product_start_time));
        assertFalse(activity.findViewById(R.id.tv_start_group).isEnabled());
    }
}
