// Plain stand-in for the Tencent live SDK's push listener (com.tencent.rtmp.ITXLivePushListener):
// push events and network status, delivered on the main thread by LivePublisher.
package com.tencent.rtmp;

import android.os.Bundle;

public interface ITXLivePushListener {

    void onPushEvent(int event, Bundle param);

    void onNetStatus(Bundle status);
}
