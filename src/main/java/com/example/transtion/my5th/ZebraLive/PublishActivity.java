/*
 * Runs the anchor side of a live stream: it pushes camera video over RTMP with a Tencent
 * TXLivePusher and logs into Tencent IM to join the room's group, where incoming custom gift
 * messages become GiftLayout animations. onCreate reads room, account and stream data from the
 * Intent in initView, wires clicks, starts the push and a repeating online-count poll, then
 * initialises IM and logs in. That order matters because startPublish and imLogin read fields that
 * initView fills. A Handler polls an HTTP endpoint for the audience count. Confirming either close
 * dialog stops the push, cancels the poll, calls a stop-live endpoint and opens PublishEndActivity
 * with the latest count and earnings in every callback outcome, while lifecycle methods pause and
 * resume the pusher and onDestroy leaves the group and removes listeners.
 */
package com.example.transtion.my5th.ZebraLive;

import VelsaVel.AllHost;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.transtion.my5th.R;
import com.example.transtion.my5th.ZebraLive.GiftAnimEffect.GiftLayout;
import com.example.transtion.my5th.ZebraLive.GiftAnimEffect.GiftShowManager;
import com.example.transtion.my5th.ZebraLive.GiftAnimEffect.GiftVo;
import com.tencent.TIMCallBack;
import com.tencent.TIMConnListener;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMCustomElem;
import com.tencent.TIMElem;
import com.tencent.TIMElemType;
import com.tencent.TIMGroupAssistantListener;
import com.tencent.TIMGroupCacheInfo;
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
import com.tencent.rtmp.ITXLivePushListener;
import com.tencent.rtmp.TXLivePushConfig;
import com.tencent.rtmp.TXLivePusher;
import com.tencent.rtmp.TXRtmpApi;
import com.tencent.rtmp.ui.TXCloudVideoView;

import customUI.MyImageView;

import fifthutil.FifUtil;
import fifthutil.ImageUtil;

import httpConnection.HttpConnectionUtil;

import java.util.List;

import master.flame.danmaku.controller.IDanmakuView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Liteavc sdk的直播推流，采用的rtmp协议
 * 这里使用的腾讯的互动直播的IM群聊
 */
public class PublishActivity extends Activity implements ITXLivePushListener, View.OnClickListener {

    /**
     * Log tag used by every Log call in this activity.
     */
    private static final String TAG = "LivePublish";
    //IM账号类型（占位值，替换为实际值）
    private static final int IM_ACCOUNT_TYPE = 0;
    //IM SDK AppID（占位值，替换为实际值）
    private static final int IMSDK_APPID = 0;
    /**
     * Push settings that startPublish fills in once and hands to the pusher through setConfig.
     */
    private TXLivePushConfig mTXPushConfig = new TXLivePushConfig();
    /**
     * Created lazily by startPublish and null until then, which is why switchBeautyLevel,
     * stopPublish, onPause and onStop check it first.
     */
    private TXLivePusher mTXLivePusher;
    private TXCloudVideoView mTXCloudVideoView;
    private ImageView switch_cam;
    private ImageView btn_beauty_face;
    /**
     * Beauty level 1, 2 or 3 parsed from the Intent; it is shared by the popup highlight, the
     * popup's click handlers and switchBeautyLevel.
     */
    private int currentBeautyLevel;
    /**
     * Screen coordinates of the beauty button, refilled each time the popup opens.
     */
    private int[] location;
    private TextView low_beauty;
    private TextView mid_beauty;
    private TextView high_beauty;


    /**
     * Gift animation container; parseIMMessage adds one GiftVo per received gift message and
     * starts it.
     */
    private GiftLayout giftCon;
    private GiftShowManager giftManger;

    private TextView tv_onLineNumber;

    private ImageView btn_close;
    /**
     * Latest audience count from getOnLineNum, forwarded to the end screen as endOnLineNumber.
     */
    private String newOnLineNum;

    /**
     * Set only inside the successful login callback in imLogin; sendIMMessage dereferences it, so
     * sending has to wait for that callback.
     */
    private TIMConversation mGroupConversation;
    /**
     * Kept as a field so onDestroy can remove exactly the listener that initIM registered.
     */
    private TIMMessageListener messageListener;

    private RecyclerView mUserAvatarList;
    private LinearLayout ll_grass_coin_value;

    private TextView tv_grass_coin_value;

    private TextView mMemberCount;
    private MyImageView mHeadIcon;
    private ListView mListViewMsg;



    /**
     * RTMP push URL from the Intent, given to startPusher.
     */
    private String upstream_address;
    private String channelId;
    private String memberId;
    /**
     * Login signature passed to TIMManager.login together with passwordIdentifier.
     */
    private String anchorSig;
    /**
     * Identifier put into TIMUser by imLogin.
     */
    private String passwordIdentifier;
    private String identifier;
    private MyImageView iv_head_icon;
    private TextView anchorName;
    private AlertDialog.Builder builder;
    /**
     * Earnings text shown as the grass value. It starts from anchorProfit or "0", is replaced by
     * each gift message's AnchorMoney and is forwarded to the end screen.
     */
    private String anchorMoney;
    private String anchorProfit;
    private String anchorHeadPortrait;
    private String anchorUserName;
    private String onLineNum;

    ImageUtil imageUtil;
    /**
     * Group id used as the IM conversation and join target, as a query parameter for both HTTP
     * endpoints, and by quitGroup in onDestroy.
     */
    private String groupId;
    /**
     * Room id; the ranking screen opens only when it is non-empty.
     */
    private String roomId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Full screen, screen turned on and kept on, so the preview stays visible for the whole
        // stream.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_publish);

        // ImageUtil must exist before initView, which uses it to load the anchor avatar.
        imageUtil = new ImageUtil(PublishActivity.this);
        //礼物动画的布局
        giftCon = (GiftLayout) findViewById(R.id.gift_con);
        // initView runs first because it reads the Intent fields that startPublish (through
        // initData) and imLogin (through initIM) use, and finds the views that initListener
        // attaches to.
        initView();
        initListener();
        initData();
        initIM();
    }

    private void initIM() {
        // Reporting, storage and all listeners are configured before init and login, so the
        // message and group-event listeners are registered before the login at the end of this
        // method.
        TIMManager.getInstance().disableAutoReport();
        TIMManager.getInstance().disableCrashReport();
        // Connection state changes are received but not acted on.
        TIMManager.getInstance().setConnectionListener(new TIMConnListener() {
            @Override
            public void onConnected() {
            }

            @Override
            public void onDisconnected(int code, String desc) {
            }

            @Override
            public void onWifiNeedAuth(String name) {
            }
        });

        //禁用本地群的消息缓存
        TIMManager.getInstance().disableStorage();

        //解析回调消息
        messageListener = new TIMMessageListener() {
            @Override
            public boolean onNewMessages(List<TIMMessage> list) {
                //收到新的消息
                parseIMMessage(list);
                return false;
            }
        };
        TIMManager.getInstance().addMessageListener(messageListener);

        //成员进群、退群事件
        TIMManager.getInstance().setGroupEventListener(new TIMGroupEventListener() {
            @Override
            public void onGroupTipsEvent(TIMGroupTipsElem timGroupTipsElem) {
                // Only Join and Quit tips are logged; any other tip type passes through without
                // effect.
                TIMGroupTipsType timGroupTipsType = timGroupTipsElem.getTipsType();
                if (timGroupTipsType == TIMGroupTipsType.Join) {
                    Log.i(TAG, "GroupTips: " + timGroupTipsElem.getOpUser() + "进群");
                } else if (timGroupTipsType == TIMGroupTipsType.Quit) {
                    Log.i(TAG, "GroupTips: " + timGroupTipsElem.getOpUser() + "退群");
                }
            }
        });

        // init comes before login; the identifier and signature were read from the Intent in
        // initView.
        TIMManager.getInstance().init(getApplicationContext());
        imLogin(passwordIdentifier, anchorSig);
    }

    /**
     * Sends plain text to the room group. When addElement returns non-zero nothing is sent, and
     * the send result is only logged. mGroupConversation must already be set by the login
     * callback.
     */
    private void sendIMMessage(String str) {
        TIMMessage timMessage = new TIMMessage();
        //添加消息内容
        TIMTextElem elem = new TIMTextElem();
        elem.setText(str);
        //将消息内容填加到消息中去
        if (timMessage.addElement(elem) != 0) {
            Log.d(TAG, "addElement failed");
        } else {
            mGroupConversation.sendMessage(timMessage, new TIMValueCallBack<TIMMessage>() {
                @Override
                public void onError(int code, String desc) {
                    Log.d(TAG, "SendMsg failed. code: " + code + " errmsg: " + desc);
                }

                @Override
                public void onSuccess(TIMMessage timMessage) {
                    Log.e(TAG, "发送消息成功SendMsg ok");
                }
            });
        }
    }

    /**
     * Walks every element of every message in the batch. Elements of this account's own messages
     * are skipped, text and system elements are only logged, image elements are ignored, and
     * custom elements are decoded as UTF-8 JSON and dispatched on MsgType. The try sits inside the
     * element loop, so a malformed element loses only itself and the rest of the batch is still
     * processed.
     */
    private void parseIMMessage(List<TIMMessage> list) {
        for (int i = 0; i < list.size(); i++) {
            final TIMMessage timMessage = list.get(i);
            for (int j = 0; j < timMessage.getElementCount(); j++) {
                try {
                    TIMElem elem = timMessage.getElement(j);
                    // The self check is repeated for each element, so every element of a message
                    // this account sent is skipped.
                    if (timMessage.isSelf()) {
                        Log.i(TAG, "isSelf: ");
                    } else {
                        TIMElemType elemType = elem.getType();
                        Log.d(TAG, "elem type 消息类型: " + elemType.name());

                        if (elemType == TIMElemType.Text) {
                            TIMTextElem textElem = (TIMTextElem) elem;
                            String msg = textElem.getText();

                            String sender = timMessage.getSender();
                            Log.i(TAG, "收到文本消息: sender" + sender + msg);

                        } else if (elemType == TIMElemType.Image) {
                            //图片消息不处理

                        } else if (elemType == TIMElemType.GroupSystem) {
                            Log.i(TAG, "GroupSystem: 收到系统消息");
                        } else if (elemType == TIMElemType.Custom) {
                            TIMCustomElem timCustomElem = (TIMCustomElem) elem;
                            byte[] data = timCustomElem.getData();
                            // Bytes are decoded as UTF-8 before JSON parsing; both the encoding
                            // exception and JSONException land in the catch below.
                            String str = new String(data, "utf-8");

                            JSONObject jsonObject = new JSONObject(str);

                            //处理自定义信息
                            int type = jsonObject.optInt("MsgType");
                            switch (type) {
                                // Gift fields are read with optString, which gives an empty string
                                // for a missing key instead of throwing.
                                case A_PresentMessage:  //礼物
                                    final String userId = jsonObject.optString("UserId");
                                    final String nickName = jsonObject.optString("UserNickName");
                                    final String giftImage = jsonObject.optString("PresentImage");
                                    final String userHead = jsonObject.optString("UserHeaderImage");
                                    final String giftId = jsonObject.optString("GiftId");
                                    final String giftCount = jsonObject.optString("Continuity");
                                    // The message's AnchorMoney replaces the stored earnings, so
                                    // the label shows the latest server figure rather than a local
                                    // sum. A non-numeric value makes parseDouble throw, the catch
                                    // takes it, and the animation for that element is skipped.
                                    anchorMoney = jsonObject.optString("AnchorMoney");
                                    final String presentName = jsonObject.optString("PresentName");
                                    tv_grass_coin_value.setText("青草:" + FifUtil.getPrice(Double.parseDouble(anchorMoney)) + ">");
                                    //开启礼物动画
                                    GiftVo giftVo = new GiftVo() {
                                        @Override
                                        public String getGiftName() {
                                            return presentName;
                                        }

                                        @Override
                                        public String getPresentImg() {
                                            return giftImage;
                                        }

                                        @Override
                                        public String getUserHead() {
                                            return userHead;
                                        }

                                        @Override
                                        public String getUserId() {
                                            return userId;
                                        }

                                        @Override
                                        public String getName() {
                                            return nickName;
                                        }

                                        @Override
                                        public int getNum() {
                                            return Integer.parseInt(giftCount);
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
                                    // The gift is queued on the layout and the animation is
                                    // started right away.
                                    giftCon.addGift(giftVo);
                                    giftCon.start();
                                    break;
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
     * Logs into IM, then in nested callbacks opens the group conversation and applies to join the
     * group. After a successful join it registers a group assistant listener and fetches the
     * member list. Every failure is only logged, so a failed join still leaves mGroupConversation
     * set from the login callback.
     */
    private void imLogin(@NonNull String passwordIdentifier, @NonNull String anchorSig) {
        Log.i(TAG, "imLogin: " + "identify" + passwordIdentifier);
        TIMUser timUser = new TIMUser();
        // Account type and app id go into TIMUser as strings, while login below takes the app id
        // as an int.
        timUser.setAccountType(String.valueOf(IM_ACCOUNT_TYPE));   //用户账号类型
        timUser.setAppIdAt3rd(String.valueOf(IMSDK_APPID));    //当前用户appid
        timUser.setIdentifier(passwordIdentifier);

        TIMManager.getInstance().login(IMSDK_APPID, timUser, anchorSig, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                Log.i(TAG, "onError:登录失败 " + code + "*********" + desc);
            }

            @Override
            public void onSuccess() {
                Log.i(TAG, "onSuccess:登录成功 ");
                // The conversation is fetched before the join request is made, right after login
                // succeeds.
                mGroupConversation = TIMManager.getInstance().getConversation(TIMConversationType.Group, groupId);
                //申请加入群
                TIMGroupManager.getInstance().applyJoinGroup(groupId, "some reason", new TIMCallBack() {
                    @Override
                    public void onError(int code, String desc) {
                        Log.e(TAG, "disconnected" + "code" + code + "desc" + desc);
                    }

                    @Override
                    public void onSuccess() {
                        // Member join and quit are only logged; the other assistant callbacks do
                        // nothing.
                        TIMManager.getInstance().setGroupAssistantListener(new TIMGroupAssistantListener() {
                            @Override
                            public void onMemberJoin(String groupId, List<TIMGroupMemberInfo> memberInfos) {
                                Log.i(TAG, "onMemberJoin: " + groupId);
                            }

                            @Override
                            public void onMemberQuit(String groupId, List<String> members) {
                                Log.i(TAG, "onMemberQuit: " + groupId);
                            }

                            @Override
                            public void onMemberUpdate(String groupId, List<TIMGroupMemberInfo> memberInfos) {

                            }

                            @Override
                            public void onGroupAdd(TIMGroupCacheInfo groupInfo) {
                            }

                            @Override
                            public void onGroupDelete(String groupId) {
                            }

                            @Override
                            public void onGroupUpdate(TIMGroupCacheInfo groupInfo) {

                            }
                        });

                        // The member list is used only to log its size and each user's id and join
                        // time.
                        TIMGroupManager.getInstance().getGroupMembers(groupId,
                                new TIMValueCallBack<List<TIMGroupMemberInfo>>() {
                                    @Override
                                    public void onError(int code, String desc) {
                                        Log.i(TAG, "getGroupMembers  onError: code" + code + "s" + desc);
                                    }

                                    @Override
                                    public void onSuccess(List<TIMGroupMemberInfo> timGroupMemberInfos) {

                                        Log.i(TAG, "getGroupMembers  onSuccess: " + "数量" + timGroupMemberInfos.size());
                                        for (int k = 0; k < timGroupMemberInfos.size(); k++) {
                                            String user = timGroupMemberInfos.get(k).getUser();
                                            long joinTime = timGroupMemberInfos.get(k).getJoinTime();
                                            Log.i(TAG, "onSuccess: " + user + "joinTime" + joinTime);
                                        }
                                    }
                                });
                        Log.i(TAG, "join group 加群成功");
                    }
                });
            }
        });
    }

    //添加布局
    private void initView() {
        //主播收益
        anchorProfit = getIntent().getStringExtra("anchorProfit");
        // An empty or missing anchorProfit falls back to "0", so the Double.parseDouble at the end
        // of this method gets a number.
        if (TextUtils.isEmpty(anchorProfit)) {
            anchorMoney = "0";
        } else {
            anchorMoney = anchorProfit;
        }
        roomId = getIntent().getStringExtra("roomId");
        groupId = getIntent().getStringExtra("groupId");
        onLineNum = getIntent().getStringExtra("onLineNum");
        anchorHeadPortrait = getIntent().getStringExtra("anchorHeadPortrait");
        anchorUserName = getIntent().getStringExtra("anchorUserName");
        upstream_address = getIntent().getStringExtra("upstream_address");
        channelId = getIntent().getStringExtra("channelId");
        memberId = getIntent().getStringExtra("memberId");
        anchorSig = getIntent().getStringExtra("anchorSig");
        passwordIdentifier = getIntent().getStringExtra("passwordIdentifier");
        identifier = getIntent().getStringExtra("identifier");
        // The level comes in as a string extra and is parsed to int. switchBeautyLevel returns at
        // once here because the pusher does not exist yet, which is why startPublish applies the
        // level again after creating it.
        currentBeautyLevel = Integer.parseInt(getIntent().getStringExtra("currentBeautyLevel"));
        switchBeautyLevel(currentBeautyLevel);

        Log.i(TAG, "initData: " + "头像" + anchorHeadPortrait);
        RelativeLayout rlPublishRoot = (RelativeLayout) findViewById(R.id.rl_publish_root);

        //推流的画面
        mTXCloudVideoView = (TXCloudVideoView) findViewById(R.id.video_view);

        // The avatar list is laid out horizontally by the manager set below.
        mUserAvatarList = (RecyclerView) findViewById(R.id.rv_user_avatar);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mUserAvatarList.setLayoutManager(layoutManager);

        mListViewMsg = (ListView) findViewById(R.id.im_msg_listview);

        IDanmakuView danmakuView = (IDanmakuView) this.findViewById(R.id.danmakuView);

        //前置与后置摄像头的切换的按钮
        switch_cam = (ImageView) findViewById(R.id.btn_switch_definition);
        //美颜按钮
        btn_beauty_face = (ImageView) findViewById(R.id.btn_beauty_face);

        //主播直播草币。
        tv_grass_coin_value = (TextView) findViewById(R.id.tv_grass_coin_value);
        //主播头像
        iv_head_icon = (MyImageView) findViewById(R.id.iv_head_icon);
        anchorName = (TextView) findViewById(R.id.tv_host_name);
        //在线人数
        tv_onLineNumber = (TextView) findViewById(R.id.tv_member_counts);
        //关闭按钮
        btn_close = (ImageView) findViewById(R.id.btn_close);
        ll_grass_coin_value = (LinearLayout) findViewById(R.id.ll_grass_coin_value);
        // An empty avatar URL shows the bundled default image instead of loading one.
        if (TextUtils.isEmpty(anchorHeadPortrait)) {
            iv_head_icon.setImageResource(R.drawable.defineimg);
        } else {
            imageUtil.display(iv_head_icon, anchorHeadPortrait);
        }

        tv_onLineNumber.setText("在线人数" + onLineNum);
        // Gift messages later rewrite this label in the same "青草:" format, with the amount passed
        // through FifUtil.getPrice.
        tv_grass_coin_value.setText("青草:" + FifUtil.getPrice(Double.parseDouble(anchorMoney)) + ">");
        anchorName.setText(anchorUserName);
    }

    /**
     * Shows a centred confirmation dialog built from doalog_close_push; back or a touch outside
     * cancels it without stopping anything.
     */
    private void creatClosePushDialog() {
        View view = View.inflate(PublishActivity.this, R.layout.doalog_close_push, null);
        Button btn_close_push = (Button) view.findViewById(R.id.btn_close_push);
        Button btn_cancle_close_push = (Button) view.findViewById(R.id.btn_cancle_close_push);
        // Minimum width is 80% of the display width, so on a 1080 px wide screen the dialog is at
        // least 864 px wide.
        view.setMinimumWidth((int) (this.getWindowManager().getDefaultDisplay().getWidth() * 0.8));

        final Dialog dialog = new Dialog(this, R.style.InputDialog);
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        btn_close_push.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //停止推流
                stopPublish();
                // Removing message 0 ends the online-count poll loop before the end screen opens.
                handler.removeMessages(0);
                // The stop-live request carries channelId, memberId and groupId as query
                // parameters on closePushPath.
                String path = closePushPath + "?channelId=" + channelId + "&memberId=" + memberId + "&groupId=" + groupId;
                Log.i(TAG, "onClick: " + path);
                HttpConnectionUtil.getGetJsonhaveErrorCallBack(PublishActivity.this, path, null, new HttpConnectionUtil.OnJsonCall() {
                    @Override
                    public void JsonCallBack(String json) {
                        Log.i(TAG, "JsonCallBack: " + json);
                        AllHost allHost = HttpConnectionUtil.getAllHost(json);
                        // Code 1, any other code and the error callback below all open
                        // PublishEndActivity with the same extras and finish this activity, so the
                        // anchor reaches the end screen whatever the server answers.
                        if (allHost != null && allHost.getCode() == 1) {
                            Intent intent = new Intent(PublishActivity.this, PublishEndActivity.class);
                            intent.putExtra("OpenType", "1");
                            intent.putExtra("endOnLineNumber", newOnLineNum);
                            intent.putExtra("anchorMoney", anchorMoney);
                            intent.putExtra("anchorHeadPortrait", anchorHeadPortrait);
                            intent.putExtra("anchorUserName", anchorUserName);
                            startActivity(intent);
                            finish();
                        } else {
                            Intent intent = new Intent(PublishActivity.this, PublishEndActivity.class);
                            intent.putExtra("OpenType", "1");
                            intent.putExtra("endOnLineNumber", newOnLineNum);
                            intent.putExtra("anchorMoney", anchorMoney);
                            intent.putExtra("anchorHeadPortrait", anchorHeadPortrait);
                            intent.putExtra("anchorUserName", anchorUserName);
                            startActivity(intent);
                            finish();
                        }
                    }
                }, new HttpConnectionUtil.OnErrorJsonCall() {
                    @Override
                    public void JsonCallBack(String json) {
                        Intent intent = new Intent(PublishActivity.this, PublishEndActivity.class);
                        intent.putExtra("OpenType", "1");
                        intent.putExtra("endOnLineNumber", newOnLineNum);
                        intent.putExtra("anchorMoney", anchorMoney);
                        intent.putExtra("anchorHeadPortrait", anchorHeadPortrait);
                        intent.putExtra("anchorUserName", anchorUserName);
                        startActivity(intent);
                        finish();
                    }
                });

            }
        });

        btn_cancle_close_push.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only dismisses the dialog; the push keeps running.
                dialog.dismiss();
            }
        });
    }

    /**
     * Configures the builder field with confirm and cancel buttons. Confirming runs the same flow
     * as creatClosePushDialog: stop the push, cancel the poll, call stop-live, then open the end
     * screen in every callback outcome.
     */
    private void initCloseDialog() {
        builder = new AlertDialog.Builder(PublishActivity.this, R.style.dialog);
        builder.setMessage("你确定要退出直播吗?");
        builder.setInverseBackgroundForced(true);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //这些数据需要先保留通过intent传递跳转到下一个结束页面
                //停止推流
                stopPublish();
                handler.removeMessages(0);
                String path = closePushPath + "?channelId=" + channelId + "&memberId=" + memberId + "&groupId=" + groupId;
                Log.i(TAG, "onClick: " + path);
                HttpConnectionUtil.getGetJsonhaveErrorCallBack(PublishActivity.this, path, null, new HttpConnectionUtil.OnJsonCall() {
                    @Override
                    public void JsonCallBack(String json) {
                        Log.i(TAG, "JsonCallBack: " + json);
                        AllHost allHost = HttpConnectionUtil.getAllHost(json);
                        if (allHost != null && allHost.getCode() == 1) {
                            Intent intent = new Intent(PublishActivity.this, PublishEndActivity.class);
                            intent.putExtra("OpenType", "1");
                            intent.putExtra("endOnLineNumber", newOnLineNum);
                            intent.putExtra("anchorMoney", anchorMoney);
                            intent.putExtra("anchorHeadPortrait", anchorHeadPortrait);
                            intent.putExtra("anchorUserName", anchorUserName);
                            startActivity(intent);
                            finish();
                        } else {
                            Intent intent = new Intent(PublishActivity.this, PublishEndActivity.class);
                            intent.putExtra("OpenType", "1");
                            intent.putExtra("endOnLineNumber", newOnLineNum);
                            intent.putExtra("anchorMoney", anchorMoney);
                            intent.putExtra("anchorHeadPortrait", anchorHeadPortrait);
                            intent.putExtra("anchorUserName", anchorUserName);
                            startActivity(intent);
                            finish();
                        }
                    }
                }, new HttpConnectionUtil.OnErrorJsonCall() {
                    @Override
                    public void JsonCallBack(String json) {
                        Intent intent = new Intent(PublishActivity.this, PublishEndActivity.class);
                        intent.putExtra("OpenType", "1");
                        intent.putExtra("endOnLineNumber", newOnLineNum);
                        intent.putExtra("anchorMoney", anchorMoney);
                        intent.putExtra("anchorHeadPortrait", anchorHeadPortrait);
                        intent.putExtra("anchorUserName", anchorUserName);
                        startActivity(intent);
                        finish();
                    }
                });
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
    }


    //添加事件
    private void initListener() {
        // All four views share this activity's onClick, which tells them apart by view id.
        switch_cam.setOnClickListener(this);
        btn_beauty_face.setOnClickListener(this);
        btn_close.setOnClickListener(this);
        ll_grass_coin_value.setOnClickListener(this);
    }

    //加载数据
    private void initData() {
        // Starts the push, then queues message 0 for 15 s later. The Handler repeats every 60 s
        // after that, so polls land at about 15 s, 75 s, 135 s and so on.
        startPublish();

        //获取在线的人数
        handler.sendEmptyMessageDelayed(0,15000);

    }

    /**
     * Requests the audience count for groupId. On a parseable reply it stores
     * Data.OnLineNumber.Value in newOnLineNum and updates the label.
     */
    private void getOnLineNum() {
        String path = onlineNumPath + "?groupId=" + groupId;
        Log.i(TAG, "getOnLineNum: " + path);
        HttpConnectionUtil.getGetJson(PublishActivity.this, path, new HttpConnectionUtil.OnJsonCall() {
            @Override
            public void JsonCallBack(String json) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // A response without Data.OnLineNumber throws JSONException, caught below.
                    // newOnLineNum stays null until the first poll succeeds, so closing within
                    // the first 15 s passes null as endOnLineNumber.
                    JSONObject Data = jsonObject.getJSONObject("Data");
                    JSONObject onLineNumber = Data.getJSONObject("OnLineNumber");
                    // optString gives an empty string when Value is absent, and the label then
                    // reads "在线人数" with no number.
                    newOnLineNum = onLineNumber.optString("Value");
                    tv_onLineNumber.setText("在线人数" + newOnLineNum);
                    Log.i(TAG, "JsonCallBack:newOnLineNum " + newOnLineNum);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Runs again even if a close dialog already stopped the push. Leaving the group, dropping
        // the message listener and stopping the online-count poll here also cover the activity
        // being destroyed without the dialog.
        stopPublish();
        if (mTXCloudVideoView != null) {
            // The video view is released only after the push has been stopped above.
            mTXCloudVideoView.onDestroy();
        }
        quitGroup(groupId);
        TIMManager.getInstance().removeMessageListener(messageListener);
        handler.removeMessages(0);
        // Passes null to TXRtmpApi's static setRtmpDataListener while the activity is torn down.
        TXRtmpApi.setRtmpDataListener(null);
        super.onDestroy();
    }

    //推流
    private void startPublish() {
        // The pusher and its config are built only on the first call. Later calls reuse them and
        // only restart the preview and the push.
        if (mTXLivePusher == null) {
            mTXLivePusher = new TXLivePusher(this);
            mTXLivePusher.setPushListener(this);
            // With adaptive bitrate off, the stream is configured for a fixed 1000 kbps at 20 fps.
            mTXPushConfig.setAutoAdjustBitrate(false);//关闭码率自适应
            mTXPushConfig.setVideoFPS(20);//20帧每秒
            mTXPushConfig.setVideoResolution(1);//竖屏画质
            mTXPushConfig.setVideoBitrate(1000);//码率1000kbps
            // Without hardware encoding, the resolution set to 1 above is replaced by 0, so such
            // devices push with setting 0.
            if (TCHWSupportList.isHWVideoEncodeSupport()) { //设置开启硬编码
                mTXPushConfig.setHardwareAcceleration(true);
            } else {
                Log.d(TAG, "当前机型不支持视频硬编码");
                mTXPushConfig.setVideoResolution(0);
            }
            mTXLivePusher.setConfig(mTXPushConfig);
            //推流器创建后应用初始的美颜等级
            switchBeautyLevel(currentBeautyLevel);
        }
        mTXCloudVideoView.setVisibility(View.VISIBLE);
        // The preview is bound to the video view before pushing to upstream_address.
        mTXLivePusher.startCameraPreview(mTXCloudVideoView);
        mTXLivePusher.startPusher(upstream_address);
    }


    //停止推流
    private void stopPublish() {
        // Does nothing when the pusher was never created. When the close flow is followed by
        // onDestroy, the same stop calls simply run twice.
        if (mTXLivePusher != null) {
            mTXLivePusher.stopCameraPreview(false);
            // onPushEvent is detached before the pusher is stopped.
            mTXLivePusher.setPushListener(null);
            mTXLivePusher.stopPusher();
        }
    }

    private void quitGroup(String groupId) {
        // The quit result is only logged; onDestroy does not wait for it.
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
     * Reacts to three event codes with toasts. 1101 shows the fixed poor-network message. -1307
     * stops the push and shows the SDK's EVT_DESCRIPTION, and 1103 shows the description through
     * the application context. The 1101 check is a separate if, tested independently of the other
     * two.
     */
    @Override
    public void onPushEvent(int event, Bundle param) {
        String msg = param.getString("EVT_DESCRIPTION");
        Log.i(TAG, "onPushEvent: " + msg);
        //网络状况不佳
        if (event == 1101) {
            Toast.makeText(this, "当前网络状态不佳", Toast.LENGTH_SHORT).show();
        }
        if (event == -1307) {
            stopPublish();
            Toast.makeText(this, param.getString("EVT_DESCRIPTION"), Toast.LENGTH_SHORT).show();
        } else if (event == 1103) {
            Toast.makeText(getApplicationContext(), param.getString("EVT_DESCRIPTION"), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Network statistics callbacks are ignored.
     */
    @Override
    public void onNetStatus(Bundle bundle) {
    }


    @Override
    protected void onResume() {
        // Restarts the preview and resumes background music and the pusher, undoing onPause and
        // onStop. It also runs right after onCreate, where startPublish has already started both.
        mTXCloudVideoView.onResume();
        mTXLivePusher.startCameraPreview(mTXCloudVideoView);
        mTXLivePusher.resumeBGM();
        mTXLivePusher.resumePusher();
        super.onResume();

    }

    @Override
    protected void onPause() {
        // Only the video view and background music are paused here; the push keeps running until
        // onStop.
        super.onPause();
        mTXCloudVideoView.onPause();
        if (mTXLivePusher != null)
            mTXLivePusher.pauseBGM();

    }

    @Override
    protected void onStop() {
        // While the activity is not visible, the preview stops and the push is paused; onResume
        // reverses both.
        super.onStop();
        if (mTXLivePusher != null) {
            mTXLivePusher.stopCameraPreview(false);
            mTXLivePusher.pausePusher();
        }
    }

    //切换美颜面板
    private void initSwitchBeautyFace() {
        // Builds a new popup on each press of the beauty button. It highlights the current level
        // in main_color and the others in white, re-applies that level, and wires each option to
        // store and apply its own level.
        View PopView = LayoutInflater.from(this).inflate(R.layout.pop_layout_switch_beauty, null);

        //auto measure
        PopView.measure(0, 0);

        // The preceding measure(0, 0) passes unspecified specs, so the measured size is the
        // content's natural size, and the popup is created exactly that big.
        PopupWindow beautyPopWindow = new PopupWindow(PopView, PopView.getMeasuredWidth(), PopView.getMeasuredHeight());
        low_beauty = (TextView) PopView.findViewById(R.id.low_beauty);
        mid_beauty = (TextView) PopView.findViewById(R.id.mid_beauty);
        high_beauty = (TextView) PopView.findViewById(R.id.high_beauty);
        //根据当前的美颜程度调整
        switch (currentBeautyLevel) {
            // A level outside 1 to 3 highlights no option and applies no filter.
            case 1:
                low_beauty.setTextColor(getResources().getColor(R.color.main_color));
                mid_beauty.setTextColor(getResources().getColor(R.color.white));
                high_beauty.setTextColor(getResources().getColor(R.color.white));
                //切换美颜等级
                switchBeautyLevel(1);
                break;
            case 2:
                mid_beauty.setTextColor(getResources().getColor(R.color.main_color));
                high_beauty.setTextColor(getResources().getColor(R.color.white));
                low_beauty.setTextColor(getResources().getColor(R.color.white));
                //切换美颜等级
                switchBeautyLevel(2);
                break;
            case 3:
                high_beauty.setTextColor(getResources().getColor(R.color.main_color));
                mid_beauty.setTextColor(getResources().getColor(R.color.white));
                low_beauty.setTextColor(getResources().getColor(R.color.white));
                //切换美颜等级
                switchBeautyLevel(3);
                break;
        }

        low_beauty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                low_beauty.setTextColor(getResources().getColor(R.color.main_color));
                mid_beauty.setTextColor(getResources().getColor(R.color.white));
                high_beauty.setTextColor(getResources().getColor(R.color.white));
                // Storing the choice makes the next popup highlight it; picking an option does not
                // close the popup.
                currentBeautyLevel = 1;
                //切换美颜等级
                switchBeautyLevel(1);


            }
        });

        mid_beauty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mid_beauty.setTextColor(getResources().getColor(R.color.main_color));
                high_beauty.setTextColor(getResources().getColor(R.color.white));
                low_beauty.setTextColor(getResources().getColor(R.color.white));
                currentBeautyLevel = 2;
                //切换美颜等级
                switchBeautyLevel(2);
            }
        });

        high_beauty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                high_beauty.setTextColor(getResources().getColor(R.color.main_color));
                mid_beauty.setTextColor(getResources().getColor(R.color.white));
                low_beauty.setTextColor(getResources().getColor(R.color.white));
                currentBeautyLevel = 3;
                //切换美颜等级
                switchBeautyLevel(3);
            }
        });
        // A background plus focusable and outside-touchable lets a touch outside the popup dismiss
        // it.
        beautyPopWindow.setBackgroundDrawable(new BitmapDrawable());
        View rootview = findViewById(R.id.btn_beauty_face);
        //设置焦点
        beautyPopWindow.setFocusable(true);
        //点击外部可以消失
        beautyPopWindow.setOutsideTouchable(true);
        rootview.measure(0, 0);
        //获取美颜按钮在屏幕上的绝对坐标
        location = new int[2];
        // x is the button's left edge minus the popup width. With the button at x 900 and a 300 px
        // wide popup, the popup starts at x 600, level with the button's top.
        rootview.getLocationOnScreen(location);
        //显示在美颜按钮的左侧
        beautyPopWindow.showAtLocation(rootview, Gravity.NO_GRAVITY, location[0] - beautyPopWindow.getWidth(), location[1]);

    }

    //切换美颜的特效, level是1，2，3.
    private void switchBeautyLevel(int level) {
        // Returns without effect until the pusher exists. Levels 1, 2 and 3 pass 3, 6 or 9 as the
        // first setBeautyFilter argument with whitening 1, 2 or 3. A false return shows a toast
        // that the device cannot support beauty, and any other level is ignored.
        if (mTXLivePusher == null) {
            return;
        }
        switch (level) {
            case 1:
                if (!mTXLivePusher.setBeautyFilter(3, WHITENING_LOW_LEVEL)) {//设置美颜的具体级别
                    Toast.makeText(getApplicationContext(), "当前机型的性能无法支持美颜功能", Toast.LENGTH_SHORT).show();
                }
                break;
            case 2:
                if (!mTXLivePusher.setBeautyFilter(6, WHITENING_MID_LEVEL)) {//设置美颜的具体级别
                    Toast.makeText(getApplicationContext(), "当前机型的性能无法支持美颜功能", Toast.LENGTH_SHORT).show();
                }
                break;
            case 3:
                if (!mTXLivePusher.setBeautyFilter(9, WHITENING_HIGH_LEVEL)) {//设置美颜的具体级别
                    Toast.makeText(getApplicationContext(), "当前机型的性能无法支持美颜功能", Toast.LENGTH_SHORT).show();
                }
                break;

        }
    }

    @Override
    public void onBackPressed() {
        // Back never finishes the activity directly. It opens the close confirmation, whose
        // confirm path stops the push and finishes.
        creatClosePushDialog();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_grass_coin_value:
                //青草排行榜
                Intent intent = new Intent(this, GrassRankActivity.class);
                // The ranking screen opens only when a room id is present. memberId is sent as
                // both memberId and anchorMemberId, and IsAnchor is true because the caller is the
                // anchor.
                if (!TextUtils.isEmpty(roomId)) {
                    intent.putExtra("roomId", roomId);
                    intent.putExtra("memberId", memberId);
                    intent.putExtra("anchorMemberId", memberId);
                    intent.putExtra("IsAnchor", true);
                    startActivity(intent);
                }
                break;
            case R.id.btn_beauty_face:
                initSwitchBeautyFace();
                break;
            case R.id.btn_switch_definition:
                // Toggles between front and back camera on the running pusher.
                mTXLivePusher.switchCamera();
                break;
            case R.id.btn_close:
                creatClosePushDialog();
                break;
        }
    }


    /**
     * MsgType value that parseIMMessage treats as a gift.
     */
    private static final int A_PresentMessage = 4;

    /**
     * Audience-count endpoint; getOnLineNum appends groupId as a query parameter.
     */
    String onlineNumPath = "https://api.live.example/Live/OnLine/TaskLiveAudienceMessage";
    /**
     * Whitening values paired with beauty levels 1, 2 and 3 in switchBeautyLevel.
     */
    private final static int WHITENING_LOW_LEVEL = 1;
    private final static int WHITENING_MID_LEVEL = 2;
    private final static int WHITENING_HIGH_LEVEL = 3;

    /**
     * Stop-live endpoint; both close dialogs append channelId, memberId and groupId.
     */
    String closePushPath = "https://api.live.example/Live/OnLine/StopLive";


    /**
     * 定时刷新在线人数
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The Handler is built during activity construction on the main thread, so messages
            // are handled there. Message 0 fetches the count and schedules itself again 60 s
            // later, so the loop runs until removeMessages(0) in a close path or onDestroy. Other
            // what values go straight to super.
            switch (msg.what){
                case 0:
                    getOnLineNum();
                    handler.sendEmptyMessageDelayed(0,60*1000);
                    break;
            }
            super.handleMessage(msg);
        }
    };
}
