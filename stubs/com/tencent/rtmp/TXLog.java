// Plain stand-in for the Tencent live SDK's logger (com.tencent.rtmp.TXLog): writes to logcat.
package com.tencent.rtmp;

import android.util.Log;

public final class TXLog {

    private TXLog() {
    }

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }
}
