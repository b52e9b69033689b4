/*
 * Runs an HTTP FLV download as a chain of messages on the player's looper: each handleMessage call
 * does one step and then posts the next step through player.flvHandler. A connect message opens
 * the connection, reports the server IP and posts a read. Each read passes one buffer to
 * TXRtmpApi.parseStreamData and posts another read, while failures post a delayed reconnect that
 * re-enters through the player's seek. Seek and resume drop the current connection and post a
 * connect that carries the new offset in arg1. All connection, stream and retry state lives in
 * fields of the shared TXFlvPlayer, and a null player.flvHandler stops every chain.
 */
package com.tencent.rtmp;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.io.FileNotFoundException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;

final class FlvHandler extends Handler {

    final TXFlvPlayer player;

    FlvHandler(TXFlvPlayer flvPlayer, Looper looper) {
        super(looper);

        player = flvPlayer;
    }

    @Override
    public final void handleMessage(Message msg) {
        // arg1 matters only for connect, seek and resume: it is the byte offset for a connect and
        // the requested time for a seek.
        int timeOffset = msg.arg1;

        if (msg.what == player.MSG_CONNECT) { // 连接
            try {
                // http连接，并通知TXRtmpApi连接成功
                if (player.connection != null) {
                    // Any earlier connection is closed first, so a reconnect does not leave the
                    // previous socket open.
                    player.connection.disconnect();
                    player.connection = null;
                }

                URL url = new URL(player.mPlayUrl);
                player.connection = (HttpURLConnection) url.openConnection();
                // TIMEOUT_MS (8000) bounds both connecting and each read; a read that stalls that
                // long raises SocketTimeoutException, which the read branch turns into a
                // reconnect.
                player.connection.setConnectTimeout(player.TIMEOUT_MS);
                player.connection.setReadTimeout(player.TIMEOUT_MS);

                // Keeps the body uncompressed, so the parser gets raw FLV bytes and contentLength
                // counts the same bytes as downloadedBytes.
                player.connection.setRequestProperty("Accept-Encoding", "identity");

                if (player.mPlayType == 2) {
                    // For mPlayType 2 the request starts at byte arg1; for example, arg1 4096
                    // sends Range bytes=4096-. Other types send no Range header.
                    player.connection.setRequestProperty("Range", "bytes="+ msg.arg1 + "-");
                }

                player.connection.setInstanceFollowRedirects(true);

                player.connection.connect();
                // getInputStream can throw before firstPacketReceived is reset below, so the
                // FileNotFoundException branch then sees the flag left by the previous connection.
                player.inputStream = player.connection.getInputStream();
                player.buffer = new byte[player.BUFFER_SIZE];

                player.firstPacketReceived   = false;
                // getContentLength returns -1 when the server sends no length, and then the
                // end-of-stream check in the read branch treats any end as finished.
                player.contentLength         = player.connection.getContentLength();
                player.downloadedBytes       = 0;

                Log.d("TXFlvPlayer", "http ContentLength: " + player.contentLength);
                TXRtmpApi.setLoadFinished(false);

                URL urlConnect = player.connection.getURL();
                String strHost = urlConnect.getHost();
                // The host is resolved again here only to report its address; an unresolvable host
                // falls into the generic catch and schedules a reconnect.
                InetAddress address = InetAddress.getByName(strHost);
                String strServerIP = address.getHostAddress();

                {
                    Bundle bundle = new Bundle();
                    bundle.putString("EVT_DESCRIPTION","step1："+"已连接服务器");
                    TXRtmpApi.onPushEvent(2001, bundle);
                    TXRtmpApi.notifyConnectedServerIP(strServerIP);
                }
                Log.d("TXFlvPlayer", "flv play start connect at offset["+msg.arg1+"] serverIP:"+strServerIP);
            } catch (SocketTimeoutException e1) {
                // A connect timeout retries after reconnectDelaySec seconds (3 by default, so 3000
                // ms) and uses up one retry when MSG_RECONNECT runs.
                if (player.flvHandler != null) player.flvHandler.sendEmptyMessageDelayed(player.MSG_RECONNECT, player.reconnectDelaySec * 1000);
                return;
            } catch (FileNotFoundException e2) {
                // A missing resource ends playback with an error for the live type, or for type 2
                // before any data arrived; for type 2 after data arrived, it is taken as the end
                // of the file.
                if ((!player.firstPacketReceived && player.mPlayType == 2) || player.mPlayType == TXLivePlayer.PLAY_TYPE_LIVE_FLV) {
                    TXFlvPlayer.finalStop("该流地址无视频");
                    return;
                }

                TXRtmpApi.setLoadFinished(true);
                if (player.flvHandler != null) player.flvHandler.sendEmptyMessage(player.MSG_DISCONNECT);
                return;
            } catch (Exception e) {
                e.printStackTrace();
                if (player.flvHandler != null) player.flvHandler.sendEmptyMessageDelayed(player.MSG_RECONNECT, player.reconnectDelaySec * 1000);
                return;
            }

            // Reached only after a successful connect; this starts the read loop.
            if (player.flvHandler != null) player.flvHandler.sendEmptyMessage(player.MSG_READ);
        } else if (msg.what == player.MSG_READ) { // 读取数据
            // A null stream, as after a seek, disconnect or read error, drops the message and so
            // ends the read loop.
            if (player.inputStream != null) {
                try {
                    // One read fills at most BUFFER_SIZE (1388) bytes; posting a fresh MSG_READ
                    // per buffer lets seek, pause and disconnect messages queued in the meantime
                    // run between reads.
                    int totalReadLen = player.inputStream.read(player.buffer, 0, player.BUFFER_SIZE);
                    if (totalReadLen > 0) {
                        player.downloadedBytes += totalReadLen;
                        if (!player.firstPacketReceived) {
                            player.firstPacketReceived = true;
                            Log.w("TXFlvPlayer", "flv play receive first packet");
                        }

                        // The parser gets the shared buffer and the count just read; the next read
                        // overwrites that buffer.
                        int result = TXRtmpApi.parseStreamData(player.buffer, totalReadLen);
                        // A parse result above MAX_FRAME_SIZE leads to a delayed reconnect
                        // instead of continuing.
                        if (result > player.MAX_FRAME_SIZE) {
                            Log.e("TXFlvPlayer", "flv play parse frame: " + result + ",sart recoonect");
                            if (player.flvHandler != null) player.flvHandler.sendEmptyMessageDelayed(player.MSG_RECONNECT, player.reconnectDelaySec * 1000);
                            return;
                        }
                    } else if (totalReadLen < 0) {
                        // End of stream counts as complete once downloadedBytes reaches
                        // contentLength, e.g. 500000 of 500000; a shorter download such as 300000
                        // of 500000 is treated as a dropped connection and reconnects.
                        if (player.downloadedBytes >= player.contentLength) {
                            Log.d("TXFlvPlayer", "http download finished: downloaded:" + player.downloadedBytes + " contentLength:" + player.contentLength);
                            TXRtmpApi.setLoadFinished(true);
                            if (player.flvHandler != null) player.flvHandler.sendEmptyMessage(player.MSG_DISCONNECT);
                        } else {
                            Log.w("TXFlvPlayer", "http read: " + totalReadLen + ", asyncReconnect");
                            if (player.flvHandler != null) player.flvHandler.sendEmptyMessageDelayed(player.MSG_RECONNECT, player.reconnectDelaySec * 1000);
                        }
                        return;
                    }

                    // A read of zero bytes also reaches here, which refills the retries and reads
                    // again.
                    player.retriesLeft = player.maxRetries;
                    if (player.flvHandler != null) player.flvHandler.sendEmptyMessage(player.MSG_READ);
                } catch (SocketTimeoutException | SocketException e1) {
                    // Socket errors during a read reconnect after the delay, the same as connect
                    // timeouts.
                    if (player.flvHandler != null) player.flvHandler.sendEmptyMessageDelayed(player.MSG_RECONNECT, player.reconnectDelaySec * 1000);
                } catch (Exception e2) {
                    // Any other read error closes and clears the connection without posting a
                    // reconnect, so the loop stays stopped until a seek or resume.
                    if (player.connection != null) player.connection.disconnect();
                    player.inputStream = null;
                    player.connection = null;
                    e2.printStackTrace();
                }
            }
        } else if (msg.what == player.MSG_DISCONNECT) { // 断开连接
            // Nulling both the connection and the stream makes any MSG_READ still queued return at
            // once, which is how pause halts the read loop.
            if (player.connection != null) {
                try {
                    Log.d("TXFlvPlayer", "fly play disconnect");
                    player.connection.disconnect();
                    player.connection = null;

                    if (player.inputStream != null) {
                        player.inputStream.close();
                        player.inputStream = null;
                    }
                } catch (Exception e) {
                    Log.e("TXFlvPlayer", "disconnect http error");
                    e.printStackTrace();
                }
            }
        } else if (msg.what == player.MSG_RECONNECT) { // 重连
            if (player.retriesLeft > 0) {
                // Reconnects go through the player's seek, which posts MSG_SEEK: type 2 passes -1
                // and the live type passes 0, and that value reaches TXRtmpApi.seek.
                if (player.mPlayType == 2)
                    player.seek(-1);
                else if (player.mPlayType == TXLivePlayer.PLAY_TYPE_LIVE_FLV)
                    player.seek(0);
                // With retriesLeft at 3, three MSG_RECONNECT messages in a row seek and count down
                // to 2, 1 and 0; the fourth one ends playback through finalStop.
                player.retriesLeft--;
                Log.w("TXFlvPlayer", "flv play reconnect "+ player.retriesLeft);

                Bundle b = new Bundle();
                b.putString("EVT_DESCRIPTION", "step1：网络断连, 已启动自动重连!");
                TXRtmpApi.onPushEvent(2103, b);
            } else {
                // Out of retries: the stream and connection are dropped and finalStop reports the
                // error event; no further message is posted.
                player.inputStream = null;
                if (player.connection != null) player.connection.disconnect();
                TXFlvPlayer.finalStop("网络断连, 且经多次抢救无效, 可以放弃治疗!");
            }
        } else if (msg.what == player.MSG_SEEK) { // seek
            // The requested time is kept as the playback position, and the value TXRtmpApi.seek
            // returns becomes the connect offset that the Range header uses.
            player.mCurrentPlaybackTime = timeOffset;
            timeOffset = TXRtmpApi.seek(timeOffset);
            player.inputStream = null;
            if (player.connection != null) {
                player.connection.disconnect();
                player.connection = null;
            }

            // The load is marked unfinished before reconnecting.
            TXRtmpApi.setLoadFinished(false);
            Message newMsg = new Message();
            newMsg.what = player.MSG_CONNECT;
            newMsg.arg1 = timeOffset;
            if (player.flvHandler != null) player.flvHandler.sendMessage(newMsg);
        } else if (msg.what == player.MSG_RESUME) { // 恢复
            // Resume acts only when no connection is open, as after pause's disconnect, and
            // reconnects from the offset TXRtmpApi.getFileOffset returns.
            if (player.connection == null) {
                Log.w("TXFlvPlayer", "flv play resume");
                timeOffset = TXRtmpApi.getFileOffset();
                player.inputStream = null;
                if (player.connection != null) {
                    player.connection.disconnect();
                    player.connection = null;
                }

                TXRtmpApi.setLoadFinished(false);
                Message newMsg = new Message();
                newMsg.what = player.MSG_CONNECT;
                newMsg.arg1 = timeOffset;
                if (player.flvHandler != null) player.flvHandler.sendMessage(newMsg);
            }
        }
    }
}
