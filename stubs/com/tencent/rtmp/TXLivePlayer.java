/*
 * Plain stand-in for the Tencent live SDK's player (com.tencent.rtmp.TXLivePlayer). FLV (play
 * types 1 live and 2 on demand) plays through the first commit's FLV player TXFlvPlayer, which
 * reads the stream over HTTP (FlvHandler) into the engine stand-in TXRtmpApi. Other on-demand
 * files (types 3 HLS and 4 MP4) play through a plain stand-in of the system player: it fetches the
 * URL over HTTP and then raises play begin, progress each second up to the duration the server
 * gives in header X-Content-Duration (seconds), and play end; -2301 when it cannot connect.
 * Events reach the listener on the main thread. Called members only.
 */
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.rtmp.ui.TXCloudVideoView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class TXLivePlayer {
    public static final int PLAY_TYPE_LIVE_FLV = 1;

    private final Context context;
    private TXCloudVideoView playerView;
    private ITXLivePlayListener listener;
    private int renderRotation;
    private TXFlvPlayer flvPlayer;
    private SystemPlayer systemPlayer;

    public TXLivePlayer(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setPlayerView(TXCloudVideoView view) {
        playerView = view;
        render();
    }

    /** The view shows the video turned by rotation degrees (0, 90, 180 or 270). */
    public void setRenderRotation(int rotation) {
        renderRotation = rotation;
        render();
    }

    /**
     * The mode is ignored in this stub, unlike the SDK, where it chooses whether the video fills
     * the whole view or keeps its aspect ratio inside it.
     */
    public void setRenderMode(int mode) {
    }

    public void setPlayListener(ITXLivePlayListener listener) {
        this.listener = listener;
        if (flvPlayer != null) {
            flvPlayer.mListener = listener;
        }
        if (systemPlayer != null) {
            systemPlayer.listener = listener;
        }
    }

    public void setConfig(TXLivePlayConfig config) {
    }

    /**
     * The level is ignored in this stub, unlike the SDK, where it sets how much the player logs.
     */
    public void setLogLevel(int level) {
    }

    /** 0 when playing starts; -1 for a URL or type the players refuse. A running play stops first. */
    public int startPlay(String url, int playType) {
        stopPlay(false);
        if (playType == 3 || playType == 4) {
            if (url == null || !url.startsWith("http")) {
                return -1;
            }
            systemPlayer = new SystemPlayer(url, listener);
            systemPlayer.start();
            return 0;
        }
        TXFlvPlayer player = new TXFlvPlayer(context);
        player.mPlayType = playType;
        player.mListener = listener;
        if (player.start(url) != 0) {
            TXRtmpApi.setTXFlvConnectListener(null);
            return -1;
        }
        flvPlayer = player;
        return 0;
    }

    public int stopPlay(boolean clearLastFrame) {
        if (flvPlayer != null) {
            flvPlayer.mListener = null;
            flvPlayer.stop();
            flvPlayer = null;
        }
        if (systemPlayer != null) {
            systemPlayer.stop();
            systemPlayer = null;
        }
        if (clearLastFrame && playerView != null) {
            playerView.invalidate();
        }
        return 0;
    }

    public void pause() {
        if (flvPlayer != null) {
            flvPlayer.pause();
        }
        if (systemPlayer != null) {
            systemPlayer.pause();
        }
    }

    public void resume() {
        if (flvPlayer != null) {
            flvPlayer.resume();
        }
        if (systemPlayer != null) {
            systemPlayer.resume();
        }
    }

    private void render() {
        if (playerView != null) {
            playerView.setRenderRotation(renderRotation);
        }
    }

    /** Plain stand-in of the system media player for on-demand files. */
    static final class SystemPlayer {
        private final Handler main = new Handler(Looper.getMainLooper());
        private final String url;
        volatile ITXLivePlayListener listener;
        private volatile boolean stopped;
        private boolean paused;
        private boolean prepared;
        private int progress;
        private int duration;

        private final Runnable tick = new Runnable() {
            @Override
            public void run() {
                if (stopped || paused) {
                    return;
                }
                if (progress >= duration) {
                    stopped = true;
                    event(TXLiveConstants.PLAY_EVT_PLAY_END, "视频播放结束");
                    return;
                }
                progress++;
                event(2005, "播放进度");
                main.postDelayed(this, 1000);
            }
        };

        SystemPlayer(String url, ITXLivePlayListener listener) {
            this.url = url;
            this.listener = listener;
        }

        void start() {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    HttpURLConnection connection = null;
                    try {
                        connection = (HttpURLConnection) new URL(url).openConnection();
                        connection.setConnectTimeout(8000);
                        connection.setReadTimeout(8000);
                        if (connection.getResponseCode() / 100 != 2) {
                            throw new java.io.IOException("HTTP " + connection.getResponseCode());
                        }
                        InputStream in = connection.getInputStream();
                        byte[] chunk = new byte[8192];
                        while (!stopped && in.read(chunk) > 0) {
                            // The whole file is buffered before playing.
                        }
                        in.close();
                        final int seconds = connection.getHeaderFieldInt("X-Content-Duration", 0);
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                if (!stopped) {
                                    duration = seconds;
                                    prepared = true;
                                    event(TXLiveConstants.PLAY_EVT_PLAY_BEGIN, "视频播放开始");
                                    if (!paused) {
                                        main.postDelayed(tick, 1000);
                                    }
                                }
                            }
                        });
                    } catch (Exception e) {
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                if (!stopped) {
                                    stopped = true;
                                    event(TXLiveConstants.PLAY_ERR_NET_DISCONNECT, "网络断连,无法播放");
                                }
                            }
                        });
                    } finally {
                        if (connection != null) {
                            connection.disconnect();
                        }
                    }
                }
            }, "SystemPlayer").start();
        }

        void pause() {
            paused = true;
            main.removeCallbacks(tick);
        }

        void resume() {
            if (paused) {
                paused = false;
                if (prepared && !stopped) {
                    main.postDelayed(tick, 1000);
                }
            }
        }

        void stop() {
            stopped = true;
            main.removeCallbacks(tick);
        }

        private void event(int event, String description) {
            ITXLivePlayListener current = listener;
            if (current == null) {
                return;
            }
            Bundle param = new Bundle();
            param.putString("EVT_DESCRIPTION", description);
            param.putString("EVT_PLAY_URL", url);
            param.putInt("EVT_PLAY_PROGRESS", progress);
            param.putInt("EVT_PLAY_DURATION", duration);
            current.onPlayEvent(event, param);
        }
    }
}
