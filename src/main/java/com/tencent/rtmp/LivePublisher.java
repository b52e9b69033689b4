/*
 * Runs a live push: it owns the camera preview, the audio recorder, screen capture and a local
 * video encoder, and passes configuration and media to the static TXRtmpApi layer. setConfig
 * records the camera-related settings in a snapshot, so that a later change can restart the
 * running preview. startPublish starts audio and the stream, and stopPublish tears down audio,
 * screen capture and the encoder. Push events and net status from the API are reposted to the main
 * thread as tasks that read the package-visible fields. Screen capture begins in
 * onScreenCaptureSurfaces, or at once when an existing encoder already has both surfaces.
 */
package com.tencent.rtmp;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Surface;

import com.tencent.rtmp.audio.TXAudioRecorder;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.rtmp.video.CameraCapture;
import com.tencent.rtmp.video.TXScreenCapture;
import com.tencent.rtmp.video.VideoEncoder;

public final class LivePublisher
  implements ITXLivePushListener, PushHelper.PushCallback, VideoEncoder.EncoderCallback
{
  /**
   * Package-visible so the recorder tasks can start, stop and clear it on the camera capture
   * thread.
   */
  TXAudioRecorder audioRecorder;
  private CameraCapture camera;
  private Context context;
  private TXLivePushConfig config;
  private Handler mainHandler;
  /**
   * Set by startPreview and cleared by stopPreview; PushEventTask also writes event logs into it.
   */
  TXCloudVideoView previewView;
  ITXLivePushListener pushListener;
  private PushHelper pushHelper;
  private TXScreenCapture screenCapture;
  /**
   * Stays null until the first setConfig, so that first call never restarts the preview.
   */
  private PublishConfigSnapshot snapshot;
  SyncHelper syncHelper = new SyncHelper();
  private VideoEncoder videoEncoder = null;
  /**
   * Set by startPublish and cleared by stopPublish, by an empty url, or by event -1307 in
   * PushEventTask.
   */
  boolean isStarted;
  
  public LivePublisher(Context ctx)
  {
    // With a null context, context and mainHandler stay null.
    if (ctx != null)
    {
      context = ctx.getApplicationContext();
      mainHandler = new Handler(context.getMainLooper());
    }
    pushListener = null;
    isStarted = false;
    TXRtmpApi.setTempPath(Environment.getExternalStorageDirectory().getAbsolutePath());
  }
  
  public final void setConfig(TXLivePushConfig pushConfig)
  {
    config = pushConfig;
    // Restart the running preview, with the new config, when a camera-related setting changed
    if ((snapshot != null) && (previewView != null) && ((snapshot.orientation != pushConfig.mHomeOrientation) || (snapshot.resolution != pushConfig.mVideoResolution) || (snapshot.touchFocus != pushConfig.mTouchFocus) || (snapshot.fps != pushConfig.mVideoFPS)))
    {
      // stopPreview clears previewView, so the view is kept here to hand back to startPreview.
      TXCloudVideoView view = previewView;
      stopPreview();
      startPreview(view);
    }
    if ((config != null) && (videoEncoder != null))
    {
      videoEncoder.setWatermark(config.mWatermark, config.mWatermarkX, config.mWatermarkY);
      videoEncoder.setPauseFps(config.mPauseFps);
    }
    TXRtmpApi.setPublishConfig(config);
    if (snapshot == null) {
      snapshot = new PublishConfigSnapshot();
    }
    snapshot.orientation = config.mHomeOrientation;
    snapshot.touchFocus = config.mTouchFocus;
    snapshot.fps = config.mVideoFPS;
    snapshot.resolution = config.mVideoResolution;
  }
  
  public final TXLivePushConfig getConfig()
  {
    return config;
  }
  
  public final void setPushListener(ITXLivePushListener listener)
  {
    pushListener = listener;
    if (listener != null)
    {
      TXRtmpApi.setPushListener(this);
      return;
    }
    TXRtmpApi.setPushListener(null);
  }
  
  public final int startPublish(String url)
  {
    // isStarted is raised before the url check and lowered again when the url is null or empty,
    // which returns -1.
    int result = 0;
    isStarted = true;
    if (TextUtils.isEmpty(url))
    {
      isStarted = false;
      result = -1;
    }
    else
    {
      if (config == null) {
        config = new TXLivePushConfig();
      }
      url = url.trim();
      TXRtmpApi.setPublishConfig(config);
      TXRtmpApi.setTempPath(Environment.getExternalStorageDirectory().getAbsolutePath());
      TXRtmpApi.setDeviceInfo(context);
      // Bit 0 of the custom mode means the caller supplies the audio itself
      if ((config.mCustomModeType & 0x1) != 1)
      {
        if (audioRecorder == null)
        {
          audioRecorder = new TXAudioRecorder();
          audioRecorder.setAudioParam(config.mAudioSample, 1, 16);
        }
        // When a camera exists, the recorder is started on its capture thread rather than on the
        // calling thread.
        if (camera != null) {
          camera.runOnCaptureThread(new StartRecorderTask(this));
        } else {
          audioRecorder.start();
        }
      }
      TXLog.d("TXLivePublisher", "===========================================================================================================================================================");
      TXLog.d("TXLivePublisher", "===========================================================================================================================================================");
      TXLog.d("TXLivePublisher", "=====  StartPublish url = " + url + "    ======");
      TXLog.d("TXLivePublisher", "===========================================================================================================================================================");
      TXLog.d("TXLivePublisher", "===========================================================================================================================================================");
      TXRtmpApi.startPublishRtmp(url);
      // Stops any pause helper left running by pausePublish.
      if (pushHelper != null) {
        pushHelper.stop();
      }
    }
    return result;
  }
  
  public final int stopPublish()
  {
    TXRtmpApi.stopPublishRtmp();
    // Uses the same custom-audio test as startPublish, so only a recorder this class started is
    // stopped.
    if ((config != null) && ((config.mCustomModeType & 0x1) != 1))
    {
      if (camera != null)
      {
        camera.runOnCaptureThread(new StopRecorderTask(this));
      }
      else if (audioRecorder != null)
      {
        audioRecorder.stop();
        audioRecorder = null;
      }
    }
    // Screen capture stops and its encoder is released here too, so screen capture needs
    // startScreenCapture again after this.
    stopScreenCapture();
    if (videoEncoder != null) {
      videoEncoder.release();
    }
    videoEncoder = null;
    isStarted = false;
    if (previewView != null) {
      previewView.clearLog();
    }
    if (pushHelper != null) {
      pushHelper.stop();
    }
    return 0;
  }
  
  public final void pausePublish()
  {
    // The helper is created on the first pause, with this class as its callback.
    if (pushHelper == null)
    {
      pushHelper = new PushHelper(context);
      pushHelper.setListener(this);
    }
    if (pushHelper != null)
    {
      pushHelper.setConfig(config);
      pushHelper.start();
    }
    if (audioRecorder != null) {
      audioRecorder.Pause();
    }
    if (videoEncoder != null) {
      videoEncoder.setPaused(true);
    }
    if (videoEncoder != null) {
      videoEncoder.setPauseFps(config.mPauseFps);
    }
  }
  
  public final void resumePublish()
  {
    // Undoes pausePublish in the same three parts: helper, audio and encoder.
    if (pushHelper != null) {
      pushHelper.stop();
    }
    if (audioRecorder != null) {
      audioRecorder.Resume();
    }
    if (videoEncoder != null) {
      videoEncoder.setPaused(false);
    }
  }
  
  public final boolean isPublishing()
  {
    // Needs both the local flag and the native push state.
    return (isStarted) && (TXRtmpApi.isPublishing());
  }
  
  public final void startPreview(TXCloudVideoView view)
  {
    if (config == null) {
      config = new TXLivePushConfig();
    }
    // Bit 1 of the custom mode means the caller supplies the video itself
    if ((config == null) || ((config.mCustomModeType & 0x2) != 2))
    {
      previewView = view;
      if (camera == null) {
        camera = new CameraCapture(context);
      }
      if ((config != null) && (view != null))
      {
        // Maps the home orientation to a render rotation: 0 gives (360-90)%360=270, 1 gives 0, 2
        // gives 450%360=90, 3 gives 540%360=180.
        view.setRenderRotation((360 - (90 - config.mHomeOrientation * 90)) % 360);
        camera.startPreview(view, config.mVideoResolution, config.mVideoBitrate, config.mTouchFocus, config.mVideoFPS, config.mFrontCamera, config.mHomeOrientation);
      }
    }
  }
  
  public final int stopPreview()
  {
    // In custom-video mode the camera is left alone, but previewView is still cleared.
    if (((config == null) || ((config.mCustomModeType & 0x2) != 2)) && (camera != null)) {
      camera.stopPreview();
    }
    previewView = null;
    return 0;
  }
  
  public final void switchCamera()
  {
    if (camera != null) {
      camera.switchCamera();
    }
    if (config != null) {
      // The stored flag is flipped too, so a restarted preview opens the camera now in use.
      config.setFrontCamera(!config.mFrontCamera);
    }
  }
  
  public final boolean toggleTorch(boolean enable)
  {
    return camera == null ? false : camera.setTorchEnabled(enable);
  }
  
  public final void setMute(boolean mute)
  {
    // Does nothing until startPublish has created the recorder.
    if (audioRecorder != null) {
      audioRecorder.setMute(mute);
    }
  }
  
  public final void setBeautyFilter(int beautyLevel, int whiteningLevel)
  {
    // Kept in the config as well as sent to the native layer.
    if (config != null) {
      config.setBeautyFilter(beautyLevel, whiteningLevel);
    }
    TXRtmpApi.setBeautyFilter(beautyLevel, whiteningLevel);
  }
  
  @Override
  public final void onPushEvent(final int event, final Bundle param)
  {
    // API callbacks are reposted to the main thread, so the listener is always called there.
    mainHandler.post(new PushEventTask(this, event, param));
  }
  
  @Override
  public final void onNetStatus(Bundle status)
  {
    mainHandler.post(new NetStatusTask(this, status));
  }
  
  @Override
  public final void onScreenCaptureSurfaces(Surface input, Surface output)
  {
    // The capture size is always 720x1280 or 1280x720, whatever the encoder size; for example,
    // resolution 4 gives 1280x720 and resolution 1 gives 720x1280.
    int height = 1280;
    int width = 720;
    switch (config.mVideoResolution)
    {
    case 3: 
    case 4: 
    case 5: 
      // Resolutions 3-5 swap the capture size, then continue like 0-2
      width = 1280;
      height = 720;
    case 0: 
    case 1: 
    case 2: 
      videoEncoder.setPaused(false);
      screenCapture.start(width, height, input, output);
      break;
    default: 
      TXLog.e("TXLivePublisher", "startScreenCapture: invalid video_resolution");
      break;
    }
  }
  
  @Override
  public final void onVideoFrame(byte[] rgba, int width, int height)
  {
    // While screen capture runs, frames go to the local encoder; otherwise they go to the native
    // layer as a background frame.
    if ((screenCapture != null) && (videoEncoder != null))
    {
      videoEncoder.encodeRgba(rgba, width, height);
      return;
    }
    TXRtmpApi.sendVideoBackgroudWithRBGA(rgba, width, height);
  }
  
  public final int sendYuvFrame(byte[] data, int format, int width, int height)
  {
    // Minimum frame size per resolution: 0-2 are portrait (360x640, 540x960, 720x1280) and 3-5 are
    // the same sizes in landscape.
    int videoHeight = 640;
    int videoWidth = 360;
    switch (config.mVideoResolution)
    {
    case 0: 
      break;
    case 1: 
      videoHeight = 960;
      videoWidth = 540;
      break;
    case 2: 
      videoWidth = 720;
      videoHeight = 1280;
      break;
    case 3: 
      videoWidth = 640;
      videoHeight = 360;
      break;
    case 4: 
      videoWidth = 960;
      videoHeight = 540;
      break;
    case 5: 
      videoWidth = 1280;
      videoHeight = 720;
      break;
    default: 
      TXLog.e("TXLivePublisher", "sendCustomYUVData: invalid video_resolution");
      return -1;
    }
    int result;
    // A frame smaller than the target in either side returns -4; for example, at resolution 1 a
    // 720x1280 frame passes, but 480x854 fails.
    if ((videoWidth <= width) && (videoHeight <= height))
    {
      // During screen capture these formats go through the local encoder
      if (((format != 5) && (format != 1) && (format != 2) && (format != 3)) || (screenCapture == null) || (videoEncoder == null))
      {
        // The buffer must hold at least width*height*3/2 bytes, for example 1,382,400 for
        // 720x1280, or the call returns -2.
        if (data.length < width * height * 3 / 2)
        {
          TXLog.e("TXLivePublisher", "sendCustomYUVData: invalid yuvBuffer");
          result = -2;
        }
        else if ((format > 0) && (format <= 5))
        {
          result = TXRtmpApi.sendVideoWithYUV(data, format, width, height, true);
        }
        else
        {
          TXLog.e("TXLivePublisher", "Unkown video format :" + format);
          result = -3;
        }
      }
      else
      {
        // Format 4 is not in the encoder test above, so it never reaches this switch.
        switch (format)
        {
        case 1: 
          videoEncoder.encodeFormat1(data, width, height);
          break;
        case 2: 
          videoEncoder.encodeFormat2(data, width, height);
          break;
        case 3: 
          videoEncoder.encodeFormat3(data, width, height);
          break;
        case 5: 
          videoEncoder.encodeRgba(data, width, height);
          break;
        default: 
          break;
        }
        result = 0;
      }
    }
    else
    {
      result = -4;
    }
    return result;
  }
  
  /**
   * Static: the PCM goes straight to the native layer and uses no instance state.
   */
  public static void sendPcmAudio(byte[] pcm)
  {
    TXRtmpApi.sendAudioWithPCM(pcm, true);
  }
  
  public final void startScreenCapture()
  {
    int width = 360;
    // Below Android 5.0 the call only reports event -1309 with a description and a log line; no
    // capture starts.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
    {
      Bundle bundle = new Bundle();
      bundle.putString("EVT_DESCRIPTION", "录屏失败,不支持的Android系统版本,需要5.0以上的系统");
      TXRtmpApi.onPushEvent(-1309, bundle);
      TXLog.e("TXLivePublisher", "Screen capture need running on Android Lollipop or higher version, current:" + Build.VERSION.SDK_INT);
    }
    else
    {
      if (config == null) {
        config = new TXLivePushConfig();
      }
      if (screenCapture == null) {
        screenCapture = new TXScreenCapture(context);
      }
      int height;
      // Uses the same size table as sendYuvFrame; width keeps its default of 360 for resolution 0.
      switch (config.mVideoResolution)
      {
      case 0: 
        height = 640;
        break;
      case 1: 
        height = 960;
        width = 540;
        break;
      case 2: 
        height = 1280;
        width = 720;
        break;
      case 3: 
        height = 360;
        width = 640;
        break;
      case 4: 
        width = 960;
        height = 540;
        break;
      case 5: 
        height = 720;
        width = 1280;
        break;
      default: 
        TXLog.e("TXLivePublisher", "startScreenCapture: invalid video_resolution");
        return;
      }
      if (videoEncoder == null)
      {
        // Capture starts once the encoder reports its surfaces
        videoEncoder = new VideoEncoder(this);
        // The encoder is sized from the resolution table, not from the 720/1280 capture size.
        videoEncoder.configure(width, height, config.mVideoFPS, config.mVideoBitrate, config.mVideoEncodeGop);
        TXRtmpApi.setVideoEncoderParam(width, height, 0);
        videoEncoder.setPaused(false);
        videoEncoder.setContext(context);
        if (config != null)
        {
          videoEncoder.setWatermark(config.mWatermark, config.mWatermarkX, config.mWatermarkY);
          videoEncoder.setPauseFps(config.mPauseFps);
        }
      }
      else if ((videoEncoder.getInputSurface() != null) && (videoEncoder.getOutputSurface() != null))
      {
        videoEncoder.setPaused(false);
        // The longer side becomes 1280: 640x360 gives a 1280x720 capture and 360x640 gives
        // 720x1280.
        screenCapture.start(width > height ? 1280 : 720, width <= height ? 1280 : 720, videoEncoder.getInputSurface(), videoEncoder.getOutputSurface());
      }
    }
  }
  
  public final void stopScreenCapture()
  {
    if (screenCapture != null)
    {
      screenCapture.stop();
      // Both fields are nulled so that the next startScreenCapture builds a new capture and a new
      // encoder.
      screenCapture = null;
    }
    if (videoEncoder != null)
    {
      videoEncoder.release();
      videoEncoder = null;
    }
  }
  
  /**
   * Holds the four camera-related values that setConfig last applied, for comparison on its next
   * call.
   */
  private final class PublishConfigSnapshot
  {
    int orientation;
    int resolution;
    boolean touchFocus;
    int fps;
    
    private PublishConfigSnapshot() {}
  }
}
