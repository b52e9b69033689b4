/*
 * Exercises PlayerActivity, the viewer's screen for a live room, against a seeded TestBackend that
 * also relays IM group messages. Each test starts the backend. open stores the viewer's member id
 * in the "fifth" preferences, builds the activity for a channel and IM group, and keeps the
 * controller so tearDown can pause, stop and destroy it before stopping the backend. Helpers read
 * view text, read a member's balance from the backend data, open the gift popup and pick a gift,
 * and send plain HTTP GETs to the backend. Private fields such as giftPopWindow and isInChatRoom
 * are read by reflection to wait until the screen is ready.
 */
package com.example.transtion.my5th.ZebraLive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.transtion.my5th.R;
import com.example.transtion.my5th.ZebraLive.GiftAnimEffect.GiftLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.tencent.TIMManager;

import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.List;
import java.util.Scanner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import backend.Backend;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import testsupport.TestBackend;

/** Watching a live room against the backend replacement and its IM relay. */
@RunWith(RobolectricTestRunner.class)
public class PlayerActivityTest {
    /**
     * Member 1001 is the anchor of both rooms and holds 100 grass; viewer 1002 holds 50 and 1003
     * holds 80. Room 201 is live with status 1, and room 204 has status 3. The gifts are listed
     * dearest first, but pickGift position 0 is the rose worth 10 and position 1 is the sports car
     * worth 60, which is more than 1002 can pay.
     */
    private static final String SEED = "{\"members\": ["
            + "{\"MemberId\": \"1001\", \"NickName\": \"小明\", \"HeadPortrait\": \"\", \"Grass\": 100},"
            + "{\"MemberId\": \"1002\", \"NickName\": \"小红\", \"HeadPortrait\": \"\", \"Grass\": 50},"
            + "{\"MemberId\": \"1003\", \"NickName\": \"小刚\", \"HeadPortrait\": \"\", \"Grass\": 80}],"
            + " \"live\": {\"lives\": ["
            + "{\"RoomId\": \"201\", \"ChannelId\": \"ch201\", \"MemberId\": \"1001\", \"GroupId\": \"group201\", \"Anchor\": \"小明\", \"LiveStatus\": 1},"
            + "{\"RoomId\": \"204\", \"ChannelId\": \"ch204\", \"MemberId\": \"1001\", \"GroupId\": \"group204\", \"Anchor\": \"小明\", \"LiveStatus\": 3}]},"
            + " \"player\": {\"gifts\": [{\"PresentId\": \"g2\", \"Name\": \"跑车\", \"Url\": \"\", \"Worth\": 60},"
            + " {\"PresentId\": \"g1\", \"Name\": \"玫瑰\", \"Url\": \"\", \"Worth\": 10}]}}";

    private Backend backend;
    /**
     * The sending-a-gift test destroys its earlier screens by hand and leaves the last one for
     * tearDown.
     */
    private ActivityController<PlayerActivity> controller;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start(SEED);
    }

    @After
    public void tearDown() {
        // The listener test destroys its own screen and clears the controller, so the second
        // destroy is skipped.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        TestBackend.stop(backend);
    }

    private PlayerActivity open(String memberId, String channelId, String groupId) {
        // Written before the build so the new screen sees this member; the guest scenario passes
        // an empty id.
        RuntimeEnvironment.getApplication().getSharedPreferences("fifth", Context.MODE_PRIVATE).edit()
                .putString("MemberID", memberId).commit();
        // The room id is the channel id without its two-character prefix, so ch201 gives 201.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayerActivity.class)
                .putExtra("groupId", groupId).putExtra("roomId", channelId.substring(2))
                .putExtra("achorMemberId", "1001").putExtra("channelId", channelId);
        controller = Robolectric.buildActivity(PlayerActivity.class, intent).setup();
        return controller.get();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(PlayerActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Reads the balance straight from the backend data under the data's lock, so a check sees what
     * the backend stored rather than what the screen shows. An unknown member fails the test with
     * that member's id.
     */
    private double grass(String memberId) {
        synchronized (backend.data()) {
            for (JsonElement member : backend.data().getAsJsonArray("members")) {
                if (memberId.equals(member.getAsJsonObject().get("MemberId").getAsString())) {
                    return member.getAsJsonObject().get("Grass").getAsDouble();
                }
            }
        }
        throw new AssertionError(memberId);
    }

    /** Opens the gift popup once it exists and picks the gift at position (cheapest first). */
    private View pickGift(PlayerActivity activity, int position) {
        // Waits until the activity has filled in its popup field, because clicking earlier would
        // leave no popup to check.
        TestBackend.waitFor(() -> ReflectionHelpers.getField(activity, "giftPopWindow") != null);
        activity.findViewById(R.id.btn_gift).performClick();
        PopupWindow popup = ReflectionHelpers.getField(activity, "giftPopWindow");
        assertTrue(popup.isShowing());
        // Runs pending main-thread work so the popup's pages and their grids exist before the
        // first page is searched.
        shadowOf(Looper.getMainLooper()).idle();
        View content = popup.getContentView();
        // A negative position only opens the popup and leaves no gift chosen.
        if (position >= 0) {
            // Only the first page of the vp_share pager is searched, so a position must fall
            // within that page.
            GridView page = (GridView) ((ViewGroup) content.findViewById(R.id.vp_share)).getChildAt(0);
            page.performItemClick(page, position, position);
        }
        return content;
    }

    private static String get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream(); Scanner scanner = new Scanner(in, "UTF-8")) {
            // The \A delimiter matches only at the start of the input, so next returns the whole
            // body as one token.
            return scanner.useDelimiter("\\A").next();
        }
    }

    @Test
    public void watchesPlaysJoinsTheRoomSendsAGiftAndEndsWithTheStream() {
        PlayerActivity activity = open("1002", "ch201", "group201");

        // The host name comes from the backend, so its arrival shows the room's data has loaded.
        TestBackend.waitFor(() -> "小明".equals(text(activity, R.id.tv_host_name)));
        // This is the anchor's 100 grass from the seed, shown with two decimals.
        assertEquals("青草:100.00>", text(activity, R.id.tv_grass_coin_value));
        // A gift can be sent only after the IM group is joined, so the test waits for the screen
        // to record that it has joined.
        TestBackend.waitFor(() -> ReflectionHelpers.<Boolean>getField(activity, "isInChatRoom"));

        View popup = pickGift(activity, 0);
        // Position 0 is the 10-grass gift, and the popup shows the viewer's own balance of 50.
        assertEquals("50.00", text(popup, R.id.tv_grass_num));
        popup.findViewById(R.id.btn_send_gift).performClick();
        // After the send the viewer has 50 − 10 = 40 and the anchor has 100 + 10 = 110, both on
        // screen and in the backend data.
        TestBackend.waitFor(() -> "40.00".equals(text(popup, R.id.tv_grass_num)));
        assertEquals("青草:110.00>", text(activity, R.id.tv_grass_coin_value));
        assertEquals(40.0, grass("1002"), 0);
        assertEquals(110.0, grass("1001"), 0);

        // The online count is polled 15 s after start: the members of the room's IM group.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        // Only viewer 1002 has joined group201, so the count is 1.
        TestBackend.waitFor(() -> text(activity, R.id.tv_member_counts).equals("在线人数1"));

        // Setting room 201's status to 3 on the backend while the screen is watching makes the
        // screen finish and start the end screen with OpenType 3.
        synchronized (backend.data()) {
            backend.data().getAsJsonObject("live").getAsJsonArray("lives").get(0).getAsJsonObject()
                    .addProperty("LiveStatus", 3);
        }
        TestBackend.waitFor(activity::isFinishing);
        Intent end = shadowOf(activity).getNextStartedActivity();
        assertEquals(PublishEndActivity.class.getName(), end.getComponent().getClassName());
        assertEquals("3", end.getStringExtra("OpenType"));
    }

    @Test
    public void switchesDefinitionRotatesSharesAndOpensRankAndRecharge() {
        PlayerActivity activity = open("1002", "ch201", "group201");
        // The player object exists only after the stream is set up, and its flvPlayer field holds
        // the URL being played.
        TestBackend.waitFor(() -> ReflectionHelpers.getField(activity, "mTXLivePlayer") != null);

        activity.findViewById(R.id.btn_switch_definition).performClick();
        View definitions = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Choosing high definition plays room 201's FLV path again with rate=2 appended.
        definitions.findViewById(R.id.tv_high).performClick();
        Object flv = ReflectionHelpers.getField(ReflectionHelpers.getField(activity, "mTXLivePlayer"), "flvPlayer");
        assertTrue(ReflectionHelpers.<String>getField(flv, "mPlayUrl").endsWith("/media/live/201.flv?rate=2"));

        activity.findViewById(R.id.btn_switch_screen).performClick();
        // Switching the screen turns the video view by 270 degrees.
        assertEquals(270f, activity.findViewById(R.id.video_view).getRotation(), 0);

        activity.findViewById(R.id.btn_share_live).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.ll_wechat).performClick();
        // ShareSDK.shared collects each share call. The last entry's second element holds the
        // share parameters, whose URL carries the channel id.
        Object[] shared = ShareSDK.shared.get(ShareSDK.shared.size() - 1);
        assertEquals("https://m.app.example/live/ShareLive?channelId=ch201", ((Platform.ShareParams) shared[1]).url);

        // Tapping the grass balance opens the ranking for the room number taken from the channel
        // id.
        activity.findViewById(R.id.ll_grass_coin_value).performClick();
        Intent rank = shadowOf(activity).getNextStartedActivity();
        assertEquals(GrassRankActivity.class.getName(), rank.getComponent().getClassName());
        assertEquals("201", rank.getStringExtra("roomId"));
        // Position −1 opens the gift popup without choosing a gift, only to reach its recharge
        // entry.
        pickGift(activity, -1).findViewById(R.id.ll_recharge).performClick();
        assertEquals(ZeBraRechargeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void sendingAGiftNeedsLoginAChosenGiftAndTheJoinedRoom() throws Exception {
        // With an empty member id nobody is logged in, so sending is refused before any other
        // check.
        PlayerActivity guest = open("", "ch201", "group201");
        pickGift(guest, 0).findViewById(R.id.btn_send_gift).performClick();
        assertEquals("您尚未登录", ShadowToast.getTextOfLatestToast());
        // Each scenario needs a fresh screen, and the last one is left for tearDown.
        controller.pause().stop().destroy();

        // No group: joining the room fails.
        PlayerActivity member = open("1002", "ch201", "");
        // An empty group id makes the join fail, and a toast reports it.
        TestBackend.waitFor(() -> "进入聊天群组失败,请重试".equals(ShadowToast.getTextOfLatestToast()));
        View popup = pickGift(member, -1);
        popup.findViewById(R.id.btn_send_gift).performClick();
        // Sending with no gift chosen is refused first.
        assertEquals("请选择礼物", ShadowToast.getTextOfLatestToast());
        pickGift(member, 0).findViewById(R.id.btn_send_gift).performClick();
        // A chosen gift is still refused while the room is not joined, and the balance stays at
        // 50.
        assertEquals("正在登录聊天服务器,请稍等", ShadowToast.getTextOfLatestToast());
        assertEquals(50.0, grass("1002"), 0);

        controller.pause().stop().destroy();

        // A gift dearer than the balance is refused: the screen stays and so does the balance.
        PlayerActivity poor = open("1002", "ch201", "group201");
        // This screen has joined the group, so the only thing left to stop the gift is the
        // balance.
        TestBackend.waitFor(() -> ReflectionHelpers.<Boolean>getField(poor, "isInChatRoom"));
        // Position 1 is the 60-grass gift, more than the 50 the viewer holds.
        View dear = pickGift(poor, 1);
        dear.findViewById(R.id.btn_send_gift).performClick();
        // The IM send is logged as successful, but the same log line carries the not-enough-grass
        // reply. The test waits on that line because the refusal changes nothing on screen.
        TestBackend.waitFor(() -> ShadowLog.getLogsForTag("LivePlayIM").stream()
                .anyMatch(log -> log.msg.contains("sendGift:成功") && log.msg.contains("青草不足")));
        assertFalse(poor.isFinishing());
        assertEquals("50.00", text(dear, R.id.tv_grass_num));
        assertEquals(50.0, grass("1002"), 0);
    }

    @Test
    public void animatesOthersGiftMessagesAndLeavesItsOwnAlone() throws Exception {
        PlayerActivity activity = open("1002", "ch201", "group201");
        TestBackend.waitFor(() -> ReflectionHelpers.<Boolean>getField(activity, "isInChatRoom"));
        // Waiting on the stored balance confirms the viewer's own 10-grass gift went through
        // before another viewer sends one.
        pickGift(activity, 0).findViewById(R.id.btn_send_gift).performClick();
        TestBackend.waitFor(() -> grass("1002") == 40.0);

        get(backend.base() + "/Live/OnLine/GiveGift?anchorMemberId=1001&memberId=1003&groupId=group201&giftId=g2&roomId=201");
        // Member 1003's 60-grass gift, sent straight to the backend on the line above, reaches
        // this screen through the IM relay and raises the anchor's total from 110 to 170.
        TestBackend.waitFor(() -> "青草:170.00>".equals(text(activity, R.id.tv_grass_coin_value)));

        GiftLayout gifts = activity.findViewById(R.id.gift_con);
        // Only one gift view is present and it belongs to 1003, so the viewer's own earlier gift
        // was not animated.
        assertEquals(1, gifts.getChildCount());
        assertEquals("小刚", text(gifts, R.id.player_gift_sender));
        assertEquals("送出跑车", text(gifts, R.id.player_gift_name));
        assertEquals("x1", text(gifts, R.id.player_gift_count));
    }

    @Test
    public void closingTheScreenLeavesNoMessageListenerBehind() {
        // Read from the IM manager singleton, which outlives each screen; the size before opening
        // is the baseline.
        List<?> listeners = ReflectionHelpers.getField(TIMManager.getInstance(), "messageListeners");
        int registered = listeners.size();
        open("1002", "ch201", "group201");
        // Opening the screen adds exactly one listener.
        TestBackend.waitFor(() -> listeners.size() == registered + 1);

        controller.pause().stop().destroy();
        controller = null;
        // Destroying the screen removes that listener again.
        assertEquals(registered, listeners.size());
    }

    @Test
    public void showsTheEndScreenWhenTheStreamIsAlreadyOff() {
        PlayerActivity activity = open("1002", "ch204", "group204");

        // Room 204 already has status 3, so the screen starts the end screen straight away, with
        // OpenType 2 rather than the 3 used when a stream ends during watching.
        TestBackend.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent end = shadowOf(activity).getNextStartedActivity();
        assertEquals(PublishEndActivity.class.getName(), end.getComponent().getClassName());
        assertEquals("2", end.getStringExtra("OpenType"));
    }
}
