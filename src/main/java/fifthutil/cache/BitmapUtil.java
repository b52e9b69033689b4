package fifthutil.cache;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import fifthutil.OptsBitmapUtil;
import sharedPreferencesUtil.ShareUtil;

/**
 * Fetches category icons once and keeps them as local files.
 */
public class BitmapUtil {

    private Context context;
    private Handler handler = new Handler(Looper.getMainLooper());

    public BitmapUtil(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Downloads the image whose address is img's tag into the file name under the app's files
     * directory, stores its path under that address, and shows it in img if the tag is unchanged.
     * A failed download changes nothing.
     */
    public void setSelectImg(final ImageView img, final String name) {
        final String url = (String) img.getTag();
        if (url == null) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                final File file = new File(context.getFilesDir(), name);
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(10000);
                    InputStream in = conn.getInputStream();
                    FileOutputStream out = new FileOutputStream(file);
                    byte[] buffer = new byte[8192];
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                    }
                    out.close();
                    in.close();
                    conn.disconnect();
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                context.getSharedPreferences(ShareUtil.FILE, Context.MODE_PRIVATE).edit()
                        .putString(url, file.getAbsolutePath()).commit();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (url.equals(img.getTag())) {
                            img.setImageBitmap(OptsBitmapUtil.calculatorBitmap(file.getAbsolutePath(), img));
                        }
                    }
                });
            }
        }).start();
    }
}
