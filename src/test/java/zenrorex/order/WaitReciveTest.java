/*
 * Robolectric tests that show the awaiting-receipt order list in a host activity against an
 * in-process backend, each test seeding its own orders. Every test stores member 1001 under
 * "MemberID" in the "fifth" preferences before the list appears, then polls the list's adapter
 * count with TestBackend.waitFor. The tests cover opening an order's detail, paging from a footer
 * pull, reloading after a failed first load, and reloading after the host is recreated. The @After
 * method stops whichever backend a test started.
 */
package zenrorex.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.example.transtion.my5th.DIndividualActivity.Order.OrderdetailsActivity;
import com.example.transtion.my5th.R;
import com.example.transtion.my5th.mActivity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import testsupport.TestBackend;

@RunWith(RobolectricTestRunner.class)
public class WaitReciveTest {

    /**
     * Stays null until a test starts a backend. The failed-load test runs for a while before it
     * has one.
     */
    private Backend backend;
    private FragmentActivity activity;

    @After
    public void stop() {
        if (backend != null) {
            TestBackend.stop(backend);
        }
        // TestBackend.stop also clears "api.base", but this runs even when no backend was started.
        // That covers the unreachable address the failed-load test sets before it starts one.
        System.clearProperty("api.base");
    }

    /** awaiting orders of 1001 awaiting receipt (day i at 10:i), one unpaid of 1001, one awaiting of 1002. */
    private static String seed(int awaiting) {
        // With awaiting = 3 the seed holds A1 to A3 at 10:01 to 10:03, U1 at 10:40 and B1 at
        // 10:41. Only the A orders are both member 1001's and status "4", so the tests expect
        // exactly awaiting rows. Minutes stay distinct while awaiting is below 40.
        StringBuilder orders = new StringBuilder();
        for (int i = 1; i <= awaiting; i++) {
            orders.append(order("1001", "A" + i, "4", i)).append(',');
        }
        // Two decoys the list is expected to leave out: an unpaid order of the same member and an
        // awaiting order of another member.
        orders.append(order("1001", "U1", "1", 40)).append(',').append(order("1002", "B1", "4", 41));
        return "{\"members\":[],\"order\":{\"orders\":[" + orders + "]}}";
    }

    private static String order(String member, String number, String status, int minute) {
        // Status "4" gets the text 待收货 and any other status gets 待付款. The minute is zero-padded,
        // so 5 becomes "10:05".
        return "{\"MemberId\":\"" + member + "\",\"OrderNumber\":\"" + number + "\",\"Status\":\"" + status
                + "\",\"OrderStatusString\":\"" + ("4".equals(status) ? "待收货" : "待付款")
                + "\",\"OperateTime\":\"2024-05-01 10:" + String.format("%02d", minute) + "\",\"Total\":10.5}";
    }

    private WaitRecive show() {
        // Written with commit(), not apply(), so the member is stored before the fragment is
        // added.
        RuntimeEnvironment.getApplication().getSharedPreferences("fifth", 0).edit().putString("MemberID", "1001").commit();
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        WaitRecive fragment = new WaitRecive(true);
        // commitNow() attaches the fragment at once, so its view exists when show() returns.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    private static int rows(WaitRecive fragment) {
        ListView list = fragment.view.findViewById(R.id.mygroup_listview);
        // Returns -1 while no adapter is set, which keeps "not loaded yet" apart from an empty
        // list.
        return list.getAdapter() == null ? -1 : list.getAdapter().getCount();
    }

    @Test
    public void mainActivitysTabListsTheMembersOrdersAwaitingReceiptAndOpensTheDetail() throws Exception {
        backend = TestBackend.start(seed(3));
        RuntimeEnvironment.getApplication().getSharedPreferences("fifth", 0).edit().putString("MemberID", "1001").commit();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.tab_wait_receive).performClick();
        WaitRecive fragment = (WaitRecive) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof WaitRecive).findFirst().get();
        // Three rows are expected: A1 to A3 of the five seeded orders.
        TestBackend.waitFor(() -> rows(fragment) == 3);

        ListView list = fragment.view.findViewById(R.id.mygroup_listview);
        View row = list.getAdapter().getView(0, null, list);
        // Row 0 is expected to be A3, whose time 10:03 is the latest, so the newest order comes
        // first.
        assertEquals("订单号：A3", ((android.widget.TextView) row.findViewById(R.id.tv_allorder_number)).getText().toString());
        list.performItemClick(row, 0, 0);

        // The click is expected to start the order detail screen with the order's number, status
        // text and status code as extras. The host must not finish, and the push_in enter
        // animation must be set.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderdetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("A3", next.getStringExtra("orderId"));
        assertEquals("待收货", next.getStringExtra("type"));
        assertEquals("4", next.getStringExtra("orderstate"));
        assertFalse(activity.isFinishing());
        assertEquals(R.anim.push_in, shadowOf(activity).getPendingTransitionEnterAnimationResourceId());
    }

    @Test
    public void footerPagingStopsAtThePageCount() throws Exception {
        // Twenty-one orders give counts of 10, 20 and then 21 across three pulls. A fourth pull
        // must only show the last-page toast and leave the count at 21.
        backend = TestBackend.start(seed(21));
        WaitRecive fragment = show();
        TestBackend.waitFor(() -> rows(fragment) == 10);

        pullUp(fragment);
        TestBackend.waitFor(() -> rows(fragment) == 20);
        pullUp(fragment);
        TestBackend.waitFor(() -> rows(fragment) == 21);
        pullUp(fragment);
        TestBackend.waitFor(() -> "已到最后一页".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(21, rows(fragment));
    }

    @Test
    public void aFailedFirstLoadShowsTheEmptyViewWhoseImageLoadsAgain() throws Exception {
        // Points the app at a local port where no backend of this test listens, so the first load
        // is expected to fail.
        System.setProperty("api.base", "http://127.0.0.1:1");
        WaitRecive fragment = show();
        View none = fragment.view.findViewById(R.id.myorder_ordernone);
        TestBackend.waitFor(() -> none.getVisibility() == View.VISIBLE);

        // TestBackend.start replaces the unreachable "api.base" with the new backend's address
        // before the empty view's image is clicked.
        backend = TestBackend.start(seed(2));
        fragment.view.findViewById(R.id.iv_orderList_none).performClick();
        TestBackend.waitFor(() -> rows(fragment) == 2);
        // Once the reload succeeds, the empty view is expected to be hidden again.
        assertEquals(View.GONE, none.getVisibility());
    }

    @Test
    public void aRecreatedHostRestoresTheListWhichLoadsAgain() throws Exception {
        backend = TestBackend.start(seed(2));
        RuntimeEnvironment.getApplication().getSharedPreferences("fifth", 0).edit().putString("MemberID", "1001").commit();
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, new WaitRecive(true)).commitNow();
        // Turned, the host is made anew and the system brings the fragment back through its empty constructor.
        activity = controller.recreate().get();
        // After recreate(), activity holds the new host; controller.get() before the call was the
        // old one.
        WaitRecive restored = (WaitRecive) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        TestBackend.waitFor(() -> rows(restored) == 2);
    }

    /** Scrolls the list to its end and drags up on the refresh view. */
    private void pullUp(WaitRecive fragment) {
        ListView list = fragment.view.findViewById(R.id.mygroup_listview);
        // Selects the last row so the list sits at its end, then idles so the layout settles
        // before the drag.
        list.setSelection(list.getAdapter().getCount() - 1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View refresh = fragment.view.findViewById(R.id.myorder_list);
        // Drags from 20 px above the bottom up to 20 px from the top. With a height of 400 the
        // drag runs from 380 to 20.
        float from = refresh.getHeight() - 20, to = 20;
        long t = SystemClock.uptimeMillis();
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, from, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten evenly spaced moves. For example, i = 5 lands halfway, at 200 when the drag runs
            // from 380 to 20.
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE, 100, from + (to - from) * i / 10, 0));
        }
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 11, MotionEvent.ACTION_UP, 100, to, 0));
        // A view of height 0 would make the drag start at -20 and move down instead of up, so the
        // assertion rules out an unlaid-out view.
        assertTrue(refresh.getHeight() > 0);
    }
}
