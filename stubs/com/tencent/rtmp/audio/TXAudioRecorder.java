// Plain stand-in for the Tencent live SDK's microphone recorder (com.tencent.rtmp.audio.TXAudioRecorder):
// a device that keeps its format and whether it records, is paused or muted.
package com.tencent.rtmp.audio;

public class TXAudioRecorder {

    private int sampleRate;
    private int channels;
    private int bits;
    private volatile boolean recording;
    private boolean paused;
    private boolean muted;

    public void setAudioParam(int sampleRate, int channels, int bits) {
        this.sampleRate = sampleRate;
        this.channels = channels;
        this.bits = bits;
    }

    public void start() {
        recording = true;
        paused = false;
    }

    public void stop() {
        recording = false;
        paused = false;
    }

    public void Pause() {
        paused = true;
    }

    public void Resume() {
        paused = false;
    }

    public void setMute(boolean mute) {
        muted = mute;
    }
}
