/*
 * Turns the bound ViewPager's adapter into a horizontal row of equal-width TextView tabs and draws
 * a sliding underline beneath the current one. setViewPager builds the tabs and registers
 * pageListener. Its callbacks set currentPosition and currentOffset, which onDraw reads, and a
 * page selection recolors and centers the tab through select. Each callback is then passed on to
 * the listener given to setOnPageChangeListener, when one is set. The strip has no tabs and draws
 * nothing until setViewPager has run.
 */
package viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A scrollable row of tabs, one per page title of the bound ViewPager, with a line under the
 * current tab. Tapping a tab shows its page.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    /**
     * Unselected tab text takes TEXT_COLOR; select gives the current tab SELECTED_COLOR, which the
     * constructor also gives the underline paint.
     */
    private static final int TEXT_COLOR = 0xff333333;
    private static final int SELECTED_COLOR = 0xffff5a5f;

    private LinearLayout tabsContainer;
    private ViewPager pager;
    private ViewPager.OnPageChangeListener delegatePageListener;
    private Paint paint = new Paint();
    /**
     * Page index and fraction toward the next page, from the last scroll callback; onDraw reads
     * both to place the underline.
     */
    private int currentPosition;
    private float currentOffset;
    /**
     * Underline thickness in pixels: 2dp scaled by density and truncated, e.g. 4 px at density
     * 2.0.
     */
    private int indicatorHeight;

    /**
     * Kept in a field so this same instance can be removed from the old pager when setViewPager
     * binds a new one.
     */
    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            currentPosition = position;
            currentOffset = positionOffset;
            // Redraw on every scroll step so the underline follows the finger.
            invalidate();
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // Recolors and centers the tab but leaves currentOffset as the last scroll callback
            // set it.
            select(position);
            if (delegatePageListener != null) {
                delegatePageListener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrollStateChanged(state);
            }
        }
    };

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        // A HorizontalScrollView skips onDraw by default; without this the underline never draws.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorHeight = (int) (2 * getResources().getDisplayMetrics().density);
        paint.setColor(SELECTED_COLOR);
    }

    /**
     * Builds one tab per page of pager's adapter, titled by getPageTitle. Binding again rebuilds the
     * tabs.
     */
    public void setViewPager(ViewPager pager) {
        // Detach from the previous pager first, or its page changes would keep moving this strip.
        if (this.pager != null) {
            this.pager.removeOnPageChangeListener(pageListener);
        }
        this.pager = pager;
        pager.addOnPageChangeListener(pageListener);
        tabsContainer.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        // A pager without an adapter yields no tabs; select then finds no child and only
        // invalidates.
        int count = adapter == null ? 0 : adapter.getCount();
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            // Copied into a final local so each click listener keeps its own index.
            final int position = i;
            TextView tab = new TextView(getContext());
            CharSequence title = adapter.getPageTitle(i);
            tab.setText(title == null ? "" : title);
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tab.setPadding(padding, 0, padding, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only changes the page; the strip recolors when the pager reports the change
                    // to pageListener.
                    PagerSlidingTabStrip.this.pager.setCurrentItem(position);
                }
            });
            // Width 0 with weight 1 splits the container evenly, e.g. 4 tabs on a 720 px strip get
            // 180 px each.
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
        // Clear any leftover offset so the underline sits under the current tab until the pager
        // scrolls.
        currentOffset = 0;
        select(pager.getCurrentItem());
    }

    private void select(int position) {
        currentPosition = position;
        // Only the tab at position gets the selected color; an out-of-range position leaves every
        // tab unselected.
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            ((TextView) tabsContainer.getChildAt(i)).setTextColor(i == position ? SELECTED_COLOR : TEXT_COLOR);
        }
        View tab = tabsContainer.getChildAt(position);
        if (tab != null) {
            // Scrolls so the tab is centered: tab left 400, tab width 100, strip width 300 gives
            // 400 - (300 - 100) / 2 = 300. smoothScrollTo clamps a negative or too large result to
            // the scroll range.
            smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
        }
        invalidate();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.delegatePageListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // No tab at currentPosition means there is nothing to underline.
        View tab = tabsContainer.getChildAt(currentPosition);
        if (tab == null) {
            return;
        }
        float left = tab.getLeft();
        float right = tab.getRight();
        View next = tabsContainer.getChildAt(currentPosition + 1);
        // Between pages both edges slide toward the next tab by the offset: tab 0..100, next tab
        // 100..220, offset 0.5 gives 50..160.
        if (next != null && currentOffset > 0) {
            left += (next.getLeft() - left) * currentOffset;
            right += (next.getRight() - right) * currentOffset;
        }
        // A band indicatorHeight pixels tall along the strip's bottom edge.
        canvas.drawRect(left, getHeight() - indicatorHeight, right, getHeight(), paint);
    }
}
