/*
 * pay() builds the order string on the caller's thread. A new thread then runs the blocking
 * PayTask.pay and posts its answer to a Handler on the main looper. There, field() extracts
 * resultStatus and memo to choose between the two callbacks. Each call to pay() starts its own
 * thread and payment.
 */
package com.example.transtion.my5th.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;

import java.util.Locale;

/**
 * Pays one order through Alipay: builds the order from the order number the server gave, runs the
 * SDK's PayTask off the main thread and reports the outcome to OnPayCall on the main thread.
 */
public class AliPayUse {

    public interface OnPayCall {
        void SuccessCallBack(String mes);

        void failCallBack(String mes);
    }

    private final String ordNum;
    private final Activity activity;
    private final String subject;
    private final double price;
    private final String body;
    private final String notifyUrl;
    private final OnPayCall call;

    public AliPayUse(String ordNum, Activity activity, String subject, double price, String body, String notifyUrl, OnPayCall call) {
        this.ordNum = ordNum;
        this.activity = activity;
        this.subject = subject;
        this.price = price;
        this.body = body;
        this.notifyUrl = notifyUrl;
        this.call = call;
    }

    public void pay() {
        final String orderInfo = getOrderInfo();
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // PayTask.pay blocks until the payment flow returns its answer string, which is
                // why it runs on this worker thread rather than the main thread.
                final String result = new PayTask(activity).pay(orderInfo, true);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // 9000 is Alipay's "paid"; anything else (cancelled, failed, pending) is not.
                        if ("9000".equals(field(result, "resultStatus"))) {
                            call.SuccessCallBack(field(result, "memo"));
                        } else {
                            call.failCallBack(field(result, "memo"));
                        }
                    }
                });
            }
        }).start();
    }

    private String getOrderInfo() {
        // Each value is wrapped in double quotes and the pairs are joined with &. The amount uses
        // Locale.US with two decimals, so 12.5 becomes "12.50" and a locale with a decimal comma
        // cannot change it.
        return "out_trade_no=\"" + ordNum + "\""
                + "&subject=\"" + subject + "\""
                + "&body=\"" + body + "\""
                + "&total_fee=\"" + String.format(Locale.US, "%.2f", price) + "\""
                + "&notify_url=\"" + notifyUrl + "\""
                + "&service=\"mobile.securitypay.pay\""
                + "&payment_type=\"1\""
                + "&_input_charset=\"utf-8\"";
    }

    /** The value of key in Alipay's answer "key={value};key={value}". */
    private static String field(String result, String key) {
        // For the answer resultStatus={9000};memo={ok} and the key resultStatus, start is
        // "resultStatus={". from then points just past it and end at the next "}", which yields
        // "9000".
        String start = key + "={";
        int from = result == null ? -1 : result.indexOf(start);
        if (from < 0) {
            // A null answer or a missing key gives "", which the caller treats as not paid.
            return "";
        }
        from += start.length();
        int end = result.indexOf("}", from);
        // Without a closing brace, everything after the key's opening brace is returned.
        return end < 0 ? result.substring(from) : result.substring(from, end);
    }
}
