/*
 * Gives a base to portrait-locked screens that have no swipe-back, built on a plain Activity.
 * onCreate creates the loading and shared-preferences helpers. Each onStart calls the subclass's
 * setListener, and the back key is routed to JumpUtil.jump2finash. Toast and log shortcuts are
 * included.
 */
package com.example.transtion.my5th.mActivity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import fifthutil.JumpUtil;
import fifthutil.LodingUtil;

import sharedPreferencesUtil.ShareUtil;

//是不可以滑动返回的的全局activity
public abstract class BasenoscrollActivity extends Activity implements View.OnClickListener {


    public LodingUtil loding;
    public ShareUtil share;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //全局竖立
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);

        loding = new LodingUtil(this);
        share = ShareUtil.getInstanse(this);


    }

    @Override
    protected void onStart() {
        super.onStart();
        // setListener runs on every onStart, including after the user returns from another screen,
        // so it may be called repeatedly.
        setListener();
    }


    //    设置监听
    public abstract void setListener();

    //    返回键退出
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled;
        // The back key is consumed here, so the platform's own finish is skipped and the jump
        // helper decides how the screen closes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            JumpUtil.jump2finash(this);
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;

    }

    public void show(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void print(String msg) {
        // Messages are logged at info level with the shared tag "fifth".
        Log.i("fifth", msg);
    }


}
