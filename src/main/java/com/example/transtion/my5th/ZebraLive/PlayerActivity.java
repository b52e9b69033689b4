/*
 * Plays a live FLV stream for a viewer and adds chat-group, gift, definition, share and
 * online-count features on top of it. initData fetches the room details over HTTP. Its callback
 * fills the anchor header, stores three stream URLs and IM credentials, starts playback and then
 * logs into the IM SDK, whose success joins the group and enables gift sending. In parallel the
 * gift catalogue is loaded to build the gift popup, and a handler polls the online count. Incoming
 * custom IM messages of type 4 update the anchor's coin label and queue a gift animation, while
 * player end or disconnect events hand over to the ended screen.
 */
package com.example.transtion.my5th.ZebraLive;

import VelsaVel.ZebraLive.FinanceInfo;
import VelsaVel.ZebraLive.GiftDataInfo;
import VelsaVel.ZebraLive.LivePlayerBean;
import VelsaVel.ZebraLive.sendGiftResponse;

import adapter.ZebraLive.GiftGridViewAdapter;
import adapter.groupbuy.SharePagerAdapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.example.transtion.my5th.R;
import com.example.transtion.my5th.ZebraLive.GiftAnimEffect.GiftLayout;
import com.example.transtion.my5th.ZebraLive.GiftAnimEffect.GiftShowManager;
import com.example.transtion.my5th.ZebraLive.GiftAnimEffect.GiftVo;
import com.google.gson.Gson;
import com.tencent.TIMCallBack;
import com.tencent.TIMConnListener;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMCustomElem;
import com.tencent.TIMElem;
import com.tencent.TIMElemType;
import com.tencent.TIMGroupEventListener;
import com.tencent.TIMGroupManager;
import com.tencent.TIMGroupMemberInfo;
import com.tencent.TIMGroupTipsElem;
import com.tencent.TIMGroupTipsType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageListener;
import com.tencent.TIMTextElem;
import com.tencent.TIMUser;
import com.tencent.TIMValueCallBack;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import customUI.MyImageView;

import fifthutil.FifUtil;
import fifthutil.ImageUtil;

import httpConnection.HttpConnectionUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import sharedPreferencesUtil.ShareUtil;

public class PlayerActivity extends Activity implements View.OnClickListener, ITXLivePlayListener {
    private static final String TAG = "LivePlayIM";
    /**
     * Both constants go into the TIMUser as strings in imLogin, and the app id is also the int
     * passed to TIMManager.login.
     */
    private static final int IM_ACCOUNT_TYPE = 0;
    private static final int IM_SDK_APP_ID = 0;
    /**
     * Set in initIM from the audience password identifier in the room response, and reused with
     * userSig when a gift send finds the viewer outside the chat group.
     */
    private String identify;
    private String userSig;
    private String audiencePasswordIdentifier;
    private String audienceNickName;
    private TXCloudVideoView mTXCloudVideoView;
    private TXLivePlayer mTXLivePlayer;
    /**
     * One config object is kept for the activity's lifetime and re-applied by every startPlay
     * call.
     */
    private TXLivePlayConfig mTXPlayConfig = new TXLivePlayConfig();

    /**
     * The three URLs come from the room response's FlvList: entry 0 goes to streamUrl, entry 1 to
     * highDefinitionUrl and entry 2 to superDefinitionUrl, and switchDefinitionPlay maps levels 1,
     * 2 and 3 onto them in that order.
     */
    private String streamUrl;
    private String superDefinitionUrl;
    private String highDefinitionUrl;
    private String defaultStreamUrl;

    private boolean isIMLogin = false;
    private RecyclerView mUserAvatarList;
    private TextView tv_member_counts;
    private ImageView btn_message_input;
    private ImageView btn_switch_screen;
    ImageUtil imageUtil;
    private MyImageView iv_head_icon;
    private TextView tv_host_name;
    private TextView tv_anchor_grass_coin_value;
    /**
     * Assigned only in imLogin's success callback, and sendIMMessage sends through it.
     */
    private TIMConversation mGroupConversation;
    private String groupId;
    private String roomId;
    /**
     * Stays 0 until an option in the definition popup is tapped, then holds 1 for standard, 2 for
     * high or 3 for super. The value 0 matches no highlight case in initSwtichDefinition.
     */
    private int currentDefinitionLevel = 0;
    private TextView tv_super, tv_high, tv_standard;
    private RelativeLayout layout_live_pusher_info;
    private PopupWindow definitionPopWindow;
    private LivePlayerBean livePlayerBean;
    private LinearLayout ll_grass_coin_value;
    private GiftLayout giftCon;
    private TIMMessageListener messageListener;

    /**
     * Created with the activity on the main thread, so the poll request and the label update run
     * there. Only what 0 is handled: it requests the count for groupId and shows
     * Data.OnLineNumber.Value, which is also kept in newOnlineNum for the ended screen. The first
     * message is posted 15000 ms after initData, and later ones come from the callback below.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 0:
                    String url = onlineNumPath + "?groupId=" + groupId;
                    Log.i(TAG, "handleMessage: 收到消息" + url);
                    HttpConnectionUtil.getGetJson(PlayerActivity.this, url, new HttpConnectionUtil.OnJsonCall() {
                        @Override
                        public void JsonCallBack(String str) {
                            Log.i(TAG, "JsonCallBack: " + str);

                            try {
                                JSONObject data = new JSONObject(str);
                                JSONObject dataObj = data.getJSONObject("Data");
                                JSONObject onlinenum = dataObj.getJSONObject("OnLineNumber");

                                // optString yields an empty string when Value is absent, so the
                                // label then shows only its prefix.
                                newOnlineNum = onlinenum.optString("Value");
                                tv_member_counts.setText("在线人数" + newOnlineNum);
                                // Each callback schedules the next poll 60 * 1000 = 60000 ms
                                // later, unless the screen is destroyed. The chain continues only
                                // if this parse succeeds, so a response that throws JSONException
                                // (one without Data.OnLineNumber, too) stops polling.
                                if (!isDestroyed()) {
                                    handler.sendEmptyMessageDelayed(0, 60 * 1000);
                                }
                                Log.i(TAG, "Handler===JsonCallBack: " + newOnlineNum);

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };
    private TextView btn_send_gift;
    private String memberID;
    /**
     * Index of the gift page currently shown. Click listeners read it at click time to turn a cell
     * position into a presentList index.
     */
    private int curIndex;
    private LinearLayout ll_recharge;
    private TextView tv_User_grass_num;
    /**
     * presentId and giftName hold the last gift tapped in the popup. sendGift uses both, and the
     * send button does not go ahead while presentId is empty.
     */
    private String presentId;
    private SharePagerAdapter pagerAdapter;
    private List<GiftDataInfo.DataBean.PresentListBean> presentList;
    /**
     * Base addresses for the room details, the online-count poll, the gift catalogue, gift sending
     * and the viewer's finance record. Each caller appends its own query string.
     */
    String livePath = "https://api.app.example/Live/OnLine/GetRtmpStream";
    String onlineNumPath = "https://api.app.example/Live/OnLine/TaskLiveAudienceMessage";
    String giftpath = "https://api.app.example/Live/OnLine/PresentList";
    String sendGiftPath = "https://api.app.example/Live/OnLine/GiveGift";
    String financePath = "https://api.app.example/v1/finance/GetFinace";
    private ImageView btn_switch_resolution;
    private PopupWindow giftPopWindow;
    ShareUtil shareUtil;
    private String anchorNickName;
    private String anchorImage;
    private String achorMemberId;
    /**
     * The viewer's Grass balance string from the gift catalogue response, parsed as a double in
     * initGiftPopWindow.
     */
    private String grassCoinNum;
    /**
     * The last polled online count. It is null before the first successful poll and is forwarded
     * to the ended screen.
     */
    private String newOnlineNum;
    private String giftName;
    private int xPosition;
    private int yPosition;
    private String channelId;
    private GiftShowManager giftManger;
    /**
     * Mirrors the rotation last set on the player, and the rotate button flips both together.
     */
    boolean isLandScape = false;
    /**
     * True only after applyJoinGroup succeeds. The send-gift click checks it before calling
     * sendGift.
     */
    private boolean isInChatRoom = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Turns the screen on when the activity shows and keeps it on during playback.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.activity_player);

        imageUtil = new ImageUtil(this);
        shareUtil = shareUtil.getInstanse(this);

        giftCon = (GiftLayout) findViewById(R.id.gift_con);

        // initView has to run before initData, because initData's callback and the poll handler
        // write to the views it binds.
        initView();
        initListenter();
        initData();

    }


    /**
     * Called only from initData's callback once a non-empty stream URL is known, because the login
     * at the end needs the identifier and signature from that response. The connection, message
     * and group-event listeners are attached before init and login. The message listener is
     * removed again in onDestroy.
     */
    private void initIM() {
        TIMManager.getInstance().disableAutoReport();
        TIMManager.getInstance().disableCrashReport();
        TIMManager.getInstance().setConnectionListener(new TIMConnListener() {
            @Override
            public void onConnected() {

            }

            @Override
            public void onDisconnected(int code, String desc) {

                Log.i(TAG, "onDisconnected: " + code + "----" + desc);
            }

            @Override
            public void onWifiNeedAuth(String name) {

            }
        });
        TIMManager.getInstance().disableStorage();
        messageListener = new TIMMessageListener() {
            @Override
            public boolean onNewMessages(List<TIMMessage> list) {

                parseIMMessage(list);
                return false;
            }
        };
        TIMManager.getInstance().addMessageListener(messageListener);

        // Group tips are only logged for joins and quits. The member counter on screen comes from
        // the HTTP poll, not from these events.
        TIMManager.getInstance().setGroupEventListener(new TIMGroupEventListener() {
            @Override
            public void onGroupTipsEvent(TIMGroupTipsElem elem) {
                TIMGroupTipsType type = elem.getTipsType();
                if (type == TIMGroupTipsType.Join) {
                    Log.i(TAG, "GroupTips: " + elem.getOpUser() + "进群");
                } else if (type == TIMGroupTipsType.Quit) {
                    Log.i(TAG, "GroupTips: " + elem.getOpUser() + "退群");
                }
            }
        });
        TIMManager.getInstance().init(getApplicationContext());

        // The audience password identifier becomes the IM identifier. It is kept in identify so
        // the gift button can retry imLogin later.
        identify = audiencePasswordIdentifier;
        imLogin(identify, userSig);
    }

    /**
     * Sends one text element to the group conversation. It stops without sending when addElement
     * reports a non-zero result, and it depends on mGroupConversation, which only a successful
     * imLogin assigns. Send success and failure are only logged.
     */
    private void sendIMMessage(String text) {
        /**
         * 创建消息
         */
        final TIMMessage msg = new TIMMessage();
        /**
         * 要发送的消息内容
         */
        TIMTextElem elem = new TIMTextElem();

        elem.setText(text);
        //将消息内容添加到消息元素中
        if (0 != msg.addElement(elem)) {
            Log.d(TAG, "addElement failed");
            return;
        }
        mGroupConversation.sendMessage(msg, new TIMValueCallBack<TIMMessage>() {//发送消息回调

            @Override
            public void onError(int code, String desc) {
                Log.d(TAG, "SendMsg failed. code: " + code + " errmsg: " + desc);
            }

            @Override
            public void onSuccess(TIMMessage msg) {

                Log.e(TAG, "发送消息成功SendMsg ok");

            }
        });
    }

    /**
     * Walks every element of every message in the batch. Each element has its own try, so a
     * malformed element is logged and the loop moves on to the next one. Elements of messages this
     * user sent are skipped, text is only logged, image and group-system elements are ignored, and
     * custom elements carry a UTF-8 JSON payload whose MsgType chooses the action.
     */
    private void parseIMMessage(List<TIMMessage> list) {
        int size = list.size();
        for (int i = 0; i < size; i++) {

            TIMMessage msg = list.get(i);
            int num = msg.getElementCount();

            //遍历消息中的消息元素

            for (int j = 0; j < num; j++) {
                try {


                    TIMElem elem = msg.getElement(j);
                    if (msg.isSelf()) {

                        Log.i(TAG, "isSelf: ");

                    } else {
                        //获取当前元素的类型

                        TIMElemType type = elem.getType();

                        Log.d(TAG, "elem type 消息类型: " + type.name());
                        if (type == TIMElemType.Text) {

                            //处理文本消息
                            String text = ((TIMTextElem) elem).getText();
                            String sender = msg.getSender();
                            Log.i(TAG, "收到文本消息: sender" + sender + text);

                        } else if (type == TIMElemType.Image) {

                        } else if (type == TIMElemType.GroupSystem) {

                        } else if (type == TIMElemType.Custom) {
                            TIMCustomElem customElem = (TIMCustomElem) elem;

                            byte[] data = customElem.getData();
                            // A payload that is not valid JSON throws here and is caught below. In
                            // that case neither the Custom log line nor any animation happens for
                            // it.
                            String str = new String(data, "utf-8");

                            JSONObject jsonObject = new JSONObject(str);
                            int msgType = jsonObject.optInt("MsgType");

                            // Only MsgType 4 acts. Any other type falls through to the log line
                            // after the switch.
                            switch (msgType) {
                                case 4: {
                                    //礼物消息
                                    final String userId = jsonObject.optString("UserId");
                                    final String userNickName = jsonObject.optString("UserNickName");
                                    final String presentImage = jsonObject.optString("PresentImage");
                                    final String userHeaderImage = jsonObject.optString("UserHeaderImage");
                                    final String giftId = jsonObject.optString("GiftId");
                                    final String continuity = jsonObject.optString("Continuity");
                                    final String anchorMoney = jsonObject.optString("AnchorMoney");
                                    final String presentName = jsonObject.optString("PresentName");

                                    //刷新主播青草币的数量
                                    tv_anchor_grass_coin_value.setText("青草:" + FifUtil.getPrice(Double.parseDouble(anchorMoney)) + ">");
                                    // The anchor label above is set from AnchorMoney through
                                    // Double.parseDouble. An empty or non-numeric amount throws
                                    // there, the catch takes it, and no gift is queued. Otherwise
                                    // this GiftVo wraps the final locals read from the payload.
                                    // getNum parses Continuity on each call, and generateId joins
                                    // the two ids, so UserId "12" with GiftId "7" gives "127".
                                    GiftVo giftVo = new GiftVo() {
                                        @Override
                                        public String getGiftName() {
                                            return presentName;
                                        }

                                        @Override
                                        public String getPresentImg() {
                                            return presentImage;
                                        }

                                        @Override
                                        public String getUserHead() {
                                            return userHeaderImage;
                                        }

                                        @Override
                                        public String getUserId() {
                                            return userId;
                                        }

                                        @Override
                                        public String getName() {
                                            return userNickName;
                                        }

                                        @Override
                                        public int getNum() {
                                            return Integer.parseInt(continuity);
                                        }

                                        @Override
                                        public String getGiftId() {
                                            return giftId;
                                        }

                                        @Override
                                        public String generateId() {
                                            return userId + giftId;
                                        }

                                    };
                                    // Every received gift message adds its GiftVo to the on-screen
                                    // GiftLayout and calls start.
                                    giftCon.addGift(giftVo);
                                    giftCon.start();


                                    break;
                                }
                            }

                            Log.i(TAG, "Custom: " + str);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Chains three asynchronous steps: login, then applyJoinGroup on success, then getGroupMembers
     * after joining, whose result is only logged. The group conversation is fetched right after
     * login, so sendIMMessage has a target. isInChatRoom becomes true only when the join succeeds.
     * A failed join shows a toast and leaves it false, which makes the next send-gift click call
     * this method again. A failed login only clears isIMLogin and logs.
     */
    private void imLogin(@NonNull String identify, @NonNull String userSig) {

        Log.i(TAG, "imLogin: " + "identify" + identify);
        TIMUser user = new TIMUser();
        user.setAccountType(String.valueOf(IM_ACCOUNT_TYPE));
        user.setAppIdAt3rd(String.valueOf(IM_SDK_APP_ID));//基础音视频AppId
        user.setIdentifier(identify);
        TIMManager.getInstance().login(IM_SDK_APP_ID,//基础音视频AppId
                user, userSig,//用户帐号签名
                new TIMCallBack() {//回调接口
                    @Override
                    public void onError(int code, String desc) {
                        Log.i(TAG, "onError:登录失败 " + code + "*********" + desc);
                        isIMLogin = false;
                    }

                    @Override
                    public void onSuccess() {
                        Log.i(TAG, "onSuccess:登录成功 ");
                        isIMLogin = true;

                        mGroupConversation = TIMManager.getInstance().getConversation(TIMConversationType.Group, groupId);


                        TIMGroupManager.getInstance().applyJoinGroup(groupId, "some reason", new TIMCallBack() {
                            @Override
                            public void onError(int code, String desc) {
                                Log.e(TAG, "disconnectedcode" + code + "desc" + desc);
                                Toast.makeText(PlayerActivity.this, "进入聊天群组失败,请重试", Toast.LENGTH_SHORT).show();
                                isInChatRoom = false;
                            }

                            @Override
                            public void onSuccess() {
                                Log.i(TAG, "join group 加群成功");
                                isInChatRoom = true;
                                TIMGroupManager.getInstance().getGroupMembers(groupId, new TIMValueCallBack<List<TIMGroupMemberInfo>>() {
                                    @Override
                                    public void onError(int code, String desc) {

                                        Log.i(TAG, "getGroupMembers  onError: code" + code + "s" + desc);
                                    }

                                    @Override
                                    public void onSuccess(List<TIMGroupMemberInfo> timGroupMemberInfos) {

                                        Log.i(TAG, "getGroupMembers  onSuccess: 数量" + timGroupMemberInfos.size());

                                    }
                                });
                            }
                        });


                    }
                });
    }


    /**
     * Logs out of IM and only logs the outcome. onDestroy calls it right after quitGroup without
     * waiting for either result.
     */
    private void loginOutIM() {

        TIMManager.getInstance().logout(new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                Log.i(TAG, "登出IM onError: code" + code + "s" + desc);
            }

            @Override
            public void onSuccess() {
                Log.i(TAG, "登出IM onSuccess: ");
            }
        });
    }

    /**
     * Binds the main overlay views and routes six buttons to this activity's onClick. The coin row
     * and the anchor info bar start hidden, and initData's callback shows them once the room
     * details arrive. The gift popup's recharge and send buttons are wired later, in
     * initGiftPopWindow.
     */
    private void initView() {
        //初始化控件
        mTXCloudVideoView = (TXCloudVideoView) findViewById(R.id.video_view);
        mUserAvatarList = (RecyclerView) findViewById(R.id.rv_user_avatar);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mUserAvatarList.setLayoutManager(linearLayoutManager);
        tv_anchor_grass_coin_value = (TextView) findViewById(R.id.tv_grass_coin_value);
        iv_head_icon = (MyImageView) findViewById(R.id.iv_head_icon);
        tv_host_name = (TextView) findViewById(R.id.tv_host_name);
        tv_member_counts = (TextView) findViewById(R.id.tv_member_counts);
        btn_message_input = (ImageView) findViewById(R.id.btn_message_input);
        ImageView btn_beauty_face = (ImageView) findViewById(R.id.btn_beauty_face);
        ImageView btn_share_live = (ImageView) findViewById(R.id.btn_share_live);
        ImageView btn_gift = (ImageView) findViewById(R.id.btn_gift);

        btn_switch_resolution = (ImageView) findViewById(R.id.btn_switch_definition);
        ImageView btn_back = (ImageView) findViewById(R.id.btn_close);
        btn_switch_screen = (ImageView) findViewById(R.id.btn_switch_screen);
        ll_grass_coin_value = (LinearLayout) findViewById(R.id.ll_grass_coin_value);
        layout_live_pusher_info = (RelativeLayout) findViewById(R.id.layout_live_pusher_info);
        ll_grass_coin_value.setVisibility(View.GONE);
        layout_live_pusher_info.setVisibility(View.GONE);
        btn_switch_resolution.setOnClickListener(this);
        btn_gift.setOnClickListener(this);
        btn_back.setOnClickListener(this);
        ll_grass_coin_value.setOnClickListener(this);
        btn_switch_screen.setOnClickListener(this);
        btn_share_live.setOnClickListener(this);


    }

    private void initListenter() {
    }

    /**
     * Reads the room keys from the launching intent and the member id from shared preferences,
     * then requests the room details with channelId, anchorMemberId and memberId in the query.
     * Besides that request, it schedules the first online-count poll 15000 ms later and loads the
     * gift catalogue.
     */
    private void initData() {
        //获取数据
        memberID = shareUtil.getMemberID();
        groupId = getIntent().getStringExtra("groupId");
        roomId = getIntent().getStringExtra("roomId");
        achorMemberId = getIntent().getStringExtra("achorMemberId");
        channelId = getIntent().getStringExtra("channelId");
        defaultStreamUrl = getIntent().getStringExtra("StreamUrl");
        String userMemberId = shareUtil.getInstanse(this).getMemberID();
        String url = livePath + "?channelId=" + channelId + "&anchorMemberId=" + achorMemberId + "&memberId=" + userMemberId;
        Log.i(TAG, "initData: " + url);

        HttpConnectionUtil.getGetJson(this, url, new HttpConnectionUtil.OnJsonCall() {
            @Override
            public void JsonCallBack(String str) {

                Log.i(TAG, "JsonCallBack: " + str);

                //获取直播播放地址
                ll_grass_coin_value.setVisibility(View.VISIBLE);
                layout_live_pusher_info.setVisibility(View.VISIBLE);
                // Gson maps the whole response into LivePlayerBean, and every value below is read
                // from its Data part.
                Gson gson = new Gson();
                livePlayerBean = gson.fromJson(str, LivePlayerBean.class);
                anchorImage = livePlayerBean.getData().getAnchorImage();
                Log.i(TAG, "JsonCallBack: anchorImg" + anchorImage);
                imageUtil.display(iv_head_icon, livePlayerBean.getData().getAnchorImage());

                anchorNickName = livePlayerBean.getData().getAnchorNickName();
                tv_host_name.setText(anchorNickName);
                // The count reads 0 until the first poll replaces it.
                tv_member_counts.setText("在线人数" + " " + 0);
                String anchorMoney = livePlayerBean.getData().getAnchorProfit();

                // An empty AnchorProfit shows 0. Otherwise it is parsed as a double and formatted
                // by FifUtil.getPrice.
                if (TextUtils.isEmpty(anchorMoney)) {
                    Log.i(TAG, "JsonCallBack: " + anchorMoney);
                    tv_anchor_grass_coin_value.setText("青草:" + "0" + ">");
                } else {
                    Log.i(TAG, "JsonCallBack: " + anchorMoney);
                    tv_anchor_grass_coin_value.setText("青草:" + FifUtil.getPrice(Double.parseDouble(anchorMoney)) + ">");
                }
                // FlvList needs at least three entries here. Entry 0 is played first and is level
                // 1, entry 1 is level 2 and entry 2 is level 3.
                streamUrl = livePlayerBean.getData().getFlvList().get(0).getValue();
                highDefinitionUrl = livePlayerBean.getData().getFlvList().get(1).getValue();
                superDefinitionUrl = livePlayerBean.getData().getFlvList().get(2).getValue();
                // audienceNickName becomes the nickName parameter of sendGift. The password
                // identifier and sig are the IM credentials that initIM uses.
                audienceNickName = livePlayerBean.getData().getAudienceIdentifier();
                audiencePasswordIdentifier = livePlayerBean.getData().getAudiencePasswordIdentifier();
                userSig = livePlayerBean.getData().getSig();
                Log.i(TAG, "JsonCallBack: " + livePlayerBean.getData().getFlvList().size());
                Log.i(TAG, "JsonCallBack: " + streamUrl);

                // An empty standard URL means the stream has already stopped. The ended screen
                // opens with OpenType "2" in place of this one, and IM login below is skipped.
                if (TextUtils.isEmpty(streamUrl)) {
                    Intent intent = new Intent(PlayerActivity.this, PublishEndActivity.class);
                    intent.putExtra("OpenType", "2");//进入直播间的时候已经停播
                    startActivity(intent);
                    finish();
                    return;
                } else {
                    startPlay(streamUrl);
                }
                // Reached only after playback was started from a non-empty URL.
                initIM();
            }
        });

        // Scheduled whatever the room response turns out to be. onDestroy removes it if the screen
        // closes first.
        handler.sendEmptyMessageDelayed(0, 15 * 1000);
        Log.i(TAG, "initData: 发送延时消息");

        getGiftData();
    }

    /**
     * Restarts playback on the URL for a level: 1 is standard, 2 is high and 3 is super. Any other
     * value leaves the current stream running. startPlay reuses the existing player for the
     * switch.
     */
    private void switchDefinitionPlay(int definition) {
        switch (definition) {
            case 1:
                startPlay(streamUrl);

                break;
            case 2:
                startPlay(highDefinitionUrl);
                break;
            case 3:
                startPlay(superDefinitionUrl);
                break;
        }
    }

    /**
     * Loads the gift catalogue and the viewer's Grass balance, then builds the gift popup.
     * giftPopWindow and tv_User_grass_num stay null until this callback runs, which is why the
     * gift button and onResume test giftPopWindow first.
     */
    private void getGiftData() {
        String url = giftpath + "?memberId=" + shareUtil.getInstanse(this).getMemberID();
        Log.i(TAG, "getGiftData: " + url + "_________________");
        HttpConnectionUtil.getGetJson(this, url, new HttpConnectionUtil.OnJsonCall() {
            @Override
            public void JsonCallBack(String str) {

                Log.i(TAG, "JsonCallBack: " + url + "_________________" + str);

                Gson gson = new Gson();
                GiftDataInfo info = gson.fromJson(str, GiftDataInfo.class);//初始化数据list
                grassCoinNum = info.getData().getGrass();
                presentList = info.getData().getPresentList();

                initGiftPopWindow();

            }
        });
    }

    @Override
    protected void onDestroy() {
        // Teardown order: release the video view, stop the player, leave the group, log out of IM
        // and drop this screen's message listener, then drop any pending online-count poll.
        mTXCloudVideoView.onDestroy();
        stopPlay(true);
        //退群
        quitGroup(groupId);
        loginOutIM();
        TIMManager.getInstance().removeMessageListener(messageListener);
        // Removes only queued poll messages. A request already in flight can still call back
        // later, but it no longer re-arms the poll.
        handler.removeMessages(0);
        super.onDestroy();
    }


    private boolean mPlaying;

    private void startPlay(String playUrl) {

        // One player is created lazily and reused for every definition switch. Each call
        // re-applies the view, portrait rotation, listener and config before starting.
        if (mTXLivePlayer == null) {
            mTXLivePlayer = new TXLivePlayer(this);
        }

        mTXLivePlayer.setPlayerView(mTXCloudVideoView);
        // Each start resets rendering to portrait, so isLandScape is reset with it to keep the
        // rotate button's toggle consistent after a definition switch.
        mTXLivePlayer.setRenderRotation(TXLiveConstants.RENDER_ROTATION_PORTRAIT);
        isLandScape = false;
        mTXLivePlayer.setRenderMode(0);
        mTXLivePlayer.setPlayListener(this);

        // 设置播放配置
        mTXPlayConfig.setAutoAdjustCacheTime(true);
        // The cache time adjusts automatically between a minimum of 1 and a maximum of 5, in the
        // SDK's units.
        mTXPlayConfig.setMinAutoAdjustCacheTime(1);
        mTXPlayConfig.setMaxAutoAdjustCacheTime(5);

        mTXLivePlayer.setConfig(mTXPlayConfig);
        mTXLivePlayer.setLogLevel(4);
        // startPlay returns 0 when the stream starts. Any other result pauses the view and stops
        // the player, and mPlaying stays false.
        int result = mTXLivePlayer.startPlay(playUrl, TXLivePlayer.PLAY_TYPE_LIVE_FLV);
        if (result != 0) {
            Intent intent = new Intent();
            mTXCloudVideoView.onPause();
            stopPlay(true);
        } else {
            mPlaying = true;
        }
    }

    /**
     * Detaches this activity as play listener before stopping, then clears mPlaying. It does
     * nothing when no player was ever created. Every caller here passes true, so the last frame is
     * cleared.
     */
    private void stopPlay(boolean clearLastFrame) {
        if (mTXLivePlayer != null) {
            mTXLivePlayer.setPlayListener(null);
            mTXLivePlayer.stopPlay(clearLastFrame);
            mPlaying = false;
        }
    }

    //进入房间礼物弹窗
    private void initGiftPopWindow() {
        // Builds the full-screen gift popup from presentList and grassCoinNum, which getGiftData
        // sets just before calling this. The balance line parses grassCoinNum as a double, so a
        // missing Grass value throws here. Gifts are split into GridView pages of eight inside a
        // ViewPager.
        final View popView = LayoutInflater.from(this).inflate(R.layout.pop_layout_gift, null);
        LinearLayout top_view_share = (LinearLayout) popView.findViewById(R.id.top_view);
        btn_send_gift = (TextView) popView.findViewById(R.id.btn_send_gift);
        tv_User_grass_num = (TextView) popView.findViewById(R.id.tv_grass_num);
        ll_recharge = (LinearLayout) popView.findViewById(R.id.ll_recharge);

        tv_chongzhi = (TextView) popView.findViewById(R.id.tv_chongzhi);

        final ViewPager vp_share = (ViewPager) popView.findViewById(R.id.vp_share);
        LinearLayout layout = (LinearLayout) popView.findViewById(R.id.ll_dot);
        tv_User_grass_num.setText(FifUtil.getPrice(Double.parseDouble(grassCoinNum)));

        giftPopWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ll_recharge.setOnClickListener(this);
        btn_send_gift.setOnClickListener(this);

        // Pages hold eight gifts each. For example, 17 presents give ceil(17 / 8.0) = 3 pages
        // holding 8, 8 and 1 gifts, and an empty list gives 0 pages and an empty pager.
        final int pageCount = (int) Math.ceil(presentList.size() * 1.0 / 8);
        curIndex = 0;
        final List<GridView> mPagerList = new ArrayList<GridView>();

        for (int i = 0; i < pageCount; i++) {
            GridView gridView = (GridView) View.inflate(PlayerActivity.this, R.layout.item_gift_viewpager, null);
            // The tag stores the page index, which the loops below compare with curIndex and with
            // the selected page.
            gridView.setTag(i);

            // Every adapter gets the whole list, its own page index and the page size 8.
            GiftGridViewAdapter giftGridViewAdapter = new GiftGridViewAdapter(PlayerActivity.this, presentList, i, 8);
            gridView.setAdapter(giftGridViewAdapter);
            mPagerList.add(gridView);
        }
        SharePagerAdapter pagerAdapter = new SharePagerAdapter(mPagerList);
        vp_share.setAdapter(pagerAdapter);

        // Before any swipe, only page 0 matches curIndex and receives an item listener. Other
        // pages get theirs from onPageSelected.
        for (int i = 0; i < pageCount; i++) {
            final int tag = (int) mPagerList.get(i).getTag();
            final GridView gridView = mPagerList.get(curIndex);
            final GiftGridViewAdapter giftAdapter = (GiftGridViewAdapter) gridView.getAdapter();
            if (tag == curIndex) {
                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Maps the tapped cell to its place in the list. For example, the third
                        // cell (position 2) on the second page (curIndex 1) gives 2 + 1 * 8 = 10.
                        int pos = position + curIndex * 8;
                        giftAdapter.setClickPostion(pos);
                        giftAdapter.notifyDataSetChanged();
                        presentId = presentList.get(pos).getPresentId();
                        giftName = presentList.get(pos).getName();

                    }
                });
            } else {
                giftAdapter.setClickPostion(-1);
                giftAdapter.notifyDataSetChanged();
            }

        }

        vp_share.setCurrentItem(0);
        vp_share.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(final int position) {

                vp_share.setCurrentItem(position);
                // curIndex follows the selected page. The selected page's grid then gets a fresh
                // item listener, and every other page's adapter has its highlight cleared with -1.
                curIndex = position;

                for (int i = 0; i < pageCount; i++) {
                    final int tag = (int) mPagerList.get(i).getTag();
                    final GridView gridView = mPagerList.get(i);
                    final GiftGridViewAdapter giftAdapter = (GiftGridViewAdapter) gridView.getAdapter();
                    if (tag == position) {
                        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                                // Uses the same mapping as page 0, reading curIndex as it is at
                                // click time.
                                int position = pos + curIndex * 8;
                                giftAdapter.setClickPostion(position);
                                giftAdapter.notifyDataSetChanged();

                                presentId = presentList.get(position).getPresentId();
                                giftName = presentList.get(position).getName();

                            }
                        });
                    } else {
                        giftAdapter.setClickPostion(-1);
                        giftAdapter.notifyDataSetChanged();
                    }

                }


            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        // Tapping the area above the panel closes the popup.
        top_view_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                giftPopWindow.dismiss();
            }
        });
        giftPopWindow.setBackgroundDrawable(new BitmapDrawable());
        findViewById(R.id.tv_call_people);
        //设置pop窗口消失监听

        giftPopWindow.setFocusable(true);
        // On dismiss, the grid of the current page has its highlight cleared, while presentId and
        // giftName keep the last pick.
        giftPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                for (int i = 0; i < pageCount; i++) {
                    int tag = (int) mPagerList.get(i).getTag();

                    GridView gridView = mPagerList.get(curIndex);
                    GiftGridViewAdapter giftAdapter = (GiftGridViewAdapter) gridView.getAdapter();
                    giftAdapter.setClickPostion(-1);
                    giftAdapter.notifyDataSetChanged();

                }
            }
        });


    }


    private TextView tv_chongzhi;

    /**
     * Builds and shows a new definition popup on each tap of the definition button. measure(0, 0)
     * asks for the view's unconstrained size, which becomes the popup's width and height. The
     * current level is highlighted in main_color and mirrored in the button icon. Level 0, before
     * any choice, matches no case and leaves the layout's colours.
     */
    private void initSwtichDefinition() {

        View definitionView = LayoutInflater.from(this).inflate(R.layout.layout_switch_definition, null);
        definitionView.measure(0, 0);
        tv_super = (TextView) definitionView.findViewById(R.id.tv_super);
        tv_high = (TextView) definitionView.findViewById(R.id.tv_high);
        tv_standard = (TextView) definitionView.findViewById(R.id.tv_standard);
        PopupWindow definitionPopWindow = new PopupWindow(definitionView, definitionView.getMeasuredWidth(), definitionView.getMeasuredHeight());
        definitionPopWindow.setBackgroundDrawable(new BitmapDrawable());
        switch (currentDefinitionLevel) {
            case 1:
                tv_super.setTextColor(getResources().getColor(R.color.white));
                tv_high.setTextColor(getResources().getColor(R.color.white));
                tv_standard.setTextColor(getResources().getColor(R.color.main_color));
                btn_switch_resolution.setBackgroundResource(R.mipmap.definition_icon3x);
                break;
            case 2:
                tv_super.setTextColor(getResources().getColor(R.color.white));
                tv_high.setTextColor(getResources().getColor(R.color.main_color));
                tv_standard.setTextColor(getResources().getColor(R.color.white));
                btn_switch_resolution.setBackgroundResource(R.mipmap.gaoqing_icon3x);

                break;
            case 3:
                tv_super.setTextColor(getResources().getColor(R.color.main_color));
                tv_high.setTextColor(getResources().getColor(R.color.white));
                tv_standard.setTextColor(getResources().getColor(R.color.white));
                btn_switch_resolution.setBackgroundResource(R.mipmap.chaoqing_icon3x);
                break;
        }


        // Each option recolours the three labels, sets the matching icon, records the level and
        // restarts playback on that level's URL. The option click itself does not dismiss the
        // popup.
        tv_super.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_super.setTextColor(getResources().getColor(R.color.main_color));
                tv_high.setTextColor(getResources().getColor(R.color.white));
                tv_standard.setTextColor(getResources().getColor(R.color.white));
                btn_switch_resolution.setBackgroundResource(R.mipmap.chaoqing_icon3x);
                currentDefinitionLevel = 3;
                switchDefinitionPlay(3);
            }
        });

        tv_high.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_super.setTextColor(getResources().getColor(R.color.white));
                tv_high.setTextColor(getResources().getColor(R.color.main_color));
                tv_standard.setTextColor(getResources().getColor(R.color.white));
                btn_switch_resolution.setBackgroundResource(R.mipmap.gaoqing_icon3x);
                currentDefinitionLevel = 2;
                switchDefinitionPlay(2);
            }
        });

        tv_standard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_super.setTextColor(getResources().getColor(R.color.white));
                tv_high.setTextColor(getResources().getColor(R.color.white));
                tv_standard.setTextColor(getResources().getColor(R.color.main_color));
                btn_switch_resolution.setBackgroundResource(R.mipmap.definition_icon3x);

                currentDefinitionLevel = 1;

                switchDefinitionPlay(1);
            }
        });

        View rootView = findViewById(R.id.btn_switch_definition);
        definitionPopWindow.setFocusable(true);
        definitionPopWindow.setOutsideTouchable(true);
        rootView.measure(0, 0);
        int popupWidth = rootView.getMeasuredHeight();
        int popupHeight = rootView.getMeasuredWidth();
        int[] location = new int[2];
        rootView.getLocationOnScreen(location);
        xPosition = location[0] - rootView.getMeasuredWidth() / 2;
        yPosition = location[1] - definitionPopWindow.getHeight();

        // The popup's left edge sits 20 px left of the button and its bottom at the button's top.
        // For example, a button at (900, 1700) with a popup height of 300 gives a popup at (880,
        // 1400).
        definitionPopWindow.showAtLocation(rootView, Gravity.NO_GRAVITY, location[0] - 20, location[1] - definitionPopWindow.getHeight());

    }

    /**
     * Builds a new share sheet on each tap. A bundled image is decoded and written out by
     * FifUtil.saveHBBitmap, and the returned path is the share image for WeChat, Moments and QQ.
     * The Weibo share carries only a title and text. ShareSDK is initialised before any platform
     * is looked up, and each platform's outcome is reported by a toast.
     */
    private void initLiveSharePopWindow() {
        View PopView = LayoutInflater.from(this).inflate(R.layout.pop_layout_live_share, null);

        LinearLayout ll_wechat = (LinearLayout) PopView.findViewById(R.id.ll_wechat);

        LinearLayout ll_wechat_moments = (LinearLayout) PopView.findViewById(R.id.ll_wechat_moments);

        LinearLayout ll_qq = (LinearLayout) PopView.findViewById(R.id.ll_qq);

        LinearLayout ll_qzone = (LinearLayout) PopView.findViewById(R.id.ll_qzone);

        LinearLayout ll_sina_weibo = (LinearLayout) PopView.findViewById(R.id.ll_sina_weibo);

        Button btn_share_cancle = (Button) PopView.findViewById(R.id.btn_share_cancle);

        final PopupWindow sharePopWindow = new PopupWindow(PopView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);


        sharePopWindow.setBackgroundDrawable(new BitmapDrawable());

        //生成图片地址
        Bitmap bitmap = BitmapFactory.decodeResource(PlayerActivity.this.getResources(), R.mipmap.luozhixiang);
        final String imgAddress = FifUtil.saveHBBitmap(bitmap, PlayerActivity.this);
        ShareSDK.initSDK(this);
        ll_wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Wechat.ShareParams sp = new Wechat.ShareParams();
                sp.setShareType(Platform.SHARE_WEBPAGE);
                sp.setTitle("酷有机带你去看罗志祥演唱会");
                sp.setText("美女主播全程跟踪,独家爆料秘密现场");
                sp.setImagePath(imgAddress);
                // WeChat and Moments share a webpage whose link carries channelId.
                sp.setUrl("https://m.app.example/live/ShareLive?channelId=" + channelId);
                Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
                //监听回调
                wechat.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                        Toast.makeText(PlayerActivity.this, "微信分享成功", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {
                        Toast.makeText(PlayerActivity.this, "微信分享失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onCancel(Platform platform, int i) {
                        Toast.makeText(PlayerActivity.this, "微信分享取消", Toast.LENGTH_SHORT).show();
                    }
                });

                wechat.share(sp);
            }
        });

        ll_wechat_moments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WechatMoments.ShareParams sp = new WechatMoments.ShareParams();
                sp.setShareType(Platform.SHARE_WEBPAGE);
                sp.setTitle("酷有机带你去看罗志祥演唱会美女主播全程跟踪,独家爆料秘密现场");
                sp.setText("美女主播全程跟踪,独家爆料秘密现场!");
                sp.setImagePath(imgAddress);
                sp.setUrl("https://m.app.example/live/ShareLive?channelId=" + channelId);
                Platform wechatMoments = ShareSDK.getPlatform(WechatMoments.NAME);
                //监听回调
                wechatMoments.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                        Toast.makeText(PlayerActivity.this, "微信朋友圈分享成功", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {
                        Toast.makeText(PlayerActivity.this, "微信朋友圈分享失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onCancel(Platform platform, int i) {
                        Toast.makeText(PlayerActivity.this, "微信朋友圈分享取消", Toast.LENGTH_SHORT).show();

                    }
                });

                wechatMoments.share(sp);
            }
        });

        ll_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QQ.ShareParams sp = new QQ.ShareParams();
                sp.setTitle("酷有机带你去看罗志祥演唱会");
                sp.setText("美女主播全程跟踪,独家爆料秘密现场");
                sp.setTitleUrl("https://m.app.example/live/ShareLive?channelId=" + channelId); // 标题的超链接
                sp.setImagePath(imgAddress);
                Platform qq = ShareSDK.getPlatform(QQ.NAME);
                qq.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                        Toast.makeText(PlayerActivity.this, "QQ分享成功", Toast.LENGTH_SHORT).show();

                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {
                        Toast.makeText(PlayerActivity.this, "QQ分享失败", Toast.LENGTH_SHORT).show();

                    }

                    @Override
                    public void onCancel(Platform platform, int i) {
                        Toast.makeText(PlayerActivity.this, "QQ分享取消", Toast.LENGTH_SHORT).show();

                    }
                });
                qq.share(sp);
            }
        });

        ll_sina_weibo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                SinaWeibo.ShareParams sp = new SinaWeibo.ShareParams();
                String author = sp.getAuthor();
                Log.i(TAG, "onClick:author " + author);
                sp.setTitle("酷有机带你去看罗志祥演唱会");
                // For Weibo the link is appended to the text rather than set as a separate URL.
                sp.setText("酷有机带你去看罗志祥演唱会美女主播全程跟踪,独家爆料秘密现场" + "https://m.app.example/live/ShareLive?channelId=" + channelId
                );

                Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);

                // A still-valid Weibo authorization is removed first, so each share goes through
                // authorization again.
                if (weibo.isAuthValid()) {
                    weibo.removeAccount(true);
                }
                weibo.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                        Toast.makeText(PlayerActivity.this, "微博分享成功", Toast.LENGTH_SHORT).show();
                        Log.i(TAG, "onComplete:微博分享成功 ");

                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {
                        Toast.makeText(PlayerActivity.this, "微博分享失败", Toast.LENGTH_SHORT).show();
                        Log.i(TAG, "onError: " + i + "=======");
                        throwable.printStackTrace();

                    }

                    @Override
                    public void onCancel(Platform platform, int i) {
                        Toast.makeText(PlayerActivity.this, "微博分享取消", Toast.LENGTH_SHORT).show();

                    }
                });


                weibo.share(sp);
            }
        });
        ll_qzone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


            }
        });

        btn_share_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharePopWindow.dismiss();
            }
        });

        View rootView = findViewById(R.id.btn_share_live);
        sharePopWindow.setFocusable(true);
        sharePopWindow.setOutsideTouchable(true);
        // The sheet is pinned to the bottom-left of the window. The share button view only
        // supplies the window token.
        sharePopWindow.showAtLocation((View) findViewById(R.id.btn_share_live), Gravity.BOTTOM | Gravity.LEFT, 0, 0);

        // The window dims to half alpha while the sheet is open and goes back to 1.0 in onDismiss.
        backgroundAlpha(0.5f);

        sharePopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1.0f);
            }
        });

    }

    /**
     * Changes alpha on the window's attributes, and setAttributes is what applies the change to
     * the window.
     */
    public void backgroundAlpha(float bgAlpha) {

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0~1.0
        getWindow().setAttributes(lp);
    }

    /**
     * 退出群组
     *
     * @param groupId
     */
    private void quitGroup(String groupId) {
        // Leaves the chat group and only logs the result. onDestroy does not wait for it.
        TIMGroupManager.getInstance().quitGroup(groupId, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                Log.i(TAG, "onError: 退群失败");
            }

            @Override
            public void onSuccess() {
                Log.i(TAG, "onSuccess: 退群成功");
            }
        });
    }

    /**
     * Dispatches clicks from the overlay buttons bound in initView and from the gift popup's
     * recharge and send buttons.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_grass_coin_value:
                Intent rankIntent = new Intent(this, GrassRankActivity.class);
                // The ranking screen opens only when the intent carried a roomId, and it is told
                // the viewer is not the anchor.
                if (!TextUtils.isEmpty(roomId)) {
                    rankIntent.putExtra("roomId", roomId);
                    rankIntent.putExtra("anchorMemberId", achorMemberId);
                    rankIntent.putExtra("memberId", memberID);
                    rankIntent.putExtra("IsAnchor", false);
                    startActivity(rankIntent);
                }
                break;
            case R.id.btn_switch_screen:
                //点击横竖屏切换
                if (mTXLivePlayer != null) {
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

                initLiveSharePopWindow();


                break;

            case R.id.btn_gift:
                // Does nothing until getGiftData has built the popup.
                if (giftPopWindow != null) {
                    giftPopWindow.showAtLocation((View) findViewById(R.id.btn_gift), Gravity.BOTTOM | Gravity.LEFT, 0, 0);
                }
                break;

            case R.id.btn_switch_definition:
                initSwtichDefinition();
                break;
            case R.id.btn_close:

                finish();

                break;


            case R.id.ll_recharge:
                // Recharging requires a stored member id.
                if (TextUtils.isEmpty(memberID))
                    Toast.makeText(this, "请登录后再充值", Toast.LENGTH_SHORT).show();
                else {
                    Intent intent = new Intent(this, ZeBraRechargeActivity.class);
                    startActivity(intent);
                }
                break;

            case R.id.btn_send_gift:

                // Sending requires, in this order, a stored member id, a picked gift and
                // membership of the chat group. When the group join has not succeeded, imLogin is
                // retried and the user has to tap send again once it completes.
                if (!TextUtils.isEmpty(memberID)) {
                    if (TextUtils.isEmpty(presentId))
                        Toast.makeText(this, "请选择礼物", Toast.LENGTH_SHORT).show();

                    else {
                        if (isInChatRoom) {
                            sendGift();
                        } else {
                            imLogin(identify, userSig);
                            Toast.makeText(this, "正在登录聊天服务器,请稍等", Toast.LENGTH_SHORT).show();
                        }
                    }


                } else {
                    Toast.makeText(this, "您尚未登录", Toast.LENGTH_SHORT).show();
                }

                break;
        }
    }

    @Override
    protected void onResume() {
        // Resumes the video view and player, then refreshes the viewer's balance so a change made
        // while away shows on return. The refresh waits for giftPopWindow, because getMemberGrass
        // writes tv_User_grass_num, which exists only once the popup is built.
        mTXCloudVideoView.onResume();
        if (mTXLivePlayer != null) {
            mTXLivePlayer.resume();
        }
        if (giftPopWindow != null && !TextUtils.isEmpty(memberID)) {
            getMemberGrass();
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Pauses the view and the player while the screen is hidden, and onResume reverses both.
        mTXCloudVideoView.onPause();
        if (mTXLivePlayer != null) {
            mTXLivePlayer.pause();
        }
        super.onPause();
    }

    /**
     * Asks the server to give the selected gift, then updates both balances from the reply. Only
     * the gift name is URL-encoded, as UTF-8, so "rose gift" becomes "rose+gift". If encoding
     * threw, the name would be sent as an empty string.
     */
    private void sendGift() {

        String giftNameEncoderc = "";
        try {
            giftNameEncoderc = URLEncoder.encode(giftName, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        //赠送礼物
        String url = sendGiftPath + "?anchorMemberId=" + achorMemberId + "&memberId=" + memberID + "&groupId=" + groupId
                + "&nickName=" + audienceNickName + "&giftId=" + presentId + "&roomId=" + roomId + "&giftName=" + giftNameEncoderc;
        Log.i(TAG, "sendGift: " + url);
        HttpConnectionUtil.getGetJson(this, url, new HttpConnectionUtil.OnJsonCall() {
            @Override
            public void JsonCallBack(String str) {
                Log.i(TAG, "sendGift:成功 " + str);
                Gson gson = new Gson();
                sendGiftResponse sendGiftResponse = gson.fromJson(str, sendGiftResponse.class);


                //获取礼物发送成功后主播的青草币

                List<sendGiftResponse.DataBean> dataList = sendGiftResponse.getData();

                // The reply is a list of key/value pairs. Key "3" updates the anchor's label, key
                // "6" updates the viewer's balance in the popup, and other keys are ignored.
                // Values go through parseDouble, so a non-numeric value throws out of the
                // callback.
                for (int i = 0; i < dataList.size(); i++) {

                    if ("3".equals(dataList.get(i).getKey())) {
                        String anchorGrass = dataList.get(i).getValue();
                        tv_anchor_grass_coin_value.setText("青草:" + FifUtil.getPrice(Double.parseDouble(anchorGrass)) + ">");
                    } else if ("6".equals(dataList.get(i).getKey())) {
                        String userGrass = dataList.get(i).getValue();
                        tv_User_grass_num.setText(FifUtil.getPrice(Double.parseDouble(userGrass)));
                    }

                }
            }
        });
    }


    /**
     * Fetches the viewer's finance record and shows its Grass value, formatted by
     * FifUtil.getPrice, in the gift popup's balance line.
     */
    private void getMemberGrass() {
        String url = financePath + "?MemberId=" + memberID;
        Log.i(TAG, "getMemberGrass: " + url);


        HttpConnectionUtil.getGetJson(this, url, new HttpConnectionUtil.OnJsonCall() {
            @Override
            public void JsonCallBack(String str) {

                Gson gson = new Gson();
                FinanceInfo info = gson.fromJson(str, FinanceInfo.class);
                String grass = info.getData().getGrass();
                tv_User_grass_num.setText(FifUtil.getPrice(Double.parseDouble(grass)));


            }
        });
    }

    /**
     * A network disconnect and a normal end are handled the same way. Both stop the player, open
     * the ended screen with OpenType "3", the last polled online count and the anchor's image and
     * name, then finish. The event description is logged for every event, these two included.
     */
    @Override
    public void onPlayEvent(int event, Bundle bundle) {

        if (event == TXLiveConstants.PLAY_EVT_PLAY_BEGIN) {
            // The log holds the wall-clock time of first render, not a duration.
            Log.d("AutoMonitor", "PlayFirstRender,cost=" + (System.currentTimeMillis()));
        } else if (event == TXLiveConstants.PLAY_ERR_NET_DISCONNECT) {
            //播放失败就停止播放
            stopPlay(true);
            Intent intent = new Intent(this, PublishEndActivity.class);
            intent.putExtra("OpenType", "3");
            intent.putExtra("newOnlineNum", newOnlineNum);
            intent.putExtra("anchorImage", anchorImage);
            intent.putExtra("anchorNickName", anchorNickName);
            startActivity(intent);
            finish();

        } else if (event == TXLiveConstants.PLAY_EVT_PLAY_END) {
            //播放结束退出播放界面
            stopPlay(true);
            Intent intent = new Intent(this, PublishEndActivity.class);
            intent.putExtra("OpenType", "3");
            intent.putExtra("newOnlineNum", newOnlineNum);
            intent.putExtra("anchorImage", anchorImage);
            intent.putExtra("anchorNickName", anchorNickName);
            startActivity(intent);
            finish();
        }

        String msg = bundle.getString("EVT_DESCRIPTION");
        Log.i(TAG, "onPlayEvent: " + msg);

    }

    @Override
    public void onNetStatus(Bundle bundle) {

    }

    /**
     * Formats a player status bundle as a text grid: three rows of three left-aligned columns
     * padded to 14, 14 and 12 characters, then a fourth row holding only the server address. For
     * example, the first row starts with "CPU:12%" padded to 14 characters, followed by resolution
     * and network speed.
     */
    protected String getNetStatusString(Bundle status) {
        String str = String.format("%-14s %-14s %-12s\n%-14s %-14s %-12s\n%-14s %-14s %-12s\n%-14s",
                "CPU:" + status.getString("CPU_USAGE"),
                "RES:" + status.getInt("VIDEO_WIDTH") + "*" + status.getInt("VIDEO_HEIGHT"),
                "SPD:" + status.getInt("NET_SPEED") + "Kbps",
                "JIT:" + status.getInt("NET_JITTER"),
                "FPS:" + status.getInt("VIDEO_FPS"),
                "ARA:" + status.getInt("AUDIO_BITRATE") + "Kbps",
                "QUE:" + status.getInt("CODEC_CACHE") + "|" + status.getInt("CACHE_SIZE"),
                "DRP:" + status.getInt("CODEC_DROP_CNT") + "|" + status.getInt("DROP_SIZE"),
                "VRA:" + status.getInt("VIDEO_BITRATE") + "Kbps",
                "SVR:" + status.getString("SERVER_IP")
        );

        return str;
    }

}
