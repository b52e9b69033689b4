/*
 * Plain stand-in for ShareSDK's entry point (see Platform): one Platform per name, and the record of
 * every share made, each as {platform name, ShareParams or OnekeyShare}.
 */
package cn.sharesdk.framework;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShareSDK {

    public static final List<Object[]> shared = new ArrayList<>();
    private static final Map<String, Platform> platforms = new HashMap<>();

    public static void initSDK(Context context) {
    }

    public static synchronized Platform getPlatform(String name) {
        Platform platform = platforms.get(name);
        if (platform == null) {
            platform = new Platform(name);
            platforms.put(name, platform);
        }
        return platform;
    }
}
