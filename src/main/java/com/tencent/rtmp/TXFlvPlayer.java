/*
 * Plays an HTTP FLV stream by queuing requests to a FlvHandler on a HandlerThread named FlvThread;
 * the fields below hold the connection, buffer and retry state that handler reads and writes.
 * start only checks the URL and play type and stores the URL. startLoading creates the thread and
 * handler and seeks to 0, and pause, resume and seek do nothing until that handler exists. stop
 * empties the queue, queues a disconnect and quits the thread. Events from TXRtmpApi arrive
 * through onPlayEvent and are forwarded to the listener and delegate on mNotifyHandler.
 */
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import java.io.InputStream;
import java.net.HttpURLConnection;

/**
 * Caller requests are queued as messages to FlvHandler on a dedicated HandlerThread, so all
 * network I/O runs off the calling thread.
 */
public final class TXFlvPlayer extends com.tencent.rtmp.player.BasePlayer
        implements TXRtmpApi.TXFlvConnectListener {

    private final int    defaultCode = 9;
    /**
     * Parse results above 1048576 make the reader reconnect.
     */
    final int    MAX_FRAME_SIZE = 1024 * 1024;
    /**
     * Message codes for FlvHandler; they only need to be distinct from each other.
     */
    final int    MSG_CONNECT = 100;
    final int    MSG_READ = 101;
    final int    MSG_DISCONNECT = 102;
    final int    MSG_RECONNECT = 103;
    final int    MSG_SEEK = 104;
    final int    MSG_RESUME = 105;
    /**
     * 8000 ms, used as both the connect timeout and the read timeout.
     */
    final int    TIMEOUT_MS = 8 * 1000;
    /**
     * Bytes per read message, so a 1 MB stream takes about 756 reads.
     */
    final int    BUFFER_SIZE = 1388;
    private final int    retryLimit = 10;
    private final int    defaultRetry = 3;
    private final int    PLAY_TYPE_FLV = 1;
    private final int    idleSeconds = 30;
    private final int    maxAttempts = 3;

    private HandlerThread flvThread = null;
    /**
     * Package-visible so that FlvHandler can repost through it; null means no message chain
     * continues.
     */
    Handler flvHandler = null;
    InputStream inputStream = null;
    HttpURLConnection connection = null;
    byte[] buffer = null;
    boolean firstPacketReceived = false;
    /**
     * -1 when the server gives no length.
     */
    long contentLength = 0;
    long downloadedBytes = 0;

    int maxRetries = 3;
    /**
     * Reconnects remaining. FlvHandler refills it to maxRetries after every read that is not end of
     * stream, so only consecutive failures use it up.
     */
    int retriesLeft = 3;
    /**
     * In seconds; FlvHandler multiplies this by 1000 for the message delay.
     */
    int reconnectDelaySec = 3;

    public TXFlvPlayer(Context context) {
        super(context);
        TXRtmpApi.setTXFlvConnectListener(this);
    }

    @Override
    public final int start(String url) {
        // Any URL containing .flv passes, including forms such as a.flv?x=1; a failed check
        // returns -1 without touching state.
        if (TextUtils.isEmpty(url) || !url.contains(".flv")) {
            Log.d("TXFlvPlayer", "flv url is invalid :" + url);
            return -1;
        }
        if (mPlayType != 2 && mPlayType != TXLivePlayer.PLAY_TYPE_LIVE_FLV) {
            Log.d("TXFlvPlayer", "flv play type  is invalid : " + mPlayType);
            return -1;
        }
        Log.d("TXFlvPlayer", "flv play start play");

        // retriesLeft is refilled so that a new session gets the full budget even after an earlier
        // one ran out.
        super.start(url);
        retriesLeft = maxRetries;
        mPlayUrl = url;
        return 0;
    }

    @Override
    public final void stop() {
        super.stop();
        Log.d("TXFlvPlayer", "flv play stop play");
        if (flvHandler != null) {
            // Pending reads, reconnects and seeks are removed before the disconnect is queued.
            flvHandler.removeCallbacksAndMessages(null);
            flvHandler.sendEmptyMessage(MSG_DISCONNECT);
            // FlvHandler only reposts through player.flvHandler, so nulling it ends the read and
            // reconnect chains.
            flvHandler = null;
        }
        // With zero retries left, a reconnect handled after this point goes to finalStop instead
        // of seeking.
        retriesLeft = 0;
        if (flvThread != null) {
            // quitSafely lets the disconnect queued above run first, so the stream and
            // connection are closed.
            flvThread.quitSafely();
            flvThread = null;
        }
    }

    @Override
    public final void pause() {
        // This only disconnects: the queued MSG_DISCONNECT clears the stream, so the read loop
        // ends without a reconnect.
        TXRtmpApi.pause();
        if (flvHandler != null) {
            Log.w("TXFlvPlayer", "flv play pause");
            flvHandler.sendEmptyMessage(MSG_DISCONNECT);
        }
    }

    @Override
    public final void resume() {
        TXRtmpApi.resume();
        if (flvHandler != null) {
            Log.w("TXFlvPlayer", "flv play resume");
            // MSG_RESUME reconnects only if no connection is open.
            flvHandler.sendEmptyMessage(MSG_RESUME);
        }
    }

    @Override
    public final void seek(long timeMs) {
        if (flvHandler != null) {
            Log.d("TXFlvPlayer", "flv play seek");
            // The load is marked unfinished at once on the calling thread, before the seek message
            // runs.
            TXRtmpApi.setLoadFinished(false);
            Message msg = new Message();
            msg.what = MSG_SEEK;
            // arg1 is an int, so the time is cut to that range; FlvHandler's reconnect passes -1
            // or 0 here.
            msg.arg1 = (int)timeMs;
            flvHandler.sendMessage(msg);
        }
    }

    // 通过Handler来处理SDK的各种状态回调
    @Override
    public final void onPlayEvent(final int event, final Bundle param) {
        // Listeners run on mNotifyHandler's thread; a null param becomes an empty Bundle, and a
        // given Bundle gets the URL and progress added in place.
        mNotifyHandler.post(new Runnable() {
            public void run() {
                Bundle bundle = param;
                if (bundle == null) {
                    bundle = new Bundle();
                }
                bundle.putString("EVT_PLAY_URL", mPlayUrl);
                bundle.putInt("EVT_PLAY_PROGRESS", mCurrentPlaybackTime);
                if (mListener != null) mListener.onPlayEvent(event, bundle);

                if (mDelegate != null) mDelegate.onPlayEvent(event, bundle);
            }
        });
    }
    static void finalStop(String description) {
        Log.w("TXFlvPlayer", "flv play final stop");
        Bundle b = new Bundle();
        b.putString("EVT_DESCRIPTION", "step1：" + description);
        // Only reports the error through TXRtmpApi.onPushEvent; it closes nothing and stops no
        // thread.
        TXRtmpApi.onPushEvent(TXLiveConstants.PLAY_ERR_NET_DISCONNECT, b);
    }

    // 启动Flv线程和Handler，并从头开始加载
    @Override
    public final void startLoading() {
        // The thread and handler are created once and reused by later calls until stop clears
        // them.
        if (flvThread == null) {
            Log.d("TXFlvPlayer", "FlvThread start");
            flvThread = new HandlerThread("FlvThread");
            flvThread.start();
        }

        if (flvHandler == null) {
            Log.d("TXFlvPlayer", "FlvHandler start");
            // HandlerThread.getLooper waits until the thread's looper is ready.
            flvHandler = new FlvHandler(this, flvThread.getLooper());
        }

        // Loading starts through the seek path: MSG_SEEK resets the offset and posts MSG_CONNECT.
        seek(0);
    }
}
