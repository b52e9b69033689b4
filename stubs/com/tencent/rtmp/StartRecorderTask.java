// Stand-in for the Tencent live SDK's recorder start task (com.tencent.rtmp.StartRecorderTask),
// the counterpart of the first commit's StopRecorderTask.
package com.tencent.rtmp;

/**
 * Runs on the capture thread, so the start is ordered with the camera's own work.
 */
final class StartRecorderTask implements Runnable {

    final LivePublisher publisher;

    StartRecorderTask(LivePublisher publisher) {
        this.publisher = publisher;
    }

    @Override
    public final void run() {
        if (publisher.audioRecorder != null) {
            publisher.audioRecorder.start();
        }
    }
}
