/*
 * Plain stand-in for the Tencent live SDK's player settings (com.tencent.rtmp): the players of
 * the stand-in keep no cache to tune, so the settings are taken and dropped. Called members only.
 */
package com.tencent.rtmp;

public class TXLivePlayConfig {
    public void setAutoAdjustCacheTime(boolean autoAdjust) {
    }

    public void setMinAutoAdjustCacheTime(float seconds) {
    }

    public void setMaxAutoAdjustCacheTime(float seconds) {
    }
}
