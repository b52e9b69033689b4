/*
 * Starts a WeChat Pay recharge in two steps. It posts the member id, amount and recharge type to
 * the order endpoint, and on a successful reply fills a PayReq with the returned prepay id and
 * hands it to the WeChat app, showing a short toast if either step fails.
 */
package com.example.transtion.my5th.wxapi;

import VelsaVel.AllHost;

import android.app.Activity;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.UUID;

import fifthutil.LodingUtil;

import httpConnection.HttpConnectionUtil;

import sharedPreferencesUtil.ShareUtil;

/**
 * Pays a grass recharge through WeChat Pay: asks the server for the order number, then sends the
 * pay request to WeChat.
 */
public class WePayUser {

    /** The app's WeChat app id and merchant id (placeholders: the real ones are not known here). */
    private static final String APP_ID = "wx0000000000000000";
    private static final String PARTNER_ID = "0000000000";

    /**
     * The reply's data field is used as the prepay id.
     */
    static String getOrdNumPath = "https://api.shop.example/v1/Pay/RechargeNumber";

    /**
     * money is sent as String.valueOf text, so 10 goes out as "10.0" and 12.5 as "12.5", while
     * RechargeType is fixed at "2".
     */
    public static void wePayGrass(final Activity context, final LodingUtil loding, double money) {
        String memberID = ShareUtil.getInstanse(context).getMemberID();
        loding.showShapeLoding();
        HttpConnectionUtil.getJsonJsonwithDialog(context, getOrdNumPath, new String[]{"MemberId", "PayAmountTemp", "RechargeType"}, new String[]{memberID, String.valueOf(money), "2"}, loding,
                new HttpConnectionUtil.OnJsonCall() {
                    @Override
                    public void JsonCallBack(String json) {
                        loding.disShapeLoding();
                        AllHost host = HttpConnectionUtil.getAllHost(json);
                        // An unparsable reply (null host) and an unsuccessful one end the same
                        // way, with no pay request sent.
                        if (host == null || !host.isSuccess()) {
                            Toast.makeText(context, "获取订单失败", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        IWXAPI api = WXAPIFactory.createWXAPI(context, APP_ID);
                        api.registerApp(APP_ID);
                        PayReq req = new PayReq();
                        req.appId = APP_ID;
                        req.partnerId = PARTNER_ID;
                        req.prepayId = host.getData();
                        req.packageValue = "Sign=WXPay";
                        // A fresh 32-character hex nonce for each request, made from a UUID with
                        // its four dashes removed.
                        req.nonceStr = UUID.randomUUID().toString().replace("-", "");
                        // Unix time in whole seconds, e.g. 1234567890123 ms becomes "1234567890".
                        req.timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
                        // sendReq returns false when the request could not be passed to WeChat,
                        // and only that case is reported here.
                        if (!api.sendReq(req)) {
                            Toast.makeText(context, "微信支付失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }
}
