/*
 * Tests the member's own group-buy screen, whose four tab fragments list all, waiting, succeeded
 * and failed groups from a GroupDetailSeed backend, with member 1001 stored before each test. The
 * tests click the tab strip and wait for each fragment's list adapter. They page through the
 * footer listener taken by reflection and open a group's detail. The last test hosts each fragment
 * class alone in a plain FragmentActivity, swaps the list route for a refusal, and checks that
 * paging keeps the rows and resets the footer text, and that a fresh load shows the empty view.
 */
package com.example.transtion.my5th.AHomeActivity.groupBuy;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.example.transtion.my5th.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import backend.Backend;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import customUI.PullToRefreshView;
import fragment.GroupBuy.AllGroupFragment;
import fragment.GroupBuy.GroupFailedFragment;
import fragment.GroupBuy.GroupSucceedFragment;
import fragment.GroupBuy.WaitSuccessGroupFragment;
import testsupport.GroupDetailSeed;
import testsupport.TestBackend;

@RunWith(RobolectricTestRunner.class)
public class MyGroupBuyActivityTest {

    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start(GroupDetailSeed.json());
        RuntimeEnvironment.getApplication().getSharedPreferences("fifth", Context.MODE_PRIVATE).edit()
                .putString("MemberID", "1001").commit();
    }

    @After
    public void tearDown() {
        TestBackend.stop(backend);
    }

    private static ListView list(Fragment fragment) {
        // This needs the fragment's view, so callers first wait for getView() to be non-null.
        return fragment.getView().findViewById(R.id.mygroup_listview);
    }

    @Test
    public void theFourTabsListTheMembersGroupsByStatusAndOpenTheirDetail() {
        MyGroupBuyActivity activity = Robolectric.buildActivity(MyGroupBuyActivity.class).setup().get();
        final List<Fragment> tabs = ReflectionHelpers.getField(activity, "fragmentList");
        // The indicator's first child is the strip, and child i of the strip selects tab i in
        // fragmentList.
        ViewGroup strip = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.indicator_group_buy)).getChildAt(0);
        // 1001: twelve waiting in C3 and W1, the succeeded S1, the failed F1; first pages hold ten.
        int[] rows = {10, 10, 1, 1};
        for (int i = 0; i < 4; i++) {
            strip.getChildAt(i).performClick();
            final Fragment tab = tabs.get(i);
            TestBackend.waitFor(() -> tab.getView() != null && list(tab).getAdapter() != null);
            // First pages hold at most ten rows, so the two larger tabs show 10 and the succeeded
            // and failed tabs show their single group.
            assertEquals(rows[i], list(tab).getAdapter().getCount());
        }
        View failed = list(tabs.get(3)).getAdapter().getView(0, null, list(tabs.get(3)));
        assertEquals("拼团失败", ((TextView) failed.findViewById(R.id.tv_group_status)).getText().toString());
        // A failed row shows its status text and hides the need-number layout.
        assertEquals(View.GONE, failed.findViewById(R.id.layout_need_num).getVisibility());

        // Succeeded tab row 0 opens the detail with configId "S1".
        list(tabs.get(2)).performItemClick(null, 0, 0);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(GroupBuyDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("S1", detail.getStringExtra("configId"));
    }

    @Test
    public void aTabPagesUntilPageCountAndAnEmptyTabShowsItsView() {
        MyGroupBuyActivity activity = Robolectric.buildActivity(MyGroupBuyActivity.class).setup().get();
        final Fragment all = ((List<Fragment>) ReflectionHelpers.getField(activity, "fragmentList")).get(0);
        TestBackend.waitFor(() -> all.getView() != null && list(all).getAdapter() != null);
        // The tab loads in onCreateView and again in onResume; the second answer replaces the first.
        TestBackend.waitFor(() -> ShadowLog.getLogsForTag("mygroup").stream()
                .filter(log -> log.msg.startsWith("JsonCallBack: {")).count() == 2);
        PullToRefreshView pull = all.getView().findViewById(R.id.myGroup_refreshView);
        PullToRefreshView.OnFooterRefreshListener footer = ReflectionHelpers.getField(pull, "onFooterRefreshListener");
        // The second page brings the all tab to 15 rows, and a further refresh only shows the
        // last-page toast.
        footer.onFooterRefresh(pull);
        TestBackend.waitFor(() -> list(all).getAdapter().getCount() == 15);
        footer.onFooterRefresh(pull);
        assertEquals("已到最后一页", ShadowToast.getTextOfLatestToast());

        // Member 1004 has no waiting group, so a new screen's waiting tab (index 1) shows its
        // empty view.
        RuntimeEnvironment.getApplication().getSharedPreferences("fifth", Context.MODE_PRIVATE).edit()
                .putString("MemberID", "1004").commit();
        MyGroupBuyActivity other = Robolectric.buildActivity(MyGroupBuyActivity.class).setup().get();
        final Fragment waiting = ((List<Fragment>) ReflectionHelpers.getField(other, "fragmentList")).get(1);
        TestBackend.waitFor(() -> waiting.getView() != null && list(waiting).getAdapter() != null);
        assertEquals(View.VISIBLE, waiting.getView().findViewById(R.id.mygroup_none).getVisibility());
    }

    @Test
    public void anAnswerWithoutDataKeepsEachTabsListAndEndsItsSpinner() {
        // Ten more copies of F1 and S1, so 1001's succeeded and failed tabs have a second page.
        JsonArray groups = backend.data().getAsJsonObject("groupdetail").getAsJsonArray("groups");
        // Groups at indexes 2 and 3 are copied 10 times each with new ids such as X20 and X30, so
        // each of the two tabs reaches 11 groups and has a second page.
        for (int i = 0; i < 10; i++) {
            for (int g = 2; g <= 3; g++) {
                JsonObject copy = groups.get(g).getAsJsonObject().deepCopy();
                copy.addProperty("GrouponsId", "X" + g + i);
                groups.add(copy);
            }
        }
        Fragment[] tabs = {new AllGroupFragment(), new WaitSuccessGroupFragment(), new GroupSucceedFragment(), new GroupFailedFragment()};
        for (Fragment tab : tabs) {
            host(tab);
            // Each tab, hosted alone, must show a full first page of 10 before the route is
            // changed.
            TestBackend.waitFor(() -> list(tab).getAdapter() != null && list(tab).getAdapter().getCount() == 10);
        }

        // From here every answer is a refusal without its Data.
        backend.route("/v1/Stitching/GroupRecordList", call -> call.json(Backend.fail("会员不存在")));
        for (Fragment tab : tabs) {
            // The footer opens as a pull opens it; the tab must close it.
            PullToRefreshView pull = tab.getView().findViewById(R.id.myGroup_refreshView);
            TextView footer = ReflectionHelpers.getField(pull, "footer");
            // The footer text is set as an opening pull sets it. The refusal must reset it to
            // "上拉加载更多" and keep the 10 rows.
            footer.setText("正在加载...");
            ((PullToRefreshView.OnFooterRefreshListener) ReflectionHelpers.getField(pull, "onFooterRefreshListener")).onFooterRefresh(pull);
            TestBackend.waitFor(() -> footer.getText().toString().equals("上拉加载更多"));
            assertEquals(10, list(tab).getAdapter().getCount());
        }
        // A new All and Failed fragment whose first load is refused must show its empty view.
        for (Fragment failed : new Fragment[] {new AllGroupFragment(), new GroupFailedFragment()}) {
            host(failed);
            TestBackend.waitFor(() -> failed.getView().findViewById(R.id.mygroup_none).getVisibility() == View.VISIBLE);
        }
    }

    private static void host(Fragment tab) {
        // Each fragment gets an empty, non-null arguments Bundle before it is added.
        tab.setArguments(new Bundle());
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow runs the transaction at once, so the fragment's view exists when host()
        // returns.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
    }
}
