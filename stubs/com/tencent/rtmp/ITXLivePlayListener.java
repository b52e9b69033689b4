/*
 * Plain stand-in for the Tencent live SDK's play listener (com.tencent.rtmp). Called members only.
 */
package com.tencent.rtmp;

import android.os.Bundle;

public interface ITXLivePlayListener {
    void onPlayEvent(int event, Bundle param);

    void onNetStatus(Bundle status);
}
