package fifthutil;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

/**
 * Decodes local image files no larger than the view that shows them.
 */
public class OptsBitmapUtil {

    /**
     * Decodes the file at path, halving its size while it stays at least as large as img. A view
     * not yet measured gets the full image. Returns null when the file can't be decoded.
     */
    public static Bitmap calculatorBitmap(String path, ImageView img) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        int reqW = img.getWidth();
        int reqH = img.getHeight();
        int sample = 1;
        if (reqW > 0 && reqH > 0) {
            while (opts.outWidth / (sample * 2) >= reqW && opts.outHeight / (sample * 2) >= reqH) {
                sample *= 2;
            }
        }
        opts.inJustDecodeBounds = false;
        opts.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, opts);
    }
}
