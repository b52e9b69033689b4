/*
 * Gives a base to portrait-locked screens that can be closed by swiping back. onCreate builds a
 * loading helper and a shared-preferences helper for subclasses. The subclass's setListener runs
 * on every onStart, and the back key goes to JumpUtil.jump2finash. It also offers toast and log
 * shortcuts.
 */
package com.example.transtion.my5th.mActivity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import fifthutil.JumpUtil;
import fifthutil.LodingUtil;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

import sharedPreferencesUtil.ShareUtil;

//是可以滑动返回的的全局activity
public abstract class BaseActivity extends SwipeBackActivity implements View.OnClickListener {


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
        // onStart runs again whenever the activity becomes visible, so setListener can run many
        // times and must tolerate being called more than once.
        setListener();
    }


    //    设置监听
    public abstract void setListener();

    //    返回键退出
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled;
        // Returning true consumes the back key, so the default finish does not run and closing
        // depends on jump2finash. Other keys get the normal handling.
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
        // Every message is logged at info level under the tag "fifth".
        Log.i("fifth", msg);
    }


}
