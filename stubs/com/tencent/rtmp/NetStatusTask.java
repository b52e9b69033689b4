// Stand-in for the Tencent live SDK's net-status task (com.tencent.rtmp.NetStatusTask): hands a
// network status to the caller's push listener on the main thread, like PushEventTask.
package com.tencent.rtmp;

import android.os.Bundle;

final class NetStatusTask implements Runnable {

    final LivePublisher publisher;
    final Bundle status;

    NetStatusTask(LivePublisher publisher, Bundle status) {
        this.publisher = publisher;
        this.status = status;
    }

    @Override
    public final void run() {
        if (publisher.pushListener != null) {
            publisher.pushListener.onNetStatus(status);
        }
    }
}
