/*
 * Tests LivePublisher through TXLivePusher. setUp builds a pusher, takes its private publisher by
 * reflection, registers a listener that records push event codes, and hands the pusher the shared
 * config. Assertions then read private state through read, and static counters on TXRtmpApi.
 * Events posted to the main looper appear only after the looper is idled, and work on other
 * threads is polled with TestBackend.waitFor.
 */
package com.tencent.rtmp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;

import com.tencent.rtmp.ui.TXCloudVideoView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testsupport.TestBackend;

/** LivePublisher's own rules, reached through TXLivePusher and the device stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class LivePublisherTest {

    private final List<Integer> events = new ArrayList<>();
    private TXLivePusher pusher;
    private LivePublisher publisher;
    private TXCloudVideoView view;
    private TXLivePushConfig config;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        pusher = new TXLivePusher(app);
        publisher = (LivePublisher) read(pusher, "publisher");
        view = new TXCloudVideoView(app);
        config = new TXLivePushConfig();
        pusher.setPushListener(new ITXLivePushListener() {
            @Override
            public void onPushEvent(int event, Bundle param) {
                events.add(event);
            }

            @Override
            public void onNetStatus(Bundle status) {
            }
        });
        // The pusher keeps this very object. Later changes to config reach it, as
        // yuvFramesAreChecked relies on, and the pusher writes back into it (mFrontCamera,
        // mBeautyLevel).
        pusher.setConfig(config);
    }

    @Test
    public void pushesWithThePreviewAndTheRecorder() throws Exception {
        pusher.startCameraPreview(view);
        // The URL is trimmed before use, as the publishUrl check shows.
        assertEquals(0, pusher.startPusher(" rtmp://push.example/live/1 "));
        // Events are posted to the main looper, so the list stays empty until the looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(1001, 1002), events);
        assertTrue(publisher.isPublishing());
        assertEquals("rtmp://push.example/live/1", TXRtmpApi.publishUrl);
        // The recorder starts asynchronously, so its private recording flag is polled.
        TestBackend.waitFor(() -> (boolean) read(publisher.audioRecorder, "recording"));

        pusher.stopPusher();
        assertFalse(publisher.isPublishing());
        TestBackend.waitFor(() -> publisher.audioRecorder == null);
    }

    @Test
    public void anEmptyUrlFailsAndALostServerEndsThePush() {
        assertEquals(-1, pusher.startPusher(""));
        // A non-rtmp URL is still accepted and marks the publisher started. The failure arrives
        // only once the main looper runs, as event -1307, and it clears isStarted.
        assertEquals(0, pusher.startPusher("http://not-rtmp.example/live"));
        assertTrue(publisher.isStarted);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(-1307), events);
        assertFalse(publisher.isStarted);
    }

    @Test
    public void aChangedCameraSettingRestartsThePreview() {
        pusher.startCameraPreview(view);
        view.setRenderRotation(90);
        TXLivePushConfig sameCamera = new TXLivePushConfig();
        // Only the bitrate differs, so the preview keeps running and the rotation stays at 90.
        sameCamera.setVideoBitrate(1200);
        pusher.setConfig(sameCamera);
        assertEquals(90, view.getRotation(), 0);

        // The restart reopens the camera with the new config.
        TXLivePushConfig turned = new TXLivePushConfig();
        // With mHomeOrientation 0 and a new resolution and frame rate, the camera reopens and the
        // view's rotation becomes 270.
        turned.mHomeOrientation = 0;
        turned.mVideoResolution = config.mVideoResolution + 1;
        turned.mVideoFPS = config.mVideoFPS + 5;
        pusher.setConfig(turned);
        assertEquals(270, view.getRotation(), 0);
        Object camera = read(publisher, "camera");
        assertTrue((boolean) read(camera, "previewing"));
        assertEquals(turned.mVideoResolution, read(camera, "resolution"));
        assertEquals(turned.mVideoFPS, read(camera, "fps"));
    }

    @Test
    public void pauseSendsBackgroundFramesUntilResume() throws Exception {
        pusher.startPusher("rtmp://push.example/live/1");
        pusher.pausePusher();
        assertTrue((boolean) read(publisher.audioRecorder, "paused"));
        // One second of paused time yields at least mPauseFps background frames.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(TXRtmpApi.backgroundFrames >= config.mPauseFps);

        pusher.resumePusher();
        int sent = TXRtmpApi.backgroundFrames;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(sent, TXRtmpApi.backgroundFrames);
        assertFalse((boolean) read(publisher.audioRecorder, "paused"));

        pusher.setMute(true);
        assertTrue((boolean) read(publisher.audioRecorder, "muted"));
    }

    @Test
    public void torchNeedsTheBackCameraAndBeautyReachesTheEngine() throws Exception {
        // The torch fails before any preview and again on the front camera. switchCamera moves to
        // the back camera and records this in config.
        assertFalse(pusher.turnOnFlashLight(true));
        pusher.startCameraPreview(view);
        assertFalse(pusher.turnOnFlashLight(true));
        pusher.switchCamera();
        assertFalse(config.mFrontCamera);
        assertTrue(pusher.turnOnFlashLight(true));

        // The level is stored in config, while the whitening value goes to TXRtmpApi.
        assertTrue(pusher.setBeautyFilter(6, 2));
        assertEquals(6, config.mBeautyLevel);
        assertEquals(2, TXRtmpApi.whiteningLevel);
    }

    @Test
    public void yuvFramesAreChecked() {
        // Resolution 0 expects 360 × 640 frames, and 345600 bytes is 360 × 640 × 3 / 2.
        config.setVideoResolution(0);
        pusher.startPusher("rtmp://push.example/live/1");
        // Each wrong input has its own code: -4 for height 639, -2 for one byte short, -3 for
        // format 6. The valid frame returns 0 and counts one video frame.
        assertEquals(-4, pusher.sendCustomYUVData(new byte[345600], 1, 360, 639));
        assertEquals(-2, pusher.sendCustomYUVData(new byte[345599], 1, 360, 640));
        assertEquals(-3, pusher.sendCustomYUVData(new byte[345600], 6, 360, 640));
        assertEquals(0, pusher.sendCustomYUVData(new byte[345600], 1, 360, 640));
        assertEquals(1, TXRtmpApi.videoFrames);
        config.setVideoResolution(6);
        // The same frame is refused with -1 after the resolution changes to 6.
        assertEquals(-1, pusher.sendCustomYUVData(new byte[345600], 1, 360, 640));
    }

    @Test
    public void screenCaptureSizeFollowsTheResolution() throws Exception {
        // Resolution 1 gives a 540 × 960 encoder but a 720 × 1280 capture.
        config.setVideoResolution(1);
        pusher.startScreenCapture();
        assertEquals(540, TXRtmpApi.encoderWidth);
        assertEquals(960, TXRtmpApi.encoderHeight);
        Object capture = read(publisher, "screenCapture");
        assertEquals(720, read(capture, "width"));
        assertEquals(1280, read(capture, "height"));
        assertTrue((boolean) read(capture, "running"));

        // 777600 bytes is 540 × 960 × 3 / 2, the encoder's frame size.
        assertEquals(0, pusher.sendCustomYUVData(new byte[777600], 1, 540, 960));
        assertEquals(1, read(read(publisher, "videoEncoder"), "frames"));

        pusher.stopScreenCapture();
        assertFalse((boolean) read(capture, "running"));
        // Resolution 4 turns both sizes: the capture becomes 1280 × 720 and the encoder width 960.
        config.setVideoResolution(4);
        pusher.startScreenCapture();
        capture = read(publisher, "screenCapture");
        assertEquals(960, TXRtmpApi.encoderWidth);
        assertEquals(1280, read(capture, "width"));
        assertEquals(720, read(capture, "height"));

        pusher.stopPusher();
        assertNull(read(publisher, "videoEncoder"));
        assertFalse((boolean) read(capture, "running"));
    }

    @Test
    public void screenCaptureStartsBeforeAnyConfig() {
        // No setConfig call is made here, so the capture runs without any config having been
        // passed.
        TXLivePusher fresh = new TXLivePusher(RuntimeEnvironment.getApplication());
        fresh.startScreenCapture();
        assertTrue((boolean) read(read(read(fresh, "publisher"), "screenCapture"), "running"));
    }

    /**
     * getDeclaredField looks only at the runtime class, not its superclasses. Reflection failures
     * become an AssertionError, so the test fails with the cause.
     */
    private static Object read(Object owner, String name) {
        try {
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
