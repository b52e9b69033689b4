/*
 * Robolectric tests of MainActivity's group-buy home against the TestBackend. Each test seeds the
 * backend with GroupBuySeed, stores a MemberID in the "fifth" shared preferences and builds the
 * activity. It then waits for the first tab's list before it checks tabs, rows, started intents
 * and paging. firstList blocks on the "group" log and on the adapter, list finds the tab-"1" page
 * among the group-buy fragment's children, and row builds a row view for one position. Every test
 * sets the backend field, since stop shuts it down after each one.
 */
package com.example.transtion.my5th.mActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.example.transtion.my5th.AHomeActivity.groupBuy.GroupProductDetailActivity;
import com.example.transtion.my5th.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import backend.Backend;
import customUI.PullToRefreshView;
import fragment.GroupBuyFragment;
import testsupport.GroupBuySeed;
import testsupport.TestBackend;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private Backend backend;
    /**
     * Only start sets this, so only tests that begin with start can recreate the activity through
     * it.
     */
    private ActivityController<MainActivity> controller;

    @After
    public void stop() {
        TestBackend.stop(backend);
    }

    /**
     * The backend and the MemberID are in place before setup() creates and resumes the activity,
     * so its first requests find both. configs is the number of tab-"1" configs in the seed.
     */
    private MainActivity start(String memberId, int configs) throws Exception {
        backend = TestBackend.start(GroupBuySeed.json(configs));
        // commit() writes synchronously, so the value is stored before the activity is built.
        RuntimeEnvironment.getApplication().getSharedPreferences("fifth", Context.MODE_PRIVATE)
                .edit().putString("MemberID", memberId).commit();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        return controller.get();
    }

    private ListView firstList(MainActivity activity) {
        // Both tabs' lists load twice (create and resume); the test goes on once all four are in.
        TestBackend.waitFor(() -> ShadowLog.getLogsForTag("group").stream()
                .filter(log -> log.msg.startsWith("JsonCallBack: {") && log.msg.contains("GroupList")).count() == 4
                && list(activity) != null && list(activity).getAdapter() != null);
        return list(activity);
    }

    /**
     * Returns null until the page whose "type" argument is "1" has a view. Every child fragment is
     * expected to carry arguments, since getString is called on them unchecked.
     */
    private ListView list(MainActivity activity) {
        Fragment group = activity.getSupportFragmentManager().findFragmentById(R.id.main_container);
        for (Fragment page : group.getChildFragmentManager().getFragments()) {
            if ("1".equals(page.getArguments().getString("type")) && page.getView() != null) {
                return (ListView) page.getView().findViewById(R.id.lv_new_arrival);
            }
        }
        return null;
    }

    /**
     * A null convertView makes the adapter build a new row for that position.
     */
    private View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void startsOnTheGroupBuyTabAndExtraGroupSelectsIt() throws Exception {
        backend = TestBackend.start(GroupBuySeed.json(1));
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        View groupTab = activity.findViewById(R.id.tab_group);
        assertTrue(groupTab.isSelected());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof GroupBuyFragment);

        // Clicking the last tab leaves the group-buy tab, so the "group" extra below has a
        // selection to change back.
        ViewGroup row = (ViewGroup) activity.findViewById(R.id.tab_row);
        row.getChildAt(row.getChildCount() - 1).performClick();
        controller.newIntent(new Intent(activity, MainActivity.class).putExtra("group", "group"));
        assertTrue(groupTab.isSelected());
        // The group-buy fragment was added first; the last tab's fragment was added after it.
        assertTrue(activity.getSupportFragmentManager().getFragments().get(0).isVisible());
    }

    @Test
    public void homeShowsTitleTabsAndARowOpensTheProduct() throws Exception {
        MainActivity activity = start("1001", 2);
        ListView list = firstList(activity);
        ViewPager pager = (ViewPager) activity.findViewById(R.id.vp_group_buy);
        // Titles follow the seed's order, so page 1 is tab "5".
        assertEquals("下期预告", pager.getAdapter().getPageTitle(1));
        // The seed has two tab-"1" configs. Config 501 belongs to tab "5" and is not in this list.
        assertEquals(2, list.getCount());
        // Newest StartTime first; a promoter (MemberType "3") sees the earnings line.
        View first = row(list, 0);
        // With two configs, 101 starts a day after 102, so it is the newest and comes first.
        assertEquals("商品101", ((android.widget.TextView) first.findViewById(R.id.tv_group_product_description)).getText().toString());
        assertEquals(View.VISIBLE, first.findViewById(R.id.tv_group_succeed_money).getVisibility());

        list.performItemClick(first, 0, 0);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(GroupProductDetailActivity.class.getName(), opened.getComponent().getClassName());
        // The extra carries the ConfigId of the clicked row. Member 1001 has MemberType "3", hence
        // the true flag.
        assertEquals("101", opened.getStringExtra("grouponId"));
        assertTrue(opened.getBooleanExtra("isTuiGuangYuan", false));
    }

    @Test
    public void otherMemberTypesAreNoPromotersAndARecreatedHomeStartsAnew() throws Exception {
        MainActivity activity = start("1002", 1);
        ListView list = firstList(activity);
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.tv_group_succeed_money).getVisibility());

        // Recreated (e.g. turned), it starts again with the group-buy fragment alone.
        assertEquals(1, controller.recreate().get().getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void aMemberAnswerWithoutDataStillBuildsTheTabsWithoutEarnings() throws Exception {
        backend = TestBackend.start(GroupBuySeed.json(1));
        // Overrides the seeded member route with a failure, so even member 1001 gets no member
        // data.
        backend.route("/v1/Member/Index", call -> call.json(Backend.fail("会员不存在")));
        RuntimeEnvironment.getApplication().getSharedPreferences("fifth", Context.MODE_PRIVATE)
                .edit().putString("MemberID", "1001").commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = firstList(activity);
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.tv_group_succeed_money).getVisibility());
    }

    @Test
    public void footerPagingStopsAtPageCount() throws Exception {
        MainActivity activity = start("1001", 11);
        ListView list = firstList(activity);
        // Eleven configs but ten rows: the first load holds one page of ten.
        assertEquals(10, list.getCount());
        PullToRefreshView refresh = (PullToRefreshView) list.getParent();
        // The footer listener is a private field, so reflection reads the one held by the list's
        // parent.
        Field footer = PullToRefreshView.class.getDeclaredField("onFooterRefreshListener");
        footer.setAccessible(true);
        PullToRefreshView.OnFooterRefreshListener pull = (PullToRefreshView.OnFooterRefreshListener) footer.get(refresh);

        pull.onFooterRefresh(refresh);
        TestBackend.waitFor(() -> list.getCount() == 11);
        // The eleventh row is already in, so this pull only shows the toast checked below.
        pull.onFooterRefresh(refresh);
        assertEquals("已到最后一页", ShadowToast.getTextOfLatestToast());
    }
}
