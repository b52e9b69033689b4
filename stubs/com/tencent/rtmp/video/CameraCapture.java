// Plain stand-in for the Tencent live SDK's camera capture (com.tencent.rtmp.video.CameraCapture):
// a device that keeps its preview state (view, size, fps, side, torch) and runs queued work on its
// own capture thread in order. Only the back camera has a torch.
package com.tencent.rtmp.video;

import android.content.Context;

import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CameraCapture {

    private final ExecutorService captureThread = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "CameraCapture");
        thread.setDaemon(true);
        return thread;
    });
    private TXCloudVideoView view;
    private boolean previewing;
    private boolean front;
    private boolean torch;
    private int resolution;
    private int bitrate;
    private int fps;
    private boolean touchFocus;
    private int homeOrientation;

    public CameraCapture(Context context) {
    }

    public void runOnCaptureThread(Runnable task) {
        captureThread.execute(task);
    }

    public void startPreview(TXCloudVideoView view, int resolution, int bitrate, boolean touchFocus, int fps,
                             boolean front, int homeOrientation) {
        this.view = view;
        this.resolution = resolution;
        this.bitrate = bitrate;
        this.touchFocus = touchFocus;
        this.fps = fps;
        this.front = front;
        this.homeOrientation = homeOrientation;
        torch = false;
        previewing = true;
    }

    public void stopPreview() {
        previewing = false;
        torch = false;
        view = null;
    }

    public void switchCamera() {
        front = !front;
        torch = false;
    }

    public boolean setTorchEnabled(boolean enable) {
        if (!previewing || front) {
            return false;
        }
        torch = enable;
        return true;
    }
}
