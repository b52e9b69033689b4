package fifthutil;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads network images into ImageViews through Glide and remembers the addresses it was asked for.
 */
public class ImageUtil {

    /**
     * Every address handed to display since the last clearlist, shared by all instances.
     */
    private static final List<String> list = new ArrayList<>();
    private Context context;

    public ImageUtil(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Shows the image at url in img. An empty url leaves the view as it is.
     */
    public void display(ImageView img, String url) {
        if (img == null || TextUtils.isEmpty(url)) {
            return;
        }
        list.add(url);
        Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(img);
    }

    //清空记录的图片地址
    public static void clearlist() {
        list.clear();
    }

    //释放内存中的图片
    public void clearband() {
        Glide.get(context).clearMemory();
    }
}
