/*
 * Shows an end-of-stream summary whose content depends on the OpenType extra: 1 an ended live with
 * viewer count and income, 2 a waiting message, 3 an ended live without income, 4 an ended
 * playback. onCreate parses OpenType before initView, so the switch there can pick the case. Each
 * case reads its own set of intent extras. The only action is the back button, which finishes the
 * activity.
 */
package com.example.transtion.my5th.ZebraLive;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.transtion.my5th.R;

import customUI.MyImageView;

import fifthutil.FifUtil;
import fifthutil.ImageUtil;

public class PublishEndActivity extends Activity {

    /**
     * Set from the OpenType extra; a value other than 1 to 4 leaves the layout as inflated.
     */
    int OpenType;
    private MyImageView iv_anchor_head;
    private TextView tv_anchor_name,tv_live_state,tv_watch_number,tv_anchor_income,btn_back_homepage;
    ImageUtil imageUtil;
    private String anchorHeadPortrait;
    private LinearLayout ll_anchor_money,ll_watch_num;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_end);
        imageUtil = new ImageUtil(this);
        // OpenType must arrive as a decimal string extra; a missing or non-numeric value makes
        // parseInt throw.
        OpenType = Integer.parseInt(getIntent().getStringExtra("OpenType"));
        initView();
        initListener();
        initData();
    }

    private void initView() {
        iv_anchor_head = (MyImageView) findViewById(R.id.iv_anchor_head);
        tv_anchor_name = (TextView) findViewById(R.id.tv_anchor_name);
        tv_live_state = (TextView) findViewById(R.id.tv_live_state);
        tv_watch_number = (TextView) findViewById(R.id.tv_watch_number);
        tv_anchor_income = (TextView) findViewById(R.id.tv_anchor_income);
        btn_back_homepage = (TextView) findViewById(R.id.btn_back_homepage);
        ll_anchor_money = (LinearLayout) findViewById(R.id.ll_anchor_money);
        ll_watch_num = (LinearLayout) findViewById(R.id.ll_watch_num);
        // Callers must use the extra keys of the case they request, because each case reads the
        // name, avatar and count under different keys.
        switch (OpenType){
            case 1:
                tv_live_state.setText("直播已结束");
                String endOnLineNumber = getIntent().getStringExtra("endOnLineNumber");//结束直播在线人数
                String anchorUserName = getIntent().getStringExtra("anchorUserName");
                String anchorMoney = getIntent().getStringExtra("anchorMoney");

                anchorHeadPortrait = getIntent().getStringExtra("anchorHeadPortrait");
                Log.i("头像", "initView: " + anchorHeadPortrait);
                imageUtil.display(iv_anchor_head, anchorHeadPortrait);
                tv_anchor_name.setText(anchorUserName);
                // Case 1 falls back to "0" only on a null viewer count, so an empty one is shown as
                // is; an empty income shows "0". Cases 3 and 4 treat an empty count as "0".
                if (endOnLineNumber == null)
                {
                    tv_watch_number.setText("0");
                }
                else
                {
                    tv_watch_number.setText(endOnLineNumber);
                }
                if (TextUtils.isEmpty(anchorMoney)){
                    tv_anchor_income.setText("0");
                }else{
                    // A non-empty anchorMoney must parse as a double; FifUtil.getPrice formats the
                    // parsed amount for display.
                    tv_anchor_income.setText(FifUtil.getPrice(Double.parseDouble(anchorMoney)));
                }

                break;
            case 2:
                tv_live_state.setText("主播正在赶来的路上");
                // Hides both the count row and its text, and reuses the income text view for the
                // waiting message.
                ll_watch_num.setVisibility(View.GONE);
                tv_watch_number.setVisibility(View.GONE);
                tv_anchor_income.setText("不要走开,精彩马上开启");

                break;
            case 3:
                // Cases 3 and 4 hide the income row.
                ll_anchor_money.setVisibility(View.GONE);
                tv_live_state.setText("直播已结束");
                String newOnlineNum = getIntent().getStringExtra("newOnlineNum");//最新在线人数
                String anchorImage = getIntent().getStringExtra("anchorImage");//主播头像
                String anchorNickName = getIntent().getStringExtra("anchorNickName");
                tv_anchor_name.setText(anchorNickName);
                imageUtil.display(iv_anchor_head, anchorImage);
                if (TextUtils.isEmpty(newOnlineNum)) {
                    tv_watch_number.setText("0");
                } else {
                    tv_watch_number.setText(newOnlineNum);
                }
                break;
            case 4:
                ll_anchor_money.setVisibility(View.GONE);
                tv_live_state.setText("播放结束");
                String anchor = getIntent().getStringExtra("anchor");//主播昵称
                // A local variable, so the anchorHeadPortrait field is set only in case 1.
                String anchorHeadPortrait = getIntent().getStringExtra("anchorHeadPortrait");//主播头像
                String lineNumber = getIntent().getStringExtra("lineNumber");//最新在线人数
                tv_anchor_name.setText(anchor);
                imageUtil.display(iv_anchor_head,anchorHeadPortrait);
                if (TextUtils.isEmpty(lineNumber))
                {
                    tv_watch_number.setText("0");
                }else{
                    tv_watch_number.setText(lineNumber);
                }
                tv_anchor_income.setVisibility(View.GONE);
                break;
        }
    }



    private void initListener() {
        // Back finishes the activity and returns to whatever started this screen.
        btn_back_homepage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Left empty: all content comes from intent extras in initView.
     */
    private void initData() {
    }
}
