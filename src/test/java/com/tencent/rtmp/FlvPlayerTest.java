/*
 * Tests the FLV player against the TestBackend, once through TXLivePlayer.startPlay and otherwise
 * by driving TXFlvPlayer directly, with its play type and listener fields set by hand. The
 * listener appends each play event code to events in arrival order. Tests poll events with
 * TestBackend.waitFor before comparing whole sequences. setUp starts the backend on SEED before
 * each test and tearDown stops it after.
 */
package com.tencent.rtmp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;
import testsupport.TestBackend;

/**
 * The first commit's FLV player TXFlvPlayer/FlvHandler reached through TXLivePlayer, against the
 * backend replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class FlvPlayerTest {
    /**
     * The tests fetch /media/live/301.flv, which is played to its end, and 302.flv, which is
     * stopped by hand.
     */
    private static final String SEED = "{\"members\": [], \"live\": {\"lives\": ["
            + "{\"RoomId\": \"301\", \"ChannelId\": \"ch301\", \"MemberId\": \"1001\", \"GroupId\": \"g301\", \"LiveStatus\": 3},"
            + "{\"RoomId\": \"302\", \"ChannelId\": \"ch302\", \"MemberId\": \"1001\", \"GroupId\": \"g302\", \"LiveStatus\": 1}]},"
            + " \"player\": {}}";

    private Backend backend;
    private final List<Integer> events = new ArrayList<>();
    private final ITXLivePlayListener listener = new ITXLivePlayListener() {
        @Override
        public void onPlayEvent(int event, Bundle param) {
            events.add(event);
        }

        @Override
        public void onNetStatus(Bundle status) {
        }
    };

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start(SEED);
    }

    @After
    public void tearDown() {
        TestBackend.stop(backend);
    }

    @Test
    public void playsARecordedFlvOverHttpToItsEnd() {
        TXLivePlayer player = new TXLivePlayer(RuntimeEnvironment.getApplication());
        player.setPlayListener(listener);

        // 0 means the URL and play type were accepted. Refused starts return -1, as the refusal
        // test shows.
        assertEquals(0, player.startPlay(backend.base() + "/media/live/301.flv", 2));

        TestBackend.waitFor(() -> events.contains(TXLiveConstants.PLAY_EVT_PLAY_END));
        // The whole list is compared, so any extra or reordered event fails the test.
        assertEquals(Arrays.asList(2001, TXLiveConstants.PLAY_EVT_PLAY_BEGIN, TXLiveConstants.PLAY_EVT_PLAY_END), events);
        player.stopPlay(true);
    }

    @Test
    public void stopClosesTheConnectedStream() {
        TXFlvPlayer player = new TXFlvPlayer(RuntimeEnvironment.getApplication());
        // Set by hand because this test uses TXFlvPlayer without TXLivePlayer.
        player.mPlayType = TXLivePlayer.PLAY_TYPE_LIVE_FLV;
        player.mListener = listener;
        player.start(backend.base() + "/media/live/302.flv");
        TestBackend.waitFor(() -> events.contains(TXLiveConstants.PLAY_EVT_PLAY_BEGIN));

        player.stop();
        // waitFor polls until stop has cleared both the connection and its input stream.
        TestBackend.waitFor(() -> player.connection == null && player.inputStream == null);
    }

    @Test
    public void refusesAnUrlThatIsNotFlvAndAnotherPlayType() {
        TXFlvPlayer player = new TXFlvPlayer(RuntimeEnvironment.getApplication());
        player.mPlayType = TXLivePlayer.PLAY_TYPE_LIVE_FLV;
        // Refused for the .mp4 ending, then for play type 4 even with an .flv URL.
        assertEquals(-1, player.start(backend.base() + "/media/vod.mp4"));
        player.mPlayType = 4;
        assertEquals(-1, player.start(backend.base() + "/media/live/301.flv"));
    }

    @Test
    public void reconnectsUpToMaxRetriesThenStops() throws Exception {
        // Binding port 0 and closing the socket leaves a free local port with nothing listening,
        // so every connect fails.
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        TXFlvPlayer player = new TXFlvPlayer(RuntimeEnvironment.getApplication());
        player.mPlayType = TXLivePlayer.PLAY_TYPE_LIVE_FLV;
        player.mListener = listener;
        // No delay, so the retries follow each other at once.
        player.reconnectDelaySec = 0;

        player.start("http://127.0.0.1:" + closed.getLocalPort() + "/media/live/301.flv");

        TestBackend.waitFor(() -> events.contains(TXLiveConstants.PLAY_ERR_NET_DISCONNECT));
        // Three reconnect events, 2103, come first, and then the disconnect error ends the
        // retries.
        assertEquals(Arrays.asList(2103, 2103, 2103, TXLiveConstants.PLAY_ERR_NET_DISCONNECT), events);
        player.stop();
    }
}
