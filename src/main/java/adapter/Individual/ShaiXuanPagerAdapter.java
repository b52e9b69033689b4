/*
 * Pages a ViewPager over a fixed fragment list: page n is list.get(n), and the page count is the
 * list size.
 */
package adapter.Individual;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/*筛选页（分类、品牌）的ViewPager适配器*/
public class ShaiXuanPagerAdapter extends FragmentPagerAdapter {
    /**
     * This is the caller's own list, not a copy; a position outside it makes getItem throw.
     */
    List<Fragment> list;

    public ShaiXuanPagerAdapter(FragmentManager fm, List<Fragment> list) {
        super(fm);
        this.list = list;
    }

    @Override
    public Fragment getItem(int position) {
        return list.get(position);
    }

    @Override
    public int getCount() {
        return list.size();
    }
}
