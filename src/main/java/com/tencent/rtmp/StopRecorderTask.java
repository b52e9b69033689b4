/*
 * Runnable that stopPublish posts to the camera capture thread; it stops the publisher's audio
 * recorder and clears it.
 */
package com.tencent.rtmp;

final class StopRecorderTask
  implements Runnable
{
  final LivePublisher publisher;
  
  StopRecorderTask(LivePublisher livePublisher)
  {
    publisher = livePublisher;
  }
  
  @Override
  public final void run()
  {
    if (publisher.audioRecorder != null) {
      publisher.audioRecorder.stop();
    }
    publisher.audioRecorder = null;
  }
}
