/*
 * Tests the list of waiting groups for one product config, against a backend seeded from
 * GroupDetailSeed. open() starts the screen with a configId extra, and each test waits for the
 * list adapter. The tests page with the footer-refresh listener taken from the PullToRefreshView
 * by reflection, open a row's detail, render single rows to check their texts, and check the empty
 * view that leads back to MainActivity. The backend is restarted for each test.
 */
package com.example.transtion.my5th.AHomeActivity.groupBuy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.transtion.my5th.R;
import com.example.transtion.my5th.mActivity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import backend.Backend;
import customUI.PullToRefreshView;
import testsupport.GroupDetailSeed;
import testsupport.TestBackend;

@RunWith(RobolectricTestRunner.class)
public class MoreGroupInfoListActivityTest {

    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start(GroupDetailSeed.json());
    }

    @After
    public void tearDown() {
        TestBackend.stop(backend);
    }

    private MoreGroupInfoListActivity open(String configId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MoreGroupInfoListActivity.class).putExtra("configId", configId);
        return Robolectric.buildActivity(MoreGroupInfoListActivity.class, intent).setup().get();
    }

    @Test
    public void theWaitingGroupsPageUntilPageCountAndOpenTheirDetail() {
        MoreGroupInfoListActivity activity = open("C3");
        final ListView list = activity.findViewById(R.id.lv_more_group_info);
        TestBackend.waitFor(() -> list.getAdapter() != null);
        // C3 has 12 waiting groups: the first page holds 10 and one footer refresh adds the last
        // 2.
        assertEquals(10, list.getAdapter().getCount());
        PullToRefreshView pull = activity.findViewById(R.id.pullToRefreshView_more_group);
        PullToRefreshView.OnFooterRefreshListener footer = ReflectionHelpers.getField(pull, "onFooterRefreshListener");
        footer.onFooterRefresh(pull);
        TestBackend.waitFor(() -> list.getAdapter().getCount() == 12);
        // A refresh on the last page only shows the toast and leaves the 12 rows.
        footer.onFooterRefresh(pull);
        assertEquals("已经是最后一页", ShadowToast.getTextOfLatestToast());
        assertEquals(12, list.getAdapter().getCount());

        // Row 0 opens its group's detail, with the group id M1 passed under the key configId, and
        // this screen finishes.
        list.performItemClick(null, 0, 0);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(GroupBuyDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("M1", detail.getStringExtra("configId"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aRowShowsThePlacesLeftAndThePromotersRate() {
        MoreGroupInfoListActivity activity = open("C1");
        final ListView list = activity.findViewById(R.id.lv_more_group_info);
        TestBackend.waitFor(() -> list.getAdapter() != null);
        // W1 (3 places left) and W2 (4 left) wait; F1 has failed. 1001 led the full S1 and no failed group.
        assertEquals(2, list.getAdapter().getCount());
        // getView with a null convertView inflates a fresh row, so no layout pass of the list is
        // needed.
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("还差3人成团", ((TextView) first.findViewById(R.id.tv_need_number)).getText().toString());
        // 1001's rate is 1 success out of 1 finished group, shown as 100.00%. The second row hides
        // its rate view.
        assertEquals("成团率:100.00%", ((TextView) first.findViewById(R.id.tv_succeed_rate)).getText().toString());
        View second = list.getAdapter().getView(1, null, list);
        assertEquals(View.GONE, second.findViewById(R.id.tv_succeed_rate).getVisibility());
    }

    @Test
    public void noWaitingGroupShowsTheEmptyViewThatLeadsToTheGroupBuyTab() {
        final MoreGroupInfoListActivity activity = open("C4");
        // C4 has no waiting group, so the empty view shows and the refresh view is gone.
        TestBackend.waitFor(() -> activity.findViewById(R.id.more_group__none).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.pullToRefreshView_more_group).getVisibility());
        activity.findViewById(R.id.tv_go_hot_group_buy).performClick();
        Intent main = shadowOf(activity).getNextStartedActivity();
        // Its button opens MainActivity with the extra "group" set to "group".
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("group", main.getStringExtra("group"));
    }
}
