/*
 * Every public request method funnels into request, which runs fetch on a shared thread pool and
 * posts the outcome to the main thread. A body goes to the success callback; a failure hides the
 * loading dialog or progress view and calls the error callback with null. fetch applies resolve to
 * the URL, sends an optional form body, and turns any non-2xx status into an IOException. The
 * remaining helpers unwrap the answer envelope with getAllHost and parse its Data string with
 * Gson.
 */
package httpConnection;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import VelsaVel.A_Home.HostTitle;
import VelsaVel.AllHost;
import VelsaVel.GoodsorderUser;
import VelsaVel.search.SearchResultData;
import fifthutil.LodingUtil;

/**
 * Requests JSON off the main thread and hands the answer back on it. When the system property
 * api.base is set (e.g. http://127.0.0.1:8080), it replaces the scheme and host of every coded URL.
 */
public class HttpConnectionUtil {

    public interface OnJsonCall {
        void JsonCallBack(String json);
    }

    public interface OnErrorJsonCall {
        void JsonCallBack(String json);
    }

    /**
     * A cached pool creates threads as needed and reuses idle ones, so concurrent requests never
     * queue behind each other.
     */
    private static final ExecutorService POOL = Executors.newCachedThreadPool();

    public static String resolve(String url) {
        String base = System.getProperty("api.base");
        int scheme = url.indexOf("://");
        if (base == null || base.isEmpty() || scheme < 0) {
            return url;
        }
        int path = url.indexOf('/', scheme + 3);
        return base.replaceAll("/+$", "") + (path < 0 ? "" : url.substring(path));
    }

    public static void getGetJson(Context context, String url, OnJsonCall call) {
        request(url, null, null, null, call, null);
    }

    public static void getGetJson(Context context, String url, LodingUtil loding, OnJsonCall call) {
        request(url, null, loding, null, call, null);
    }

    public static void getGetJsonhaveError(Context context, String url, LodingUtil loding, OnJsonCall call, OnErrorJsonCall error) {
        request(url, null, loding, null, call, error);
    }

    public static void getGetJsonhaveErrorCallBack(Context context, String url, LodingUtil loding, OnJsonCall call, OnErrorJsonCall error) {
        request(url, null, loding, null, call, error);
    }

    public static void getGetJsonWithProgressOnerror(Context context, String url, View progress, OnJsonCall call, OnErrorJsonCall error) {
        request(url, null, null, progress, call, error);
    }

    /** Posts keys[i]=values[i] as a form. */
    public static void getJsonJsonwithDialog(Context context, String url, String[] keys, String[] values, LodingUtil loding, OnJsonCall call) {
        StringBuilder form = new StringBuilder();
        try {
            // keys drives the loop, so values needs at least as many entries. For example, keys
            // {a, b} and values {1, x y} give a=1&b=x+y.
            for (int i = 0; i < keys.length; i++) {
                if (i > 0) {
                    form.append('&');
                }
                form.append(URLEncoder.encode(keys[i], "UTF-8")).append('=')
                        .append(URLEncoder.encode(values[i], "UTF-8"));
            }
        } catch (IOException e) {
            // URLEncoder reports an unknown charset as UnsupportedEncodingException, an
            // IOException; UTF-8 is required on every Java platform.
            throw new IllegalStateException(e);
        }
        request(url, form.toString(), loding, null, call, null);
    }

    public static AllHost getAllHost(String json) {
        try {
            JSONObject object = new JSONObject(json);
            // Missing fields fall back to the opt defaults false, 0 and the empty string; text
            // that is not a JSON object gives null.
            return new AllHost(object.optBoolean("IsSuccess"), object.optInt("Code"),
                    object.optString("Message"), object.optString("Data"));
        } catch (Exception e) {
            return null;
        }
    }

    private static void request(final String url, final String form, final LodingUtil loding, final View progress,
                                final OnJsonCall call, final OnErrorJsonCall error) {
        // Bound to the main looper, so the callbacks run on the UI thread whichever thread calls
        // this.
        final Handler main = new Handler(Looper.getMainLooper());
        POOL.execute(new Runnable() {
            @Override
            public void run() {
                String body = null;
                try {
                    body = fetch(resolve(url), form);
                } catch (IOException e) {
                    // A failure is only logged; body stays null, and that null is what selects the
                    // failure branch below.
                    Log.i("fifth", "request failed: " + url + " " + e);
                }
                final String json = body;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (json != null) {
                            // On success neither the dialog nor the progress view is touched; the
                            // success callback must close them.
                            call.JsonCallBack(json);
                            return;
                        }
                        if (loding != null) {
                            loding.disShapeLoding();
                        }
                        if (progress != null) {
                            progress.setVisibility(View.GONE);
                        }
                        if (error != null) {
                            error.JsonCallBack(null);
                        }
                    }
                });
            }
        });
    }

    static String fetch(String url, String form) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(20000);
        // A non-null form turns the request into a POST, and an empty string still posts an empty
        // body; null means GET.
        if (form != null) {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = connection.getOutputStream();
            out.write(form.getBytes("UTF-8"));
            out.close();
        }
        try {
            // Integer division keeps the hundreds digit: 200 and 204 give 2 and pass, while 404
            // gives 4 and throws.
            if (connection.getResponseCode() / 100 != 2) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            return readAll(connection.getInputStream());
        } finally {
            // Runs on both paths, releasing the connection whether the body was read or the status
            // was rejected.
            connection.disconnect();
        }
    }

    static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        // Bytes are decoded as UTF-8 only after all of them are collected, so a multibyte
        // character split across two chunks stays intact.
        for (int n; (n = in.read(chunk)) > 0; ) {
            buffer.write(chunk, 0, n);
        }
        in.close();
        return buffer.toString("UTF-8");
    }

    /** The Data of a Search/SearchList answer. */
    public static SearchResultData getSearchResultData(String json) {
        return new Gson().fromJson(getAllHost(json).getData(), SearchResultData.class);
    }

    /** The Data of the category list answer (the JSON ShareUtil stores). */
    public static List<HostTitle> getHostTitleList(String json) {
        // The anonymous TypeToken subclass keeps the generic type List<HostTitle>, so Gson builds
        // HostTitle elements.
        return new Gson().fromJson(getAllHost(json).getData(),
                new TypeToken<List<HostTitle>>() {
                }.getType());
    }

    /**
     * The order list page in an answer's Data. The formatter an order's goods keep
     * (NewOrderDetailItem.df) is no data, so it is skipped.
     */
    public static GoodsorderUser getGoodsorderUser(String json) {
        return new GsonBuilder().setExclusionStrategies(new ExclusionStrategy() {
            @Override
            public boolean shouldSkipField(FieldAttributes f) {
                // Matches on the declared field type, so every DecimalFormat field in the parsed
                // classes is skipped, not just df.
                return f.getDeclaredClass() == DecimalFormat.class;
            }

            @Override
            public boolean shouldSkipClass(Class<?> clazz) {
                return false;
            }
        }).create().fromJson(getAllHost(json).getData(), GoodsorderUser.class);
    }
}
