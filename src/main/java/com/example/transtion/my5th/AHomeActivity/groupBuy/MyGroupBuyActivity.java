/*
 * Shows the user's group buys as four swipeable tabs (all, waiting, succeeded, failed) using a
 * PagerSlidingTabStrip over a ViewPager. initView finds the views and wires up the back icon.
 * initData then creates the four fragments in the same order as TITLE and binds the pager and tab
 * strip. MyPagerAdapter serves fragments from fragmentList and labels them from TITLE, so the two
 * must keep the same length and order.
 */
package com.example.transtion.my5th.AHomeActivity.groupBuy;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.example.transtion.my5th.R;

import fifthutil.JumpUtil;

import fragment.GroupBuy.AllGroupFragment;
import fragment.GroupBuy.GroupFailedFragment;
import fragment.GroupBuy.GroupSucceedFragment;
import fragment.GroupBuy.WaitSuccessGroupFragment;

import java.util.ArrayList;
import java.util.List;

import viewpagerindicator.PagerSlidingTabStrip;

/**
 * 我的拼团
 */
public class MyGroupBuyActivity extends FragmentActivity implements View.OnClickListener {
    private ImageView back;
    private PagerSlidingTabStrip indicator;
    private ViewPager vp_group_buy;
    private List<Fragment> fragmentList;

    private MyPagerAdapter myPagerAdapter;
    /**
     * Tab titles by position: entry i labels fragmentList entry i and is also passed into that
     * fragment's arguments.
     */
    private static final String[] TITLE = {"全部", "等待成团", "拼团成功", "拼团失败"};


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_group_buy);
        initView();
        initData();
    }

    private void initView() {
        back = (ImageView) findViewById(R.id.back);
        indicator = (PagerSlidingTabStrip) findViewById(R.id.indicator_group_buy);
        vp_group_buy = (ViewPager) findViewById(R.id.vp_group_buy);
        back.setOnClickListener(this);
    }

    /**
     * The adapter reads fragmentList, so the list is filled before setAdapter. The strip is
     * attached after the adapter so it can build its tabs from getPageTitle.
     */
    private void initData() {
        fragmentList = new ArrayList<>();
        fragmentList.add(new AllGroupFragment());
        fragmentList.add(new WaitSuccessGroupFragment());
        fragmentList.add(new GroupSucceedFragment());
        fragmentList.add(new GroupFailedFragment());
        myPagerAdapter = new MyPagerAdapter(getSupportFragmentManager());
        vp_group_buy.setAdapter(myPagerAdapter);
        indicator.setViewPager(vp_group_buy);
        // The listener is registered on the strip, and all three of its callbacks are empty.
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                //返回
                JumpUtil.jump2finash(MyGroupBuyActivity.this);
                break;
        }
    }

    class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);


        }

        /**
         * Returns the instance created in initData rather than a new fragment, after giving it a
         * Bundle whose key "arg" holds its tab title. For example, position 2 receives "拼团成功".
         */
        @Override
        public Fragment getItem(int position) {
            //把当前标签的标题作为参数传给对应的fragment
            Fragment baseFrag = fragmentList.get(position);
            Bundle bundle = new Bundle();
            bundle.putString("arg", TITLE[position]);
            baseFrag.setArguments(bundle);
            return baseFrag;
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The modulo keeps the index inside TITLE; with four titles and four fragments it
            // always equals position.
            return TITLE[position % TITLE.length];
        }
    }
}
