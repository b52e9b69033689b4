/*
 * onCreate fills in the order number and a provisional state from the intent, then getJson
 * requests the detail with MemberId and OrderNumber as query parameters. A successful reply
 * replaces the state, sets the total and rebuilds the goods rows through showGoods. On an
 * unsuccessful reply or the helper's error callback, only a message is shown, and the intent's
 * values stay on screen.
 */
package com.example.transtion.my5th.DIndividualActivity.Order;

import VelsaVel.AllHost;
import VelsaVel.order.OrderDetailItem;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.transtion.my5th.R;
import com.example.transtion.my5th.mActivity.BaseActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import fifthutil.FifUtil;
import fifthutil.ImageUtil;
import fifthutil.JumpUtil;

import httpConnection.HttpConnectionUtil;

import java.util.List;

/**
 * 订单详情: loads the order orderId of the stored member and shows its state and its goods. The
 * state passed as "type" shows until the detail has loaded.
 */
public class OrderdetailsActivity extends BaseActivity {
    String path = "https://api.store.example/v1_1/order/getorderdetail";
    String orderId;
    ImageView back;
    TextView state, number, total;
    LinearLayout goods;
    ImageUtil imageUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orderdetails);
        imageUtil = new ImageUtil(this);
        back = (ImageView) findViewById(R.id.orderdetails_back);
        state = (TextView) findViewById(R.id.tv_orderdetails_state);
        number = (TextView) findViewById(R.id.tv_orderdetails_number);
        total = (TextView) findViewById(R.id.tv_orderdetails_total);
        goods = (LinearLayout) findViewById(R.id.orderdetails_goods);
        orderId = getIntent().getStringExtra("orderId");
        state.setText(getIntent().getStringExtra("type"));
        number.setText("订单号：" + orderId);
        getJson();
    }

    @Override
    public void setListener() {
        back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.orderdetails_back) {
            JumpUtil.jump2finash(this);
        }
    }

    //获取订单详情
    private void getJson() {
        loding.showShapeLoding();
        // The member id is read from the stored settings at request time; only the order id comes
        // from the intent.
        HttpConnectionUtil.getGetJsonhaveError(this, path + "?MemberId=" + share.getMemberID() + "&OrderNumber=" + orderId,
                loding, new HttpConnectionUtil.OnJsonCall() {
            @Override
            public void JsonCallBack(String json) {
                loding.disShapeLoding();
                AllHost host = HttpConnectionUtil.getAllHost(json);
                // Both a null host and an unsuccessful one stop here before data is read, so the
                // state text keeps the value passed as "type".
                if (host == null || !host.isSuccess()) {
                    show(host == null ? "加载失败" : host.getMessage());
                    return;
                }
                // The data string must hold an object with OrderDetailList, OrderStatusString and
                // Total. JsonObject.get returns null for a missing key, so a missing status or
                // total throws on the getAs call below.
                JsonObject data = JsonParser.parseString(host.getData()).getAsJsonObject();
                // The TypeToken keeps the generic element type, so Gson builds OrderDetailItem
                // objects for each entry instead of generic maps.
                List<OrderDetailItem> items = new Gson().fromJson(data.get("OrderDetailList"),
                        new TypeToken<List<OrderDetailItem>>() {}.getType());
                state.setText(data.get("OrderStatusString").getAsString());
                total.setText("合计：￥" + FifUtil.getPrice(data.get("Total").getAsDouble()));
                showGoods(items);
            }
        }, new HttpConnectionUtil.OnErrorJsonCall() {
            @Override
            public void JsonCallBack(String json) {
                // Transport-level errors end here with the same fixed text as a null host.
                show("加载失败");
            }
        });
    }

    //商品列表
    private void showGoods(List<OrderDetailItem> items) {
        // Clearing first means that a second load replaces the rows instead of adding to them.
        goods.removeAllViews();
        for (OrderDetailItem item : items) {
            View row = View.inflate(this, R.layout.item_orderdetails_goods, null);
            imageUtil.display((ImageView) row.findViewById(R.id.iv_orderdetails_goods), item.getImageSrc());
            ((TextView) row.findViewById(R.id.tv_orderdetails_title)).setText(item.getTitle());
            ((TextView) row.findViewById(R.id.tv_orderdetails_standard)).setText(item.getStandardDescription());
            ((TextView) row.findViewById(R.id.tv_orderdetails_price)).setText("￥" + FifUtil.getPrice(item.getPrice()));
            ((TextView) row.findViewById(R.id.tv_orderdetails_count)).setText("x" + item.getNumber());
            goods.addView(row);
        }
    }
}
