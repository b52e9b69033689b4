/*
 * Plain stand-in for ShareSDK's one-key share panel: show records the share in ShareSDK's record.
 */
package cn.sharesdk.onekeyshare;

import android.content.Context;

import cn.sharesdk.framework.ShareSDK;

public class OnekeyShare {

    public String title;
    public String text;
    public String site;

    public void disableSSOWhenAuthorize() {
    }

    public void setTitle(String title) { this.title = title; }
    public void setText(String text) { this.text = text; }
    public void setSite(String site) { this.site = site; }

    public void show(Context context) {
        ShareSDK.shared.add(new Object[]{"OnekeyShare", this});
    }
}
