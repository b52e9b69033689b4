/*
 * Robolectric tests of the group-buy detail screen, each against its own backend seeded from
 * GroupDetailSeed. open() stores a member id in the "fifth" preferences and starts the activity
 * with a group id as its configId extra. It then waits until the progress overlay is gone and the
 * other-groups grid has an adapter, so every test begins on a loaded screen. The tests click
 * views, reach the private popups and listeners by reflection, and check texts, visibility, the
 * next started intent and whether the activity is finishing. Groups W1 and W2 wait, S1 succeeded
 * and F1 failed, as the asserted texts show.
 */
package com.example.transtion.my5th.AHomeActivity.groupBuy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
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
import org.robolectric.util.ReflectionHelpers;

import backend.Backend;
import cn.sharesdk.framework.ShareSDK;
import customUI.CustomScrollView;
import testsupport.GroupDetailSeed;
import testsupport.TestBackend;

@RunWith(RobolectricTestRunner.class)
public class GroupBuyDetailActivityTest {

    private Backend backend;

    @Before
    public void setUp() throws Exception {
        // A new backend is started for each test, so edits to backend.data(), such as the MaxLimit
        // change, stay within that test.
        backend = TestBackend.start(GroupDetailSeed.json());
    }

    @After
    public void tearDown() {
        TestBackend.stop(backend);
    }

    private GroupBuyDetailActivity open(String memberId, String grouponsId) {
        // commit() writes synchronously, so the activity sees the member id when it is created
        // just after.
        RuntimeEnvironment.getApplication().getSharedPreferences("fifth", Context.MODE_PRIVATE).edit()
                .putString("MemberID", memberId).commit();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupBuyDetailActivity.class).putExtra("configId", grouponsId);
        final GroupBuyDetailActivity activity = Robolectric.buildActivity(GroupBuyDetailActivity.class, intent).setup().get();
        // Both conditions are needed because the tests use both the detail fields and the
        // other-groups grid.
        TestBackend.waitFor(() -> activity.findViewById(R.id.fl_progress).getVisibility() == View.GONE
                && ((GridView) activity.findViewById(R.id.grid_other_group)).getAdapter() != null);
        return activity;
    }

    /** A finger's tap: a view made unclickable takes none. */
    private static void tap(View view) {
        // performClick fires a listener even on an unclickable view. The limit tests rely on this
        // check, expecting the activity to make plus unclickable at the maximum.
        if (view.isClickable()) {
            view.performClick();
        }
    }

    private static String text(GroupBuyDetailActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void aWaitingGroupShowsItsStateAndJoinsWithTheChosenQuantity() {
        GroupBuyDetailActivity activity = open("1002", "W1");
        // Member 1002 viewing W1 sees the join button and not the invite button.
        assertEquals("还差3人成团，赶紧邀请小伙伴参加吧~~", text(activity, R.id.tv_need_person));
        assertEquals("已有2人参团", text(activity, R.id.tv_current_person));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_want_group_buy).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_call_people).getVisibility());
        // Two joined heads padded with three placeholders to the group of five.
        assertEquals(5, ((LinearLayout) activity.findViewById(R.id.linearlayout_head_icon)).getChildCount());
        // Waiting: the members list holds the commander only.
        ListView members = activity.findViewById(R.id.lv_group_person_list);
        // The footer is subtracted so only member rows are counted.
        assertEquals(1, members.getAdapter().getCount() - members.getFooterViewsCount());
        // The first page of other groups holds 6; a later test pages this grid to 7.
        assertEquals(6, ((GridView) activity.findViewById(R.id.grid_other_group)).getAdapter().getCount());

        activity.findViewById(R.id.tv_want_group_buy).performClick();
        PopupWindow popup = ReflectionHelpers.getField(activity, "bottomPopWindow");
        View content = popup.getContentView();
        // The quantity starts at "2", the product's minimum.
        assertEquals("2", ((TextView) content.findViewById(R.id.dialog_goodselect_sum)).getText().toString());
        // One plus takes 2 to 3, sent as buyNum "3". configID is W1's product C1, memberID is the
        // signed-in 1002, and commanderMemberId is W1's leader 1001.
        content.findViewById(R.id.dialog_goodselect_jia).performClick();
        content.findViewById(R.id.dialog_goodselect_addshopcar).performClick();
        Intent order = shadowOf(activity).getNextStartedActivity();
        assertEquals(GroupBuyOrderActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("1002", order.getStringExtra("memberID"));
        assertEquals("C1", order.getStringExtra("configID"));
        assertEquals("3", order.getStringExtra("buyNum"));
        assertEquals("1001", order.getStringExtra("commanderMemberId"));
        // Starting the order also finishes the detail screen.
        assertTrue(activity.isFinishing());

        // 一键参团 before the popup was ever opened joins with the product's minimum.
        GroupBuyDetailActivity direct = open("1002", "W1");
        direct.findViewById(R.id.tv_start_group).performClick();
        assertEquals("2", shadowOf(direct).getNextStartedActivity().getStringExtra("buyNum"));
    }

    @Test
    public void theQuantityStaysWithinTheProductLimits() {
        GroupBuyDetailActivity activity = open("1002", "W1");
        activity.findViewById(R.id.tv_want_group_buy).performClick();
        View content = ((PopupWindow) ReflectionHelpers.getField(activity, "bottomPopWindow")).getContentView();
        TextView sum = content.findViewById(R.id.dialog_goodselect_sum);
        // Minus at the minimum leaves 2. Five plus taps then stop at 4, so the maximum is 4 and
        // the later taps are skipped by tap().
        content.findViewById(R.id.dialog_goodselect_jian).performClick();
        assertEquals("2", sum.getText().toString());
        for (int i = 0; i < 5; i++) {
            tap(content.findViewById(R.id.dialog_goodselect_jia));
        }
        assertEquals("4", sum.getText().toString());
    }

    @Test
    public void plusKeepsAMinimumThatIsAlsoTheMaximum() {
        // C1, the product of W1, now sells exactly 2 a buy.
        backend.data().getAsJsonObject("groupbuy").getAsJsonArray("configs").get(0).getAsJsonObject().addProperty("MaxLimit", 2);
        GroupBuyDetailActivity activity = open("1002", "W1");
        activity.findViewById(R.id.tv_want_group_buy).performClick();
        View content = ((PopupWindow) ReflectionHelpers.getField(activity, "bottomPopWindow")).getContentView();
        tap(content.findViewById(R.id.dialog_goodselect_jia));
        content.findViewById(R.id.dialog_goodselect_addshopcar).performClick();
        assertEquals("2", shadowOf(activity).getNextStartedActivity().getStringExtra("buyNum"));
    }

    @Test
    public void aMemberIdShorterThanThreeMustSignInFirst() {
        // "12" has two characters. The join click must only show the sign-in toast, and
        // bottomPopWindow staying null proves the popup was never built.
        GroupBuyDetailActivity activity = open("12", "W1");
        activity.findViewById(R.id.tv_want_group_buy).performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertNull(ReflectionHelpers.getField(activity, "bottomPopWindow"));
    }

    @Test
    public void theDayCountdownRunsFromOneDayOn() {
        // For W1 only the day text shows and it starts with "1天"; for W2 only the clock text
        // shows.
        GroupBuyDetailActivity day = open("1002", "W1");
        assertEquals(View.VISIBLE, day.findViewById(R.id.time_over_day).getVisibility());
        assertEquals(View.GONE, day.findViewById(R.id.text_time).getVisibility());
        assertTrue(text(day, R.id.time_over_day).startsWith("1天"));
        GroupBuyDetailActivity hours = open("1002", "W2");
        assertEquals(View.GONE, hours.findViewById(R.id.time_over_day).getVisibility());
        assertEquals(View.VISIBLE, hours.findViewById(R.id.text_time).getVisibility());
        assertTrue(text(hours, R.id.text_time).startsWith("23:5"));
    }

    @Test
    public void finishedGroupsListEveryMemberBehindTheExpandFooter() {
        GroupBuyDetailActivity success = open("1001", "S1");
        assertEquals("该团已成功开团，您可以开个团哦~", text(success, R.id.tv_need_person));
        assertEquals(View.VISIBLE, success.findViewById(R.id.tv_go_group_buy).getVisibility());
        // The footer is read by reflection from the private footerView field.
        ListView members = success.findViewById(R.id.lv_group_person_list);
        View footer = (View) ReflectionHelpers.getField(success, "footerView");
        assertEquals(View.VISIBLE, footer.getVisibility());
        // getCount() - 1 drops the single footer row. The list shows 3 members, expands to 4 on a
        // footer click, and collapses back to 3 on the next click.
        assertEquals(3, members.getAdapter().getCount() - 1);
        footer.performClick();
        assertEquals(4, members.getAdapter().getCount() - 1);
        assertEquals("点击合并", ((TextView) footer.findViewById(R.id.tv_click_show_more_group)).getText().toString());
        footer.performClick();
        assertEquals(3, members.getAdapter().getCount() - 1);

        GroupBuyDetailActivity failed = open("1001", "F1");
        assertEquals("未在规定时间内成团，该团拼团失败~", text(failed, R.id.tv_need_person));
        // A failed group hides the whole time layout.
        assertEquals(View.GONE, failed.findViewById(R.id.layout_time).getVisibility());
    }

    @Test
    public void othersGroupsPageAtTheBottomUntilPageCount() {
        GroupBuyDetailActivity activity = open("1002", "W1");
        final GridView grid = activity.findViewById(R.id.grid_other_group);
        // onBorderListener is read from the scroll view by reflection, and onBottom() is called as
        // reaching the end would. The first call loads page two (6 + 1 = 7) with tv_footer still
        // hidden; the second finds no page left and shows tv_footer.
        CustomScrollView.OnBorderListener bottom = ReflectionHelpers.getField(activity.findViewById(R.id.group_scrollView), "onBorderListener");
        bottom.onBottom();
        TestBackend.waitFor(() -> grid.getAdapter().getCount() == 7);
        assertEquals(View.GONE, activity.findViewById(R.id.tv_footer).getVisibility());
        bottom.onBottom();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_footer).getVisibility());

        // Position 6 is the seventh item, which came from page two, and it opens product C7. A
        // null view is enough for performItemClick.
        grid.performItemClick(null, 6, 6);
        Intent product = shadowOf(activity).getNextStartedActivity();
        assertEquals(GroupProductDetailActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("C7", product.getStringExtra("grouponId"));
    }

    @Test
    public void theRowsOpenTheRulesAndTheConfigsMoreGroups() {
        GroupBuyDetailActivity activity = open("1002", "W1");
        activity.findViewById(R.id.layout_guize).performClick();
        assertEquals(RuleDescriptionActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The more-groups row passes W1's config C1 and finishes this screen.
        activity.findViewById(R.id.tv_more_group).performClick();
        Intent more = shadowOf(activity).getNextStartedActivity();
        assertEquals(MoreGroupInfoListActivity.class.getName(), more.getComponent().getClassName());
        assertEquals("C1", more.getStringExtra("configId"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theInviteShareClosesItsPopupWhenTheShareEnds() {
        // W2 is opened by 1002, for whom the invite button is shown.
        GroupBuyDetailActivity activity = open("1002", "W2");
        activity.findViewById(R.id.tv_call_people).performClick();
        PopupWindow popup = ReflectionHelpers.getField(activity, "sharepopupWindow");
        assertTrue(popup.isShowing());
        assertEquals("您已开团", ((TextView) popup.getContentView().findViewById(R.id.tv_share_status)).getText().toString());
        // The recorded shares are cleared so entry 0 is the share made here.
        ShareSDK.shared.clear();
        // The share pager fills its pages after the popup opens, so the test waits for a first
        // page, which is a GridView.
        TestBackend.waitFor(() -> ((ViewGroup) popup.getContentView().findViewById(R.id.vp_share)).getChildCount() > 0);
        GridView page = (GridView) ((ViewGroup) popup.getContentView().findViewById(R.id.vp_share)).getChildAt(0);
        // Item 0 shares to "Wechat", the first element of the recorded entry, and the end of the
        // share must close the popup.
        page.performItemClick(null, 0, 0);
        assertEquals("Wechat", ShareSDK.shared.get(0)[0]);
        TestBackend.waitFor(() -> !popup.isShowing());
        assertFalse(popup.isShowing());
    }
}
