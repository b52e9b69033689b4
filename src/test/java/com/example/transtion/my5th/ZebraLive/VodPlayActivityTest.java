/*
 * Plays a replay in VodPlayActivity against a backend started before each test whose seed lists
 * one replay, f301, with a vodDurations entry of 2. open passes fileId and the display extras;
 * playing reads the URL that the activity's player handed to its inner system player through
 * reflection on the mTXLivePlayer and systemPlayer fields, so renaming either field breaks these
 * tests. Tests cover the default URL, switching definition, the shared link and the end screen
 * that follows both a finished replay and a replay without a URL.
 */
package com.example.transtion.my5th.ZebraLive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import com.example.transtion.my5th.R;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import backend.Backend;
import testsupport.TestBackend;

/** A replay, played by the live-player stand-in's system player over HTTP. */
@RunWith(RobolectricTestRunner.class)
public class VodPlayActivityTest {
    /**
     * The first test idles three seconds after playback starts and expects the end screen, so the
     * vodDurations value for f301 must stay below that.
     */
    private static final String SEED = "{\"members\": [], \"live\": {\"replays\": ["
            + "{\"FileId\": \"f301\", \"RoomId\": \"201\", \"Anchor\": \"小明\", \"LineNumber\": 56}]},"
            + " \"player\": {\"vodDurations\": {\"f301\": 2}}}";

    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start(SEED);
    }

    @After
    public void tearDown() {
        TestBackend.stop(backend);
    }

    private VodPlayActivity open(String fileId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VodPlayActivity.class)
                .putExtra("fileId", fileId).putExtra("lineNumber", "56")
                .putExtra("anchor", "小明").putExtra("anchorHeadPortrait", "");
        return Robolectric.buildActivity(VodPlayActivity.class, intent).setup().get();
    }

    private static String playing(VodPlayActivity activity) {
        // Both field names are looked up by reflection and must match the activity and player
        // classes exactly, or getField fails.
        Object player = ReflectionHelpers.getField(activity, "mTXLivePlayer");
        return ReflectionHelpers.getField(ReflectionHelpers.getField(player, "systemPlayer"), "url");
    }

    @Test
    public void playsTheStandardReplayAndOpensTheEndScreenAtItsEnd() {
        VodPlayActivity activity = open("f301");
        View loading = activity.findViewById(R.id.loading_img);
        // The loading image hides only once playback has started, which follows the backend's
        // answer, so the test polls for it.
        TestBackend.waitFor(() -> loading.getVisibility() == View.GONE);
        // The first URL asks for definition=20, the standard level.
        assertTrue(playing(activity).endsWith("/media/vod.mp4?fileId=f301&definition=20"));

        // Advancing the main looper clock past the replay's length must finish the activity and
        // open the end screen with OpenType "4" and the replay's lineNumber "56".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(activity.isFinishing());
        Intent end = shadowOf(activity).getNextStartedActivity();
        assertEquals(PublishEndActivity.class.getName(), end.getComponent().getClassName());
        assertEquals("4", end.getStringExtra("OpenType"));
        assertEquals("56", end.getStringExtra("lineNumber"));
    }

    @Test
    public void definitionLevelsPickTheirUrl() {
        VodPlayActivity activity = open("f301");
        View loading = activity.findViewById(R.id.loading_img);
        TestBackend.waitFor(() -> loading.getVisibility() == View.GONE);

        // Each switch goes through the definition popup: tv_super leads to definition=40 and
        // tv_high to definition=30, and the loading image shows again until the new URL plays.
        activity.findViewById(R.id.btn_switch_definition).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_super).performClick();
        assertEquals(View.VISIBLE, loading.getVisibility());
        assertTrue(playing(activity).endsWith("definition=40"));
        TestBackend.waitFor(() -> loading.getVisibility() == View.GONE);

        activity.findViewById(R.id.btn_switch_definition).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_high).performClick();
        assertTrue(playing(activity).endsWith("definition=30"));
    }

    @Test
    public void sharesTheReplayLink() {
        VodPlayActivity activity = open("f301");
        activity.findViewById(R.id.btn_share_live).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.ll_wechat).performClick();
        // ShareSDK.shared records each share call as an array whose second element is the
        // ShareParams; the last entry belongs to this tap.
        Object[] shared = ShareSDK.shared.get(ShareSDK.shared.size() - 1);
        assertEquals("https://m.vendor.example/live/VodLive?fileId=f301", ((Platform.ShareParams) shared[1]).url);
    }

    @Test
    public void opensTheEndScreenWhenNoStandardUrlComes() {
        // An unknown fileId brings back no standard URL, and the activity then goes straight to
        // the replay end screen.
        VodPlayActivity activity = open("missing");

        TestBackend.waitFor(activity::isFinishing);
        Intent end = shadowOf(activity).getNextStartedActivity();
        assertEquals(PublishEndActivity.class.getName(), end.getComponent().getClassName());
        assertEquals("4", end.getStringExtra("OpenType"));
    }
}
