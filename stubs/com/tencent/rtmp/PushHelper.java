// Plain stand-in for the Tencent live SDK's pause helper (com.tencent.rtmp.PushHelper): while the
// push is paused it hands a black frame of the configured size to its callback mPauseFps times a
// second, so the stream keeps going without the camera.
package com.tencent.rtmp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

final class PushHelper {

    interface PushCallback {
        void onVideoFrame(byte[] rgba, int width, int height);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private PushCallback callback;
    private TXLivePushConfig config;
    private boolean running;
    private byte[] frame;
    private int width;
    private int height;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            if (callback != null) {
                callback.onVideoFrame(frame, width, height);
            }
            handler.postDelayed(this, 1000 / Math.max(1, config.mPauseFps));
        }
    };

    PushHelper(Context context) {
    }

    void setListener(PushCallback callback) {
        this.callback = callback;
    }

    void setConfig(TXLivePushConfig config) {
        this.config = config == null ? new TXLivePushConfig() : config;
    }

    void start() {
        if (running) {
            return;
        }
        int[][] sizes = {{360, 640}, {540, 960}, {720, 1280}, {640, 360}, {960, 540}, {1280, 720}};
        int[] size = sizes[Math.max(0, Math.min(5, config.mVideoResolution))];
        if (frame == null || width != size[0] || height != size[1]) {
            width = size[0];
            height = size[1];
            frame = new byte[width * height * 4];
            for (int i = 3; i < frame.length; i += 4) {
                frame[i] = (byte) 0xFF;
            }
        }
        running = true;
        handler.post(tick);
    }

    void stop() {
        running = false;
        handler.removeCallbacks(tick);
    }
}
