/*
 * Plain stand-in for ShareSDK's Platform (a sign-in/sharing service that cannot be had here): it keeps
 * the share's parameters in ShareSDK's record and reports the outcome to the listener on the main thread.
 */
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

/**
 * Unlike ShareSDK, whose share hands the content to the chosen platform and can end in onError or
 * onCancel, this stub only records the share in ShareSDK.shared and always reports onComplete;
 * isAuthValid turns true after any share.
 */
public class Platform {

    public static final int SHARE_WEBPAGE = 4;
    public static final int ACTION_SHARE = 9;

    private final String name;
    private PlatformActionListener listener;
    private boolean authorized;

    protected Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public boolean isAuthValid() {
        return authorized;
    }

    public void removeAccount(boolean removeCookie) {
        authorized = false;
    }

    public void share(final ShareParams params) {
        ShareSDK.shared.add(new Object[]{name, params});
        authorized = true;
        final PlatformActionListener target = listener;
        if (target != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    target.onComplete(Platform.this, ACTION_SHARE, new HashMap<String, Object>());
                }
            });
        }
    }

    public static class ShareParams {
        public int shareType;
        public String title;
        public String text;
        public String imagePath;
        public String url;
        public String titleUrl;

        public void setShareType(int shareType) { this.shareType = shareType; }
        public void setTitle(String title) { this.title = title; }
        public void setText(String text) { this.text = text; }
        public void setImagePath(String imagePath) { this.imagePath = imagePath; }
        public void setUrl(String url) { this.url = url; }
        public void setTitleUrl(String titleUrl) { this.titleUrl = titleUrl; }

        public String getAuthor() {
            return null;
        }
    }
}
