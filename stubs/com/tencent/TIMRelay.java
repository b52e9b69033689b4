/*
 * Plain stand-in for the Tencent IM SDK (com.tencent.TIM*): a small client of the message relay in
 * the backend replacement (backend.PlayerRoutes, paths im/*). Called members only.
 */
package com.tencent;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** HTTP to the relay: form POSTs to https://im.app.example/im/<op>, host swapped for api.base. */
final class TIMRelay {
    static final int ERR_NETWORK = 6012;
    static final int ERR_NOT_LOGGED_IN = 6013;
    static final int ERR_REFUSED = 10007;
    private static final String BASE = "https://im.app.example/im/";
    private static final ExecutorService POOL = Executors.newCachedThreadPool();
    static final Handler MAIN = new Handler(Looper.getMainLooper());

    interface Result {
        void onData(JsonElement data);

        void onError(int code, String desc);
    }

    private TIMRelay() {
    }

    /** Runs op in the background; the result reaches result on the main thread. */
    static void call(final String op, final Result result, final String... form) {
        POOL.execute(new Runnable() {
            @Override
            public void run() {
                int code;
                String desc;
                try {
                    final JsonObject answer = post(op, form);
                    if (answer.get("IsSuccess").getAsBoolean()) {
                        MAIN.post(new Runnable() {
                            @Override
                            public void run() {
                                result.onData(answer.get("Data"));
                            }
                        });
                        return;
                    }
                    code = ERR_REFUSED;
                    desc = answer.get("Message").getAsString();
                } catch (IOException | RuntimeException e) {
                    code = ERR_NETWORK;
                    desc = String.valueOf(e.getMessage());
                }
                fail(result, code, desc);
            }
        });
    }

    static void fail(final Result result, final int code, final String desc) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                result.onError(code, desc);
            }
        });
    }

    /** Blocking POST; form holds name, value, name, value... */
    static JsonObject post(String op, String... form) throws IOException {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i + 1 < form.length; i += 2) {
            if (body.length() > 0) {
                body.append('&');
            }
            body.append(URLEncoder.encode(form[i], "UTF-8")).append('=')
                    .append(URLEncoder.encode(form[i + 1] == null ? "" : form[i + 1], "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(resolve(BASE + op)).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(20000);
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try {
            OutputStream out = connection.getOutputStream();
            out.write(body.toString().getBytes("UTF-8"));
            out.close();
            if (connection.getResponseCode() / 100 != 2) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[8192];
            for (int n; (n = in.read(chunk)) > 0; ) {
                buffer.write(chunk, 0, n);
            }
            in.close();
            return JsonParser.parseString(buffer.toString("UTF-8")).getAsJsonObject();
        } finally {
            connection.disconnect();
        }
    }

    /** The scheme and host give way to system property api.base when it is set. */
    static String resolve(String url) {
        String base = System.getProperty("api.base");
        if (base == null || base.isEmpty()) {
            return url;
        }
        int path = url.indexOf('/', url.indexOf("://") + 3);
        return base.replaceAll("/+$", "") + url.substring(path);
    }
}
