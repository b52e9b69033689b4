/*
 * Shows one group-buy order and lets the user act on it, based on the configId passed in the
 * launching intent. onCreate builds the views, wires the listeners, then starts two GET requests:
 * parseJson fills the product, status, member avatars, countdown and member list from the detail
 * response, and parseOtherGroupJson fills the grid of other open groups. Reaching the bottom of
 * the scroll view loads further pages of that grid through getRefresh, using currentPage and
 * totalpageCount. Depending on the status and whether the user already joined, the footer buttons
 * open another activity, a quantity popup that leads to GroupBuyOrderActivity, or a share popup
 * that posts through ShareSDK. Several handlers read groupBuyResultData, which is null until the
 * detail response has been parsed.
 */
package com.example.transtion.my5th.AHomeActivity.groupBuy;

import VelsaVel.GroupBuy.AlreadyJoinListBean;
import VelsaVel.GroupBuy.GroupBuyResultBean;
import VelsaVel.GroupBuy.MySharePlatform;
import VelsaVel.GroupBuy.OtherGroupInfo;

import adapter.groupbuy.EveryOneGroupBuyAdapter;
import adapter.groupbuy.GroupMemberAdapter;
import adapter.groupbuy.ShareGridViewAdapter;
import adapter.groupbuy.SharePagerAdapter;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.example.transtion.my5th.R;
import com.google.gson.Gson;

import customUI.CountdownView;
import customUI.CustomScrollView;
import customUI.GridViewForScrollView;
import customUI.ListViewForScrollView;

import fifthutil.FifUtil;
import fifthutil.ImageUtil;
import fifthutil.LodingUtil;

import httpConnection.HttpConnectionUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import sharedPreferencesUtil.ShareUtil;

/**
 * 拼团详情
 */

public class GroupBuyDetailActivity extends Activity implements View.OnClickListener {

    private ImageView back;
    private ImageView moreChoice;
    private CustomScrollView scrollview;
    private TextView tv_product_number_desc;
    private ImageView iv_group_product;
    private ImageView img_group_country;
    private TextView tv_group_product_type;
    private TextView tv_group_price;
    private TextView tv_oldprice;
    private ImageView img_group_status;
    private TextView tv_need_person;
    private TextView tv_current_person;
    private CountdownView sheng_yu_time;
    private CountdownView time_over_day;
    private LinearLayout layout_time;
    private LinearLayout layout_guize;
    private ListViewForScrollView lv_group_person_list;
    private TextView tv_more_group;
    private TextView tv_go_group_buy;
    private TextView tv_call_people;
    private TextView tv_start_group;
    private TextView tv_want_group_buy;
    private TextView tv_footer;

    private View footerView;
    /**
     * Parsed detail response. Set once by parseJson and then read by the click handlers, the join
     * popup and the share popup, so those handlers depend on the detail request having finished.
     */
    private GroupBuyResultBean.DataBean groupBuyResultData;
    /**
     * Base URL of the detail request; requestData appends the grouponsId and memberId query
     * parameters to it.
     */
    String path = "https://api.shop.example//v1_1/product/GrouponDetail";
    private PopupWindow bottomPopWindow;
    private TextView sum;

    private TextView grid_empty_view;
    private HorizontalScrollView scroll_group_person_head_img;
    private LinearLayout linearlayout_head_icon;
    private FrameLayout fl_progress;
    private TextView group_person_number;
    private Button addshopcar;
    private LinearLayout main_group;
    private String configId;
    LodingUtil lodingUtil;
    ImageUtil imageUtil;
    ShareUtil shareUtil;
    /**
     * 他人正在拼团
     */
    private GridViewForScrollView grid_other_group;
    /**
     * Base URL of the other-groups list. The first request uses it without a page index, and
     * getRefresh adds pageIndex for later pages.
     */
    String other_group_path = "https://api.shop.example/v1_1/product/GetGrouponList";
    private OtherGroupInfo otherGroupInfo;
    /**
     * Shared between the grid adapter and getRefresh: later pages are appended to this same list,
     * and the grid click handler indexes into it by position.
     */
    private List<OtherGroupInfo.DataBean.ListBean> otherGroupList;
    private OtherGroupInfo.DataBean otherGroupInfoData;

    private EveryOneGroupBuyAdapter everyOneGroupBuyAdapter;
    /**
     * Page count reported by the first other-groups response; onBottom compares currentPage
     * against it to decide whether another page exists.
     */
    private int totalpageCount;
    /**
     * Starts at 2 because the first page is fetched by requestOtherGroupData without a page index.
     * getRefresh requests this page and increments it only after that page's response has been
     * merged.
     */
    private int currentPage = 2;
    private View footer_view_other_group;
    /**
     * Members from the detail response. The footer toggle expands the member list to this list's
     * size.
     */
    private List<AlreadyJoinListBean> alreadyJoinList;
    private List<AlreadyJoinListBean> list;
    private LinearLayoutManager linearLayoutManager;

    private GroupMemberAdapter groupMemberAdapter;
    private TextView click_show_more_group;
    private ImageView img_arrow;
    /**
     * Rebuilt from scratch on each tap of the invite button, so the page dots and listeners never
     * pile up across openings.
     */
    private PopupWindow sharepopupWindow;
    private TextView tv_play_text1;
    private TextView tv_play_text2;
    private TextView tv_play_text3;
    private TextView tv_play_1;
    private TextView tv_play_2;
    private TextView tv_play_3;
    /**
     * Quantity chosen in the join popup. It is reset to the product's minimum each time the popup
     * is built, and the plus and minus buttons keep it within the product's min and max limits.
     */
    private int currentNum = 1;

    // ViewPager显示的View数据集合
    private List<MySharePlatform> mPlatList;
    // viewpager的当前页的索引
    private int curIndex;
    private LinearLayout mLlDot;

    /**
     * A message whose what is 0 hides the loading indicator; every other value is ignored.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    lodingUtil.disShapeLoding();
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * Order matters: the loading indicator is shown before the layout is inflated, and initView
     * must run before initListener, because the listeners attach to views it finds (including the
     * inflated footer). initData runs last, since its callbacks write into those views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //强制为竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        lodingUtil = new LodingUtil(this);
        lodingUtil.showShapeLoding();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_buy_detail);
        imageUtil = new ImageUtil(this);
        shareUtil = ShareUtil.getInstanse(this);
        initView();
        initListener();
        initData();

    }

    @Override
    protected void onResume() {
        super.onResume();


    }

    /**
     * Finds every view once and keeps it in a field. It also inflates the member-list footer and
     * attaches it to the list before an adapter is set, so the footer's expand label and arrow can
     * be found here and toggled later.
     */
    private void initView() {
        fl_progress = (FrameLayout) findViewById(R.id.fl_progress);
        main_group = (LinearLayout) findViewById(R.id.main_group);
        back = (ImageView) findViewById(R.id.back);
        moreChoice = (ImageView) findViewById(R.id.register_tologin);
        scrollview = (CustomScrollView) findViewById(R.id.group_scrollView);
        tv_product_number_desc = (TextView) findViewById(R.id.tv_product_number_desc);
        iv_group_product = (ImageView) findViewById(R.id.iv_group_product);

        img_group_country = (ImageView) findViewById(R.id.img_group_place);
        tv_group_product_type = (TextView) findViewById(R.id.tv_group_product_type);
        group_person_number = (TextView) findViewById(R.id.group_person_number);
        tv_group_price = (TextView) findViewById(R.id.tv_group_price_item);
        tv_oldprice = (TextView) findViewById(R.id.tv_oldprice);
        img_group_status = (ImageView) findViewById(R.id.img_group_status);
        tv_need_person = (TextView) findViewById(R.id.tv_need_person);
        tv_current_person = (TextView) findViewById(R.id.tv_current_person);
        scroll_group_person_head_img = (HorizontalScrollView) findViewById(R.id.scroll_group_person_head_img);
        linearlayout_head_icon = (LinearLayout) findViewById(R.id.linearlayout_head_icon);
        sheng_yu_time = (CountdownView) findViewById(R.id.text_time);
        time_over_day = (CountdownView) findViewById(R.id.time_over_day);
        layout_time = (LinearLayout) findViewById(R.id.layout_time);
        layout_guize = (LinearLayout) findViewById(R.id.layout_guize);
        grid_empty_view = (TextView) findViewById(R.id.grid_Empty_footer);
        tv_more_group = (TextView) findViewById(R.id.tv_more_group);
        tv_go_group_buy = (TextView) findViewById(R.id.tv_go_group_buy);
        tv_call_people = (TextView) findViewById(R.id.tv_call_people);
        tv_start_group = (TextView) findViewById(R.id.tv_start_group);
        tv_want_group_buy = (TextView) findViewById(R.id.tv_want_group_buy);
        tv_play_1 = (TextView) findViewById(R.id.tv_play_1);
        tv_play_2 = (TextView) findViewById(R.id.tv_play_2);
        tv_play_3 = (TextView) findViewById(R.id.tv_play_3);
        tv_play_text1 = (TextView) findViewById(R.id.tv_play_text1);
        tv_play_text2 = (TextView) findViewById(R.id.tv_play_text2);
        tv_play_text3 = (TextView) findViewById(R.id.tv_play_text3);
        tv_footer = (TextView) findViewById(R.id.tv_footer);
        grid_other_group = (GridViewForScrollView) findViewById(R.id.grid_other_group);
        lv_group_person_list = (ListViewForScrollView) findViewById(R.id.lv_group_person_list);
        // The embedded list, grid and horizontal scroller are made non-focusable so that they do
        // not take focus inside the outer scroll view.
        lv_group_person_list.setFocusable(false);
        grid_other_group.setFocusable(false);
        scroll_group_person_head_img.setFocusable(false);
        footerView = View.inflate(this, R.layout.footer_view_group_person_list, null);
        lv_group_person_list.addFooterView(footerView);
        click_show_more_group = (TextView) footerView.findViewById(R.id.tv_click_show_more_group);
        img_arrow = (ImageView) footerView.findViewById(R.id.img_arrow);

        tv_oldprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);//中划线

    }

    /**
     * Colours the characters from start (inclusive) to end (exclusive) of content with the main
     * colour, then replaces the TextView's text with the result. Callers pass start 2 because
     * their text begins with a two-character prefix before the number, and end 2 + the number's
     * digit count; for example, 12 colours [2, 4).
     */
    private void setTextDifferentColor(TextView textView, String content, int start, int end) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(content);
        ForegroundColorSpan redSpan = new ForegroundColorSpan(getResources().getColor(R.color.main_color));
        spannableStringBuilder.setSpan(redSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableStringBuilder);
    }

    /**
     * The detail request is sent only when the intent carries a configId. Without one, only the
     * other-groups grid is loaded, and fl_progress stays visible because only parseJson hides it.
     */
    private void initData() {
        configId = getIntent().getStringExtra("configId");
        if (configId != null) {
            requestData();
        }
        requestOtherGroupData();

    }

    /**
     * The member ID is read from shared preferences at request time, and the response goes
     * straight to parseJson. lodingUtil is passed to the HTTP helper together with the request.
     */
    private void requestData() {
        String url = path + "?grouponsId=" + configId + "&memberId=" + shareUtil.getMemberID();
        Log.i("groupResult", "requestData: url" + url);
        HttpConnectionUtil.getGetJson(this, url, lodingUtil, new HttpConnectionUtil.OnJsonCall() {
            @Override
            public void JsonCallBack(String json) {
                parseJson(json);
            }
        });
    }

    /**
     * Fetches the first page of other open groups (no pageIndex) and hands the body to
     * parseOtherGroupJson.
     */
    private void requestOtherGroupData() {
        String url = other_group_path;
        Log.i("group", "requestOtherGroupData: " + url);
        HttpConnectionUtil.getGetJson(this, url, lodingUtil, new HttpConnectionUtil.OnJsonCall() {
            @Override
            public void JsonCallBack(String json) {
                parseOtherGroupJson(json);
            }
        });
    }


    /**
     * Creates the grid adapter over the first page's list and records the total page count for
     * scroll paging. The empty-state view is only ever made visible here, never hidden again.
     */
    private void parseOtherGroupJson(String json) {
        Gson gson = new Gson();
        otherGroupInfo = gson.fromJson(json, OtherGroupInfo.class);
        otherGroupInfoData = otherGroupInfo.getData();
        totalpageCount = otherGroupInfoData.getPageCount();
        otherGroupList = otherGroupInfoData.getList();
        everyOneGroupBuyAdapter = new EveryOneGroupBuyAdapter(this, otherGroupList);
        grid_other_group.setAdapter(everyOneGroupBuyAdapter);
        if (otherGroupList.isEmpty()) {
            grid_empty_view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fills the whole detail screen from a single response and then hides the loading overlay. The
     * steps are: product info and price, then status-dependent buttons and step indicators, then
     * avatar row and countdown, then the member list and its expand footer. Any missing nested
     * field in the response raises an exception inside the callback.
     */
    private void parseJson(String json) {
        Gson gson = new Gson();
        GroupBuyResultBean groupBuyResultBean = gson.fromJson(json, GroupBuyResultBean.class);
        groupBuyResultData = groupBuyResultBean.getData();
        // "_200.jpg" is appended to the product image URL, selecting a size variant of that image.
        imageUtil.display(iv_group_product, groupBuyResultData.getProDetail().getImgUrl() + "_200.jpg");
        tv_product_number_desc.setText(groupBuyResultData.getProDetail().getTitle());
        imageUtil.display(img_group_country, groupBuyResultData.getProDetail().getFlag());
        tv_group_product_type.setText(groupBuyResultData.getProDetail().getStateName() + "直供 " + groupBuyResultData.getProDetail().getArea() + "保税区发货");
        group_person_number.setText(String.valueOf(groupBuyResultData.getCount()) + "人团");
        // The formatted group price is written first and then read back, so the decimal split
        // below works on FifUtil.getPrice's output rather than on the raw value.
        tv_group_price.setText(FifUtil.getPrice(Double.parseDouble(groupBuyResultData.getProDetail().getGrouponPrice())));
        String price = tv_group_price.getText().toString();
        // Splits at the last dot: the integer part gets the x16 size, and the dot plus decimals
        // get x12. For "99.00" the index is 2, so [0, 2) is large and [2, 5) is small. A price
        // without a dot keeps the plain text.
        if (price.contains(".")) {
            int index = price.lastIndexOf(".");
            //把小数点前面字体调大
            SpannableString ss = new SpannableString(price);
            AbsoluteSizeSpan integerSpan = new AbsoluteSizeSpan((int) getResources().getDimension(R.dimen.x16));
            ss.setSpan(integerSpan, 0, index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            AbsoluteSizeSpan decimalSpan = new AbsoluteSizeSpan((int) getResources().getDimension(R.dimen.x12));
            ss.setSpan(decimalSpan, index, price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_group_price.setText(ss, TextView.BufferType.SPANNABLE);
        }
        // The sell price is shown with a currency sign and struck through, which was set up in
        // initView.
        tv_oldprice.setText("￥" + FifUtil.getPrice(Double.parseDouble(groupBuyResultData.getProDetail().getSellPrice())));

        // Status 1 marks all three step indicators as reached, 2 marks two and 3 marks one. Any
        // other value only updates the text, icon and timer, leaving the button visibility as the
        // layout defines it.
        if (groupBuyResultData.getStatus() == 1) {//成功
            img_group_status.setImageResource(R.mipmap.success);
            tv_play_1.setBackgroundResource(R.drawable.shape_group_play_number_checked);
            tv_play_2.setBackgroundResource(R.drawable.shape_group_play_number_checked);
            tv_play_3.setBackgroundResource(R.drawable.shape_group_play_number_checked);
            tv_play_1.setTextColor(getResources().getColor(R.color.main_color));
            tv_play_2.setTextColor(getResources().getColor(R.color.main_color));
            tv_play_3.setTextColor(getResources().getColor(R.color.main_color));
            tv_more_group.setVisibility(View.VISIBLE);
            tv_call_people.setVisibility(View.GONE);
            tv_go_group_buy.setVisibility(View.VISIBLE);
            tv_start_group.setVisibility(View.GONE);
            tv_want_group_buy.setVisibility(View.GONE);
            tv_need_person.setText("该团已成功开团，您可以开个团哦~");
            layout_time.setVisibility(View.GONE);
            scroll_group_person_head_img.setVisibility(View.GONE);

        } else if (groupBuyResultData.getStatus() == 2) {//失败
            img_group_status.setImageResource(R.mipmap.faile);

            tv_play_1.setBackgroundResource(R.drawable.shape_group_play_number_checked);
            tv_play_2.setBackgroundResource(R.drawable.shape_group_play_number_checked);

            tv_play_1.setTextColor(getResources().getColor(R.color.main_color));
            tv_play_2.setTextColor(getResources().getColor(R.color.main_color));
            tv_more_group.setVisibility(View.VISIBLE);
            tv_call_people.setVisibility(View.GONE);
            tv_go_group_buy.setVisibility(View.VISIBLE);
            tv_start_group.setVisibility(View.GONE);
            tv_want_group_buy.setVisibility(View.GONE);
            scroll_group_person_head_img.setVisibility(View.GONE);
            tv_need_person.setText("未在规定时间内成团，该团拼团失败~");
            layout_time.setVisibility(View.GONE);
        } else if (groupBuyResultData.getStatus() == 3) {//等待
            img_group_status.setImageResource(R.mipmap.dengdai);
            tv_play_1.setBackgroundResource(R.drawable.shape_group_play_number_checked);
            tv_play_1.setTextColor(getResources().getColor(R.color.main_color));
            if (groupBuyResultData.isJoin()) {//参团
                tv_more_group.setVisibility(View.VISIBLE);
                tv_call_people.setVisibility(View.VISIBLE);
                tv_go_group_buy.setVisibility(View.GONE);
                tv_start_group.setVisibility(View.GONE);
                tv_want_group_buy.setVisibility(View.GONE);
            } else {//开团
                tv_more_group.setVisibility(View.VISIBLE);
                tv_call_people.setVisibility(View.GONE);
                tv_go_group_buy.setVisibility(View.GONE);
                tv_start_group.setVisibility(View.VISIBLE);
                tv_want_group_buy.setVisibility(View.VISIBLE);
            }
            tv_need_person.setText("还差" + groupBuyResultData.getNeedNumber() + "人成团，赶紧邀请小伙伴参加吧~~");
            layout_time.setVisibility(View.VISIBLE);
            // The need text starts with a two-character prefix, so the count occupies [2, 2 +
            // digits). For example, need 3 colours [2, 3).
            setTextDifferentColor(tv_need_person, tv_need_person.getText().toString(), 2, String.valueOf(groupBuyResultData.getNeedNumber()).length() + 2);
        } else {
            tv_need_person.setText("还差"+groupBuyResultData.getNeedNumber()+"人成团，赶紧邀请小伙伴参加吧~~");
            setTextDifferentColor(tv_need_person,tv_need_person.getText().toString(),2,String.valueOf(groupBuyResultData.getNeedNumber()).length()+2);
            img_group_status.setImageResource(R.mipmap.dengdai);
            layout_time.setVisibility(View.VISIBLE);
        }
        // When nobody has joined, the label is hidden and its text is left as it was. The
        // colouring call below still runs on whatever text the label holds.
        if (groupBuyResultData.getJoinNumber() == 0) {
            tv_current_person.setVisibility(View.GONE);
        } else {
            tv_current_person.setText("已有"+groupBuyResultData.getJoinNumber()+"人参团");
        }
        setTextDifferentColor(tv_current_person,tv_current_person.getText().toString(),2,String.valueOf(groupBuyResultData.getJoinNumber()).length()+2);
        // Adds one avatar cell per joined member to the horizontal row. The row is never cleared,
        // so this relies on parseJson running once per activity.
        for (int i = 0; i < groupBuyResultData.getAlreadyJoinList().size(); i++) {
            View view = View.inflate(this, R.layout.item_scrollview_head_img, null);
            ImageView background_img = (ImageView) view.findViewById(R.id.background_img);
            ImageView img_head_icon = (ImageView) view.findViewById(R.id.img_head_icon);
            TextView tv_group_leader = (TextView) view.findViewById(R.id.tv_group_leader);
            // Avatar URLs that already end in the 100-pixel variant are used as they are; any
            // other URL gets "_100.jpg" appended.
            if (groupBuyResultData.getAlreadyJoinList().get(i).getNickImgUrl().contains("head_100.jpg")) {
                imageUtil.display(img_head_icon, groupBuyResultData.getAlreadyJoinList().get(i).getNickImgUrl());
            } else {
                imageUtil.display(img_head_icon, groupBuyResultData.getAlreadyJoinList().get(i).getNickImgUrl() + "_100.jpg");
            }
            // Only members flagged as commander show the leader tag; other cells hide it.
            if (groupBuyResultData.getAlreadyJoinList().get(i).isCommander()) {
                tv_group_leader.setVisibility(View.VISIBLE);
                tv_group_leader.setText("团长");
            } else {
                tv_group_leader.setVisibility(View.GONE);
            }
            linearlayout_head_icon.addView(view);
        }
        // Fills the remaining seats with placeholder avatars (the background image hidden, the
        // default head icon shown). For a 5-person group with 2 joined, the loop adds 3
        // placeholders; when the group is full, none are added.
        if (groupBuyResultData.getAlreadyJoinList().size()<groupBuyResultData.getCount()){
            for (int i = 0; i <groupBuyResultData.getCount()-groupBuyResultData.getAlreadyJoinList().size(); i++) {
                View view = View.inflate(this, R.layout.item_scrollview_head_img, null);
                ImageView background_img = (ImageView) view.findViewById(R.id.background_img);
                ImageView img_head_icon = (ImageView) view.findViewById(R.id.img_head_icon);
                background_img.setVisibility(View.GONE);
                img_head_icon.setImageResource(R.mipmap.img_touxiang);
                linearlayout_head_icon.addView(view);
                }
        }
        Log.i("groupBuyDetail", "parseJson: " + groupBuyResultData.getTimeSecond());
        // Picks the countdown view by size: at least 86400 seconds (one day or more) uses
        // time_over_day, and anything shorter uses sheng_yu_time. For example, 90000 s gives 1 and
        // so the day view, while 3600 s gives 0. Both views take milliseconds, hence * 1000L.
        if (groupBuyResultData.getTimeSecond() / 60 / 60 / 24 >= 1) {
            time_over_day.setVisibility(View.VISIBLE);
            sheng_yu_time.setVisibility(View.GONE);
            time_over_day.start(groupBuyResultData.getTimeSecond() * 1000L);
        } else {
            time_over_day.setVisibility(View.GONE);
            sheng_yu_time.setVisibility(View.VISIBLE);
            sheng_yu_time.start(groupBuyResultData.getTimeSecond() * 1000L);
        }
        Log.i("Groupdetail", "time: " + groupBuyResultData.getTimeSecond());


        alreadyJoinList = groupBuyResultData.getAlreadyJoinList();
        if (alreadyJoinList != null) {
            // For a waiting group the list adapter gets a new list holding only the commander
            // entries; otherwise it gets the full member list.
            if (groupBuyResultData.getStatus()==3){
                List<AlreadyJoinListBean> alreadyJoinListBeanList = new ArrayList<>();
                for (int i = 0; i <alreadyJoinList.size(); i++) {
                    if(alreadyJoinList.get(i).isCommander()){
                        alreadyJoinListBeanList.add(alreadyJoinList.get(i));
                    }
                }
                groupMemberAdapter = new GroupMemberAdapter(this, alreadyJoinListBeanList);
            }else{
                groupMemberAdapter = new GroupMemberAdapter(this, alreadyJoinList);
            }
            lv_group_person_list.setAdapter(groupMemberAdapter);
        }
        // The expand footer is shown only when more than three members are listed; the adapter
        // itself reports at most three rows until expanded, and a waiting group lists its commander.
        if (alreadyJoinList.size() <= 3 || groupBuyResultData.getStatus() == 3) {
            footerView.setVisibility(View.GONE);
            click_show_more_group.setVisibility(View.GONE);
            img_arrow.setVisibility(View.GONE);
        } else {
            footerView.setVisibility(View.VISIBLE);
            click_show_more_group.setVisibility(View.VISIBLE);
            img_arrow.setVisibility(View.VISIBLE);
        }
        // The loading indicator and the progress overlay are dismissed only here, at the end of a
        // successful parse.
        lodingUtil.disShapeLoding();
        fl_progress.setVisibility(View.GONE);
    }

    /**
     * Routes the visible buttons to onClick. The footer, the scroll-bottom event and the
     * other-groups grid get their own listeners because they need local logic.
     */
    private void initListener() {
        back.setOnClickListener(this);
        tv_more_group.setOnClickListener(this);
        tv_go_group_buy.setOnClickListener(this);
        tv_call_people.setOnClickListener(this);
        tv_start_group.setOnClickListener(this);
        tv_want_group_buy.setOnClickListener(this);
        layout_guize.setOnClickListener(this);
        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles the member list: when the adapter reports 3 rows, it expands to the full
                // member count and shows the collapse label and up arrow. Otherwise it shrinks
                // back to 3 rows with the expand label and down arrow. notifyDataSetChanged makes
                // the list re-query the row count.
                if (groupMemberAdapter.getCount() == 3) {
                    groupMemberAdapter.addItemNum(alreadyJoinList.size());
                    img_arrow.setBackgroundResource(R.mipmap.jiantou_shang);
                    click_show_more_group.setText("点击合并");
                    groupMemberAdapter.notifyDataSetChanged();
                } else {
                    groupMemberAdapter.addItemNum(3);
                    img_arrow.setBackgroundResource(R.mipmap.jiantou_xia);
                    click_show_more_group.setText("展开拼团详情");
                    groupMemberAdapter.notifyDataSetChanged();
                }
            }
        });
        /**
         * scrollView监听到底部
         */
        scrollview.setonBorderListener(new CustomScrollView.OnBorderListener() {


            @Override
            public void onBottom() {
                // For example, with 3 pages in total, the bottom event fetches page 2 and then
                // page 3. After that currentPage is 4, so the end-of-list footer is shown instead
                // of another request.
                if (currentPage <= totalpageCount) {
                    getRefresh();
                } else {
                    tv_footer.setVisibility(View.VISIBLE);
                }
            }
        });
        /**
         * 他人正在拼团item的点击事件
         */
        grid_other_group.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(GroupBuyDetailActivity.this, GroupProductDetailActivity.class);
                // Position i indexes otherGroupList, which holds the same items the grid shows,
                // including pages appended by getRefresh. The clicked group's config ID is passed
                // on under the key "grouponId".
                String ConfigId = otherGroupList.get(i).getGrouponConfigId();
                intent.putExtra("grouponId", ConfigId);
                startActivity(intent);

            }
        });
    }

    /**
     * 添加他人正在拼团数据
     */
    private void getRefresh() {
        // This request uses the getGetJson overload without the loading helper. Each response's
        // list is appended to the existing one and the adapter is notified. currentPage advances
        // and setFlage(true) is called only after that merge, so a failed request leaves the page
        // number unchanged.
        String url = other_group_path + "?pageIndex=" + currentPage;
        Log.i("group", "requestOtherGroupData: " + url);
        HttpConnectionUtil.getGetJson(this, url, new HttpConnectionUtil.OnJsonCall() {
            @Override
            public void JsonCallBack(String json) {
                Gson gson = new Gson();
                OtherGroupInfo newotherGroupInfo = gson.fromJson(json, OtherGroupInfo.class);
                otherGroupList.addAll(newotherGroupInfo.getData().getList());
                everyOneGroupBuyAdapter.notifyDataSetChanged();
                currentPage++;
                scrollview.setFlage(true);
            }
        });
    }

    /**
     * Handles both the screen's own buttons and the two buttons inside the join popup, whose
     * listeners are set to this activity in showJoinGroupPopWindow.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.layout_guize:
                Intent intent = new Intent(GroupBuyDetailActivity.this, RuleDescriptionActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_more_group:
                Intent moreGroupIntent = new Intent(GroupBuyDetailActivity.this, MoreGroupInfoListActivity.class);
                // Navigates and closes this screen only once the detail response has been parsed;
                // before that, the tap does nothing.
                if(groupBuyResultData!=null){
                    String grouponConfigId = groupBuyResultData.getGrouponConfigId();

                    moreGroupIntent.putExtra("configId",grouponConfigId);
                    startActivity(moreGroupIntent);
                    finish();
                }
                break;
            case R.id.tv_start_group:
                // A stored member ID shorter than 3 characters counts as not logged in: the user
                // sees a login prompt and nothing else happens. The same check guards the go-group
                // and join buttons.
                if( shareUtil.getMemberID().length() < 3) {
                    Toast.makeText(GroupBuyDetailActivity.this, "请先登录", Toast.LENGTH_SHORT).show();
                }else{
                    joinGroupBuy();
                }
                break;
            case R.id.tv_go_group_buy:
                if( shareUtil.getMemberID().length() < 3) {
                    Toast.makeText(GroupBuyDetailActivity.this, "请先登录", Toast.LENGTH_SHORT).show();
                }else{
                    goStartGroupBuy();
                }
                break;
            case R.id.tv_want_group_buy:
                if( shareUtil.getMemberID().length() < 3) {
                    Toast.makeText(GroupBuyDetailActivity.this, "请先登录", Toast.LENGTH_SHORT).show();
                }else{
                    showJoinGroupPopWindow();
                }
                break;
            case R.id.tv_call_people:
                initSharePopWindow();
                // The share popup is rebuilt before each showing and anchored at the bottom-left
                // of the window, using the invite button as its token view.
                sharepopupWindow.showAtLocation((View) findViewById(R.id.tv_call_people), Gravity.LEFT | Gravity.BOTTOM, 0, 0);
                break;
            // Confirm button of the join popup: the popup is dismissed first, then joinGroupBuy
            // opens the order screen with the chosen quantity.
            case R.id.dialog_goodselect_addshopcar:
                bottomPopWindow.dismiss();
                joinGroupBuy();
                break;
            case R.id.dialog_goodselect_close:
                bottomPopWindow.dismiss();
                break;
        }
    }

    /**
     * Opens the product detail for this group's config under the key "grouponId" and closes this
     * screen. It reads groupBuyResultData without a null check.
     */
    private void goStartGroupBuy() {
        Intent intent = new Intent(GroupBuyDetailActivity.this, GroupProductDetailActivity.class);
        String grouponConfigId = groupBuyResultData.getGrouponConfigId();
        intent.putExtra("grouponId", grouponConfigId);
        startActivity(intent);
        finish();
    }

    /**
     * Opens the order screen with the current member, the group config and the commander's member
     * ID, then finishes this activity. Nothing happens if the detail has not been parsed yet.
     */
    private void joinGroupBuy() {
        if (groupBuyResultData != null) {
            String commanderMemberId = groupBuyResultData.getCommanderMemberId();
            String grouponConfigId = groupBuyResultData.getGrouponConfigId();
            Intent intent = new Intent(GroupBuyDetailActivity.this, GroupBuyOrderActivity.class);
            intent.putExtra("memberID", shareUtil.getMemberID());
            intent.putExtra("configID", grouponConfigId);
            // The quantity comes from the join popup's sum; before that popup has been shown, it is
            // the product's minimum, where the popup starts.
            intent.putExtra("buyNum", sum != null ? sum.getText().toString() : "" + groupBuyResultData.getProDetail().getMinLimit());
            intent.putExtra("commanderMemberId", commanderMemberId);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Builds the share popup: a header with the user's role and remaining seats, plus a ViewPager
     * of platform grids with three platforms per page and page dots. Each grid cell shares a link
     * to this group through ShareSDK, and completion, error or cancel closes the popup. It reads
     * groupBuyResultData for the product title, so it needs the detail response.
     */
    private void initSharePopWindow() {
        View popView = LayoutInflater.from(this).inflate(R.layout.pop_bottom_share, null);
            LinearLayout top_view_share = (LinearLayout) popView.findViewById(R.id.top_view);
            Button btn_cancel_share = (Button) popView.findViewById(R.id.btn_cancel_share);
            TextView tv_share_status = (TextView) popView.findViewById(R.id.tv_share_status);
            TextView tv_share_need_number = (TextView) popView.findViewById(R.id.tv_share_number);
            ViewPager vp_share = (ViewPager) popView.findViewById(R.id.vp_share);
            mLlDot = (LinearLayout) popView.findViewById(R.id.ll_dot);
        if(groupBuyResultData!=null) {
            tv_share_need_number.setText("还差" + groupBuyResultData.getNeedNumber() + "人就能拼团成功啦");
            // The header says the user started the group when the detail marks them as commander,
            // and says they joined it otherwise.
            if (groupBuyResultData.isCommander()) {
                tv_share_status.setText("您已开团");
            } else {
                tv_share_status.setText("您已参团");
            }
        }
            ImageView wechatView= (ImageView) popView.findViewById(R.id.wechat);
            ImageView weiboView = (ImageView) popView.findViewById(R.id.weibo);
            ImageView qqView = (ImageView) popView.findViewById(R.id.qq);
            ImageView wechatMomentsView= (ImageView) popView.findViewById(R.id.wechat_moments);
        sharepopupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // The order of this list fixes the grid positions: 0 and 1 are on the first page and 2
            // on the first page too, while the fourth entry falls on the second page.
            mPlatList=new ArrayList<MySharePlatform>();
            mPlatList.add(new MySharePlatform("微信", R.drawable.ssdk_oks_skyblue_logo_wechat_checked));
            mPlatList.add(new MySharePlatform("微信朋友圈", R.drawable.weixinpengyou2x));
            mPlatList.add(new MySharePlatform("QQ", R.drawable.ssdk_oks_skyblue_logo_qq_checked));
            mPlatList.add(new MySharePlatform("新浪微博", R.drawable.ssdk_oks_skyblue_logo_sinaweibo_checked));

        // viewpager的页的总数
        int pageCount = (int) Math.ceil(mPlatList.size() * 1.0 / 3);
            curIndex = 0;
            final List<View> mPagerList = new ArrayList<View>();
        // One listener is shared by all four platforms; each outcome closes the popup.
        final PlatformActionListener paListener = new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                sharepopupWindow.dismiss();
            }
            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                sharepopupWindow.dismiss();
            }
            @Override
            public void onCancel(Platform platform, int i) {
                sharepopupWindow.dismiss();
            }
        };
        // The bundled share image is decoded and saved through FifUtil.saveHBBitmap, and the
        // returned path is used as the image for every platform.
        final Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.pintuanfenxiang);
        final String imgAddress = FifUtil.saveHBBitmap(bitmap,this);
        final String productTitle = groupBuyResultData.getProDetail().getTitle();
            for (int i = 0; i < pageCount; i++) {
                View viewpager = View.inflate(this, R.layout.item_share_viewpager, null);
                GridView gridView = (GridView) viewpager.findViewById(R.id.share_gridView);
                // Each page's adapter receives the full platform list, its page index and the page
                // size 3.
                gridView.setAdapter(new ShareGridViewAdapter(this, mPlatList, i, 3));
                // 把GridView当作一个ViewPager的一个屏幕加入到集合中
                mPagerList.add(gridView);
                // 监听每一个GridView的item点击事件
                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView parent, View view, int position, long id) {
                        // Maps a cell to a platform: with 4 entries and 3 per page there are 2
                        // pages, and position 0 on page 1 gives 0 + 1 * 3 = 3, the Weibo entry.
                        // Platforms are matched by their display name, so the names here must
                        // equal those added to mPlatList.
                        int pos = position + curIndex * 3;
                        ShareSDK.initSDK(GroupBuyDetailActivity.this);
                        if ("微信".equals(mPlatList.get(pos).name)) {
                            Wechat.ShareParams sp = new Wechat.ShareParams();
                            sp.setShareType(Platform.SHARE_WEBPAGE);
                            sp.setTitle("购欧洲天然有机护肤品-上示例商城");
                            sp.setText(productTitle+"-好东西不拼不行,拼团购买更省!");
                            sp.setImagePath(imgAddress);
                            sp.setUrl("https://m.shop.example/groupon/gdetail?grouponid=" + configId);
                            Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
                            wechat.setPlatformActionListener(paListener);
                            wechat.share(sp);
                        } else if ("新浪微博".equals(mPlatList.get(pos).name)) {
                            SinaWeibo.ShareParams sp = new SinaWeibo.ShareParams();
                            sp.setTitle("购欧洲天然有机护肤品-上示例商城");
                            sp.setText("购欧洲天然有机护肤品-上示例商城"+productTitle+"-好东西不拼不行,拼团购买更省!" + "https://m.shop.example/groupon/gdetail?grouponid=" + configId);
                            sp.setImagePath(imgAddress);
                            Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
                            // If a Weibo session is already authorised, it is removed before
                            // sharing. Unlike the other platforms, Weibo puts the link inside the
                            // text instead of a URL field.
                            if (weibo.isAuthValid()) {
                                weibo.removeAccount(true);
                            }
                            weibo.setPlatformActionListener(paListener);
                            weibo.share(sp);
                        } else if ("微信朋友圈".equals(mPlatList.get(pos).name)) {
                            WechatMoments.ShareParams sp = new WechatMoments.ShareParams();
                            sp.setShareType(Platform.SHARE_WEBPAGE);
                            sp.setTitle(productTitle+"购欧洲天然有机护肤品-上示例商城好东西不拼不行,拼团购买更省!");
                            sp.setText(productTitle+"好东西不拼不行,拼团购买更省!");
                            sp.setImagePath(imgAddress);
                            sp.setUrl("https://m.shop.example/groupon/gdetail?grouponid=" + configId);
                            Platform wechatMoments = ShareSDK.getPlatform(WechatMoments.NAME);
                            wechatMoments.setPlatformActionListener(paListener);
                            wechatMoments.share(sp);
                        } else if ("QQ".equals(mPlatList.get(pos).name)) {
                            QQ.ShareParams sp = new QQ.ShareParams();
                            sp.setTitle("购欧洲天然有机护肤品-上示例商城");
                            sp.setText(productTitle+"好东西不拼不行,拼团购买更省!");
                            sp.setTitleUrl("https://m.shop.example/groupon/gdetail?grouponid=" + configId);
                            sp.setImagePath(imgAddress);
                            Platform qq = ShareSDK.getPlatform(QQ.NAME);
                            qq.setPlatformActionListener(paListener);
                            qq.share(sp);
                        }
                    }
                });

            }
            vp_share.setAdapter(new SharePagerAdapter(mPagerList));

            // 加入点
            for (int i = 0; i < pageCount; i++) {
                ImageView imageView = new ImageView(this);
                imageView.setBackgroundResource(R.drawable.dot_normal);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lp.setMargins(5, 5, 5, 5);
                imageView.setLayoutParams(lp);
                mLlDot.addView(imageView);

            }
            // 默认显示第一页
            mLlDot.getChildAt(0).setBackgroundResource(R.drawable.dot_selected);
            vp_share.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {
                }
                @Override
                public void onPageSelected(int position) {
                    // Moves the highlight from the previous page's dot to the new one and stores
                    // the new index, which the grid click handler uses to map positions.
                    mLlDot.getChildAt(curIndex).setBackgroundResource(R.drawable.dot_normal);
                    mLlDot.getChildAt(position).setBackgroundResource(R.drawable.dot_selected);
                    curIndex = position;
                }
                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });
            // Both the cancel button and the area above the share panel close the popup.
            btn_cancel_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.i("groupshare", "onClick: 点击上方" + sharepopupWindow.isFocusable());
                    sharepopupWindow.dismiss();
                }
            });
            top_view_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.i("groupshare", "onClick: 点击取消" + sharepopupWindow.isFocusable());
                    sharepopupWindow.dismiss();
                }
            });
            // The popup gets a background drawable and focus so it can receive the back key and
            // outside touches while shown.
            sharepopupWindow.setBackgroundDrawable(new BitmapDrawable());
            View tv = (TextView) findViewById(R.id.tv_call_people);
            sharepopupWindow.setFocusable(true);
    }
    /**
     * Builds and shows the bottom quantity popup each time it is called. It assigns the sum field
     * that joinGroupBuy reads, and routes its confirm and close buttons to onClick. It reads the
     * product's min and max limits from groupBuyResultData, so it needs the detail response.
     */
    private void showJoinGroupPopWindow() {
        View view = View.inflate(this, R.layout.dialog_goodselect, null);
        LinearLayout layout = (LinearLayout) view.findViewById(R.id.dialog_goodselect_layout_detail);
        final Button jian = (Button) view.findViewById(R.id.dialog_goodselect_jian);
        final Button jia = (Button) view.findViewById(R.id.dialog_goodselect_jia);
        addshopcar = (Button) view.findViewById(R.id.dialog_goodselect_addshopcar);
        addshopcar.setText("去参团");
        // Set before the state below, since setting a click listener makes the button clickable.
        addshopcar.setOnClickListener(this);
        // For a waiting group the confirm button is greyed out and disabled if the user already
        // joined, and shown in the main colour and enabled otherwise.
        if (groupBuyResultData!=null&&groupBuyResultData.getStatus() == 3) {
            if (groupBuyResultData.isJoin()) {
                addshopcar.setBackgroundColor(getResources().getColor(R.color.main_gry));
                addshopcar.setClickable(false);
            } else {
                addshopcar.setBackgroundColor(getResources().getColor(R.color.main_color));
                addshopcar.setClickable(true);
            }
        }

        sum = (TextView) view.findViewById(R.id.dialog_goodselect_sum);
        ImageView close = (ImageView) view.findViewById(R.id.dialog_goodselect_close);
        ImageView goodimg = (ImageView) view.findViewById(R.id.dialog_goodselect_goodimg);
        TextView goodprice = (TextView) view.findViewById(R.id.dialog_goodselect_goodmoney);
        TextView goodselecttype = (TextView) view.findViewById(R.id.dialog_goodselect_goodtype);
        if(groupBuyResultData!=null){
            goodprice.setText("￥" + FifUtil.getPrice(Double.parseDouble(groupBuyResultData.getProDetail().getGrouponPrice())));
            imageUtil.display(goodimg, groupBuyResultData.getProDetail().getImgUrl());
            goodselecttype.setText(groupBuyResultData.getProDetail().getStandardDescription());
        }





        // The stepper starts at the product's minimum on every opening, so a previous choice is
        // not kept.
        currentNum =groupBuyResultData.getProDetail().getMinLimit();
        sum.setText("" + groupBuyResultData.getProDetail().getMinLimit());


        // Minus is guarded by the comparison with the minimum rather than by clickability. For min
        // 1 and max 3, pressing it at 2 gives 1 and switches the minus image to its disabled look;
        // pressing it at 1 changes nothing. Each decrement re-enables plus.
        jian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.i("group减", "onClick: " + sum.getText().toString());

                if (currentNum>groupBuyResultData.getProDetail().getMinLimit()){
                    currentNum--;
                    sum.setText(""+currentNum);
                    jia.setBackgroundResource(R.drawable.jia);
                    jia.setClickable(true);
                    if(currentNum==groupBuyResultData.getProDetail().getMinLimit()){
                        jian.setBackgroundResource(R.drawable.jian_no);
                        jia.setBackgroundResource(R.drawable.jia);
                        jia.setClickable(true);
                    }
                }

            }
        });
        // Plus stops at the maximum. For min 1 and max 3: 1 → 2 enables minus, and 2 → 3 disables
        // plus. A max equal to the min means plus never changes the count.
        jia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (currentNum<groupBuyResultData.getProDetail().getMaxLimit()){
                    currentNum++;
                    sum.setText(""+currentNum);
                    Log.i("group加", "onClick: " + sum.getText().toString());
                    if(currentNum>groupBuyResultData.getProDetail().getMinLimit()){
                        jian.setBackgroundResource(R.drawable.jian);
                        jian.setClickable(true);
                    }
                    if(currentNum>=groupBuyResultData.getProDetail().getMaxLimit()){
                        jia.setBackgroundResource(R.drawable.jia_no);
                        jia.setClickable(false);
                    }
                }
            }
        });
        close.setOnClickListener(this);
        // The popup spans the screen width, wraps its height, slides with the up-down animation
        // and is shown at the bottom of the main layout.
        bottomPopWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置动画
        bottomPopWindow.setAnimationStyle(R.style.dialog_updown_anim);
        //响应点击事件
        bottomPopWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //设置焦点
        bottomPopWindow.setFocusable(true);
        //显示弹框
        bottomPopWindow.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM, 0, 0);
    }
    /**
     * Opens ShareSDK's one-key share UI with fixed coupon text, a fixed title and the app name as
     * the site, and turns off SSO during authorisation.
     */
    private void showShare() {
        ShareSDK.initSDK(this);
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        // title标题，微信、QQ和QQ空间等平台使用
        oks.setTitle("万券齐发，厚惠如期~");
        // text是分享文本，所有平台都需要这个字段
        oks.setText("进口特卖，正品低价，海外直采，示例商城为您奉上超值优惠券，小主请笑纳!");
        // site是分享此内容的网站名称，仅在QQ空间使用
        oks.setSite(getString(R.string.app_name));
        // 启动分享GUI
        oks.show(this);
    }

}
