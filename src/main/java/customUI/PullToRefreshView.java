/*
 * The header's top margin is the one position value: -barHeight hides the header, 0 shows it, and
 * -2 * barHeight shifts the children up one more bar height toward the footer.
 * onInterceptTouchEvent takes a gesture once it passes the touch slop in a direction canPull
 * allows, and onTouchEvent then moves the margin by half the finger travel. On release the view
 * either starts a refresh, holding the bar open until the matching complete call, or snaps back to
 * -barHeight.
 */
package customUI;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * A vertical LinearLayout around one content view (a list, grid, scroll view or plain view). Pulling
 * down at the top shows a header and, pulled far enough, calls OnHeaderRefreshListener; pulling up at
 * the bottom does the same with a footer and OnFooterRefreshListener. Each stays open until its
 * on...RefreshComplete.
 */
public class PullToRefreshView extends LinearLayout {

    /**
     * The direction locked for the current gesture, with PULL_NONE between gestures.
     */
    private static final int PULL_NONE = 0;
    private static final int PULL_DOWN = 1;
    private static final int PULL_UP = 2;

    private TextView header;
    private TextView footer;
    /**
     * 50 dp in pixels, e.g. 100 at density 2, the value used in the examples below.
     */
    private int barHeight;
    private int touchSlop;
    private float lastY;
    private int pullState = PULL_NONE;
    /**
     * True from a release past a threshold until the matching complete call, and while true it
     * blocks new pulls.
     */
    private boolean refreshing;
    private boolean enablePullLoadMore = true;
    private OnHeaderRefreshListener onHeaderRefreshListener;
    private OnFooterRefreshListener onFooterRefreshListener;

    public PullToRefreshView(Context context) {
        super(context);
        init();
    }

    public PullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        barHeight = (int) (50 * getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        header = bar("下拉刷新");
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, barHeight);
        // A negative top margin equal to the bar height places the header just above the visible
        // area.
        params.topMargin = -barHeight;
        addView(header, 0, params);
        footer = bar("上拉加载更多");
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, barHeight));
    }

    private TextView bar(String text) {
        TextView bar = new TextView(getContext());
        bar.setGravity(Gravity.CENTER);
        bar.setText(text);
        return bar;
    }

    @Override
    public void addView(View child, int index, android.view.ViewGroup.LayoutParams params) {
        // Content, from the layout or from code, goes before the footer.
        if (footer != null && child != footer && index < 0) {
            // An index below zero means append, so content lands just before the footer. With only
            // the header and footer present, a count of 2 gives index 1.
            index = getChildCount() - 1;
        }
        super.addView(child, index, params);
    }

    /**
     * Returns the first child that is neither bar, or null when there is none.
     */
    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header && child != footer) {
                return child;
            }
        }
        return null;
    }

    private boolean canPull(float dy) {
        if (refreshing) {
            return false;
        }
        View content = content();
        if (dy > 0) {
            if (content instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) content;
                View first = list.getChildAt(0);
                // Pulling down counts as at the top when the list is empty, or when the first item
                // is shown with its top inside the padding.
                return first == null || (list.getFirstVisiblePosition() == 0 && first.getTop() >= list.getPaddingTop());
            }
            // Other views are at the top at scrollY 0, and with no content pulling is allowed.
            return content == null || content.getScrollY() == 0;
        }
        if (!enablePullLoadMore) {
            return false;
        }
        if (content instanceof AbsListView) {
            AbsListView list = (AbsListView) content;
            View last = list.getChildAt(list.getChildCount() - 1);
            // At the bottom when the last item is visible and its bottom is inside the bottom
            // padding; an empty list also allows it.
            return last == null || (list.getLastVisiblePosition() == list.getCount() - 1
                    && last.getBottom() <= list.getHeight() - list.getPaddingBottom());
        }
        if (content instanceof ScrollView) {
            View child = ((ScrollView) content).getChildAt(0);
            return child == null || child.getMeasuredHeight() <= content.getScrollY() + content.getHeight();
        }
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // lastY is not moved here, so dy is the travel since ACTION_DOWN, and the first move
        // onTouchEvent handles measures from there too.
        float y = e.getRawY();
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = y - lastY;
                // For example, with a touch slop of 8 px, a 10 px drag down at the top returns
                // true and takes the rest of the gesture from the child.
                if (Math.abs(dy) > touchSlop && canPull(dy)) {
                    pullState = dy > 0 ? PULL_DOWN : PULL_UP;
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // While refreshing, touches that reach this view are consumed without moving anything.
        if (refreshing) {
            return true;
        }
        float y = e.getRawY();
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = y;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = y - lastY;
                lastY = y;
                // Sets the direction on the first nonzero move when the intercept path has not
                // already set it.
                if (pullState == PULL_NONE && dy != 0 && canPull(dy)) {
                    pullState = dy > 0 ? PULL_DOWN : PULL_UP;
                }
                if (pullState == PULL_DOWN) {
                    // The margin moves by half the finger travel and stays at or above -barHeight.
                    // With barHeight 100, a 200 px drag takes it from -100 to 0, the release
                    // point.
                    setMargin(Math.max(-barHeight, topMargin() + (int) (dy / 2)));
                    header.setText(topMargin() >= 0 ? "松开刷新" : "下拉刷新");
                } else if (pullState == PULL_UP) {
                    // Upward travel has no lower clamp, so 200 px up takes -100 to -200, the load
                    // threshold.
                    setMargin(Math.min(-barHeight, topMargin() + (int) (dy / 2)));
                    footer.setText(topMargin() <= -2 * barHeight ? "松开加载" : "上拉加载更多");
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The direction is saved before the reset so the branch below uses this gesture's
                // value.
                int state = pullState;
                pullState = PULL_NONE;
                // refreshing stays true and the header stays at 0 until onHeaderRefreshComplete.
                if (state == PULL_DOWN && topMargin() >= 0) {
                    refreshing = true;
                    setMargin(0);
                    header.setText("正在刷新...");
                    if (onHeaderRefreshListener != null) {
                        onHeaderRefreshListener.onHeaderRefresh(this);
                    }
                } else if (state == PULL_UP && topMargin() <= -2 * barHeight) {
                    refreshing = true;
                    setMargin(-2 * barHeight);
                    footer.setText("正在加载...");
                    if (onFooterRefreshListener != null) {
                        onFooterRefreshListener.onFooterRefresh(this);
                    }
                } else {
                    setMargin(-barHeight);
                }
                return true;
            default:
                return true;
        }
    }

    private int topMargin() {
        return ((LayoutParams) header.getLayoutParams()).topMargin;
    }

    /**
     * Setting the params again requests a layout, which is what moves the header and every view
     * after it.
     */
    private void setMargin(int margin) {
        LayoutParams params = (LayoutParams) header.getLayoutParams();
        params.topMargin = margin;
        header.setLayoutParams(params);
    }

    //下拉刷新完成
    public void onHeaderRefreshComplete() {
        refreshing = false;
        header.setText("下拉刷新");
        // Both complete calls reset the margin to -barHeight, so either one hides whichever bar is
        // open.
        setMargin(-barHeight);
    }

    //上拉加载完成
    public void onFooterRefreshComplete() {
        refreshing = false;
        footer.setText("上拉加载更多");
        setMargin(-barHeight);
    }

    /**
     * Whether pulling up at the bottom loads more; on by default.
     */
    public void setEnablePullLoadMoreDataStatus(boolean enable) {
        this.enablePullLoadMore = enable;
    }

    public void setOnHeaderRefreshListener(OnHeaderRefreshListener onHeaderRefreshListener) {
        this.onHeaderRefreshListener = onHeaderRefreshListener;
    }

    public void setOnFooterRefreshListener(OnFooterRefreshListener onFooterRefreshListener) {
        this.onFooterRefreshListener = onFooterRefreshListener;
    }

    public interface OnHeaderRefreshListener {
        void onHeaderRefresh(PullToRefreshView view);
    }

    public interface OnFooterRefreshListener {
        void onFooterRefresh(PullToRefreshView view);
    }
}
