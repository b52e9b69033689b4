// Plain stand-in for the swipe-back library's SwipeBackActivity (me.imid.swipebacklayout): it
// adds no swipe gesture, it is only the FragmentActivity that BaseActivity extends.
package me.imid.swipebacklayout.lib.app;

import android.support.v4.app.FragmentActivity;

public class SwipeBackActivity extends FragmentActivity {
}
