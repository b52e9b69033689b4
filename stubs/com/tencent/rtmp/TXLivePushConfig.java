// Plain stand-in for the Tencent live SDK's push settings (com.tencent.rtmp.TXLivePushConfig):
// the fields LivePublisher reads and the setters its callers use, with the SDK's usual defaults.
package com.tencent.rtmp;

import android.graphics.Bitmap;

public class TXLivePushConfig {

    /** 0..5: 360x640, 540x960, 720x1280 portrait, then the same three landscape. */
    int mVideoResolution = 1;
    int mVideoFPS = 20;
    int mVideoBitrate = 700;
    int mVideoEncodeGop = 3;
    /** Home button position 0..3; 1 is portrait with the button at the bottom. */
    int mHomeOrientation = 1;
    boolean mTouchFocus = true;
    boolean mFrontCamera = true;
    int mAudioSample = 44100;
    /** Bit 0: the caller supplies the audio; bit 1: the caller supplies the video. */
    int mCustomModeType = 0;
    int mPauseFps = 5;
    Bitmap mWatermark;
    int mWatermarkX;
    int mWatermarkY;
    boolean mHardwareAccel;
    int mBeautyLevel;

    public void setVideoResolution(int resolution) {
        mVideoResolution = resolution;
    }

    public void setVideoFPS(int fps) {
        mVideoFPS = fps;
    }

    public void setVideoBitrate(int bitrate) {
        mVideoBitrate = bitrate;
    }

    public void setAutoAdjustBitrate(boolean enable) {
    }

    public void setHardwareAcceleration(boolean enable) {
        mHardwareAccel = enable;
    }

    public void setFrontCamera(boolean front) {
        mFrontCamera = front;
    }

    public void setBeautyFilter(int beautyLevel, int whiteningLevel) {
        mBeautyLevel = beautyLevel;
    }
}
