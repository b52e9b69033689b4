// Plain stand-in for the Tencent live SDK's native engine (com.tencent.rtmp.TXRtmpApi), push side:
// it keeps the push state (url, config, beauty, encoder size, frames handed in) and raises the push
// events the SDK raises. An rtmp:// address connects (1001, 1002); any other address cannot reach
// a server and ends with -1307. Events go to the registered push listener.
package com.tencent.rtmp;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;

public final class TXRtmpApi {

    /** Receives the raw RTMP data of a push; nothing is delivered by this stand-in. */
    public interface RtmpDataListener {
    }

    static String tempPath;
    static TXLivePushConfig publishConfig;
    static ITXLivePushListener pushListener;
    static RtmpDataListener rtmpDataListener;
    static String deviceModel;
    static volatile boolean publishing;
    static String publishUrl;
    static int beautyLevel;
    static int whiteningLevel;
    static int encoderWidth;
    static int encoderHeight;
    static int videoFrames;
    static int backgroundFrames;
    static int audioFrames;

    private TXRtmpApi() {
    }

    public static void setTempPath(String path) {
        tempPath = path;
    }

    public static void setPublishConfig(TXLivePushConfig config) {
        publishConfig = config;
    }

    public static void setPushListener(ITXLivePushListener listener) {
        pushListener = listener;
    }

    public static void setRtmpDataListener(RtmpDataListener listener) {
        rtmpDataListener = listener;
    }

    public static void setDeviceInfo(Context context) {
        deviceModel = Build.MANUFACTURER + " " + Build.MODEL;
    }

    public static void startPublishRtmp(String url) {
        publishUrl = url;
        videoFrames = 0;
        backgroundFrames = 0;
        audioFrames = 0;
        if (url.startsWith("rtmp://")) {
            publishing = true;
            onPushEvent(1001, event("已经连接推流服务器"));
            onPushEvent(1002, event("已经与服务器握手完毕,开始推流"));
        } else {
            publishing = false;
            onPushEvent(-1307, event("网络断连,且经多次重连抢救无效,更多重试请自行重启推流"));
        }
    }

    public static void stopPublishRtmp() {
        publishing = false;
    }

    public static boolean isPublishing() {
        return publishing;
    }

    public static void setBeautyFilter(int beauty, int whitening) {
        beautyLevel = beauty;
        whiteningLevel = whitening;
    }

    public static void setVideoEncoderParam(int width, int height, int type) {
        encoderWidth = width;
        encoderHeight = height;
    }

    public static synchronized void sendVideoBackgroudWithRBGA(byte[] rgba, int width, int height) {
        if (publishing) {
            backgroundFrames++;
        }
    }

    public static synchronized int sendVideoWithYUV(byte[] yuv, int format, int width, int height, boolean copy) {
        if (publishing) {
            videoFrames++;
        }
        return 0;
    }

    public static synchronized void sendAudioWithPCM(byte[] pcm, boolean copy) {
        if (publishing) {
            audioFrames++;
        }
    }

    public static void onPushEvent(int event, Bundle param) {
        ITXLivePushListener listener = pushListener;
        if (listener != null) {
            listener.onPushEvent(event, param);
        }
    }

    private static Bundle event(String description) {
        Bundle bundle = new Bundle();
        bundle.putString("EVT_DESCRIPTION", description);
        return bundle;
    }
}
