/*
 * Plain stand-in for the Tencent live SDK's native engine (com.tencent.rtmp.TXRtmpApi). Player
 * side: the FLV demuxer that the first commit's FLV player (TXFlvPlayer, FlvHandler) feeds with
 * the bytes it reads over HTTP. It parses the FLV header and tags, indexes key frames by time and
 * file offset for seeking, raises play begin (2004) at the first audio or video tag and play end
 * (2006) once the download is finished, and routes every event to the registered FLV listener.
 * Push side: it keeps the push state (url, whitening, encoder size, frames handed in) and
 * raises the push events the SDK raises. An rtmp:// address connects (1001, 1002); any other
 * address cannot reach a server and ends with -1307. Events also go to the registered push
 * listener.
 * Called members only.
 */
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;

import java.io.ByteArrayOutputStream;
import java.util.Map;
import java.util.TreeMap;

public class TXRtmpApi {
    /** The FLV player's side of the engine: events reach it through onPlayEvent. */
    public interface TXFlvConnectListener {
        void onPlayEvent(int event, Bundle param);
    }

    /** Receives the raw RTMP data of a push; nothing is delivered by this stand-in. */
    public interface RtmpDataListener {
    }

    static ITXLivePushListener pushListener;
    static volatile boolean publishing;
    static String publishUrl;
    static int whiteningLevel;
    static int encoderWidth;
    static int encoderHeight;
    static int videoFrames;
    static int backgroundFrames;

    private static final int MAX_TAG = 0x7fffffff;

    private static TXFlvConnectListener flvListener;

    private static final ByteArrayOutputStream pending = new ByteArrayOutputStream();

    /** File offset of the first pending byte: always a header or tag boundary. */
    private static long fileOffset;

    /** Key frame file offset to time (ms), for seeking. */
    private static final TreeMap<Long, Integer> keyFrames = new TreeMap<>();

    private static boolean playBegun;

    private static boolean loadFinished;

    /** A new FLV player replaces the old one and starts with a clean demuxer. */
    public static synchronized void setTXFlvConnectListener(TXFlvConnectListener listener) {
        flvListener = listener;
        pending.reset();
        fileOffset = 0;
        keyFrames.clear();
        playBegun = false;
        loadFinished = false;
    }

    /** Engine events go to the registered push and FLV listeners. */
    public static void onPushEvent(int event, Bundle param) {
        ITXLivePushListener push = pushListener;
        if (push != null) {
            push.onPushEvent(event, param);
        }
        TXFlvConnectListener listener = flvListener;
        if (listener != null) {
            listener.onPlayEvent(event, param);
        }
    }

    public static void setTempPath(String path) {
    }

    public static void setPublishConfig(TXLivePushConfig config) {
    }

    public static void setPushListener(ITXLivePushListener listener) {
        pushListener = listener;
    }

    public static void setRtmpDataListener(RtmpDataListener listener) {
    }

    public static void setDeviceInfo(Context context) {
    }

    public static void startPublishRtmp(String url) {
        publishUrl = url;
        videoFrames = 0;
        backgroundFrames = 0;
        if (url.startsWith("rtmp://")) {
            publishing = true;
            event(1001, "已经连接推流服务器");
            event(1002, "已经与服务器握手完毕,开始推流");
        } else {
            publishing = false;
            event(-1307, "网络断连,且经多次重连抢救无效,更多重试请自行重启推流");
        }
    }

    public static void stopPublishRtmp() {
        publishing = false;
    }

    public static boolean isPublishing() {
        return publishing;
    }

    public static void setBeautyFilter(int beauty, int whitening) {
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

    public static void sendAudioWithPCM(byte[] pcm, boolean copy) {
    }

    /**
     * Takes the next len bytes of the stream. Answers the data size of the tag still waiting for
     * its bytes (0 at a boundary); a broken tag answers more than 1 MB, so the reader reconnects.
     */
    public static int parseStreamData(byte[] data, int len) {
        boolean begin = false;
        int waiting = 0;
        synchronized (TXRtmpApi.class) {
            pending.write(data, 0, len);
            byte[] bytes = pending.toByteArray();
            int at = 0;
            while (true) {
                int left = bytes.length - at;
                if (left >= 3 && bytes[at] == 'F' && bytes[at + 1] == 'L' && bytes[at + 2] == 'V') {
                    // A header starts the file again from offset 0.
                    if (left < 9) {
                        break;
                    }
                    int headerSize = readInt(bytes, at + 5, 4) + 4;
                    if (left < headerSize) {
                        break;
                    }
                    at += headerSize;
                    fileOffset = headerSize;
                    continue;
                }
                if (left < 11) {
                    break;
                }
                int type = bytes[at] & 0x1f;
                int size = readInt(bytes, at + 1, 3);
                if (type != 8 && type != 9 && type != 18) {
                    at = bytes.length;
                    waiting = MAX_TAG;
                    break;
                }
                if (left < 11 + size + 4) {
                    waiting = size;
                    break;
                }
                int time = readInt(bytes, at + 4, 3) | ((bytes[at + 7] & 0xff) << 24);
                if (type == 9 && size > 0 && (bytes[at + 11] & 0xf0) == 0x10) {
                    keyFrames.put(fileOffset, time);
                }
                if (type != 18 && !playBegun) {
                    playBegun = true;
                    begin = true;
                }
                at += 11 + size + 4;
                fileOffset += 11 + size + 4;
            }
            pending.reset();
            pending.write(bytes, at, bytes.length - at);
        }
        if (begin) {
            event(TXLiveConstants.PLAY_EVT_PLAY_BEGIN, "视频播放开始");
        }
        return waiting;
    }

    /** A finished download ends the play once. */
    public static void setLoadFinished(boolean finished) {
        boolean end;
        synchronized (TXRtmpApi.class) {
            end = finished && !loadFinished;
            loadFinished = finished;
        }
        if (end) {
            event(TXLiveConstants.PLAY_EVT_PLAY_END, "视频播放结束");
        }
    }

    /**
     * The file offset to read from for timeMs: the last key frame at or before it (0 for 0 or
     * an unknown time); -1 means the current position, to go on after a broken connection.
     */
    public static synchronized int seek(int timeMs) {
        pending.reset();
        if (timeMs < 0) {
            return (int) fileOffset;
        }
        long offset = 0;
        for (Map.Entry<Long, Integer> keyFrame : keyFrames.entrySet()) {
            if (timeMs > 0 && keyFrame.getValue() <= timeMs) {
                offset = keyFrame.getKey();
            }
        }
        fileOffset = offset;
        playBegun = false;
        return (int) offset;
    }

    /** The offset to resume from: the last whole tag; partly read data is dropped. */
    public static synchronized int getFileOffset() {
        pending.reset();
        return (int) fileOffset;
    }

    public static void pause() {
    }

    public static void resume() {
    }

    public static void notifyConnectedServerIP(String ip) {
    }

    private static void event(int event, String description) {
        Bundle param = new Bundle();
        param.putString("EVT_DESCRIPTION", description);
        onPushEvent(event, param);
    }

    private static int readInt(byte[] bytes, int at, int length) {
        int value = 0;
        for (int i = 0; i < length; i++) {
            value = (value << 8) | (bytes[at + i] & 0xff);
        }
        return value;
    }
}
