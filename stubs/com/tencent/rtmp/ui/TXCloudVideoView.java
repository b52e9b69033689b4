/*
 * Plain stand-in for the Tencent live SDK's video view (com.tencent.rtmp.ui): a plain black view
 * that keeps its lifecycle state and shows the render rotation by turning itself. Called members only.
 */
package com.tencent.rtmp.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TXCloudVideoView extends FrameLayout {
    boolean paused;

    boolean destroyed;

    public TXCloudVideoView(Context context) {
        this(context, null);
    }

    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    public void onResume() {
        paused = false;
    }

    public void onPause() {
        paused = true;
    }

    public void onDestroy() {
        destroyed = true;
    }

    public void setRenderRotation(int rotation) {
        setRotation(rotation);
    }

    public void setLogText(Bundle status, Bundle event, int eventId) {
    }

    public void clearLog() {
    }
}
