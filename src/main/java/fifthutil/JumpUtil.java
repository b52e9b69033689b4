package fifthutil;

import android.app.Activity;
import android.content.Intent;

/**
 * Screen changes shared by the activities.
 */
public class JumpUtil {

    //关闭当前界面
    public static void jump2finash(Activity activity) {
        activity.finish();
    }

    /**
     * Opens cls with keys[i] -> values[i] as string extras, then finishes activity when finish is
     * set.
     */
    public static void jumpWithValue(Activity activity, Class<?> cls, String[] keys, String[] values, boolean finish) {
        Intent intent = new Intent(activity, cls);
        for (int i = 0; i < keys.length; i++) {
            intent.putExtra(keys[i], values[i]);
        }
        activity.startActivity(intent);
        if (finish) {
            activity.finish();
        }
    }
}
