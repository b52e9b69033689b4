/*
 * Places a group-buy order as soon as the page opens. The intent extras memberID, configID, buyNum
 * and commanderMemberId are sent under the keys memberId, configId, buyNum and commanderMemberId.
 * A successful reply fills the order number, the amount and the state text. A failed or unreadable
 * reply puts a message in the state view and leaves the other two views untouched. The back button
 * only finishes the page.
 */
package com.example.transtion.my5th.AHomeActivity.groupBuy;

import VelsaVel.AllHost;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.example.transtion.my5th.R;
import com.example.transtion.my5th.mActivity.BaseActivity;

import fifthutil.FifUtil;

import httpConnection.HttpConnectionUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 拼团下单：提交订单（未支付），显示订单号和金额
 */
public class GroupBuyOrderActivity extends BaseActivity {

    String path = "https://api.shop.example/v1/Stitching/CreateGroupOrder";

    private TextView tv_order_no, tv_order_amount, tv_order_state;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_buy_order);
        tv_order_no = (TextView) findViewById(R.id.tv_group_order_no);
        tv_order_amount = (TextView) findViewById(R.id.tv_group_order_amount);
        tv_order_state = (TextView) findViewById(R.id.tv_group_order_state);
        // Keys and values are matched by index, so the two arrays must keep the same order and
        // length.
        String[] keys = {"memberId", "configId", "buyNum", "commanderMemberId"};
        String[] values = {getIntent().getStringExtra("memberID"), getIntent().getStringExtra("configID"),
                getIntent().getStringExtra("buyNum"), getIntent().getStringExtra("commanderMemberId")};
        loding.showShapeLoding();
        HttpConnectionUtil.getJsonJsonwithDialog(this, path, keys, values, loding, new HttpConnectionUtil.OnJsonCall() {
            @Override
            public void JsonCallBack(String json) {
                loding.disShapeLoding();
                AllHost host = HttpConnectionUtil.getAllHost(json);
                // A null host and an unsuccessful host are both failures. Only the null case uses
                // the fixed text; otherwise the server's own message is shown.
                if (host == null || !host.isSuccess()) {
                    tv_order_state.setText(host == null ? "下单失败" : host.getMessage());
                    return;
                }
                try {
                    // host.getData() holds the order as a JSON string. optString and optDouble
                    // return "" and NaN for missing fields instead of throwing.
                    JSONObject data = new JSONObject(host.getData());
                    tv_order_no.setText("订单号：" + data.optString("OrderNo"));
                    tv_order_amount.setText("应付金额：￥" + FifUtil.getPrice(data.optDouble("Amount")));
                    tv_order_state.setText(data.optString("StateName"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void setListener() {
        findViewById(R.id.back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            finish();
        }
    }
}
