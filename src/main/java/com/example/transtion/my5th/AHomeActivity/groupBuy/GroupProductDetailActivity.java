/*
 * Shows one group-buy product, loaded by grouponId, and lets a logged-in member open a group as
 * its leader. The intent sets the mode before loading. isNexTEvent turns the start button into a
 * disabled "coming soon" label with the time from timeString. isTuiGuangYuan decides whether the
 * commission line appears once the data arrives. The start button does nothing until data is set.
 * After that it passes the config id, the minimum count, and the member as both buyer and leader
 * to GroupBuyOrderActivity.
 */
package com.example.transtion.my5th.AHomeActivity.groupBuy;

import VelsaVel.GroupBuy.GroupProductDetailInfo;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.transtion.my5th.R;
import com.example.transtion.my5th.mActivity.BaseActivity;
import com.google.gson.Gson;

import fifthutil.FifUtil;
import fifthutil.ImageUtil;
import fifthutil.JumpUtil;

import httpConnection.HttpConnectionUtil;

/**
 * 拼团商品详情
 */
public class GroupProductDetailActivity extends BaseActivity {

    String path = "https://api.shop.example/v1_1/product/GrouponProductDetail?grouponId=";

    private TextView tv_title, tv_group_price, tv_market_price, tv_group_count, tv_commission, tv_start_time, tv_start_group;
    private ImageView img_product;
    private String grouponId;
    private boolean isNexTEvent;
    private boolean isTuiGuangYuan;
    private String timeString;
    /**
     * Stays null until the detail request succeeds; onClick checks it, so a tap made before
     * loading is ignored.
     */
    private GroupProductDetailInfo.DataBean data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_product_detail);
        grouponId = getIntent().getStringExtra("grouponId");
        isNexTEvent = getIntent().getBooleanExtra("isNexTEvent", false);
        isTuiGuangYuan = getIntent().getBooleanExtra("isTuiGuangYuan", false);
        timeString = getIntent().getStringExtra("timeString");
        img_product = (ImageView) findViewById(R.id.img_group_product_detail);
        tv_title = (TextView) findViewById(R.id.tv_group_product_title);
        tv_group_price = (TextView) findViewById(R.id.tv_group_product_price);
        tv_market_price = (TextView) findViewById(R.id.tv_group_product_market_price);
        tv_group_count = (TextView) findViewById(R.id.tv_group_product_count);
        tv_commission = (TextView) findViewById(R.id.tv_group_product_commission);
        tv_start_time = (TextView) findViewById(R.id.tv_group_product_start_time);
        tv_start_group = (TextView) findViewById(R.id.tv_start_group);
        // Draws the market price with a line through it.
        tv_market_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // 下期预告：未开抢，不能开团
        if (isNexTEvent) {
            tv_start_time.setText(timeString + "开抢");
            tv_start_group.setText("即将开抢");
            tv_start_group.setEnabled(false);
        } else {
            tv_start_time.setVisibility(View.GONE);
        }
        requestData();
    }

    private void requestData() {
        loding.showShapeLoding();
        HttpConnectionUtil.getGetJson(this, path + grouponId, loding, new HttpConnectionUtil.OnJsonCall() {
            @Override
            public void JsonCallBack(String json) {
                loding.disShapeLoding();
                // The reply is parsed straight into GroupProductDetailInfo. A reply without data
                // only shows the server's message and leaves the page as onCreate set it up.
                GroupProductDetailInfo info = new Gson().fromJson(json, GroupProductDetailInfo.class);
                if (info.getData() == null) {
                    show(info.getMessage());
                    return;
                }
                data = info.getData();
                tv_title.setText(data.getTitle());
                // Prices arrive as strings and go through Double.parseDouble, so a value that is
                // not a number throws NumberFormatException here.
                tv_group_price.setText("￥" + FifUtil.getPrice(Double.parseDouble(data.getGrouponPrice())));
                tv_market_price.setText("￥" + FifUtil.getPrice(Double.parseDouble(data.getMarketPrice())));
                tv_group_count.setText(data.getCount() + "人团");
                // 推广员显示成团佣金
                if (isTuiGuangYuan) {
                    tv_commission.setText("成团赚" + FifUtil.getPrice(data.getCommission()) + "元");
                } else {
                    tv_commission.setVisibility(View.GONE);
                }
                // Only the first image is displayed, which requires the image list to have at
                // least one entry.
                new ImageUtil(GroupProductDetailActivity.this).display(img_product, data.getImgList().get(0).getImg());
            }
        });
    }

    @Override
    public void setListener() {
        findViewById(R.id.back).setOnClickListener(this);
        tv_start_group.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_start_group:
                if (data == null) {
                    return;
                }
                String memberID = share.getMemberID();
                // A member id of length 0, 1 or 2 counts as not logged in and stops here with the
                // login prompt.
                if (memberID.length() < 3) {
                    show("请先登录");
                    return;
                }
                // 开团：自己是团长
                JumpUtil.jumpWithValue(this, GroupBuyOrderActivity.class,
                        new String[]{"memberID", "configID", "buyNum", "commanderMemberId"},
                        new String[]{memberID, data.getGrouponConfigId(), String.valueOf(data.getMinLimit()), memberID}, false);
                break;
        }
    }
}
