/*
 * Turns an array of ImageViews into a banner on a ViewPager: the constructor loads each image,
 * adds one dot per page, installs an adapter that uses the given views themselves as pages, and
 * starts the auto-advance loop. Every page selection, whether from a swipe or the loop, repaints
 * the dots through setPoint. The click listeners read the call field on each tap, so
 * setPageOnclick may be called any time after construction.
 */
package fifthutil;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;

/**
 * Banner: shows img as pages of viewPager, one dot per page in pointlayout, turns to the next page
 * every 3 seconds, and reports taps through OnTopPageCall.
 */
public class TopPager {

    private static final long DELAY = 3000;

    private ImageView[] img;
    private View[] points;
    private ViewPager viewPager;
    private OnTopPageCall call;
    /**
     * Reposts itself after every run, whether or not it moved the page; it only turns the page
     * when there are at least two images and the pager is attached to a window. With 3 images the
     * index goes 0, 1, 2, 0.
     */
    private Runnable next = new Runnable() {
        @Override
        public void run() {
            if (img.length > 1 && viewPager.getWindowToken() != null) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % img.length);
            }
            viewPager.postDelayed(this, DELAY);
        }
    };

    /**
     * Each image's tag holds its address; it is loaded here and the tag is cleared for Glide.
     */
    public TopPager(Context context, LinearLayout pointlayout, ImageView[] img, ViewPager viewPager) {
        this.img = img;
        this.viewPager = viewPager;
        int size = (int) (6 * context.getResources().getDisplayMetrics().density);
        pointlayout.removeAllViews();
        points = new View[img.length];
        for (int i = 0; i < img.length; i++) {
            // The index is copied to a final local so each click listener reports its own page.
            final int position = i;
            Object tag = img[i].getTag();
            img[i].setTag(null);
            // A tag that is not a String loads nothing, and the view keeps whatever image it
            // already had.
            if (tag instanceof String) {
                Glide.with(context.getApplicationContext()).load((String) tag).into(img[i]);
            }
            img[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (call != null) {
                        call.CallBack(position);
                    }
                }
            });
            points[i] = new View(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            // Half the dot size on each side puts one full dot width between neighbours; at
            // density 2.0 the dots are 12 px with 12 px gaps.
            params.leftMargin = size / 2;
            params.rightMargin = size / 2;
            pointlayout.addView(points[i], params);
        }
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return TopPager.this.img.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // The adapter hands out the caller's own ImageViews, so a view can sit in the
                // pager only once; destroyItem removes it so it can be added again when its page
                // returns.
                container.addView(TopPager.this.img[position]);
                return TopPager.this.img[position];
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setPoint(position);
            }
        });
        // The page listener does not fire for the page shown at start, so the first dot is lit
        // here.
        setPoint(0);
        viewPager.postDelayed(next, DELAY);
    }

    private void setPoint(int selected) {
        for (int i = 0; i < points.length; i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            // The selected dot is opaque white and the others are half-transparent white.
            dot.setColor(i == selected ? Color.WHITE : 0x80ffffff);
            points[i].setBackground(dot);
        }
    }

    public void setPageOnclick(OnTopPageCall call) {
        this.call = call;
    }

    public interface OnTopPageCall {
        //now是被点击的页
        void CallBack(int now);
    }
}
