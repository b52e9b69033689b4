/*
 * Exercises PublishActivity, the anchor's broadcasting screen, against a seeded TestBackend with
 * its IM relay and the push library's test classes. open builds the activity with the extras a
 * room-201 broadcast needs and varies the upstream address, channel and IM group. It keeps the
 * controller that tearDown destroys before stopping the backend, so every test must call open. The
 * push settings are read by reflection from the activity's mTXPushConfig. Ending a broadcast goes
 * through a confirmation dialog whose close button finishes the screen and starts the end screen.
 */
package com.example.transtion.my5th.ZebraLive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.transtion.my5th.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tencent.TIMManager;
import com.tencent.rtmp.TXLivePushConfig;
import com.tencent.rtmp.TXRtmpApi;

import java.lang.reflect.Field;
import java.net.URL;
import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaCodecList;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import backend.Backend;
import testsupport.TestBackend;

/** Broadcasting, against the backend replacement and its IM relay. */
@RunWith(RobolectricTestRunner.class)
public class PublishActivityTest {

    /**
     * Anchor 1001 starts with 100 grass and viewer 1002 with 50. Room 201 is live with status 1,
     * and the only gift, id 7, is worth 10.
     */
    private static final String SEED = "{\"members\":["
            + "{\"MemberId\":\"1001\",\"NickName\":\"小明\",\"HeadPortrait\":\"\",\"IsAnchor\":true,\"Grass\":100},"
            + "{\"MemberId\":\"1002\",\"NickName\":\"小红\",\"HeadPortrait\":\"\",\"IsAnchor\":false,\"Grass\":50}],"
            + "\"live\":{\"lives\":[{\"RoomId\":\"201\",\"ChannelId\":\"ch201\",\"MemberId\":\"1001\",\"GroupId\":\"group201\","
            + "\"Anchor\":\"小明\",\"AnchorHeadPortrait\":\"\",\"Shot\":\"\",\"LiveStatus\":1,\"LineNumber\":0,"
            + "\"IsMainLive\":0,\"Sort\":\"1\",\"RtmpList\":[]}]},"
            + "\"player\":{\"imSigs\":{\"member_1001\":\"sig1001\"},"
            + "\"gifts\":[{\"PresentId\":\"7\",\"Name\":\"玫瑰\",\"Url\":\"\",\"Worth\":10}]}}";

    private Backend backend;
    private ActivityController<PublishActivity> controller;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start(SEED);
    }

    @After
    public void tearDown() {
        // Every test opens a screen, so the controller is set here.
        controller.pause().stop().destroy();
        TestBackend.stop(backend);
    }

    /** The extras PublisherSettingActivity passes for room 201. */
    private PublishActivity open(String upstream, String channelId) {
        return open(upstream, channelId, "group201");
    }

    /**
     * The tests use an rtmp upstream for a working push and an http one for a failing push. An
     * empty group id makes the online-count request fail. onLineNum 0 is the count shown until a
     * poll replaces it.
     */
    private PublishActivity open(String upstream, String channelId, String groupId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PublishActivity.class)
                .putExtra("anchorProfit", "100").putExtra("roomId", "201").putExtra("groupId", groupId)
                .putExtra("anchorSig", "sig1001").putExtra("passwordIdentifier", "member_1001")
                .putExtra("identifier", "member_1001").putExtra("onLineNum", "0")
                .putExtra("anchorHeadPortrait", "").putExtra("anchorUserName", "小明")
                .putExtra("upstream_address", upstream).putExtra("channelId", channelId)
                .putExtra("memberId", "1001").putExtra("currentBeautyLevel", "2");
        controller = Robolectric.buildActivity(PublishActivity.class, intent).setup();
        return controller.get();
    }

    private static String text(PublishActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Takes the most recent dialog, the close confirmation, and presses its close button, which is
     * how each test ends a broadcast.
     */
    private static void closeThroughTheDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_close_push).performClick();
    }

    @Test
    public void theAnchorBroadcastsReceivesGiftsAndEndsTheLive() throws Exception {
        PublishActivity activity = open("rtmp://127.0.0.1/live/ch201", "ch201");
        // With an rtmp address, publishing has already started by the end of setup.
        assertTrue(TXRtmpApi.isPublishing());
        // The currentBeautyLevel extra of "2" ends up as beauty level 6 in the push settings.
        assertEquals(6, read(config(activity), "mBeautyLevel"));
        assertEquals("青草:100.00>", text(activity, R.id.tv_grass_coin_value));
        // Gifts travel through the IM group, so the test waits until the backend has recorded
        // group201.
        TestBackend.waitFor(() -> backend.data().getAsJsonObject("player").getAsJsonObject("imGroups") != null
                && backend.data().getAsJsonObject("player").getAsJsonObject("imGroups").has("group201"));

        get("/Live/OnLine/GiveGift?anchorMemberId=1001&memberId=1002&groupId=group201&giftId=7&roomId=201");
        // Viewer 1002's 10-grass gift raises the anchor's 100 to 110 and adds a gift view naming
        // the sender.
        TestBackend.waitFor(() -> text(activity, R.id.tv_grass_coin_value).equals("青草:110.00>"));
        ViewGroup gifts = activity.findViewById(R.id.gift_con);
        assertEquals("小红", ((TextView) gifts.getChildAt(0).findViewById(R.id.player_gift_sender)).getText().toString());

        // Once the main looper reaches 15 s the online-count poll runs, and with only the anchor
        // in group201 the count is 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        TestBackend.waitFor(() -> text(activity, R.id.tv_member_counts).equals("在线人数1"));

        activity.findViewById(R.id.btn_close).performClick();
        // Closing stops the push. The end screen gets OpenType 1, the earned 110 and the last
        // count of 1, and the backend marks room 201 ended with status 3.
        closeThroughTheDialog();
        assertFalse(TXRtmpApi.isPublishing());
        TestBackend.waitFor(activity::isFinishing);
        Intent end = shadowOf(activity).getNextStartedActivity();
        assertEquals(PublishEndActivity.class.getName(), end.getComponent().getClassName());
        assertEquals("1", end.getStringExtra("OpenType"));
        assertEquals("110", end.getStringExtra("anchorMoney"));
        assertEquals("1", end.getStringExtra("endOnLineNumber"));
        JsonElement live = backend.data().getAsJsonObject("live").getAsJsonArray("lives").get(0);
        assertEquals(3, live.getAsJsonObject().get("LiveStatus").getAsInt());
    }

    @Test
    public void beautyCameraAndRankWithAHardwareEncoder() {
        // Registering an AVC encoder that takes surface input leads the screen to hardware
        // acceleration and resolution setting 1.
        MediaCodecInfo.CodecCapabilities avc = MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                .setMediaFormat(MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 1280, 720))
                .setIsEncoder(true).setColorFormats(new int[]{MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface})
                .build();
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("OMX.vendor.avc.encoder")
                .setIsEncoder(true).setCapabilities(avc).build());
        PublishActivity activity = open("rtmp://127.0.0.1/live/ch201", "ch201");
        TXLivePushConfig config = config(activity);
        assertEquals(1, read(config, "mVideoResolution"));
        assertEquals(true, read(config, "mHardwareAccel"));

        activity.findViewById(R.id.btn_beauty_face).performClick();
        PopupWindow beauty = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The high option raises the beauty level to 9.
        beauty.getContentView().findViewById(R.id.high_beauty).performClick();
        assertEquals(9, read(config, "mBeautyLevel"));

        activity.findViewById(R.id.btn_switch_definition).performClick();
        // Here btn_switch_definition turns the camera away from the front.
        assertEquals(false, read(config, "mFrontCamera"));

        // Tapping the balance opens the ranking as the anchor, for room 201 with anchor 1001 and
        // IsAnchor true.
        activity.findViewById(R.id.ll_grass_coin_value).performClick();
        Intent rank = shadowOf(activity).getNextStartedActivity();
        assertEquals(GrassRankActivity.class.getName(), rank.getComponent().getClassName());
        assertEquals("201", rank.getStringExtra("roomId"));
        assertEquals("1001", rank.getStringExtra("anchorMemberId"));
        assertTrue(rank.getBooleanExtra("IsAnchor", false));
    }

    @Test
    public void aLostServerStopsThePushAndBackStillEndsThroughTheDialog() {
        // An address that is not rtmp fails to connect. Once the looper idles, the screen has
        // given up reconnecting and stopped the push, but it stays open.
        PublishActivity activity = open("http://127.0.0.1/not-rtmp", "ch999");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("网络断连,且经多次重连抢救无效,更多重试请自行重启推流", ShadowToast.getTextOfLatestToast());
        assertFalse(TXRtmpApi.isPublishing());
        assertFalse(activity.isFinishing());

        // Back does not close the screen; only the dialog's close button does.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        closeThroughTheDialog();
        TestBackend.waitFor(activity::isFinishing);
        Intent end = shadowOf(activity).getNextStartedActivity();
        assertEquals(PublishEndActivity.class.getName(), end.getComponent().getClassName());
        assertEquals("1", end.getStringExtra("OpenType"));
        // After this close, the stored room 201 keeps status 1.
        assertEquals(1, backend.data().getAsJsonObject("live").getAsJsonArray("lives").get(0)
                .getAsJsonObject().get("LiveStatus").getAsInt());
    }

    @Test
    public void aScreenRecreatedWithoutTheDialogLeavesNoListenerOrPollBehind() {
        // The baseline is taken after the first screen has registered its listener.
        open("rtmp://127.0.0.1/live/ch201", "ch201");
        List<?> listeners = ReflectionHelpers.getField(TIMManager.getInstance(), "messageListeners");
        int registered = listeners.size();

        // Recreating destroys the screen without going through the dialog and builds a new one. An
        // unchanged listener count shows that the old screen removed its own listener.
        controller.recreate();
        assertEquals(registered, listeners.size());
        // Clearing the log first means only polls after recreation are counted. A single
        // getOnLineNum entry shows that just one screen is still polling.
        ShadowLog.clear();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        assertEquals(1, ShadowLog.getLogsForTag("LivePublish").stream()
                .filter(log -> log.msg.startsWith("getOnLineNum")).count());
    }

    @Test
    public void aRefusedOnlineCountLeavesTheCountAndStillEnds() {
        // With an empty group id the online-count request is refused, so after the poll the count
        // stays at the extra's 0, and closing still finishes the screen.
        PublishActivity activity = open("rtmp://127.0.0.1/live/ch201", "ch201", "");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));

        activity.findViewById(R.id.btn_close).performClick();
        closeThroughTheDialog();
        TestBackend.waitFor(activity::isFinishing);
        assertEquals("在线人数0", text(activity, R.id.tv_member_counts));
    }

    private static TXLivePushConfig config(PublishActivity activity) {
        // Returns the push settings object held by the activity, so the tests can inspect its
        // private fields.
        return (TXLivePushConfig) read(activity, "mTXPushConfig");
    }

    private void get(String path) throws Exception {
        // Only the request's effect on the backend matters, so the body is discarded.
        new URL(backend.base() + path).openStream().close();
    }

    private static Object read(Object owner, String name) {
        try {
            // getDeclaredField sees only the fields declared in owner's exact class, not inherited
            // ones, and a missing or unreadable field fails the test.
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
