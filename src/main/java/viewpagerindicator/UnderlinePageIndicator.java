/*
 * Draws one filled bar, a 1/count share of the view's inner width, under the current page of the
 * bound ViewPager and slides it with the scroll offset. pageListener records page, offset and
 * scroll state for onDraw and forwards each callback to the listener from setOnPageChangeListener
 * when one is set. With fades on, nothing is drawn while the pager is idle, so the bar shows only
 * during a drag or settle.
 */
package viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A line under the current page of the bound ViewPager, one page-width wide, following the scroll.
 * With fades on, the line shows only while the pager moves.
 */
public class UnderlinePageIndicator extends View {

    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener listener;
    private boolean fades = true;
    /**
     * Last scroll state and position reported by the pager; onDraw reads all three.
     */
    private int scrollState = ViewPager.SCROLL_STATE_IDLE;
    private int currentPage;
    private float positionOffset;

    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float offset, int offsetPixels) {
            currentPage = position;
            positionOffset = offset;
            invalidate();
            if (listener != null) {
                listener.onPageScrolled(position, offset, offsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // While scrolling, onPageScrolled already places the bar; a selection that arrives
            // while idle snaps it to the page with no offset.
            if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
                currentPage = position;
                positionOffset = 0;
                invalidate();
            }
            if (listener != null) {
                listener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // Invalidate on each state change so a fading bar vanishes as soon as the pager goes
            // idle.
            scrollState = state;
            invalidate();
            if (listener != null) {
                listener.onPageScrollStateChanged(state);
            }
        }
    };

    public UnderlinePageIndicator(Context context) {
        this(context, null);
    }

    public UnderlinePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xff33b5e5);
    }

    /**
     * Binds to viewPager, which must already have its adapter.
     */
    public void setViewPager(ViewPager viewPager) {
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(pageListener);
        }
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(pageListener);
        // Takes the current page now; positionOffset keeps its old value until the first scroll
        // callback.
        currentPage = viewPager.getCurrentItem();
        invalidate();
    }

    public void setFades(boolean fades) {
        this.fades = fades;
        invalidate();
    }

    public void setSelectedColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Without a pager, an adapter or any page there is no count to divide the width by.
        if (viewPager == null || viewPager.getAdapter() == null || viewPager.getAdapter().getCount() == 0) {
            return;
        }
        if (fades && scrollState == ViewPager.SCROLL_STATE_IDLE) {
            return;
        }
        // Example: width 330, padding 15 on each side and 3 pages give a 100 px bar; page 1 at
        // offset 0.5 puts its left edge at 15 + 100 * 1.5 = 165.
        float pageWidth = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) viewPager.getAdapter().getCount();
        float left = getPaddingLeft() + pageWidth * (currentPage + positionOffset);
        // The bar fills the full height inside the padding.
        canvas.drawRect(left, getPaddingTop(), left + pageWidth, getHeight() - getPaddingBottom(), paint);
    }
}
