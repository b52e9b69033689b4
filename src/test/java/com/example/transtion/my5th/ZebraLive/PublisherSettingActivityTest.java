/*
 * Exercises the screen where a member sets a title, cover and beauty level before going live,
 * against a backend started from SEED before each test and stopped after it. open stores the
 * member id in the "fifth" preferences before building the activity, so the activity can read
 * which member it acts for. pickCover and startLive then drive the cover dialog and the start
 * button. Tests check the permissions requested on creation, the extras passed on to
 * PublishActivity, the toasts for missing input, and that a non-anchor member's cover reaches the
 * backend without a live being created.
 */
package com.example.transtion.my5th.ZebraLive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.example.transtion.my5th.R;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import testsupport.TestBackend;

/** Going live from the setting screen, against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class PublisherSettingActivityTest {

    /**
     * Member 1001 is an anchor and 1002 is not; lives starts empty and publish has no covers key,
     * so a covers array only appears once a cover has been uploaded.
     */
    private static final String SEED = "{\"members\":["
            + "{\"MemberId\":\"1001\",\"NickName\":\"小明\",\"HeadPortrait\":\"\",\"IsAnchor\":true,\"Grass\":100},"
            + "{\"MemberId\":\"1002\",\"NickName\":\"小红\",\"HeadPortrait\":\"\",\"IsAnchor\":false,\"Grass\":50}],"
            + "\"live\":{\"lives\":[]},\"publish\":{}}";

    private Backend backend;

    @Before
    public void setUp() throws Exception {
        // A fresh backend for each test keeps uploaded covers and created lives from leaking into
        // the next test.
        backend = TestBackend.start(SEED);
    }

    @After
    public void tearDown() {
        TestBackend.stop(backend);
    }

    private PublisherSettingActivity open(String memberId) {
        // commit() writes synchronously, so the member id is stored before the activity's creation
        // reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("fifth", Context.MODE_PRIVATE)
                .edit().putString("MemberID", memberId).commit();
        return Robolectric.buildActivity(PublisherSettingActivity.class).setup().get();
    }

    /** Opens the cover dialog, picks an entry and answers the started intent with result. */
    private static Intent pickCover(PublisherSettingActivity activity, int entry, Intent result) {
        activity.findViewById(R.id.add_live_cover).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The entry index picks the dialog item; in these tests 0 starts a gallery pick and 1 a
        // camera capture.
        shadowOf(dialog).clickOnItem(entry);
        // The started intent is captured and then cleared, so a later getNextStartedActivity only
        // sees what going live starts.
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).clearNextStartedActivities();
        // Passing RESULT_OK back through receiveResult runs the activity's result handling as if
        // the picker had returned result.
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, result);
        return started;
    }

    /**
     * The title is set before the click because the start handler checks it before the cover.
     */
    private static void startLive(PublisherSettingActivity activity, String title) {
        ((EditText) activity.findViewById(R.id.edit_live_title)).setText(title);
        activity.findViewById(R.id.btn_start_live).performClick();
    }

    /**
     * Native graphics mode lets the PNG bytes really decode, so the shown cover has its true width
     * of 8.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void anAnchorGoesLiveWithTitleCoverAndBeauty() {
        PublisherSettingActivity activity = open("1001");
        // containsAll lets the activity ask for more permissions than camera and audio without
        // failing the test.
        List<String> asked = Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        assertTrue(asked.containsAll(Arrays.asList(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)));

        Uri picked = Uri.parse("content://media/external/images/media/7");
        ByteArrayOutputStream cover = new ByteArrayOutputStream();
        // An 8x8 PNG is registered as the content behind the picked URI, so reading the cover back
        // yields a bitmap 8 pixels wide.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, cover);
        shadowOf(activity.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(cover.toByteArray()));
        Intent gallery = pickCover(activity, 0, new Intent().setData(picked));
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        assertEquals(8, ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.iv_live_cover)).getDrawable()).getBitmap().getWidth());

        activity.findViewById(R.id.choose_beauty).performClick();
        // The beauty levels sit in a PopupWindow; tapping mid_beauty leads to currentBeautyLevel
        // "2" in the publish intent.
        PopupWindow beauty = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        beauty.getContentView().findViewById(R.id.mid_beauty).performClick();

        startLive(activity, "周末直播");
        // Uploading and creating the room do not finish within the click, so the test polls until
        // the activity finishes.
        TestBackend.waitFor(activity::isFinishing);
        Intent publish = shadowOf(activity).getNextStartedActivity();
        assertEquals(PublishActivity.class.getName(), publish.getComponent().getClassName());
        assertEquals("2", publish.getStringExtra("currentBeautyLevel"));
        assertEquals("1001", publish.getStringExtra("memberId"));
        assertEquals("member_1001", publish.getStringExtra("passwordIdentifier"));
        assertFalse(publish.getStringExtra("anchorSig").isEmpty());
        // The room id comes from the backend and the other ids derive from it: a room id of "5"
        // would give channel "ch5", group "group5" and an upstream address ending in /live/ch5.
        String roomId = publish.getStringExtra("roomId");
        assertEquals("ch" + roomId, publish.getStringExtra("channelId"));
        assertEquals("group" + roomId, publish.getStringExtra("groupId"));
        assertEquals("rtmp://127.0.0.1/live/ch" + roomId, publish.getStringExtra("upstream_address"));
    }

    @Test
    public void aMissingTitleOrCoverStopsBeforeTheUpload() {
        PublisherSettingActivity activity = open("1001");
        // A title of only spaces counts as missing, so the check looks past whitespace.
        startLive(activity, "   ");
        assertEquals("请输入直播标题", ShadowToast.getTextOfLatestToast());
        // With a title but no cover the cover toast follows, and publish still has no covers key,
        // so nothing was uploaded.
        startLive(activity, "周末直播");
        assertEquals("请选择封面图片", ShadowToast.getTextOfLatestToast());
        assertNull(backend.data().getAsJsonObject("publish").get("covers"));

        ((EditText) activity.findViewById(R.id.edit_live_title)).setText("一二三四五六七八九十一二三四五六七八九十");
        assertEquals("房间名字不能超过20个字符", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aMemberWhoIsNoAnchorStaysOnTheScreen() {
        PublisherSettingActivity activity = open("1002");
        Intent photo = new Intent();
        // The camera result carries the photo as a Bitmap in the "data" extra, unlike the gallery
        // result, which carries a URI.
        photo.putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, pickCover(activity, 1, photo).getAction());

        startLive(activity, "周末直播");
        // Polls until the latest dialog has closed, which marks the end of the request started by
        // the click.
        TestBackend.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // The cover is uploaded exactly once, yet the non-anchor stays on this screen, nothing is
        // started and no live is added.
        assertEquals(1, backend.data().getAsJsonObject("publish").getAsJsonArray("covers").size());
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(0, backend.data().getAsJsonObject("live").getAsJsonArray("lives").size());
    }
}
