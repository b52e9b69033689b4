package sharedPreferencesUtil;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored values, in the SharedPreferences file "fifth": the signed-in member's id and
 * anchor flag (written by the sign-in, outside this code), the category list JSON that the start
 * stores, and the local path of each fetched category icon under its URL.
 */
public class ShareUtil {

    public static final String FILE = "fifth";
    public static final String MEMBER_ID = "MemberID";
    public static final String IS_ANCHOR = "IsAnchor";
    public static final String HOST_TITLE = "HostTitle";

    private static ShareUtil instance;
    private final SharedPreferences preferences;

    private ShareUtil(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    /** A null context (a fragment's field initializer runs before it is attached) gives the last instance. */
    public static synchronized ShareUtil getInstanse(Context context) {
        if (context == null) {
            return instance;
        }
        if (instance == null || instance.preferences != context.getApplicationContext()
                .getSharedPreferences(FILE, Context.MODE_PRIVATE)) {
            instance = new ShareUtil(context);
        }
        return instance;
    }

    public String getMemberID() {
        return preferences.getString(MEMBER_ID, "");
    }

    public boolean getIsAnchor() {
        return preferences.getBoolean(IS_ANCHOR, false);
    }

    public String getHostTitle() {
        return preferences.getString(HOST_TITLE, "");
    }

    public void setHostTitle(String json) {
        preferences.edit().putString(HOST_TITLE, json).apply();
    }

    /** The local path stored for an image URL, or "" when it has not been fetched. */
    public String getSelectItem(String url) {
        return preferences.getString(url, "");
    }
}
