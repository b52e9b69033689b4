package fifthutil;

import android.content.Context;

/** TEMPORARY: replaced by the full LodingUtil at merge. */
public class LodingUtil {
    public LodingUtil(Context context) {
    }

    public void showShapeLoding() {
    }

    public void disShapeLoding() {
    }
}
