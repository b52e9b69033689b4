package com.example.transtion.my5th.ZebraLive;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.os.Build;

/**
 * Tells whether this device can encode the pushed video in hardware, from the codecs it reports.
 */
public class TCHWSupportList {

    /**
     * True when the device reports an H.264 encoder that is not one of the platform's software
     * codecs (OMX.google.* / c2.android.*). Listing the codecs this way needs Android 5.0.
     */
    public static boolean isHWVideoEncodeSupport() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return false;
        }
        for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos()) {
            if (!info.isEncoder() || info.getName().startsWith("OMX.google.") || info.getName().startsWith("c2.android.")) {
                continue;
            }
            for (String type : info.getSupportedTypes()) {
                if ("video/avc".equalsIgnoreCase(type)) {
                    return true;
                }
            }
        }
        return false;
    }
}
