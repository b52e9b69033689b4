package fifthutil;

import android.app.Activity;
import android.content.Intent;

import com.example.transtion.my5th.R;

/**
 * Screen changes shared by the activities.
 */
public class JumpUtil {

    //关闭当前界面
    public static void jump2finash(Activity activity) {
        activity.finish();
    }

    /**
     * Opens cls with keys[i] -> values[i] as string extras, with the push transition when push is
     * set; the caller stays.
     */
    public static void jumpWithValue(Activity activity, Class<?> cls, String[] keys, String[] values, boolean push) {
        Intent intent = new Intent(activity, cls);
        for (int i = 0; i < keys.length; i++) {
            intent.putExtra(keys[i], values[i]);
        }
        activity.startActivity(intent);
        if (push) {
            activity.overridePendingTransition(R.anim.push_in, R.anim.push_out);
        }
    }
}
