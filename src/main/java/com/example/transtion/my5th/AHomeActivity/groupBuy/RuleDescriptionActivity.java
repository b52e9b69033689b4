/*
 * Static rules page locked to portrait. Its only behaviour is the back button, which finishes the
 * activity.
 */
package com.example.transtion.my5th.AHomeActivity.groupBuy;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;

import com.example.transtion.my5th.R;

/**
 * 拼团规则
 */
public class RuleDescriptionActivity extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Portrait is requested before super.onCreate and setContentView, so the layout is first
        // built with that orientation already asked for.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.groupdetail_rule_description);
        findViewById(R.id.back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }
}
