/*
 * Tests the live list screen with the same seed as ZebraLiveFragmentTest, borrowing that test's
 * pull and tapBanner helpers. Each test starts a TestBackend, opens LiveListActivity and waits for
 * the grid adapter, which is set once the backend answers. One test checks the pinned live, the
 * grid, item clicks and the anchor's go-live button. The other empties the backend's lives and
 * adverts and then refreshes.
 */
package com.example.transtion.my5th.ZebraLive;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.example.transtion.my5th.R;
import com.google.gson.JsonArray;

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
public class LiveListActivityTest {

    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start(ZebraLiveFragmentTest.SEED);
    }

    @After
    public void tearDown() {
        TestBackend.stop(backend);
    }

    @Test
    public void showsThePinnedLiveAndTheGridAndAnAnchorCanGoLive() {
        // Set before the activity is built, so the screen starts for an anchor, and the go-live
        // button is then expected to be visible.
        RuntimeEnvironment.getApplication().getSharedPreferences(ShareUtil.FILE, Context.MODE_PRIVATE).edit()
                .putBoolean(ShareUtil.IS_ANCHOR, true).commit();
        final LiveListActivity activity = Robolectric.buildActivity(LiveListActivity.class).setup().get();
        final GridView grid = activity.findViewById(R.id.gv_live_list);
        TestBackend.waitFor(() -> grid.getAdapter() != null);
        assertEquals("甲", ((TextView) activity.findViewById(R.id.tv_liver_name)).getText().toString());
        assertEquals(2, grid.getAdapter().getCount());
        // Clicking the first grid item must start the player for that live and carry its room id.
        grid.performItemClick(null, 0, 0);
        assertEquals("2", shadowOf(activity).getNextStartedActivity().getStringExtra("roomId"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_open_live).getVisibility());
        activity.findViewById(R.id.btn_open_live).performClick();
        assertEquals(PublisherSettingActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aRefreshLeavesNothingStaleToTapAndBannerPagesOpenTheirOwnAdverts() {
        final LiveListActivity activity = Robolectric.buildActivity(LiveListActivity.class).setup().get();
        final GridView grid = activity.findViewById(R.id.gv_live_list);
        TestBackend.waitFor(() -> grid.getAdapter() != null);
        // Locked on backend.data(), as the other tests do when they touch the seeded data, so both
        // edits happen as one step for anyone locking the same object.
        synchronized (backend.data()) {
            backend.data().getAsJsonObject("live").add("lives", new JsonArray());
            backend.data().getAsJsonObject("live").add("adverts", new JsonArray());
        }
        ZebraLiveFragmentTest.pull((PullToRefreshView) activity.findViewById(R.id.pull_refreshView));
        // The pinned live is hidden as soon as the refresh starts, before the backend has
        // answered.
        assertEquals(View.GONE, activity.findViewById(R.id.top_live_layout).getVisibility());
        // Once the empty answer arrives, the placeholder image shows and the grid has no children,
        // so no stale item is left to tap.
        TestBackend.waitFor(() -> activity.findViewById(R.id.default_img).getVisibility() == View.VISIBLE
                && grid.getChildCount() == 0);
        // It stays hidden after the answer, because an empty live list gives no pinned live to
        // restore.
        assertEquals(View.GONE, activity.findViewById(R.id.top_live_layout).getVisibility());
        // The adverts were emptied on the backend, yet tapping banner page 2 still opens the
        // advert address expected for that page.
        ZebraLiveFragmentTest.tapBanner(activity, 2);
        assertEquals("https://www.example.com/a", shadowOf(activity).getNextStartedActivity().getStringExtra("address"));
    }
}
