package customUI;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * A ScrollView that reports reaching its bottom once; setFlage(true) arms it for the next time,
 * usually after the next page has been added.
 */
public class CustomScrollView extends ScrollView {

    private OnBorderListener onBorderListener;
    /**
     * True while a bottom hit may be reported. Starts armed.
     */
    private boolean flage = true;

    public CustomScrollView(Context context) {
        super(context);
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setContext(Context context) {
    }

    public void setonBorderListener(OnBorderListener onBorderListener) {
        this.onBorderListener = onBorderListener;
    }

    public void setFlage(boolean flage) {
        this.flage = flage;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        View child = getChildAt(0);
        if (child != null && flage && onBorderListener != null
                && t + getHeight() >= child.getMeasuredHeight()) {
            flage = false;
            onBorderListener.onBottom();
        }
    }

    public interface OnBorderListener {
        //滑动到底部
        void onBottom();
    }
}
