/*
 * Tests the grass contribution ranking for a live room against a seeded TestBackend. open builds
 * GrassRankActivity for room 9 with anchor 1 and waits until the list has an adapter, because the
 * ranking loads asynchronously; text reads a view's text. A viewer sees their own place and total,
 * and the anchor sees the room's total income.
 */
package com.example.transtion.my5th.ZebraLive;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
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

import backend.Backend;
import testsupport.TestBackend;

@RunWith(RobolectricTestRunner.class)
public class GrassRankActivityTest {

    /**
     * Only room 9 counts. Member 2 gave 5 + 7 = 12, member 3 gave 10, and member 4's 50 went to
     * room 8. The room's ranking therefore has two entries with 甲 first, and the anchor's income
     * is 5 + 10 + 7 = 22.
     */
    private static final String SEED = "{\"members\":["
            + "{\"MemberId\":\"1\",\"NickName\":\"主播\",\"HeadPortrait\":\"\"},"
            + "{\"MemberId\":\"2\",\"NickName\":\"甲\",\"HeadPortrait\":\"\"},"
            + "{\"MemberId\":\"3\",\"NickName\":\"乙\",\"HeadPortrait\":\"\"},"
            + "{\"MemberId\":\"4\",\"NickName\":\"丙\",\"HeadPortrait\":\"\"}],"
            + "\"player\":{\"giftRecords\":["
            + "{\"RoomId\":\"9\",\"FromMemberId\":\"2\",\"ToMemberId\":\"1\",\"GiftId\":\"1\",\"Count\":1,\"Grass\":5,\"Time\":\"t\"},"
            + "{\"RoomId\":\"9\",\"FromMemberId\":\"3\",\"ToMemberId\":\"1\",\"GiftId\":\"1\",\"Count\":2,\"Grass\":10,\"Time\":\"t\"},"
            + "{\"RoomId\":\"9\",\"FromMemberId\":\"2\",\"ToMemberId\":\"1\",\"GiftId\":\"2\",\"Count\":1,\"Grass\":7,\"Time\":\"t\"},"
            + "{\"RoomId\":\"8\",\"FromMemberId\":\"4\",\"ToMemberId\":\"1\",\"GiftId\":\"1\",\"Count\":1,\"Grass\":50,\"Time\":\"t\"}]}}";

    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start(SEED);
    }

    @After
    public void tearDown() {
        TestBackend.stop(backend);
    }

    private GrassRankActivity open(String memberId, boolean isAnchor) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GrassRankActivity.class)
                .putExtra("roomId", "9").putExtra("memberId", memberId)
                .putExtra("anchorMemberId", "1").putExtra("IsAnchor", isAnchor);
        final GrassRankActivity activity = Robolectric.buildActivity(GrassRankActivity.class, intent).setup().get();
        // The assertions need the backend's answer, which is bound to the screen when the list
        // adapter is set.
        TestBackend.waitFor(() -> ((ListView) activity.findViewById(R.id.lv_grass_rank)).getAdapter() != null);
        return activity;
    }

    private static String text(GrassRankActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void aViewerSeesTheirContributionAndPlaceAndTheRoomsRank() {
        GrassRankActivity activity = open("2", false);
        // Member 2's 12 beats member 3's 10, so this viewer is first and sees their own sum with
        // two decimals.
        assertEquals("排行第1名", text(activity, R.id.tv_rank));
        assertEquals("12.00", text(activity, R.id.tv_grass_coin_num));
        ListView list = activity.findViewById(R.id.lv_grass_rank);
        assertEquals(2, list.getAdapter().getCount());
        TextView first = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_nick_name);
        assertEquals("甲", first.getText().toString());
    }

    @Test
    public void aViewerWhoGaveNothingHasNoPlaceAndTheAnchorSeesTotalIncome() {
        // Member 4 gave only in room 8, so there is no place to show for room 9.
        assertEquals("暂无排行", text(open("4", false), R.id.tv_rank));
        // With IsAnchor true the header switches to total income, and the amount covers every gift
        // given in room 9.
        GrassRankActivity anchor = open("1", true);
        assertEquals("总收益", text(anchor, R.id.tv_rank));
        assertEquals("22.00", text(anchor, R.id.tv_grass_coin_num));
    }
}
