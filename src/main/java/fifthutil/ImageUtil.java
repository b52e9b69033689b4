package fifthutil;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * Loads network images into ImageViews through Glide.
 */
public class ImageUtil {

    private Context context;

    public ImageUtil(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Shows the image at url in img. An empty url clears the view.
     */
    public void display(ImageView img, String url) {
        if (img == null) {
            return;
        }
        Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(img);
    }

    //不再记录图片地址，留给调用方
    public static void clearlist() {
    }

    //释放内存中的图片
    public void clearband() {
        Glide.get(context).clearMemory();
    }
}
