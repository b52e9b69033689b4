/*
 * Runs a recharge screen where a member picks one of four payment ways and an amount, then pays
 * and reloads the shown balance. Taps on the four method rows set chooseType to 1 to 4, while
 * preset tiles and the text watcher both write currentMoney. The commit button requires both
 * before commitRecharge dispatches on chooseType. Types 1 and 2 hand off to AliPayUse (after an
 * order-number request) or WePayUser, and types 3 and 4 open a bottom password dialog that posts
 * to pingTaiPayPath. getFinanceInfo runs at start and after payments to refresh tv_account_money.
 */
package com.example.transtion.my5th.ZebraLive;

import VelsaVel.AllHost;
import VelsaVel.PayUser.WePayState;
import VelsaVel.ZebraLive.FinanceInfo;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.transtion.my5th.R;
import com.example.transtion.my5th.alipay.AliPayUse;
import com.example.transtion.my5th.mActivity.BaseActivity;
import com.example.transtion.my5th.wxapi.WePayUser;
import com.google.gson.Gson;

import fifthutil.FifUtil;
import fifthutil.LodingUtil;

import httpConnection.HttpConnectionUtil;

import sharedPreferencesUtil.ShareUtil;

/**
 * Serves as the single click listener for the method rows, the preset tiles, the commit button and
 * the dialog's close image, and onClick tells them apart by view id.
 */
public class ZeBraRechargeActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_account_money;
    private LinearLayout zebra_layout_alipy;
    private LinearLayout zebra_layout_wepay;
    private LinearLayout zebra_layout_yongjin;
    private LinearLayout zebra_layout_shop_coin;
    private ImageView zb_chong_img_alipy;
    private ImageView zb_chong_img_wepay;
    private ImageView zb_chong_img_yong;
    private ImageView zb_chong_img_coin;
    private LinearLayout ll_grass_5;
    private LinearLayout ll_grass_20;
    private LinearLayout ll_grass_50;
    private LinearLayout ll_grass_100;
    private LinearLayout ll_grass_200;
    private LinearLayout ll_grass_500;
    private Button chongonline_commit;
    private ScrollView scrollView_gift_recharge;
    /**
     * 0 means no method chosen yet. onClick sets 1 to 4 from the four rows, and commitRecharge
     * maps each value to its payment path.
     */
    int chooseType = 0;
    /**
     * Rebuilt by every initConfirmPassWordDialog call and null before the first one. onBackPressed
     * checks for null, while hideInputMethod and the dialog_pay click do not; they are reached
     * only from inside the dialog.
     */
    private AlertDialog confirmPasswordDialog;//输入密码dialog
    LodingUtil loding;
    private int height;
    private String grass;
    /**
     * Amount as sent to the server, kept as a string. It is null until a preset is tapped or text
     * is typed, and again once typed text is emptied; the commit button checks for that null.
     */
    String currentMoney = null;
    /**
     * Holds the last trimmed text from the dialog's password field, overwritten on every commit
     * tap or editor action before it is sent.
     */
    String password = null;
    ShareUtil share;
    private String memberID;
    AliPayUse pay;
    private static final int RECHARGE_CODE = 1;
    private static final int RECHARGE_RESULT_CODE = 2;
    private AlertDialog ad;
    private EditText edit_input_money;
    private int mLastDiff;

    /**
     * Three endpoints: the order-number request used before Alipay, the balance query (GET, with
     * MemberId appended as a query string) and the platform-balance recharge posted by pingTaiPay.
     */
    String getOrdNumPath = "https://api.shop.example/v1/Pay/RechargeNumber";
    String financePath = "https://api.shop.example/v1/finance/GetFinace";
    String pingTaiPayPath = "https://api.shop.example/v1/Pay/RechargeGrass";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The keyboard starts hidden, and the window resizes when it opens so the form can scroll
        // above it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setContentView(R.layout.activity_ze_bra_recharge);
        share = ShareUtil.getInstanse(this);
        // Read once here and sent as MemberId in every request this screen makes.
        memberID = share.getMemberID();
        loding = new LodingUtil(this);

        // Views must be found before listeners are attached to them and before getFinanceInfo's
        // callback writes into tv_account_money.
        initView();
        initListener();
        initData();

    }

    @Override
    public void setListener() {

    }

    private void initView() {
        tv_account_money = (TextView) findViewById(R.id.tv_account_money);
        zebra_layout_alipy = (LinearLayout) findViewById(R.id.zebra_layout_alipy);
        zebra_layout_wepay = (LinearLayout) findViewById(R.id.zebra_layout_wepay);
        zebra_layout_yongjin = (LinearLayout) findViewById(R.id.zebra_layout_yongjin);
        zebra_layout_shop_coin = (LinearLayout) findViewById(R.id.zebra_layout_shop_coin);
        zb_chong_img_alipy = (ImageView) findViewById(R.id.zb_chong_img_alipy);
        zb_chong_img_wepay = (ImageView) findViewById(R.id.zb_chong_img_wepay);
        zb_chong_img_yong = (ImageView) findViewById(R.id.zb_chong_img_yong);
        zb_chong_img_coin = (ImageView) findViewById(R.id.zb_chong_img_coin);
        ll_grass_5 = (LinearLayout) findViewById(R.id.ll_grass_5);
        ll_grass_20 = (LinearLayout) findViewById(R.id.ll_grass_20);
        ll_grass_50 = (LinearLayout) findViewById(R.id.ll_grass_50);
        ll_grass_100 = (LinearLayout) findViewById(R.id.ll_grass_100);
        ll_grass_200 = (LinearLayout) findViewById(R.id.ll_grass_200);
        ll_grass_500 = (LinearLayout) findViewById(R.id.ll_grass_500);
        chongonline_commit = (Button) findViewById(R.id.chongonline_commit);
        scrollView_gift_recharge = (ScrollView) findViewById(R.id.scrollView_gift_recharge);
        scrollView_gift_recharge.setFocusable(false);
        edit_input_money = (EditText) findViewById(R.id.edit_input_money);
    }
    /**
     * At most one digit may follow the decimal point in a typed amount. judge reads it through
     * decimalDigits.
     */
    private static final int DECIMAL_DIGITS = 1;
    /**
     * Applies at most one correction per call. Each edit to the Editable fires afterTextChanged
     * again, which calls judge again, so corrections chain: "007" loses one leading zero to become
     * "07", and the nested pass turns it into "7".
     */
    private void judge(Editable editable){
        // At -1 the integer-part length limit is switched off.
        int beforeDot = -1;
        int decimalDigits = DECIMAL_DIGITS;
        String temp = editable.toString();
        int posDot = temp.indexOf(".");
        //输入以小数点开头时，在前面补0
        if(posDot==0){
            // Example: ".5" becomes "0.5". The nested pass then sees posDot 1 and leaves it alone.
            editable.insert(0,"0");
        }
        //禁止用户连续输入两个00
        else if(temp.equals("00")){
            // "00" loses its second character and stays "0".
            editable.delete(1,2);
        }
        //去掉整数部分开头多余的0
        else if(temp.startsWith("0") && temp.length() > 1 && (posDot == -1 || posDot > 1)){
            editable.delete(0,1);
        }
        // 限制小数点前的位数（未启用）
        else if(posDot < 0 && beforeDot != -1){
            if(temp.length() > beforeDot)
                editable.delete(beforeDot,0);
        }
        // 限制小数位数
        else if(posDot >= 0 && decimalDigits != -1){

            // Counts digits after the dot. For "12.34", posDot is 2 and 5-2-1 = 2 > 1, so index 4
            // is removed to give "12.3". A pasted "1.234" loses one digit per pass, and the
            // re-fired watcher trims the rest.
            if((temp.length() - posDot - 1)>decimalDigits && decimalDigits != -1){
                editable.delete(posDot + decimalDigits + 1, posDot + decimalDigits + 2);
            }
        }
    }
    private void initListener() {

        zebra_layout_alipy.setOnClickListener(this);
        zebra_layout_wepay.setOnClickListener(this);
        zebra_layout_yongjin.setOnClickListener(this);
        zebra_layout_shop_coin.setOnClickListener(this);
        ll_grass_5.setOnClickListener(this);
        ll_grass_20.setOnClickListener(this);
        ll_grass_50.setOnClickListener(this);
        ll_grass_100.setOnClickListener(this);
        ll_grass_200.setOnClickListener(this);
        ll_grass_500.setOnClickListener(this);
        chongonline_commit.setOnClickListener(this);
        edit_input_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.i("recharge", "afterTextChanged: " + s.toString());
                // s is the live Editable, so once judge returns, s.toString() already includes its
                // corrections and currentMoney gets the normalized text.
                judge(s);
                        // Emptied text clears currentMoney. selectGrassValue clears this field, and
                        // that preset value is then set by onClick and survives.
                        // Non-empty text de-highlights every preset tile and makes the typed value
                        // the amount.
                        if (TextUtils.isEmpty(s.toString().trim())) {
                            currentMoney = null;
                        } else {

                            ll_grass_5.setBackgroundResource(R.mipmap.chongzhi_weixuanzhong_kuang3x);
                            ll_grass_20.setBackgroundResource(R.mipmap.chongzhi_weixuanzhong_kuang3x);
                            ll_grass_50.setBackgroundResource(R.mipmap.chongzhi_weixuanzhong_kuang3x);
                            ll_grass_100.setBackgroundResource(R.mipmap.chongzhi_weixuanzhong_kuang3x);
                            ll_grass_200.setBackgroundResource(R.mipmap.chongzhi_weixuanzhong_kuang3x);
                            ll_grass_500.setBackgroundResource(R.mipmap.chongzhi_weixuanzhong_kuang3x);
                            // The typed box takes the selected frame that selectGrassValue
                            // otherwise gives to a tile.
                            edit_input_money.setBackgroundResource(R.mipmap.chongzhi_xuanzhong_kuang3x);
                            currentMoney = s.toString();
                        }
            }
        });
    }


    private void initData() {
        getFinanceInfo();
    }

    /**
     * Builds and shows a fresh full-width dialog at the bottom of the screen. pingTaiPayType is
     * captured by both submit paths, while currentMoney is read when the password is submitted,
     * not when the dialog opens.
     */
    private void initConfirmPassWordDialog(final int pingTaiPayType) {
        AlertDialog.Builder ab = new AlertDialog.Builder(this, R.style.Dialog_Fullscreen);
        View view = android.view.View.inflate(this, R.layout.dialog_live_recharge, null);
        ImageView close = (ImageView) view.findViewById(R.id.dialog_pay);
        final EditText eidt = (EditText) view.findViewById(R.id.dialog_pay_password);
        // The close image routes to the activity's onClick (case dialog_pay), which hides the
        // keyboard and dismisses this dialog.
        close.setOnClickListener(this);
        Button commit = (Button) view.findViewById(R.id.dialog_pay_commit);
        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                password = eidt.getText().toString().trim();
                // The commit button and the keyboard action below refuse an empty password.
                if (TextUtils.isEmpty(password)) {
                    Toast.makeText(ZeBraRechargeActivity.this, "请输入支付密码", Toast.LENGTH_SHORT).show();
                } else {
                    // No password-length or amount check happens here. Only the emptiness test
                    // above guards the request.
                    pingTaiPay(currentMoney, pingTaiPayType, password);
                }
            }
        });

        eidt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Any editor action, such as the keyboard's done key, submits the same way as the button.
        // Returning true consumes the action so the field keeps its content.
        eidt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                password = eidt.getText().toString().trim();
                if (TextUtils.isEmpty(password)) {
                    Toast.makeText(ZeBraRechargeActivity.this, "请输入支付密码", Toast.LENGTH_SHORT).show();
                } else {
                    pingTaiPay(currentMoney, pingTaiPayType, password);
                }
                return true;
            }
        });
        close.setOnClickListener(this);
        ab.setView(view);
        confirmPasswordDialog = ab.create();
        // A touch outside the dialog or the back key dismisses it without sending anything.
        confirmPasswordDialog.setCanceledOnTouchOutside(true);
        confirmPasswordDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        confirmPasswordDialog.getWindow().setWindowAnimations(R.style.dialog_updown_anim);
        confirmPasswordDialog.getWindow().setGravity(Gravity.BOTTOM);
        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
        android.view.WindowManager.LayoutParams p = confirmPasswordDialog.getWindow().getAttributes();  //获取对话框当前的参数值
        // Sets the window width to the display width, so the bottom-anchored dialog spans the
        // screen edge to edge.
        p.width = d.getWidth();    //设置宽度
        confirmPasswordDialog.getWindow().setAttributes(p);
        confirmPasswordDialog.setCancelable(true);
        // Opens the keyboard as soon as the dialog appears, so the password field can be typed
        // into at once.
        confirmPasswordDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE|WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        confirmPasswordDialog.show();
        confirmPasswordDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
    }

    /**
     * Highlights exactly one tile for 5, 20, 50, 100, 200 or 500, resets the other five and the
     * text box, then empties the text box. Any other value matches no case and changes nothing.
     */
    private void selectGrassValue(int value) {
        switch (value) {
            case 5:
                ll_grass_5.setBackgroundResource(R.mipmap.chongzhi_xuanzhong_kuang3x);
                ll_grass_20.setBackgroundResource(R.mipmap.chongzhi_weixuanzhong_kuang3x);
                ll_grass_50.setBackgroundResource(R.mipmap.chongzhi_weixuanzhong_kuang3x);
                ll_grass_100.setBackgroundResource(R.mipmap.chongzhi_weixuanzhong_kuang3x);
                ll_grass_200.setBackgroundResource(R.mipmap.chongzhi_weixuanzhong_kuang3x);
                ll_grass_500.setBackgroundResource(R.mipmap.chongzhi_weixuanzhong_kuang3x);
                edit_input_money.setBackgroundResource(R.mipmap.chongzhi_weixuanzhong_kuang3x);
                // Clearing the text triggers afterTextChanged with empty text, which clears
                // currentMoney. The caller sets currentMoney afterwards.
                edit_input_money.setText("");
                // Drops focus from the text box so that no cursor remains in it after a tile is
                // picked.
                edit_input_money.clearFocus();
                break;
            case 20:
                ll_grass_5.setBackgroundResource(R.mipmap.chongzhi_weixuanzhong_kuang3x);
                ll_grass_20.setBackgroundResource(R.mipmap.chongzhi_xuanzhong_kuang3x);
                ll_grass_50.setBackgroundResource(R.mipmap.chongzhi_weixuanzhong_kuang3x);
                ll_grass_100.setBackgroundResource(R.mipmap.chongzhi_weixuanzhong_kuang3x);
                ll_grass_200.setBackgroundResource(R.mipmap.chongzhi_weixuanzhong_kuang3x);
                ll_grass_500.setBackgroundResource(R.mipmap.chongzhi_weixuanzhong_kuang3x);
                edit_input_money.setBackgroundResource(R.mipmap.chongzhi_weixuanzhong_kuang3x);
                edit_input_money.setText("");
                edit_input_money.clearFocus();
                break;
            case 50:
                ll_grass_5.setBackgroundResource(R.mipmap.chongzhi_weixuanzhong_kuang3x);
                ll_grass_20.setBackgroundResource(R.mipmap.chongzhi_weixuanzhong_kuang3x);
                ll_grass_50.setBackgroundResource(R.mipmap.chongzhi_xuanzhong_kuang3x);
                ll_grass_100.setBackgroundResource(R.mipmap.chongzhi_weixuanzhong_kuang3x);
                ll_grass_200.setBackgroundResource(R.mipmap.chongzhi_weixuanzhong_kuang3x);
                ll_grass_500.setBackgroundResource(R.mipmap.chongzhi_weixuanzhong_kuang3x);
                edit_input_money.setBackgroundResource(R.mipmap.chongzhi_weixuanzhong_kuang3x);
                edit_input_money.setText("");
                edit_input_money.clearFocus();
                break;
            case 100:
                ll_grass_5.setBackgroundResource(R.mipmap.chongzhi_weixuanzhong_kuang3x);
                ll_grass_20.setBackgroundResource(R.mipmap.chongzhi_weixuanzhong_kuang3x);
                ll_grass_50.setBackgroundResource(R.mipmap.chongzhi_weixuanzhong_kuang3x);
                ll_grass_100.setBackgroundResource(R.mipmap.chongzhi_xuanzhong_kuang3x);
                ll_grass_200.setBackgroundResource(R.mipmap.chongzhi_weixuanzhong_kuang3x);
                ll_grass_500.setBackgroundResource(R.mipmap.chongzhi_weixuanzhong_kuang3x);
                edit_input_money.setBackgroundResource(R.mipmap.chongzhi_weixuanzhong_kuang3x);
                edit_input_money.setText("");
                edit_input_money.clearFocus();
                break;
            case 200:
                ll_grass_5.setBackgroundResource(R.mipmap.chongzhi_weixuanzhong_kuang3x);
                ll_grass_20.setBackgroundResource(R.mipmap.chongzhi_weixuanzhong_kuang3x);
                ll_grass_50.setBackgroundResource(R.mipmap.chongzhi_weixuanzhong_kuang3x);
                ll_grass_100.setBackgroundResource(R.mipmap.chongzhi_weixuanzhong_kuang3x);
                ll_grass_200.setBackgroundResource(R.mipmap.chongzhi_xuanzhong_kuang3x);
                ll_grass_500.setBackgroundResource(R.mipmap.chongzhi_weixuanzhong_kuang3x);
                edit_input_money.setBackgroundResource(R.mipmap.chongzhi_weixuanzhong_kuang3x);
                edit_input_money.setText("");
                edit_input_money.clearFocus();
                break;
            case 500:
                ll_grass_5.setBackgroundResource(R.mipmap.chongzhi_weixuanzhong_kuang3x);
                ll_grass_20.setBackgroundResource(R.mipmap.chongzhi_weixuanzhong_kuang3x);
                ll_grass_50.setBackgroundResource(R.mipmap.chongzhi_weixuanzhong_kuang3x);
                ll_grass_100.setBackgroundResource(R.mipmap.chongzhi_weixuanzhong_kuang3x);
                ll_grass_200.setBackgroundResource(R.mipmap.chongzhi_weixuanzhong_kuang3x);
                ll_grass_500.setBackgroundResource(R.mipmap.chongzhi_xuanzhong_kuang3x);
                edit_input_money.setBackgroundResource(R.mipmap.chongzhi_weixuanzhong_kuang3x);
                edit_input_money.setText("");
                edit_input_money.clearFocus();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.chongonline_commit:
                // The payment method is checked before the amount, so with neither chosen only the
                // method prompt is shown.
                if (chooseType == 0) {
                    show("请选择支付方式");
                } else {
                    if (currentMoney == null) {
                        show("请选择充值金额");
                    } else {
                        commitRecharge();
                    }
                }
                break;
            case R.id.zebra_layout_alipy:
                zb_chong_img_alipy.setBackgroundResource(R.drawable.bg_radio_on3x);
                zb_chong_img_wepay.setBackgroundResource(R.drawable.bg_radio3x);
                zb_chong_img_yong.setBackgroundResource(R.drawable.bg_radio3x);
                zb_chong_img_coin.setBackgroundResource(R.drawable.bg_radio3x);
                chooseType = 1;

                break;
            case R.id.zebra_layout_wepay:
                zb_chong_img_alipy.setBackgroundResource(R.drawable.bg_radio3x);
                zb_chong_img_wepay.setBackgroundResource(R.drawable.bg_radio_on3x);
                zb_chong_img_yong.setBackgroundResource(R.drawable.bg_radio3x);
                zb_chong_img_coin.setBackgroundResource(R.drawable.bg_radio3x);
                chooseType = 2;
                break;
            case R.id.zebra_layout_yongjin:
                zb_chong_img_alipy.setBackgroundResource(R.drawable.bg_radio3x);
                zb_chong_img_wepay.setBackgroundResource(R.drawable.bg_radio3x);
                zb_chong_img_yong.setBackgroundResource(R.drawable.bg_radio_on3x);
                zb_chong_img_coin.setBackgroundResource(R.drawable.bg_radio3x);
                chooseType = 3;
                break;
            case R.id.zebra_layout_shop_coin:
                zb_chong_img_alipy.setBackgroundResource(R.drawable.bg_radio3x);
                zb_chong_img_wepay.setBackgroundResource(R.drawable.bg_radio3x);
                zb_chong_img_yong.setBackgroundResource(R.drawable.bg_radio3x);
                zb_chong_img_coin.setBackgroundResource(R.drawable.bg_radio_on3x);
                chooseType = 4;
                break;
            case R.id.ll_grass_5:
                selectGrassValue(5);
                // This assignment must follow selectGrassValue. In the other order, the watcher
                // fired by setText("") would reset currentMoney to null and the commit button
                // would refuse.
                currentMoney = "5";
                break;
            case R.id.ll_grass_20:
                selectGrassValue(20);
                currentMoney = "20";
                break;
            case R.id.ll_grass_50:
                selectGrassValue(50);
                currentMoney = "50";
                break;
            case R.id.ll_grass_100:
                selectGrassValue(100);
                currentMoney = "100";
                break;
            case R.id.ll_grass_200:
                selectGrassValue(200);
                currentMoney = "200";
                break;
            case R.id.ll_grass_500:
                selectGrassValue(500);
                currentMoney = "500";
                break;
            // The close image of the password dialog, wired by initConfirmPassWordDialog.
            case R.id.dialog_pay:
                hideInputMethod();
                confirmPasswordDialog.dismiss();

                break;
        }
    }

    /**
     * 点击空白位置 隐藏软键盘
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the first finger-down is checked, against the view that currently holds focus. The
        // event is still passed on, so the tapped view receives its click.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {

                InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    // v is known to be non-null here, because isShouldHideInput returns true only
                    // for a non-null EditText.
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    @Override
    public void onBackPressed() {
        // Dismisses an open password dialog before the activity finishes, so the window is not
        // left showing.
        if (confirmPasswordDialog != null) {
            confirmPasswordDialog.dismiss();
        }
        super.onBackPressed();
    }

    /**
     * Dispatches on chooseType: 1 and 2 pay through outside providers with currentMoney. 3 and 4
     * open the password dialog with RechargePayType 22 and 21 respectively, and a 0 never reaches
     * here because onClick blocks it.
     */
    private void commitRecharge() {
        if (chooseType == 1) {
            getOrdNumAliPay(currentMoney);
        } else if (chooseType == 2) {
            wePay(currentMoney);
        } else if (chooseType == 3) {
            initConfirmPassWordDialog(22);
        } else if (chooseType == 4) {
            initConfirmPassWordDialog(21);
        }
    }

    public void getOrdNumAliPay(final String onlinemoney) {

        // Shown before the request. The callback hides it whether or not the order request
        // succeeds.
        loding.showShapeLoding();
        Log.i("recharge", "getOrdNumAliPay: " + memberID);
        // Asks the server for an order number first. The Alipay payment is started only when a
        // successful response supplies one in Data.
        HttpConnectionUtil.getJsonJsonwithDialog(this, getOrdNumPath, new String[]{"MemberId", "PayAmountTemp", "RechargeType"}, new String[]{memberID, onlinemoney, "2"}, loding,
                new HttpConnectionUtil.OnJsonCall() {
                    @Override
                    public void JsonCallBack(String json) {
                        loding.disShapeLoding();
                        AllHost host = HttpConnectionUtil.getAllHost(json);
                        // When the response cannot be parsed or reports a failure, no payment
                        // starts and only the loading indicator is hidden.
                        if (host != null && host.isSuccess()) {
                            alipay(host.getData(), onlinemoney);
                        }
                    }
                });

    }

    public void alipay(String ordNum, String mmoney) {

        // mmoney is parsed as a double, so a typed "12.3" is charged as 12.3. The success callback
        // reloads the balance, and the failure callback only shows a message.
        pay = new AliPayUse(ordNum, this, "示例商城青草充值", Double.parseDouble(mmoney), "充值", "https://m.shop.example/Pay/RechargeAlipayNotify", new AliPayUse.OnPayCall() {
            @Override
            public void SuccessCallBack(String mes) {
                show("充值成功");
                getFinanceInfo();
            }

            @Override
            public void failCallBack(String mes) {
                show("充值失败");
            }
        });
        pay.pay();
    }

    public void wePay(String mmoney) {
        // Sets the shared WePayState to 0 before WePayUser.wePayGrass is called.
        WePayState.getInstance().setState(0);
        WePayUser.wePayGrass(this,loding, Double.parseDouble(mmoney));
        // The balance reload is requested as soon as wePayGrass returns, not in response to any
        // payment result.
        getFinanceInfo();
    }

    private void pingTaiPay(String money, final int pingtaiPayType, final String pass) {
        // Posts the amount, the 21 or 22 pay type, RechargeType "2" and the password. Each submit
        // sends a new request even if an earlier one has not answered.
        HttpConnectionUtil.getJsonJsonwithDialog(this, pingTaiPayPath, new String[]{"MemberId", "PayAmount", "RechargePayType", "RechargeType", "Pass"}, new String[]{memberID, money, String.valueOf(pingtaiPayType), "2", pass}, loding, new HttpConnectionUtil.OnJsonCall() {
            @Override
            public void JsonCallBack(String json) {
                loding.disShapeLoding();
                AllHost host = HttpConnectionUtil.getAllHost(json);
                // Both outcomes hide the keyboard and close the dialog, so a failed attempt needs
                // a new commit tap. Failure appends the server's message when a parsed response
                // exists.
                if (host != null && host.isSuccess()) {
                    show("充值成功");
                    getFinanceInfo();
                    hideInputMethod();
                    confirmPasswordDialog.dismiss();
                } else {
                    show("充值失败" + (host != null ? host.getMessage() : ""));
                    hideInputMethod();
                    confirmPasswordDialog.dismiss();
                }
            }
        });
    }

    private void hideInputMethod()
    {
        // Uses the password dialog's window token, so this keyboard-hiding method serves only the
        // dialog flows.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // Hides the password dialog's keyboard, whether or not it is showing.
            imm.hideSoftInputFromWindow(confirmPasswordDialog.getWindow().getDecorView().getWindowToken(), 0);
    }
    private void getFinanceInfo() {
        // memberID goes into the URL as it stands, with no encoding.
        String url = financePath + "?MemberId=" + memberID;
        Log.i("Grass", "getFinanceInfo: "+url);
        HttpConnectionUtil.getGetJson(ZeBraRechargeActivity.this,url, new HttpConnectionUtil.OnJsonCall() {
            @Override
            public void JsonCallBack(String json) {
                Gson gson = new Gson();
                FinanceInfo financeInfo = gson.fromJson(json, FinanceInfo.class);
                // A failure answer carries no Data; the balance shown then stays as it was.
                if (financeInfo == null || financeInfo.getData() == null) {
                    return;
                }
                String grass = financeInfo.getData().getGrass();
                // Grass arrives as a string, is parsed to a double and is formatted by
                // FifUtil.getPrice for display.
                tv_account_money.setText(FifUtil.getPrice(Double.parseDouble(grass)));
            }
        });
    }

}
