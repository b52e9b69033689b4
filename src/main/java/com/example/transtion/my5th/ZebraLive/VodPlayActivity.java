/*
 * Plays a recorded video, picked by a fileId from the launching Intent, through one Tencent
 * TXLivePlayer drawn into a TXCloudVideoView. initData sends a GET request with the fileId, parses
 * the reply with Gson and sorts the returned addresses into three definition slots. It then starts
 * the standard slot, or opens PublishEndActivity when that slot is empty. A definition popup
 * restarts the same player with another slot's URL, and a share popup sends a web link built from
 * the fileId through ShareSDK platforms. onPlayEvent hides the loading image when playback begins
 * and moves to PublishEndActivity when the network drops or the video ends; the player is created
 * lazily in startPlay and detached in stopPlay, which onDestroy also calls.
 */
package com.example.transtion.my5th.ZebraLive;

import VelsaVel.ZebraLive.VodPlayBean;

import adapter.groupbuy.SharePagerAdapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.bumptech.glide.Glide;
import com.example.transtion.my5th.R;
import com.google.gson.Gson;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import fifthutil.FifUtil;
import fifthutil.ImageUtil;

import httpConnection.HttpConnectionUtil;

import java.util.HashMap;
import java.util.List;

/**
 * The activity is its own click listener for the four toolbar buttons and its own player listener,
 * so onClick and onPlayEvent both run on this instance and share its fields.
 */
public class VodPlayActivity extends Activity implements View.OnClickListener, ITXLivePlayListener {

    private static final String TAG = VodPlayActivity.class.getSimpleName();
    private TXCloudVideoView mTXCloudVideoView;
    private TXLivePlayer mTXLivePlayer;
    /**
     * Set true only when startPlay gets a 0 result, and back to false in stopPlay.
     */
    private boolean mPlaying;
    /**
     * One config object lives as long as the activity and is handed to the player again on every
     * startPlay, so any change to it carries over definition switches.
     */
    private TXLivePlayConfig mTXPlayConfig = new TXLivePlayConfig();
    private ImageView btn_switch_screen, btn_switch_resolution, btn_message_input, btn_share, btn_back;
    private TextView tv_super, tv_high, tv_standard;
    private PopupWindow giftPopWindow;
    /**
     * Stays 0 until the user picks a label in the definition popup; switchDefinitionPlay maps 1 to
     * standard, 2 to high and 3 to super. At 0 no case in initSwtichDefinition matches, so the
     * labels keep their layout colors.
     */
    private int definitionLevel = 0;
    private SharePagerAdapter pagerAdapter;
    private ImageView loading_img;
    /**
     * The three URLs are filled in by the JSON callback in initData; any slot whose key is missing
     * from the reply stays null.
     */
    private String standard_url, high_url, super_url,anchor,anchorHeadPortrait,lineNumber;
    /**
     * initData appends "?fileId=" and the Intent extra to this address to build the request.
     */
    String vodPlayPath = "https://api.vendor.example/Live/OnLine/GeVodPlay";
    private TextView tv_chongzhi;
    /**
     * Overwritten on each progress event, so they hold only the latest values the player reported.
     */
    private int progress, duration;
    private int curIndex;
    /**
     * Tracks the render rotation of the video only; the activity's own orientation is never
     * changed here.
     */
    boolean isLandScape = false;
    /**
     * Used twice: in the play address request and in the link that the share popup sends.
     */
    private String fileId;
    ImageUtil imageUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_TURN_SCREEN_ON wakes the display when this activity is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//设置屏幕长亮
        setContentView(R.layout.activity_vod_play);
        imageUtil = new ImageUtil(this);
        // initView must run first, because initListenter attaches listeners to the views it finds
        // and the callback from initData uses loading_img and the video view.
        initView();
        initListenter();
        initData();
    }

    /**
     * Restarts playback at the URL stored for the level; any other level does nothing. The URL
     * goes to startPlay as it is, even if the reply did not fill that slot.
     */
    private void switchDefinitionPlay(int definitionLevel) {
        switch (definitionLevel) {
            case 1:
                startPlay(standard_url);
                break;
            case 2:
                startPlay(high_url);
                break;
            case 3:
                startPlay(super_url);
                break;
        }
    }

    /**
     * The loading image shows from the start and is hidden only when onPlayEvent sees the
     * play-begin event.
     */
    private void initView() {
        loading_img = (ImageView) findViewById(R.id.loading_img);
        mTXCloudVideoView = (TXCloudVideoView) findViewById(R.id.video_view);
        btn_switch_screen = (ImageView) findViewById(R.id.btn_switch_screen);
        btn_share = (ImageView) findViewById(R.id.btn_share_live);
        btn_switch_resolution = (ImageView) findViewById(R.id.btn_switch_definition);
        btn_back = (ImageView) findViewById(R.id.btn_close);

        loading_img.setVisibility(View.VISIBLE);
        Glide.with(this).load(R.mipmap.loading_zebra1920x1080).into(loading_img);

    }

    private void initListenter() {
        btn_switch_resolution.setOnClickListener(this);
        btn_back.setOnClickListener(this);
        btn_switch_screen.setOnClickListener(this);
        btn_share.setOnClickListener(this);
    }

    /**
     * A missing extra comes back as null, and string concatenation turns a null fileId into the
     * text "null" in the request URL.
     */
    private void initData() {
        anchor = getIntent().getStringExtra("anchor");
        anchorHeadPortrait = getIntent().getStringExtra("anchorHeadPortrait");
        lineNumber = getIntent().getStringExtra("lineNumber");
        fileId = getIntent().getStringExtra("fileId");
        Log.i(TAG, "initData: fileId"+fileId);
        String url = vodPlayPath + "?fileId=" + fileId;
        Log.i(TAG, "initData: " + url);
        HttpConnectionUtil.getGetJson(this, url, null, new HttpConnectionUtil.OnJsonCall() {
            @Override
            public void JsonCallBack(String json) {
                Log.i(TAG, "JsonCallBack: " + json);
                Gson gson = new Gson();
                VodPlayBean vodPlayBean = gson.fromJson(json, VodPlayBean.class);
                List<VodPlayBean.DataBean.PalyUrlBean> palyUrlList = vodPlayBean.getData().getPalyUrl();
                // Each entry is matched by its key string, so a later entry with the same key
                // overwrites an earlier one and any other key is ignored. For example, keys "20"
                // and "40" with values a and b give standard a, high null and super b.
                for (int i = 0; i < palyUrlList.size(); i++) {
                    if (palyUrlList.get(i).getKey().equals("20")) {
                        standard_url = palyUrlList.get(i).getValue();
                    } else if (palyUrlList.get(i).getKey().equals("30")) {
                        high_url = palyUrlList.get(i).getValue();
                    } else if (palyUrlList.get(i).getKey().equals("40")) {
                        super_url = palyUrlList.get(i).getValue();
                    }
                }

                Log.i(TAG, "JsonCallBack: standard_url" + standard_url + "high_url" + high_url + "super_url" + super_url);
                // Without a standard URL nothing is played: the end screen opens with OpenType "4"
                // and the anchor extras, and this activity finishes. Unlike the path in
                // onPlayEvent, lineNumber is not passed on here.
                if (TextUtils.isEmpty(standard_url)) {
                    Intent intent = new Intent(VodPlayActivity.this, PublishEndActivity.class);
                    intent.putExtra("OpenType", "4");
                    intent.putExtra("anchor", anchor);
                    intent.putExtra("anchorHeadPortrait", anchorHeadPortrait);
                    startActivity(intent);
                    finish();
                } else {
                    // Playback starts at standard quality, but definitionLevel stays 0 until the
                    // user picks a level.
                    startPlay(standard_url);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // stopPlay clears the player listener before stopping, so onPlayEvent gets no more events
        // from this player once the activity is torn down.
        super.onDestroy();
        mTXCloudVideoView.onDestroy();
        stopPlay(true);
    }

    /**
     * Reuses the existing player. Each call sets the render rotation back to portrait and clears
     * isLandScape, so switching definition undoes a landscape toggle. The listener is set again
     * because stopPlay removes it.
     */
    private void startPlay(String url) {

        if (mTXLivePlayer == null) {
            mTXLivePlayer = new TXLivePlayer(this);
        }

        mTXLivePlayer.setPlayerView(mTXCloudVideoView);
        mTXLivePlayer.setRenderRotation(TXLiveConstants.RENDER_ROTATION_PORTRAIT);
        isLandScape = false;
        mTXLivePlayer.setRenderMode(0);
        mTXLivePlayer.setPlayListener(this);

        mTXLivePlayer.setConfig(mTXPlayConfig);
        mTXLivePlayer.setLogLevel(4);
        // Only a return value of 0 counts as a successful start.
        int result = mTXLivePlayer.startPlay(url, 4);


        // On failure the view is paused, the player is stopped with its last frame cleared, and
        // the activity finishes with no message to the user.
        if (result != 0) {
            Intent intent = new Intent();

            mTXCloudVideoView.onPause();
            stopPlay(true);
            finish();
        } else {
            mPlaying = true;
        }
    }



    /**
     * Does nothing when no player exists yet, and in that case mPlaying is left as it was. The
     * listener is removed before stopping so this player sends no further events to onPlayEvent.
     */
    private void stopPlay(boolean clearLastFrame) {
        if (mTXLivePlayer != null) {
            mTXLivePlayer.setPlayListener(null);
            mTXLivePlayer.stopPlay(clearLastFrame);
            mPlaying = false;
        }
    }

    private void initSwtichDefinition() {

        View definitionPopView = LayoutInflater.from(this).inflate(R.layout.layout_switch_definition, null);
        // measure(0, 0) measures the view with unspecified size so it reports its natural width
        // and height, which the popup below is given, before it is ever shown.
        definitionPopView.measure(0, 0);
        tv_super = (TextView) definitionPopView.findViewById(R.id.tv_super);
        tv_high = (TextView) definitionPopView.findViewById(R.id.tv_high);
        tv_standard = (TextView) definitionPopView.findViewById(R.id.tv_standard);


        PopupWindow definitionPopWindow = new PopupWindow(definitionPopView, definitionPopView.getMeasuredWidth(), definitionPopView.getMeasuredHeight());
        // An empty BitmapDrawable background together with setOutsideTouchable lets a tap outside
        // close the popup.
        definitionPopWindow.setBackgroundDrawable(new BitmapDrawable());

        // Highlights the current level in main_color and sets the matching button icon. A new
        // popup is built on every tap, so this restores the marking each time.
        switch (definitionLevel) {
            case 1:
                tv_super.setTextColor(this.getResources().getColor(R.color.white));
                tv_high.setTextColor(this.getResources().getColor(R.color.white));
                tv_standard.setTextColor(this.getResources().getColor(R.color.main_color));
                btn_switch_resolution.setBackgroundResource(R.mipmap.definition_icon3x);
                break;
            case 2:
                tv_super.setTextColor(this.getResources().getColor(R.color.white));
                tv_high.setTextColor(this.getResources().getColor(R.color.main_color));
                tv_standard.setTextColor(this.getResources().getColor(R.color.white));
                btn_switch_resolution.setBackgroundResource(R.mipmap.gaoqing_icon3x);
                break;
            case 3:
                tv_super.setTextColor(this.getResources().getColor(R.color.main_color));
                tv_high.setTextColor(this.getResources().getColor(R.color.white));
                tv_standard.setTextColor(this.getResources().getColor(R.color.white));
                btn_switch_resolution.setBackgroundResource(R.mipmap.chaoqing_icon3x);
                break;
        }

        // Each label click recolors the labels, stores the level, restarts playback at that URL
        // and shows the loading image until the next play-begin event. The popup is not closed by
        // these clicks.
        tv_super.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_super.setTextColor(VodPlayActivity.this.getResources().getColor(R.color.main_color));
                tv_high.setTextColor(VodPlayActivity.this.getResources().getColor(R.color.white));
                tv_standard.setTextColor(VodPlayActivity.this.getResources().getColor(R.color.white));
                btn_switch_resolution.setBackgroundResource(R.mipmap.chaoqing_icon3x);
                definitionLevel = 3;
                switchDefinitionPlay(definitionLevel);
                loading_img.setVisibility(View.VISIBLE);

            }
        });

        tv_high.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_super.setTextColor(VodPlayActivity.this.getResources().getColor(R.color.white));
                tv_high.setTextColor(VodPlayActivity.this.getResources().getColor(R.color.main_color));
                tv_standard.setTextColor(VodPlayActivity.this.getResources().getColor(R.color.white));
                btn_switch_resolution.setBackgroundResource(R.mipmap.gaoqing_icon3x);
                definitionLevel = 2;
                switchDefinitionPlay(definitionLevel);
                loading_img.setVisibility(View.VISIBLE);
            }
        });

        tv_standard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_super.setTextColor(VodPlayActivity.this.getResources().getColor(R.color.white));
                tv_high.setTextColor(VodPlayActivity.this.getResources().getColor(R.color.white));
                tv_standard.setTextColor(VodPlayActivity.this.getResources().getColor(R.color.main_color));
                btn_switch_resolution.setBackgroundResource(R.mipmap.definition_icon3x);
                definitionLevel = 1;
                switchDefinitionPlay(definitionLevel);
                loading_img.setVisibility(View.VISIBLE);
            }
        });


        // The anchor is the definition button itself, so the popup appears just above it.
        View rootView = this.findViewById(R.id.btn_switch_definition);
        //使其聚集
        definitionPopWindow.setFocusable(true);
        //设置允许在外点击消失
        definitionPopWindow.setOutsideTouchable(true);

        rootView.measure(0, 0);

        int[] location = new int[2];
        rootView.getLocationOnScreen(location);

        // The popup's left edge sits 20 px left of the button and its bottom edge meets the
        // button's top. For a button at (600, 1000) and a popup 300 px high, it is shown at (580,
        // 700).
        definitionPopWindow.showAtLocation(rootView, android.view.Gravity.NO_GRAVITY, location[0] - 20, location[1] - definitionPopWindow.getHeight());

    }

    //直播SharePopWindow
    private void initLiveSharePopWindow() {
        // Builds a fresh share sheet on each tap: full width, wrapping its content, shown at the
        // bottom-left of the window, with the background dimmed while it is open.
        View PopView = LayoutInflater.from(this).inflate(R.layout.pop_layout_live_share, null);
        Button btn_share_cancle = (Button) PopView.findViewById(R.id.btn_share_cancle);

        LinearLayout ll_wechat = (LinearLayout) PopView.findViewById(R.id.ll_wechat);
        LinearLayout ll_wechat_moments = (LinearLayout) PopView.findViewById(R.id.ll_wechat_moments);
        LinearLayout ll_qq = (LinearLayout) PopView.findViewById(R.id.ll_qq);
        LinearLayout ll_qzone = (LinearLayout) PopView.findViewById(R.id.ll_qzone);
        LinearLayout ll_sina_weibo = (LinearLayout) PopView.findViewById(R.id.ll_sina_weibo);

        final PopupWindow sharePopWindow = new PopupWindow(PopView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        sharePopWindow.setBackgroundDrawable(new BitmapDrawable());
        View rootView = findViewById(R.id.btn_share_live);
//使其聚集
        sharePopWindow.setFocusable(true);
//允许在外点击消失
        sharePopWindow.setOutsideTouchable(true);

        sharePopWindow.showAtLocation((View) findViewById(R.id.btn_share_live), Gravity.BOTTOM|Gravity.LEFT, 0, 0);
        backgroundAlpha(0.5f);
        // Restores full opacity for any kind of dismissal, whether from the cancel button or a tap
        // outside.
        sharePopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1.0f);
            }
        });

        btn_share_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharePopWindow.dismiss();
            }
        });
        // The resource image is decoded and saved through FifUtil.saveHBBitmap. The returned path
        // is used as the share image for WeChat, Moments and QQ; the Weibo parameters set no
        // image.
        Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), R.mipmap.luozhixiang);
        String imgAddress = FifUtil.saveHBBitmap(bitmap, this);
        // The link carries the same fileId as the play request, so a shared link points at this
        // recording.
        final String shareUrl = "https://m.vendor.example/live/VodLive?fileId="+fileId;
        // ShareSDK is initialised before any platform is looked up, and this happens again each
        // time the sheet opens.
        ShareSDK.initSDK(this);
        ll_wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shares a web page card with title, text, image and link; the result is reported
                // only by a toast.
                Wechat.ShareParams sp = new Wechat.ShareParams();
                sp.setShareType(Platform.SHARE_WEBPAGE);
                sp.setTitle("酷有机带你去看罗志祥演唱会");
                sp.setText("美女主播全程跟踪,独家爆料私密现场");
                sp.setImagePath(imgAddress);
                sp.setUrl(shareUrl);
                Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
                wechat.setPlatformActionListener(new PlatformActionListener() {


                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                        Toast.makeText(VodPlayActivity.this, "微信分享成功", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {
                        Toast.makeText(VodPlayActivity.this, "微信分享失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onCancel(Platform platform, int i) {
                        Toast.makeText(VodPlayActivity.this, "微信分享取消", Toast.LENGTH_SHORT).show();
                    }
                });
                wechat.share(sp);
            }
        });
        ll_wechat_moments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same web page share as WeChat, with a longer title and its own toast texts.
                WechatMoments.ShareParams sp = new WechatMoments.ShareParams();
                sp.setShareType(Platform.SHARE_WEBPAGE);
                sp.setTitle("酷有机带你去看罗志祥演唱会美女主播全程跟踪,独家爆料私密现场");
                sp.setText("美女主播全程跟踪,独家爆料私密现场!");
                sp.setImagePath(imgAddress);
                sp.setUrl(shareUrl);
                Platform wechatMoments = ShareSDK.getPlatform(WechatMoments.NAME);
                wechatMoments.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                        Toast.makeText(VodPlayActivity.this, "微信朋友圈分享成功", Toast.LENGTH_SHORT).show();

                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {
                        Toast.makeText(VodPlayActivity.this, "微信朋友圈分享失败", Toast.LENGTH_SHORT).show();

                    }

                    @Override
                    public void onCancel(Platform platform, int i) {
                        Toast.makeText(VodPlayActivity.this, "微信朋友圈分享取消", Toast.LENGTH_SHORT).show();

                    }
                });
                wechatMoments.share(sp);
            }
        });
        ll_qzone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        ll_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // QQ takes the link through setTitleUrl, which makes the title clickable, instead
                // of setUrl, and no share type is set.
                QQ.ShareParams sp = new QQ.ShareParams();
                sp.setTitle("酷有机带你去看罗志祥演唱会");
                sp.setText("美女主播全程跟踪,独家爆料私密现场");
                sp.setTitleUrl(shareUrl); // 标题的超链接
                sp.setImagePath(imgAddress);
                Platform qq = ShareSDK.getPlatform(QQ.NAME);
                qq.setPlatformActionListener(new PlatformActionListener() {

                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                        Toast.makeText(VodPlayActivity.this, "QQ分享成功", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {
                        Toast.makeText(VodPlayActivity.this, "QQ分享失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onCancel(Platform platform, int i) {
                        Toast.makeText(VodPlayActivity.this, "QQ分享取消", Toast.LENGTH_SHORT).show();
                    }
                });
                qq.share(sp);
            }
        });
        ll_sina_weibo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SinaWeibo.ShareParams sp = new SinaWeibo.ShareParams();
                sp.setTitle("酷有机带你去看罗志祥演唱会");
                sp.setText("酷有机带你去看罗志祥演唱会美女主播全程跟踪,独家爆料私密现场");
                Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
                // An existing valid Weibo authorization is removed before sharing.
                if (weibo.isAuthValid()) {
                    weibo.removeAccount(true);
                }
                weibo.setPlatformActionListener(new PlatformActionListener() {

                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                        Toast.makeText(VodPlayActivity.this, "微博分享成功", Toast.LENGTH_SHORT).show();
                        Log.i(TAG, "onComplete:微博分享成功 ");
                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {
                        Toast.makeText(VodPlayActivity.this, "微博分享取消", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onCancel(Platform platform, int i) {
                        Toast.makeText(VodPlayActivity.this, "微博分享取消", Toast.LENGTH_SHORT).show();
                    }
                });
                weibo.share(sp);
            }
        });
    }

    /**
     * Changes the alpha of the whole activity window, from 0.0 to 1.0. setAttributes must be
     * called again, or the edited attributes are not applied.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_switch_screen:
                // Taps before the player exists do nothing.
                if (mTXLivePlayer != null) {
                    // Only the rendered video rotates, between 0 and 270 degrees; the activity
                    // orientation does not change. Taps before the player exists are ignored.
                    // startPlay sets rotation back to 0 and this flag back to portrait.
                    if (isLandScape) {
                        mTXLivePlayer.setRenderRotation(TXLiveConstants.RENDER_ROTATION_PORTRAIT);
                        isLandScape = false;
                    } else {
                        mTXLivePlayer.setRenderRotation(TXLiveConstants.RENDER_ROTATION_LANDSCAPE);
                        isLandScape = true;
                    }
                }
                break;
            case R.id.btn_share_live:

                // Each tap opens a new share sheet.
                initLiveSharePopWindow();
                break;
            case R.id.btn_switch_definition:
                initSwtichDefinition();
                break;
            case R.id.btn_close:
                // Finishing leads to onDestroy, which stops the player.
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onPlayEvent(int event, Bundle param) {
        // 2005: playback progress
        if (event == 2005) {
            // Values are read from the event bundle by key name; a missing key makes getInt return
            // 0.
            progress = param.getInt("EVT_PLAY_PROGRESS");
            duration = param.getInt("EVT_PLAY_DURATION");
        }

        // 2004: playback began; -2301: network disconnected; 2006: playback ended
        if (event == TXLiveConstants.PLAY_EVT_PLAY_BEGIN) {
            // The logged value is the current wall-clock time in milliseconds, not a duration.
            Log.d("AutoMonitor", "PlayFirstRender,cost=" + (System.currentTimeMillis()));
        } else if (event == TXLiveConstants.PLAY_ERR_NET_DISCONNECT || event == TXLiveConstants.PLAY_EVT_PLAY_END) {
            // The player is stopped before the end screen opens; this path also passes lineNumber.
            stopPlay(true);
            Intent intent = new Intent(this, PublishEndActivity.class);
            intent.putExtra("OpenType","4");
            intent.putExtra("anchor",anchor);
            intent.putExtra("anchorHeadPortrait",anchorHeadPortrait);
            intent.putExtra("lineNumber",lineNumber);
            startActivity(intent);
            finish();
        }

        // This part runs after the navigation branch above. A network-disconnect event is
        // negative, so it both opens the end screen and shows its description as a toast.
        String msg = param.getString("EVT_DESCRIPTION");
        Log.i(TAG, "onPlayEvent: " + msg);
        if (event < 0) {
            // The application context is used for the toast, so it is not tied to this finishing
            // activity.
            Toast.makeText(getApplicationContext(), param.getString("EVT_DESCRIPTION"), Toast.LENGTH_SHORT).show();
        } else if (event == TXLiveConstants.PLAY_EVT_PLAY_BEGIN) {
            // Play-begin is checked again here so that the loading image, shown again by each
            // definition switch, is hidden once frames arrive.
            loading_img.setVisibility(View.GONE);
        }
    }

    @Override
    public void onNetStatus(Bundle bundle) {
    }
}
