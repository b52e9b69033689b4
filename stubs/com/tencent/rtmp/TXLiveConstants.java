/*
 * Plain stand-in for the Tencent live SDK's constants (com.tencent.rtmp). Called members only.
 */
package com.tencent.rtmp;

public class TXLiveConstants {
    public static final int PLAY_EVT_PLAY_BEGIN = 2004;

    public static final int PLAY_EVT_PLAY_END = 2006;

    public static final int PLAY_ERR_NET_DISCONNECT = -2301;

    public static final int RENDER_ROTATION_PORTRAIT = 0;

    public static final int RENDER_ROTATION_LANDSCAPE = 270;
}
