package com.tencent.rtmp;

import android.os.Bundle;

final class PushEventTask
  implements Runnable
{
  final Bundle eventBundle;
  final int eventId;
  final LivePublisher publisher;
  
  PushEventTask(LivePublisher livePublisher, int event, Bundle bundle)
  {
    publisher = livePublisher;
    eventId = event;
    eventBundle = bundle;
  }
  
  @Override
  public final void run()
  {
    // This event marks the push as no longer started, so isPublishing returns false, with or
    // without a listener.
    if (eventId == -1307) {
      publisher.isStarted = false;
    }
    // Without a listener, the event is dropped.
    if (publisher.pushListener != null)
    {
      if (publisher.previewView != null) {
        publisher.previewView.setLogText(null, eventBundle, eventId);
      }
      publisher.pushListener.onPushEvent(eventId, eventBundle);
    }
  }
}
