package com.tencent.rtmp;

import android.os.Bundle;

final class PushEventTask
  implements Runnable
{
  final Bundle eventBundle;
  final int eventId;
  final LivePublisher publisher;
  
  PushEventTask(LivePublisher paramLivePublisher, int paramInt, Bundle paramBundle)
  {
    publisher = paramLivePublisher;
    eventId = paramInt;
    eventBundle = paramBundle;
  }
  
  @Override
  public final void run()
  {
    // Without a listener, the event is dropped, including the state change below.
    if (publisher.pushListener != null)
    {
      // This event marks the push as no longer started, so isPublishing returns false.
      if (eventId == -1307) {
        publisher.isStarted = false;
      }
      if (publisher.previewView != null) {
        publisher.previewView.setLogText(null, eventBundle, eventId);
      }
      publisher.pushListener.onPushEvent(eventId, eventBundle);
    }
  }
}
