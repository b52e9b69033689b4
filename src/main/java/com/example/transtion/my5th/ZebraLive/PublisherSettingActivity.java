/*
 * Lets a broadcaster prepare a live stream: enter a title, pick a cover image through
 * SelectLiveCover and choose a beauty level (0 to 3) in a popup. Tapping start checks that the
 * title and cover are present, then uploads the cover with the member id through the UploadUtil
 * singleton, which calls back into onUploadDone. On a successful upload the returned image id, the
 * URL-encoded title and the member id go into a GET request to the publish endpoint. The JSON
 * reply is parsed into OpenLiveBean, and its stream, chat and anchor fields are passed as extras
 * to PublishActivity, after which this screen finishes. The loading indicator is shown before the
 * upload and hidden on every completion path that the shown callbacks reach.
 */
package com.example.transtion.my5th.ZebraLive;

import VelsaVel.AllHost;
import VelsaVel.ZebraLive.OpenLiveBean;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.transtion.my5th.R;
import com.google.gson.Gson;

import fifthutil.LodingUtil;

import httpConnection.HttpConnectionUtil;
import httpConnection.UploadUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sharedPreferencesUtil.ShareUtil;

/**
 * Acts as the single click handler for all five views wired in initView, and as the upload
 * listener registered with UploadUtil each time start is tapped.
 */
public class PublisherSettingActivity extends Activity implements View.OnClickListener, UploadUtil.OnUploadProcessListener {
    private static final String TAG = PublisherSettingActivity.class.getSimpleName();
    private EditText edit_live_title;
    private ImageView btn_cancel;
    private RelativeLayout add_live_cover;
    private TextView btn_start_live;
    //上传图片显示的内容布局
    private LinearLayout add_live_cover1;
    //上传图片显示封面的图片
    private ImageView iv_live_cover;
    /**
     * Given iv_live_cover in initView so it can show the chosen cover; its getImgpath() supplies
     * the file that the start button uploads.
     */
    private SelectLiveCover selectLiveCover;
    ShareUtil shareUtil;
    LodingUtil loding;
    private AlertDialog.Builder builder;
    private ImageView choose_beauty;
    //============全局的美颜等级
    private int currentBeautyLevel = 0;
    /**
     * Base of the GET request built in onUploadDone; the query string is appended there.
     */
    String publishPath = "https://api.live-app.example/Live/OnLine/LiveStream";
    /**
     * Target of the cover upload; the server's reply is read in onUploadDone.
     */
    String uploadPath = "https://api.live-app.example/Live/OnLine/SetLiveImage";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publisher_setting);
        shareUtil = ShareUtil.getInstanse(this);
        loding = new LodingUtil(this);
        // Runs before the views exist because it only issues the system request; the answer
        // arrives later in onRequestPermissionsResult.
        checkPublishPermission();
        initView();
        initListener();
        initData();
    }

    /**
     * Builds a fresh centered, cancelable dialog from the layout on every call; no listeners are
     * attached to its views here.
     */
    private void creatClosePushDialog() {
        View view = View.inflate(this, R.layout.doalog_close_push, null);
        // Minimum width is 80% of the display width, truncated to an int; for a 1080 px wide
        // screen that is 864 px.
        view.setMinimumWidth((int) (getWindowManager().getDefaultDisplay().getWidth() * 0.8));
        Dialog builder = new Dialog(this, R.style.InputDialog);
        builder.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        builder.getWindow().setGravity(Gravity.CENTER);
        builder.setCancelable(true);
        builder.show();

    }

    private void initView() {
        edit_live_title = (EditText) findViewById(R.id.edit_live_title);
        btn_cancel = (ImageView) findViewById(R.id.btn_cancel);
        add_live_cover = (RelativeLayout) findViewById(R.id.add_live_cover);
        btn_start_live = (TextView) findViewById(R.id.btn_start_live);
        TextView btn_look_live = (TextView) findViewById(R.id.btn_look_live);
        iv_live_cover = (ImageView) findViewById(R.id.iv_live_cover);
        // Created after iv_live_cover is found, because setimg needs the view instance.
        selectLiveCover = new SelectLiveCover(this, this);
        selectLiveCover.setimg(iv_live_cover);

        choose_beauty = (ImageView) findViewById(R.id.choose_beauty);
        btn_look_live.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);
        add_live_cover.setOnClickListener(this);
        btn_start_live.setOnClickListener(this);
        choose_beauty.setOnClickListener(this);
    }

    private void initListener() {
        edit_live_title.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, so once the text reaches 20 characters each further
                // change shows the toast again; the text itself is not shortened here.
                if (s.toString().length() >= 20) {
                    Toast.makeText(PublisherSettingActivity.this, "房间名字不能超过20个字符", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void initData() {
    }

    /**
     * Builds a new popup on each tap, highlights the stored level, and lets each option update
     * currentBeautyLevel at once. The popup stays open after a choice until it is dismissed.
     */
    private void initSwitchBeautyFace() {
        View PopView = LayoutInflater.from(this).inflate(R.layout.pop_layout_switch_beauty, null);
        // Measuring with 0 (UNSPECIFIED) specs gives the content's natural size, which becomes the
        // popup's width and height.
        PopView.measure(0, 0);
        final PopupWindow beautyPopWindow = new PopupWindow(PopView, PopView.getMeasuredWidth(), PopView.getMeasuredHeight());
        final TextView low_beauty = (TextView) PopView.findViewById(R.id.low_beauty);
        final TextView mid_beauty = (TextView) PopView.findViewById(R.id.mid_beauty);
        final TextView high_beauty = (TextView) PopView.findViewById(R.id.high_beauty);
        // Level 0 matches no case, so all three options keep the colors set in the layout.
        switch (currentBeautyLevel) {
            case 1:
                low_beauty.setTextColor(getResources().getColor(R.color.main_color));
                mid_beauty.setTextColor(getResources().getColor(R.color.white));
                high_beauty.setTextColor(getResources().getColor(R.color.white));
                break;
            case 2:
                mid_beauty.setTextColor(getResources().getColor(R.color.main_color));
                high_beauty.setTextColor(getResources().getColor(R.color.white));
                low_beauty.setTextColor(getResources().getColor(R.color.white));
                break;
            case 3:
                high_beauty.setTextColor(getResources().getColor(R.color.main_color));
                mid_beauty.setTextColor(getResources().getColor(R.color.white));
                low_beauty.setTextColor(getResources().getColor(R.color.white));
                break;
            default:
                break;
        }

        // Each handler recolors all three options so that exactly one is highlighted, then stores
        // its level for the start request.
        low_beauty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                low_beauty.setTextColor(getResources().getColor(R.color.main_color));
                mid_beauty.setTextColor(getResources().getColor(R.color.white));
                high_beauty.setTextColor(getResources().getColor(R.color.white));
                currentBeautyLevel = 1;

            }
        });
        mid_beauty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mid_beauty.setTextColor(getResources().getColor(R.color.main_color));
                high_beauty.setTextColor(getResources().getColor(R.color.white));
                low_beauty.setTextColor(getResources().getColor(R.color.white));
                currentBeautyLevel = 2;

            }
        });
        high_beauty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                high_beauty.setTextColor(getResources().getColor(R.color.main_color));
                mid_beauty.setTextColor(getResources().getColor(R.color.white));
                low_beauty.setTextColor(getResources().getColor(R.color.white));
                currentBeautyLevel = 3;

            }
        });
        beautyPopWindow.setBackgroundDrawable(new BitmapDrawable());//设置空的背景，按返回键能退出
        View rootView = findViewById(R.id.choose_beauty);
        // Focusable plus outside-touchable lets a tap outside the popup or the back key dismiss
        // it.
        beautyPopWindow.setFocusable(true);
        beautyPopWindow.setOutsideTouchable(true);
        rootView.measure(0, 0);
        int[] location = new int[2];
        rootView.getLocationOnScreen(location);

        // Places the popup's right edge at the button's left edge, aligned with its top; for a
        // button at x=900 and a popup 300 px wide, the popup is drawn at x=600.
        beautyPopWindow.showAtLocation(rootView, Gravity.NO_GRAVITY, location[0] - beautyPopWindow.getWidth(), location[1]);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards gallery or camera results so SelectLiveCover can record the chosen image, which
        // is later read through getImgpath().
        selectLiveCover.forresult(requestCode, resultCode, data);
    }

    /**
     * Returns true only when the focused view is an EditText and the touch falls outside its
     * bounds in window coordinates. For an EditText at left 40, top 200, 600 wide and 100 high, a
     * touch at (700, 250) gives 700 < 640 false, so the method returns true. A touch exactly on an
     * edge also counts as outside.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left + v.getWidth();
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        // 如果焦点不是EditText则忽略
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The keyboard is checked only on ACTION_DOWN, and the event is still dispatched normally,
        // so the tapped view also gets the touch.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        // Reached when no view in the window consumed the event.
        return onTouchEvent(ev);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                finish();
                break;

            case R.id.add_live_cover:
                //调用相册和拍照的代码
                selectLiveCover.showDialog();
                Log.i(TAG, "onClick:" + selectLiveCover.getImgpath());
                break;

            case R.id.btn_look_live:
                creatClosePushDialog();
                break;

            case R.id.btn_start_live:
                // The title is trimmed, so a title of only spaces counts as empty.
                final String memberId = shareUtil.getMemberID();
                final String filePath = selectLiveCover.getImgpath();
                final String title = edit_live_title.getText().toString().trim();
                // Both title and cover are required. When both are missing, only the title toast
                // appears, because the title is checked first.
                if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(filePath)) {
                    // The shared uploader's listener is reset to this activity on every tap, so
                    // the callbacks come here.
                    UploadUtil uploadUtil = UploadUtil.getInstance();
                    uploadUtil.setOnUploadProcessListener(this);
                    Map<String, String> params = new HashMap<>();
                    params.put("memberId", memberId);
                    // The indicator is shown before the upload starts, and onUploadDone or the
                    // publish callbacks are expected to hide it.
                    loding.showShapeLoding();
                    // Parallel arrays: the one cover file is sent under the form field name
                    // "LiveImage", together with the memberId parameter.
                    uploadUtil.upmanyloadFile(new String[]{filePath}, new String[]{"LiveImage"}, uploadPath, params, loding);

                } else {
                    if (TextUtils.isEmpty(title)) {
                        Toast.makeText(this, "请输入直播标题", Toast.LENGTH_SHORT).show();
                    } else {
                        if (TextUtils.isEmpty(filePath)) {
                            Toast.makeText(this, "请选择封面图片", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                Log.i(TAG, "onClick: " + filePath);
                break;

            case R.id.choose_beauty:
                initSwitchBeautyFace();
                break;
        }
    }


    @Override
    public void onUploadDone(int responseCode, String message) {

        // The upload reply is parsed into AllHost. On success its data holds the image id that the
        // publish request needs.
        AllHost allHost = HttpConnectionUtil.getAllHost(message);
        if (allHost != null) {
            if (allHost.isSuccess()) {
                String imgID = allHost.getData();
                // The title is read again when the callback runs, so edits made during the upload
                // are the ones sent.
                final String channelName = edit_live_title.getText().toString().trim();
                String content = "";
                try {
                    // Encoding is needed because the title may hold spaces or non-ASCII text.
                    // UTF-8 is a standard Java charset, so the empty fallback content is not
                    // expected to be used.
                    content = URLEncoder.encode(channelName, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // For member id 42 and title "My Show", channel becomes My+Show, because
                // URLEncoder encodes a space as a plus sign, and shotImageId is the uploaded
                // image's id.
                final String url = publishPath + "?MemberId=" + shareUtil.getMemberID() + "&channel=" + content + "&shotImageId=" + imgID;
                Log.i(TAG, "onUploadDone: " + url);
                HttpConnectionUtil.getGetJsonhaveErrorCallBack(this, url, null, new HttpConnectionUtil.OnJsonCall() {
                    @Override
                    public void JsonCallBack(String str) {
                        Log.i(TAG, "JsonCallBack: " + url + "===" + str);
                        Gson gson = new Gson();
                        OpenLiveBean openLiveBean = gson.fromJson(str, OpenLiveBean.class);
                        // A channel code of 0 starts the broadcast. Any other code only hides the
                        // loading indicator and shows no message.
                        if (openLiveBean.getData().getChannelJson().getCode() == 0) {
                            Intent intent = new Intent(PublisherSettingActivity.this, PublishActivity.class);
                            //=============请求推流地址需要=================
                            String upstream_address = openLiveBean.getData().getChannelJson().getChannelInfo().getUpstream_address();
                            String channelId = openLiveBean.getData().getChannelJson().getChannel_id();
                            //===============初始化im需要的参数===================
                            String groupId = openLiveBean.getData().getChatGroupId();
                            int onLineNum = openLiveBean.getData().getOnLine();
                            String anchorHeadPortrait = openLiveBean.getData().getAnchorHeadPortrait();
                            String anchorUserName = openLiveBean.getData().getAnchorUserName();
                            String anchorSig = openLiveBean.getData().getAnchorSig();
                            String passwordIdentifier = openLiveBean.getData().getPasswordIdentifier();
                            String identifier = openLiveBean.getData().getIdentifier();
                            String roomId = openLiveBean.getData().getRoomId();
                            String anchorProfit = openLiveBean.getData().getAnchorProfit();
                            intent.putExtra("anchorProfit", anchorProfit);
                            intent.putExtra("roomId", roomId);
                            intent.putExtra("anchorSig", anchorSig);
                            intent.putExtra("passwordIdentifier", passwordIdentifier);
                            intent.putExtra("identifier", identifier);
                            intent.putExtra("groupId", groupId);
                            // Converted to a String, like currentBeautyLevel below, so
                            // PublishActivity must read both with getStringExtra; level 2, for
                            // example, is sent as "2".
                            intent.putExtra("onLineNum", onLineNum + "");
                            intent.putExtra("anchorHeadPortrait", anchorHeadPortrait);
                            intent.putExtra("anchorUserName", anchorUserName);
                            //===============================================================
                            intent.putExtra("upstream_address", upstream_address);
                            intent.putExtra("channelId", channelId);
                            intent.putExtra("memberId", shareUtil.getMemberID());
                            intent.putExtra("currentBeautyLevel", "" + currentBeautyLevel);
                            startActivity(intent);
                            // Finishing removes the setup screen, so going back from
                            // PublishActivity does not return here.
                            finish();
                            loding.disShapeLoding();
                        } else {
                            loding.disShapeLoding();
                        }
                    }
                }, new HttpConnectionUtil.OnErrorJsonCall() {
                    @Override
                    public void JsonCallBack(String str) {
                        // A failed publish request only hides the indicator, leaving the user on
                        // this screen to try again.
                        loding.disShapeLoding();
                    }
                });

            } else {
                // A reply that parses but reports failure gets the same "upload image failed"
                // toast as one that cannot be parsed at all.
                loding.disShapeLoding();
                Toast.makeText(this, "上传图片失败", Toast.LENGTH_SHORT).show();
            }
        } else {
            loding.disShapeLoding();
            Toast.makeText(this, "上传图片失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Both progress callbacks are required by UploadUtil.OnUploadProcessListener; no progress is
     * shown on this screen.
     */
    @Override
    public void onUploadProcess(int uploadSize) {

    }

    @Override
    public void initUpload(int fileSize) {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    //android 6.0权限问题,6.0之前的版本是不需要动态申请权限的。
    private void checkPublishPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> permissions = new ArrayList<String>();
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.CAMERA);
            }
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)
                    != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.READ_PHONE_STATE);
            }
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)
                    != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.RECORD_AUDIO);
            }
            // No request is made when every permission is already granted.
            if (permissions.size() != 0) {
                ActivityCompat.requestPermissions(this,
                        permissions.toArray(new String[0]),
                        2);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 2 is examined, and neither branch changes any state, so the outcome of
        // the request does not change what this activity does.
        switch (requestCode) {
            case 2:
                for (int ret : grantResults) {
                    if (ret != PackageManager.PERMISSION_GRANTED) {
                        break;
                    }
                }
                break;
            default:
                break;
        }
    }
}
