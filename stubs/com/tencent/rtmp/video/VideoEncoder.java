// Plain stand-in for the Tencent live SDK's local video encoder (com.tencent.rtmp.video.VideoEncoder):
// keeps its size, rate, pause state and watermark, counts the frames it is given, and reports its
// input and output surfaces to its callback once configured.
package com.tencent.rtmp.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.view.Surface;

/**
 * Stores the encoder settings without acting on them; configure makes an input and an output
 * Surface and hands both to the callback at once, release frees them, and each encode call only
 * counts a frame, ignoring its bytes.
 */
public class VideoEncoder {

    public interface EncoderCallback {
        void onScreenCaptureSurfaces(Surface input, Surface output);
    }

    private final EncoderCallback callback;
    private Surface inputSurface;
    private Surface outputSurface;
    private int width;
    private int height;
    private int fps;
    private int bitrate;
    private int gop;
    private boolean paused;
    private int pauseFps;
    private Bitmap watermark;
    private int watermarkX;
    private int watermarkY;
    private int frames;

    public VideoEncoder(EncoderCallback callback) {
        this.callback = callback;
    }

    public void configure(int width, int height, int fps, int bitrate, int gop) {
        this.width = width;
        this.height = height;
        this.fps = fps;
        this.bitrate = bitrate;
        this.gop = gop;
        inputSurface = new Surface(new SurfaceTexture(1));
        outputSurface = new Surface(new SurfaceTexture(2));
        callback.onScreenCaptureSurfaces(inputSurface, outputSurface);
    }

    public void setContext(Context context) {
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public void setPauseFps(int pauseFps) {
        this.pauseFps = pauseFps;
    }

    public void setWatermark(Bitmap watermark, int x, int y) {
        this.watermark = watermark;
        watermarkX = x;
        watermarkY = y;
    }

    public Surface getInputSurface() {
        return inputSurface;
    }

    public Surface getOutputSurface() {
        return outputSurface;
    }

    public void encodeRgba(byte[] data, int width, int height) {
        frames++;
    }

    public void encodeFormat1(byte[] data, int width, int height) {
        frames++;
    }

    public void encodeFormat2(byte[] data, int width, int height) {
        frames++;
    }

    public void encodeFormat3(byte[] data, int width, int height) {
        frames++;
    }

    public void release() {
        if (inputSurface != null) {
            inputSurface.release();
            outputSurface.release();
        }
        inputSurface = null;
        outputSurface = null;
    }
}
