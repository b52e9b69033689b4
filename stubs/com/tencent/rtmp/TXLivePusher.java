// Stand-in for the Tencent live SDK's pusher (com.tencent.rtmp.TXLivePusher): the public face of
// the first commit's LivePublisher, which does the work. No background music is played, so the BGM
// calls find nothing to pause or resume.
package com.tencent.rtmp;

import android.content.Context;
import android.os.Build;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXLivePusher {

    private final LivePublisher publisher;

    public TXLivePusher(Context context) {
        publisher = new LivePublisher(context);
    }

    public void setConfig(TXLivePushConfig config) {
        publisher.setConfig(config);
    }

    public TXLivePushConfig getConfig() {
        return publisher.getConfig();
    }

    public void setPushListener(ITXLivePushListener listener) {
        publisher.setPushListener(listener);
    }

    public void startCameraPreview(TXCloudVideoView view) {
        publisher.startPreview(view);
    }

    public void stopCameraPreview(boolean clearLastFrame) {
        publisher.stopPreview();
    }

    public int startPusher(String url) {
        return publisher.startPublish(url);
    }

    public void stopPusher() {
        publisher.stopPublish();
    }

    public void pausePusher() {
        publisher.pausePublish();
    }

    public void resumePusher() {
        publisher.resumePublish();
    }

    public void switchCamera() {
        publisher.switchCamera();
    }

    public boolean turnOnFlashLight(boolean enable) {
        return publisher.toggleTorch(enable);
    }

    public void setMute(boolean mute) {
        publisher.setMute(mute);
    }

    /** The beauty filter needs OpenGL ES 3 (Android 4.3); older systems report false. */
    public boolean setBeautyFilter(int beautyLevel, int whiteningLevel) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            return false;
        }
        publisher.setBeautyFilter(beautyLevel, whiteningLevel);
        return true;
    }

    public int sendCustomYUVData(byte[] data, int format, int width, int height) {
        return publisher.sendYuvFrame(data, format, width, height);
    }

    public void startScreenCapture() {
        publisher.startScreenCapture();
    }

    public void stopScreenCapture() {
        publisher.stopScreenCapture();
    }

    public boolean pauseBGM() {
        return false;
    }

    public boolean resumeBGM() {
        return false;
    }
}
