/*
 * Keeps a single Dialog per instance, built on the first show and reused afterwards, so later show
 * and dismiss calls act on that same window.
 */
package fifthutil;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.view.Window;

import customUI.Loding.ProgressWheel;

/**
 * A modal loading dialog with a spinning wheel. Showing twice or dismissing when hidden does
 * nothing.
 */
public class LodingUtil {

    private Context context;
    private Dialog dialog;

    public LodingUtil(Context context) {
        this.context = context;
    }

    //显示加载框
    public void showShapeLoding() {
        if (dialog == null) {
            dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // 60 dp converted to pixels; at density 2.0 the wheel's box is 120 by 120 px.
            int size = (int) (60 * context.getResources().getDisplayMetrics().density);
            dialog.setContentView(new ProgressWheel(context), new ViewGroup.LayoutParams(size, size));
            dialog.setCanceledOnTouchOutside(false);
            if (dialog.getWindow() != null) {
                // The transparent window background leaves only the wheel visible instead of a
                // framed dialog box.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    //关闭加载框
    public void disShapeLoding() {
        // A dialog never created or already hidden is left alone, so this can be called on every
        // failure path without checks.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
