// Plain stand-in for the Tencent live SDK's video view (com.tencent.rtmp.ui.TXCloudVideoView): a
// FrameLayout that keeps its render rotation, its lifecycle state and the log of the last events.
package com.tencent.rtmp.ui;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TXCloudVideoView extends FrameLayout {

    private int renderRotation;
    private String log = "";
    private boolean paused;
    private boolean destroyed;

    public TXCloudVideoView(Context context) {
        super(context);
    }

    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRenderRotation(int rotation) {
        renderRotation = rotation;
    }

    public void setLogText(Bundle status, Bundle event, int eventId) {
        if (event != null) {
            log += eventId + " " + event.getString("EVT_DESCRIPTION") + "\n";
        }
    }

    public void clearLog() {
        log = "";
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
}
