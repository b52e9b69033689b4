/*
 * One shared instance holds the listener; upmanyloadFile reads it at call time and then, on a new
 * thread, writes every text field and then every file, each as its own part after a boundary line,
 * and ends with the closing boundary. Progress goes through post, which maps the INIT, PROGRESS
 * and DONE codes to the three listener methods on the main thread. The status and body, or -1 and
 * the exception text, end the run through onUploadDone.
 */
package httpConnection;

import android.os.Handler;
import android.os.Looper;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import fifthutil.LodingUtil;

/**
 * Posts files and form fields as multipart/form-data off the main thread; the listener hears the
 * total size, the bytes sent and the answer on the main thread. The api.base setting applies as in
 * HttpConnectionUtil.
 */
public class UploadUtil {

    public interface OnUploadProcessListener {
        void onUploadDone(int responseCode, String message);

        void onUploadProcess(int uploadSize);

        void initUpload(int fileSize);
    }

    private static final String BOUNDARY = "----my5thUploadBoundary";
    private static final int INIT = 0;
    private static final int PROGRESS = 1;
    private static final int DONE = 2;
    private static UploadUtil instance;
    private OnUploadProcessListener listener;

    public static synchronized UploadUtil getInstance() {
        // Created lazily under the class lock, so concurrent first callers get the same instance.
        if (instance == null) {
            instance = new UploadUtil();
        }
        return instance;
    }

    public void setOnUploadProcessListener(OnUploadProcessListener listener) {
        this.listener = listener;
    }

    public void upmanyloadFile(final String[] filePaths, final String[] fileKeys, final String url,
                               final Map<String, String> params, final LodingUtil loding) {
        // The listener is read once here, so replacing it mid-upload does not redirect this
        // upload's callbacks; with no listener, post skips every report.
        final OnUploadProcessListener target = listener;
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                int code;
                String message;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(HttpConnectionUtil.resolve(url)).openConnection();
                    connection.setDoOutput(true);
                    connection.setRequestMethod("POST");
                    connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
                    DataOutputStream out = new DataOutputStream(connection.getOutputStream());
                    for (Map.Entry<String, String> param : params.entrySet()) {
                        // Each field part is a boundary line, a Content-Disposition naming the
                        // field, a blank line, then the value and CRLF.
                        out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + param.getKey()
                                + "\"\r\n\r\n" + param.getValue() + "\r\n").getBytes("UTF-8"));
                    }
                    long total = 0;
                    for (String path : filePaths) {
                        // Sizes are summed before any file byte is sent so initUpload gets the
                        // full count; a missing file counts as length 0.
                        total += new File(path).length();
                    }
                    post(main, target, INIT, (int) total, null);
                    int sent = 0;
                    for (int i = 0; i < filePaths.length; i++) {
                        File file = new File(filePaths[i]);
                        // fileKeys[i] names the part for filePaths[i], so fileKeys needs at least
                        // as many entries; the filename sent is the file's last path segment.
                        out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + fileKeys[i]
                                + "\"; filename=\"" + file.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
                        InputStream in = new FileInputStream(file);
                        byte[] chunk = new byte[8192];
                        for (int n; (n = in.read(chunk)) > 0; ) {
                            out.write(chunk, 0, n);
                            sent += n;
                            // A running total across all files, reported after each read of up to
                            // 8192 bytes; files of 10000 and 5000 bytes read in full chunks give
                            // 8192, 10000, 15000.
                            post(main, target, PROGRESS, sent, null);
                        }
                        in.close();
                        out.write("\r\n".getBytes("UTF-8"));
                    }
                    // The closing boundary carries two trailing dashes to end the body.
                    out.write(("--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
                    out.close();
                    code = connection.getResponseCode();
                    // A non-2xx answer reports only its status text, such as HTTP 500; the body is
                    // read only on success.
                    message = code / 100 == 2 ? HttpConnectionUtil.readAll(connection.getInputStream()) : "HTTP " + code;
                    connection.disconnect();
                } catch (IOException e) {
                    // -1 marks a transport or file error, apart from any HTTP status.
                    code = -1;
                    message = e.toString();
                }
                post(main, target, DONE, code, message);
            }
        }).start();
    }

    /** INIT: initUpload(value), PROGRESS: onUploadProcess(value), DONE: onUploadDone(value, message). */
    private static void post(Handler main, final OnUploadProcessListener target, final int what, final int value, final String message) {
        if (target == null) {
            return;
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                if (what == INIT) {
                    target.initUpload(value);
                } else if (what == PROGRESS) {
                    target.onUploadProcess(value);
                } else {
                    target.onUploadDone(value, message);
                }
            }
        });
    }
}
