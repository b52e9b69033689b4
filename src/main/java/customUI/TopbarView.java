package customUI;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The horizontal title bar at the top of a screen; its children come from the layout.
 */
public class TopbarView extends LinearLayout {

    public TopbarView(Context context) {
        super(context);
    }

    public TopbarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
