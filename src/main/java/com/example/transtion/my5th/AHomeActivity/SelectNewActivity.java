/*
 * Shows the category browse screen: a ViewPager holding a category fragment built from JSON cached
 * in shared preferences, plus a search bar that leads to SearchActivity. onCreate runs initView,
 * initData and initListener in that order, because the pager setup and the listeners use the views
 * looked up first. The tab row and underline indicator start hidden. When the pager moves to page
 * 0 or 1, the two tab labels and their backgrounds are recoloured to mark the current page.
 */
package com.example.transtion.my5th.AHomeActivity;

import VelsaVel.A_Home.HostTitle;

import adapter.Individual.CustomFragPagerAdapter;
import adapter.Individual.ShaiXuanPagerAdapter;
import adapter.afrag_home.SelectleftItemAdapter;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.transtion.my5th.R;

import fifthutil.ImageUtil;
import fifthutil.JumpUtil;

import zenrorex.shaixuan.FenleiFragment;
import zenrorex.shaixuan.PinPaiFragment;

import fragment.A_home.SelectFrag;

import java.util.ArrayList;
import java.util.List;

import sharedPreferencesUtil.ShareUtil;

import viewpagerindicator.UnderlinePageIndicator;

/**
 * 搜索页面+分类+品牌
 * 搜索页
 */
public class SelectNewActivity extends FragmentActivity implements View.OnClickListener {
    ListView lift;

    private LinearLayout search_top;
    private ImageView img_back;
   private  LinearLayout ll_fenlei;
    private  LinearLayout ll_pinpai;
    private UnderlinePageIndicator shaixuan_indicator;
    private ViewPager shaixuan_pager;
    private  LinearLayout ll_shaixuan_tab;

    private TextView tv_shaixuan_fenlei;
    private TextView tv_shaixuan_pinpai;

    private PinPaiFragment pinPaiFragment;          //品牌
    private FenleiFragment fenleiFragment;          //分类

    List<Fragment> fragmentList;
    private  ShaiXuanPagerAdapter shaiXuanPagerAdapter;



    List<HostTitle> list;
    SelectleftItemAdapter adapter;

    int postnow = 0;
    int now = 0;
    SelectFrag frag;
    FragmentManager fragmentManager;
    FragmentTransaction fragmentTransaction;

    ImageUtil imageUtil;
    int[] imgnow = new int[0];
    int[] imgpost = new int[0];
    private CustomFragPagerAdapter customFragPagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_new);
        //初始化布局
        initView();

        //初始化数据
       initData();
        //向各个控件里添加信息
        initListener();
    }


    /**
     * Builds the pager's fragment list from category JSON stored locally, then hands it to
     * setpager. It must run after initView because setpager uses the pager and indicator views.
     * The JSON string read from ShareUtil goes into FenleiFragment's arguments under the key
     * "fenLeiJson".
     */
    private void initData() {
        fragmentList =new ArrayList<>();
        //从本地存储中读取分类数据
        ShareUtil shareUtil =  ShareUtil.getInstanse(SelectNewActivity.this);
        String fenLeiJson = shareUtil.getHostTitle();
        fenleiFragment = new FenleiFragment();
        Bundle bundle = new Bundle();
        bundle.putString("fenLeiJson", fenLeiJson);
        fenleiFragment.setArguments(bundle);
        fragmentList.add(fenleiFragment);

        // Only the category fragment is in the list at this point, so the adapter is created with
        // a single page.
        setpager();


    }

    /**
     * Binds the fragment list to the pager through ShaiXuanPagerAdapter, then attaches the
     * underline indicator to that same pager. The adapter is set before the indicator is attached,
     * so the indicator tracks a pager that already has pages.
     */
    private void setpager() {
        shaiXuanPagerAdapter = new ShaiXuanPagerAdapter(getSupportFragmentManager(), fragmentList);
        shaixuan_pager.setAdapter(shaiXuanPagerAdapter);

       shaixuan_indicator.setViewPager(shaixuan_pager);
        // Fading is turned off, so the underline stays drawn instead of fading out while the pager
        // is idle.
        shaixuan_indicator.setFades(false);
        //设置下划线颜色
        this.shaixuan_indicator.setSelectedColor(this.getResources().getColor(R.color.main_color));

    }

    /**
     * Sends the two tab labels, the back icon and the search bar to onClick, and registers
     * page-change handling on the indicator. That indicator was already bound to the pager in
     * setpager, so initData has to run before this method.
     */
    private void initListener() {
        //分类
        tv_shaixuan_fenlei.setOnClickListener(this);
        //品牌
        tv_shaixuan_pinpai.setOnClickListener(this);
        //监听返回
        img_back.setOnClickListener(this);
        //搜索框点击事件
        search_top.setOnClickListener(this);
        shaixuan_indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Keeps the tab look in step with the current page. The selected tab gets
                // main_color text and a white background, and the other tab gets blackinwhite text
                // and the shaixuan_selected background. Any position other than 0 or 1 leaves the
                // colours unchanged.
                switch (position){
                    case  0:
                        //选择分类是的背景颜色
                        tv_shaixuan_fenlei.setTextColor(getResources().getColor(R.color.main_color));
                        tv_shaixuan_pinpai.setTextColor(getResources().getColor(R.color.blackinwhite));
                        ll_fenlei.setBackgroundColor(getResources().getColor(R.color.white));
                        ll_pinpai.setBackgroundColor(getResources().getColor(R.color.shaixuan_selected));

                        break;
                    case  1:
                        //选择品牌是的背景颜色
                        tv_shaixuan_fenlei.setTextColor(getResources().getColor(R.color.blackinwhite));
                        tv_shaixuan_pinpai.setTextColor(getResources().getColor(R.color.main_color));
                        ll_pinpai.setBackgroundColor(getResources().getColor(R.color.white));
                        ll_fenlei.setBackgroundColor(getResources().getColor(R.color.shaixuan_selected));
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * Looks up every view used later; the other init methods dereference these fields, so this
     * runs first in onCreate.
     */
    private void initView() {
        img_back = (ImageView) findViewById(R.id.img_back);
        search_top = (LinearLayout) findViewById(R.id.search_top);
        //分类Tab背景
        ll_fenlei = (LinearLayout) findViewById(R.id.ll_fenlei);
        //品牌Tab背景
        ll_pinpai = (LinearLayout) findViewById(R.id.ll_pinpai);
        ll_shaixuan_tab = (LinearLayout) findViewById(R.id.ll_shaixuan_tab);
        //分类Tab
        tv_shaixuan_fenlei = (TextView) findViewById(R.id.tv_shaixuan_fenlei);
        //品牌Tab
        tv_shaixuan_pinpai = (TextView) findViewById(R.id.tv_shaixuan_pinpai);
        shaixuan_indicator = (UnderlinePageIndicator) findViewById(R.id.shaixuan_indicator);
        shaixuan_pager = (ViewPager) findViewById(R.id.shaixuan_pager);
        //设置品牌选择时，品牌的背景颜色
        ll_pinpai.setBackgroundColor(getResources().getColor(R.color.shaixuan_selected));
        // The tab row and indicator start hidden, so only the pager content is visible.
        ll_shaixuan_tab.setVisibility(View.GONE);
        shaixuan_indicator.setVisibility(View.GONE);



    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //左上角返回图标
            case R.id.img_back:
                JumpUtil.jump2finash(SelectNewActivity.this);
                break;
            //搜索框点击事件
            case R.id.search_top:
                // Opening the search screen replaces this activity: it is finished right after the
                // launch, and overridePendingTransition applies the back_in/back_out animation to
                // that switch.
                Intent searchIntent = new Intent(SelectNewActivity.this, SearchActivity.class);
                startActivity(searchIntent);
                finish();
                overridePendingTransition(R.anim.back_in, R.anim.back_out);       //修改动画的切换
                break;
            //分类切换
            case R.id.tv_shaixuan_fenlei:
                // A tab tap moves the pager with smooth scrolling; the page-change listener then
                // recolours the tabs for the new position.
                shaixuan_pager.setCurrentItem(0,true);
                break;
            //品牌切换
            case R.id.tv_shaixuan_pinpai:
                shaixuan_pager.setCurrentItem(1,true);
                break;
        }
    }

}
