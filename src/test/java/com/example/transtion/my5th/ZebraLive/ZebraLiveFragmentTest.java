/*
 * Opens MainActivity, switches to the live tab and checks the live list fragment against a seeded
 * backend: a pinned main live, a grid of the other lives, banner adverts whose links open
 * different screens, and pull-to-refresh. open sets ShareUtil's IS_ANCHOR flag before building the
 * host, since the flag decides whether btn_open_live shows, then waits for the grid's adapter to
 * be set. tapBanner clicks the banner page actually on screen and pull sends a downward drag.
 * Tests change backend data under its lock before pulling, so the reload picks up the new state.
 */
package com.example.transtion.my5th.ZebraLive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.example.transtion.my5th.AHomeActivity.WebActivity;
import com.example.transtion.my5th.R;
import com.example.transtion.my5th.mActivity.MainActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import customUI.PullToRefreshView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;
import sharedPreferencesUtil.ShareUtil;
import testsupport.TestBackend;

@RunWith(RobolectricTestRunner.class)
public class ZebraLiveFragmentTest {

    /**
     * Room 1 is the main live and room 4 has LiveStatus 3, which the grid leaves out, so rooms 2
     * and 3 fill it; although room 3 comes first in the seed, the second cell is 丙, matching Sort
     * order "2" then "3". The adverts hold an app link with Code 11 and room data, one with Code
     * 12 and replay data, and a web address. The imGroups entry puts one member in g1, the main
     * live's group, giving "1人正在观看".
     */
    static final String SEED = "{\"members\":[],\"live\":{"
            + "\"adverts\":["
            + "{\"ImageSrc\":\"\",\"JumpSrc\":\"app:{\\\"Code\\\":11,\\\"Data\\\":{\\\"RoomId\\\":\\\"2\\\",\\\"GroupId\\\":\\\"g2\\\",\\\"ChannelId\\\":\\\"c2\\\",\\\"anchorMemberId\\\":\\\"5\\\"}}\"},"
            + "{\"ImageSrc\":\"\",\"JumpSrc\":\"app:{\\\"Code\\\":12,\\\"Data\\\":{\\\"FileId\\\":\\\"f9\\\",\\\"Anchor\\\":\\\"甲\\\",\\\"LineNumber\\\":\\\"4\\\"}}\"},"
            + "{\"ImageSrc\":\"\",\"JumpSrc\":\"https://www.example.com/a\"}],"
            + "\"lives\":["
            + live("3", "丙", 0, "3", 1) + "," + live("1", "甲", 1, "1", 1) + ","
            + live("2", "乙", 0, "2", 1) + "," + live("4", "丁", 0, "4", 3) + "]},"
            + "\"player\":{\"imGroups\":{\"g1\":[{\"User\":\"member_7\",\"JoinTime\":0}]}}}";

    /**
     * Every id derives from room: room "3" gives ChannelId "c3", GroupId "g3", MemberId "3", a
     * RateType 1 stream at /media/live/3.flv and a RateType 2 stream at the same path with
     * ?rate=2.
     */
    static String live(String room, String anchor, int main, String sort, int status) {
        return "{\"RoomId\":\"" + room + "\",\"ChannelId\":\"c" + room + "\",\"MemberId\":\"" + room + "\",\"GroupId\":\"g"
                + room + "\",\"Anchor\":\"" + anchor + "\",\"LiveStatus\":" + status
                + ",\"IsMainLive\":" + main + ",\"Sort\":\"" + sort + "\",\"RtmpList\":["
                + "{\"RateType\":1,\"StreamUrl\":\"/media/live/" + room + ".flv\"},"
                + "{\"RateType\":2,\"StreamUrl\":\"/media/live/" + room + ".flv?rate=2\"}]}";
    }

    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start(SEED);
    }

    @After
    public void tearDown() {
        TestBackend.stop(backend);
    }

    private FragmentActivity open(boolean anchor) {
        // commit writes synchronously, so the flag is stored before the fragment reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences(ShareUtil.FILE, Context.MODE_PRIVATE).edit()
                .putBoolean(ShareUtil.IS_ANCHOR, anchor).commit();
        final FragmentActivity host = Robolectric.buildActivity(MainActivity.class).setup().get();
        host.findViewById(R.id.tab_live).performClick();
        // The lives load after the tab click; a non-null adapter means the first response has been
        // applied.
        TestBackend.waitFor(() -> ((GridView) host.findViewById(R.id.gv_live_list)).getAdapter() != null);
        return host;
    }

    private static Intent next(FragmentActivity host) {
        return shadowOf(host).getNextStartedActivity();
    }

    @Test
    public void theMainLiveIsPinnedAndTheOthersOnAirFillTheGridWithTheirRateTwoStream() {
        FragmentActivity host = open(false);
        assertEquals(View.VISIBLE, host.findViewById(R.id.top_live_layout).getVisibility());
        assertEquals("1人正在观看", ((TextView) host.findViewById(R.id.tv_numner)).getText().toString());
        GridView grid = host.findViewById(R.id.gv_live_list);
        assertEquals(2, grid.getAdapter().getCount());
        // getView is called on the adapter directly, so the check does not depend on which cells
        // the grid has laid out.
        TextView second = grid.getAdapter().getView(1, null, grid).findViewById(R.id.tv_liver_name);
        assertEquals("丙", second.getText().toString());
        assertEquals(View.GONE, host.findViewById(R.id.btn_open_live).getVisibility());

        // Grid position 1 opens room 3 with its RateType 2 stream, prefixed by the backend's base
        // address.
        grid.performItemClick(null, 1, 1);
        Intent play = next(host);
        assertEquals(PlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("3", play.getStringExtra("roomId"));
        assertEquals(backend.base() + "/media/live/3.flv?rate=2", play.getStringExtra("StreamUrl"));

        // The pinned top layout opens the main live, room 1, and the recharge button opens the
        // recharge screen.
        host.findViewById(R.id.top_live_layout).performClick();
        assertEquals("1", next(host).getStringExtra("roomId"));
        host.findViewById(R.id.btn_recharge).performClick();
        assertEquals(ZeBraRechargeActivity.class.getName(), next(host).getComponent().getClassName());
    }

    @Test
    public void bannerLinksOpenThePlayersInTheAppAndOtherHostsInTheWebPage() {
        FragmentActivity host = open(false);
        // Banner page 0 opens the live player for room 2, page 1 the replay player for f9, and
        // page 2 the web page with its address as the address extra, all while the host stays
        // open.
        tapBanner(host, 0);
        Intent live = next(host);
        assertEquals(PlayerActivity.class.getName(), live.getComponent().getClassName());
        assertEquals("2", live.getStringExtra("roomId"));
        tapBanner(host, 1);
        Intent replay = next(host);
        assertEquals(VodPlayActivity.class.getName(), replay.getComponent().getClassName());
        assertEquals("f9", replay.getStringExtra("fileId"));
        tapBanner(host, 2);
        Intent web = next(host);
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://www.example.com/a", web.getStringExtra("address"));
        assertFalse(host.isFinishing());
    }

    /**
     * Jumping without smooth scrolling and idling the looper lays out the pages; the child whose
     * left edge equals the pager's scroll offset is the one on screen, so the click tests the page
     * really shown, and the test fails when none matches.
     */
    static void tapBanner(Activity host, int index) {
        ViewPager pager = host.findViewById(R.id.viewPager);
        pager.setCurrentItem(index, false);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page.getLeft() == pager.getScrollX()) {
                page.performClick();
                return;
            }
        }
        throw new AssertionError("no page " + index);
    }

    @Test
    public void anAnchorOpensTheLiveSettingsAndAPullReloadsTheLives() {
        FragmentActivity host = open(true);
        host.findViewById(R.id.btn_open_live).performClick();
        assertEquals(PublisherSettingActivity.class.getName(), next(host).getComponent().getClassName());

        // Setting the third seeded live, room 2, to status 3 leaves only room 3 for the grid after
        // reload, while the main live stays pinned.
        synchronized (backend.data()) {
            JsonObject ended = backend.data().getAsJsonObject("live").getAsJsonArray("lives").get(2).getAsJsonObject();
            ended.addProperty("LiveStatus", 3);
        }
        pull((PullToRefreshView) host.findViewById(R.id.pull_refreshView));
        final GridView grid = host.findViewById(R.id.gv_live_list);
        TestBackend.waitFor(() -> grid.getAdapter().getCount() == 1);
        assertEquals(View.VISIBLE, host.findViewById(R.id.top_live_layout).getVisibility());
    }

    @Test
    public void aRefreshLeavesNothingStaleToTapAndBannerPagesOpenTheirOwnAdverts() {
        final FragmentActivity host = open(false);
        synchronized (backend.data()) {
            // Both lives and adverts are emptied before the pull.
            backend.data().getAsJsonObject("live").add("lives", new JsonArray());
            backend.data().getAsJsonObject("live").add("adverts", new JsonArray());
        }
        pull((PullToRefreshView) host.findViewById(R.id.pull_refreshView));
        final GridView grid = host.findViewById(R.id.gv_live_list);
        // The top layout hides as soon as the refresh starts, before the reload finishes.
        assertEquals(View.GONE, host.findViewById(R.id.top_live_layout).getVisibility());
        TestBackend.waitFor(() -> host.findViewById(R.id.default_img).getVisibility() == View.VISIBLE
                && grid.getChildCount() == 0);
        assertEquals(View.GONE, host.findViewById(R.id.top_live_layout).getVisibility());
        // With the reloaded adverts empty, banner page 2 still opens the third seeded advert's
        // address.
        tapBanner(host, 2);
        assertEquals("https://www.example.com/a", next(host).getStringExtra("address"));
    }

    /**
     * A down event, ten moves 60 pixels apart reaching y 700, then an up at 700, all sharing
     * downtime t and one millisecond apart; they go straight to onTouchEvent, bypassing the usual
     * dispatch through parents and children.
     */
    static void pull(PullToRefreshView view) {
        long t = SystemClock.uptimeMillis();
        view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        for (int i = 1; i <= 10; i++) {
            view.onTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE, 100, 100 + 60 * i, 0));
        }
        view.onTouchEvent(MotionEvent.obtain(t, t + 11, MotionEvent.ACTION_UP, 100, 700, 0));
    }
}
