package sharedPreferencesUtil;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Minimal placeholder so BaseActivity compiles; the full ShareUtil replaces it.
 */
public class ShareUtil {

    private static ShareUtil share;
    private SharedPreferences sp;

    private ShareUtil(Context context) {
        sp = context.getApplicationContext().getSharedPreferences("fifth", Context.MODE_PRIVATE);
    }

    public static ShareUtil getInstanse(Context context) {
        // A fragment's field initializer passes a null context; the instance comes later.
        if (share == null && context != null) {
            share = new ShareUtil(context);
        }
        return share;
    }

    public String getMemberID() {
        return sp.getString("MemberID", "");
    }
}
