/*
 * Pages a ViewPager over ready-made views: each page adds its view to the container on demand,
 * uses the view itself as the page key, and removes it when the pager drops the page.
 */
package adapter.groupbuy;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * The pages of the share popup, one grid of platforms each.
 */
public class SharePagerAdapter extends PagerAdapter {
    private List<? extends View> mViewList;

    public SharePagerAdapter(List<? extends View> mViewList) {
        this.mViewList = mViewList;
    }

    @Override
    public int getCount() {
        return mViewList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A view can have only one parent, so each list entry must be a distinct view that is not
        // attached elsewhere.
        container.addView(mViewList.get(position));
        return mViewList.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
