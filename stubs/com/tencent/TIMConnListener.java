/*
 * Plain stand-in for the Tencent IM SDK (com.tencent.TIM*): a small client of the message relay in
 * the backend replacement (backend.PlayerRoutes, paths im/*). Called members only.
 */
package com.tencent;

public interface TIMConnListener {
    void onConnected();

    void onDisconnected(int code, String desc);

    void onWifiNeedAuth(String name);
}
