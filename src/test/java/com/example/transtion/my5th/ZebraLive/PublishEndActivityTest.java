/*
 * Drives the end-of-broadcast screen under Robolectric with different intent extras and checks
 * which texts and sections it shows. Each test builds the activity through open, which turns
 * alternating key/value strings into extras, and then reads views through text and visibility. The
 * OpenType extra selects the case: "1" is the anchor's own end, "2" a waiting state, "3" a
 * viewer's end and "4" a replay's end.
 */
package com.example.transtion.my5th.ZebraLive;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.example.transtion.my5th.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PublishEndActivityTest {

    /**
     * Extras come in pairs, key then value, so an odd number of strings throws
     * ArrayIndexOutOfBoundsException when the last key looks for its value; ("OpenType", "1") adds
     * exactly one extra. setup() runs create, start and resume before the activity is returned.
     */
    private PublishEndActivity open(String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PublishEndActivity.class);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return Robolectric.buildActivity(PublishEndActivity.class, intent).setup().get();
    }

    /**
     * Casts to TextView, so the id must name a TextView or the cast throws.
     */
    private static String text(PublishEndActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int visibility(PublishEndActivity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    @Test
    public void theAnchorsEndShowsViewersAndIncomeAndBackCloses() {
        PublishEndActivity activity = open("OpenType", "1", "endOnLineNumber", "36",
                "anchorUserName", "小明", "anchorMoney", "12.5");
        assertEquals("直播已结束", text(activity, R.id.tv_live_state));
        assertEquals("小明", text(activity, R.id.tv_anchor_name));
        assertEquals("36", text(activity, R.id.tv_watch_number));
        assertEquals(View.VISIBLE, visibility(activity, R.id.ll_anchor_money));
        // Clicking the back button must finish the activity itself, not merely start another
        // screen.
        activity.findViewById(R.id.btn_back_homepage).performClick();
        assertEquals(true, activity.isFinishing());
    }

    @Test
    public void anEmptyIncomeShowsZero() {
        // An empty anchorMoney must show "0" in the income view rather than a blank.
        PublishEndActivity activity = open("OpenType", "1", "endOnLineNumber", "36", "anchorMoney", "");
        assertEquals("0", text(activity, R.id.tv_anchor_income));
    }

    @Test
    public void openTypeDecidesWhatTheEndScreenShows() {
        PublishEndActivity waiting = open("OpenType", "2");
        assertEquals("主播正在赶来的路上", text(waiting, R.id.tv_live_state));
        assertEquals(View.GONE, visibility(waiting, R.id.ll_watch_num));
        assertEquals(View.GONE, visibility(waiting, R.id.tv_watch_number));
        assertEquals("不要走开,精彩马上开启", text(waiting, R.id.tv_anchor_income));

        // The viewer case takes its count from newOnlineNum, not endOnLineNumber; an empty value
        // shows "0", and the money row stays hidden.
        PublishEndActivity viewer = open("OpenType", "3", "newOnlineNum", "", "anchorNickName", "小红");
        assertEquals("直播已结束", text(viewer, R.id.tv_live_state));
        assertEquals("0", text(viewer, R.id.tv_watch_number));
        assertEquals(View.GONE, visibility(viewer, R.id.ll_anchor_money));

        // The replay case takes its count from lineNumber and hides both the money row and the
        // income text.
        PublishEndActivity replay = open("OpenType", "4", "anchor", "小明", "lineNumber", "8");
        assertEquals("播放结束", text(replay, R.id.tv_live_state));
        assertEquals("8", text(replay, R.id.tv_watch_number));
        assertEquals(View.GONE, visibility(replay, R.id.ll_anchor_money));
        assertEquals(View.GONE, visibility(replay, R.id.tv_anchor_income));
    }
}
