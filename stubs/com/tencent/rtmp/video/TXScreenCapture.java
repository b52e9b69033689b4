// Plain stand-in for the Tencent live SDK's screen capture (com.tencent.rtmp.video.TXScreenCapture):
// keeps whether it runs, its size and the encoder surfaces it draws into.
package com.tencent.rtmp.video;

import android.content.Context;
import android.view.Surface;

public class TXScreenCapture {

    private boolean running;
    private int width;
    private int height;
    private Surface input;
    private Surface output;

    public TXScreenCapture(Context context) {
    }

    public void start(int width, int height, Surface input, Surface output) {
        this.width = width;
        this.height = height;
        this.input = input;
        this.output = output;
        running = true;
    }

    public void stop() {
        running = false;
        input = null;
        output = null;
    }
}
