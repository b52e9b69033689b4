/*
 * Plain stand-in for the Tencent live SDK's player base class, which the first commit's FLV
 * player com.tencent.rtmp.TXFlvPlayer extends: the play type, URL, position, the handler that
 * delivers events on the main thread and the listeners. Called members only.
 */
package com.tencent.rtmp.player;

import android.content.Context;
import android.os.Handler;

import com.tencent.rtmp.ITXLivePlayListener;

public abstract class BasePlayer {
    public int mPlayType;

    public String mPlayUrl;

    public int mCurrentPlaybackTime;

    public Handler mNotifyHandler;

    public ITXLivePlayListener mListener;

    public ITXLivePlayListener mDelegate;

    protected boolean mStarted;

    public BasePlayer(Context context) {
        mNotifyHandler = new Handler(context.getMainLooper());
    }

    /**
     * Records the URL; loading starts through startLoading() on the main thread once the caller's
     * start has returned, since TXFlvPlayer sets its URL and retry budget after this call.
     */
    public int start(String url) {
        mPlayUrl = url;
        mCurrentPlaybackTime = 0;
        mStarted = true;
        mNotifyHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mStarted) {
                    startLoading();
                }
            }
        });
        return 0;
    }

    public void stop() {
        mStarted = false;
    }

    public abstract void pause();

    public abstract void resume();

    public abstract void seek(long timeMs);

    /** Starts the loading thread and loads from the beginning. */
    public abstract void startLoading();
}
