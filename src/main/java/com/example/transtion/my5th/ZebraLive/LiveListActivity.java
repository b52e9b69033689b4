/*
 * Shows the live home screen: one GET request fills an advert carousel, a featured main-live
 * banner and a grid of the other lives, and a pull-down refresh sends the request again. onCreate
 * shows the loading indicator, binds views and listeners, then calls requestData. Its callback
 * hides the indicator, parses the JSON with Gson and rebuilds each section. The callback and the
 * click handlers share realLiveList, mainLiveModel and pagerAdvertList, and the handlers read them
 * at tap time. A tap on an advert, the banner or a grid item starts PlayerActivity,
 * VodPlayActivity or WebActivity with values taken from the parsed data.
 */
package com.example.transtion.my5th.ZebraLive;

import VelsaVel.ZebraLive.LiveHomePageBean;

import adapter.ZebraLive.LiveListAdapter;
import adapter.ZebraLive.VodListAdapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.transtion.my5th.AHomeActivity.WebActivity;
import com.example.transtion.my5th.R;
import com.google.gson.Gson;

import customUI.PullToRefreshView;

import fifthutil.ImageUtil;
import fifthutil.JumpUtil;
import fifthutil.LodingUtil;
import fifthutil.TopPager;

import httpConnection.HttpConnectionUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import sharedPreferencesUtil.ShareUtil;

/**
 * 直播列表
 */
public class LiveListActivity extends Activity implements View.OnClickListener{

    private static final String TAG = "liveList";
    private PullToRefreshView pull_refreshView;
    private GridView gv_live_list,gv_playback_list;//直播列表，回顾列表
    private ImageView btn_open_live,default_img,iv_mainlive_cover,mian_liver_head_icon;
    private TextView tv_liver_name,tv_numner,tv_star_title,tv_vod_title;
    private RelativeLayout top_live_layout;
    ShareUtil shareUtil;
    ImageUtil imageUtil;
    LodingUtil lodingUtil;
    private TopPager topViewPager;
    private ViewPager viewPager;
    private LinearLayout pointlayout;

    /**
     * Raw live entries of the latest response; the callback splits them into mainLiveModel and
     * realLiveList.
     */
    private List<LiveHomePageBean.DataBean.LiveListBean.LiveModelBean> liveModelList;
    private List<LiveHomePageBean.DataBean.VodListBean.VodModelBean> vodModelList;
    private List<LiveHomePageBean.DataBean.AdvertisementListBean> advertisementList;
    /**
     * Set once, together with the pager, and not replaced by later responses, so page indexes keep
     * matching it.
     */
    private List<LiveHomePageBean.DataBean.AdvertisementListBean> pagerAdvertList;//轮播页所显示的广告
    /**
     * Non-main lives backing the grid adapter; it is created here and never reassigned, the
     * callback only appends to it, and only a pull-down refresh clears it.
     */
    private List<LiveHomePageBean.DataBean.LiveListBean.LiveModelBean> realLiveList = new ArrayList<>();

    private LiveListAdapter liveAdapter;//普通直播列表适配器
    private VodListAdapter vodAdapter;//点播回顾列表适配器
    /**
     * Last entry flagged as main in a response; null until then, and reset to null when a refresh
     * starts.
     */
    private LiveHomePageBean.DataBean.LiveListBean.LiveModelBean mainLiveModel;//主直播属性

    String liveHomePath = "https://api.live-shop.example/Live/OnLine/GetAllLiveList";//直播首页



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_list);
        shareUtil = ShareUtil.getInstanse(this);//初始化sharedPreferences
        imageUtil = new ImageUtil(this);
        lodingUtil = new LodingUtil(this);//初始化加载进度条
        // The indicator stays up until the callback in requestData dismisses it.
        lodingUtil.showShapeLoding();//显示加载进度条
        // Order matters: initListener and the response callback use the views bound by initView,
        // and the request is sent only after the listeners are in place.
        initView();
        initListener();
        initData();

    }


    private void initView() {
        pull_refreshView = (PullToRefreshView) findViewById(R.id.pull_refreshView);
        btn_open_live = (ImageView) findViewById(R.id.btn_open_live);
        default_img = (ImageView) findViewById(R.id.default_img);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        pointlayout = (LinearLayout) findViewById(R.id.layout_viewGroup);
        //直播列表
        gv_live_list = (GridView) findViewById(R.id.gv_live_list);
        gv_live_list.setFocusable(false);
        //点播列表
        gv_playback_list = (GridView) findViewById(R.id.gv_playback_list);
        gv_playback_list.setFocusable(false);

        //置顶大图直播
        top_live_layout = (RelativeLayout) findViewById(R.id.top_live_layout);
        top_live_layout.setVisibility(View.GONE);
        iv_mainlive_cover = (ImageView) findViewById(R.id.iv_mainlive_cover);
        mian_liver_head_icon = (ImageView) findViewById(R.id.mian_liver_head_icon);
        tv_liver_name = (TextView) findViewById(R.id.tv_liver_name);
        tv_numner = (TextView) findViewById(R.id.tv_numner);
        tv_star_title = (TextView) findViewById(R.id.tv_star_title);
        tv_vod_title = (TextView) findViewById(R.id.tv_vod_title);

        btn_open_live.setOnClickListener(this);

        //直播按钮是否显示
        boolean isAnchor = shareUtil.getIsAnchor();
        if (isAnchor){
            btn_open_live.setVisibility(View.VISIBLE);
        }
        else
        {
            btn_open_live.setVisibility(View.GONE);
        }
    }

    private void initListener() {

        // Placeholder listener: onClick has no case for this view, so taps do nothing until a
        // response with lives installs the banner's own listener.
        top_live_layout.setOnClickListener(this);

        //下拉刷新监听
        pull_refreshView.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(PullToRefreshView view) {
                // Clearing here keeps the refresh from appending a second copy of each live.
                // Resetting mainLiveModel lets a response without a main live hide the top banner.
                // Both leave the screen at once, so nothing stale can be tapped meanwhile.
                realLiveList.clear();
                mainLiveModel = null;
                top_live_layout.setVisibility(View.GONE);
                if (liveAdapter != null) {
                    liveAdapter.notifyDataSetChanged();
                }
                requestData();

            }
        });

        //上拉加载更多监听
        pull_refreshView.setEnablePullLoadMoreDataStatus(true);//设置可以上拉加载
        pull_refreshView.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh(PullToRefreshView view) {
                Toast.makeText(LiveListActivity.this, "已经到底啦", Toast.LENGTH_SHORT).show();
                pull_refreshView.onFooterRefreshComplete();//上拉处理完毕
            }
        });
    }

    private void initData() {
        requestData();
    }

    /**
     * Fetches the whole home page in one GET, and the callback rebuilds the carousel, banner and
     * grid from it. It runs on create and on each pull-down refresh.
     */
    private void requestData() {

        //请求首页直播数据
        HttpConnectionUtil.getGetJson(this, liveHomePath, lodingUtil, new HttpConnectionUtil.OnJsonCall() {
            @Override
            public void JsonCallBack(String string) {
                Log.i("live", "JsonCallBack: " + string);
                // Both the first-load indicator and the refresh header are closed before any
                // section is processed, so they close even when the data turns out empty.
                lodingUtil.disShapeLoding();
                if (pull_refreshView!=null){
                pull_refreshView.onHeaderRefreshComplete();//下拉更新处理完成
                }
                Gson gson = new Gson();
                // getData() is dereferenced for every section below, so the body must contain a
                // data object.
                LiveHomePageBean dataBean = gson.fromJson(string, LiveHomePageBean.class);//获取数据对象

                //处理viewPager的广告轮播
                advertisementList = dataBean.getData().getAdvertisementList();//广告列表
                if (advertisementList != null && !advertisementList.isEmpty()){
                    Log.i(TAG, "JsonCallBack:" + advertisementList.size());
                    // One page view per advert, with its image source stored as the view tag; no
                    // image is loaded here.
                    ImageView[] img = new ImageView[advertisementList.size()];
                    for (int i=0;i<advertisementList.size();i++) {
                        img[i] = new ImageView(LiveListActivity.this);
                        img[i].setScaleType(ImageView.ScaleType.FIT_XY);
                        img[i].setTag(advertisementList.get(i).getImageSrc());
                    }
                    default_img.setVisibility(View.GONE);
                    // The pager and pagerAdvertList are built only on the first response with
                    // adverts; later responses still build img but keep the first pages.
                    if (topViewPager == null) {
                        pagerAdvertList = advertisementList;
                        topViewPager = new TopPager(LiveListActivity.this, pointlayout, img, viewPager);
                    }

                    // The tap handler is installed again on every response with adverts; the
                    // tapped page index arrives as now.
                    topViewPager.setPageOnclick(new TopPager.OnTopPageCall() {
                        @Override
                        public void CallBack(int now) {
                            // Indexes the list the pages were built from, so a tap opens the
                            // advert its page shows.
                            String url = pagerAdvertList.get(now).getJumpSrc();
                            // Splits the jump URL by position: the first three characters are the
                            // scheme tag, the fourth is skipped, and the rest is the payload.
                            // Example: for app:{"Code":11} host is app and murl is {"Code":11}.
                            String host = url.substring(0,3);
                            String murl  = url.substring(4,url.length());
                            Log.i(TAG, "CallBack: " + host+ "=========" +murl);
                            //判断url协议，跳转本地还是跳转web页面
                            try {
                                JSONObject jsonObject = new JSONObject(murl);
                                // optInt yields 0 when Code is absent, which matches no case. Code
                                // 10 does nothing, 11 opens the live player and 12 opens the VOD
                                // player.
                                int code = jsonObject.optInt("Code");
                                switch (code) {
                                    case 10:
                                        break;
                                    case 11:
                                        JSONObject liveObject = jsonObject.optJSONObject("Data");
                                        String channelId = liveObject.optString("ChannelId");
                                        String groupId = liveObject.optString("GroupId");
                                        String roomId = liveObject.optString("RoomId");
                                        String anchorMemberId = liveObject.optString("anchorMemberId");
                                        // Adverts open the player with ids only; unlike banner and
                                        // grid taps, no StreamUrl extra is passed.
                                        Intent intent = new Intent(LiveListActivity.this, PlayerActivity.class);
                                        intent.putExtra("groupId", groupId);
                                        intent.putExtra("roomId", roomId);
                                        intent.putExtra("achorMemberId", anchorMemberId);
                                        intent.putExtra("channelId", channelId);
                                        startActivity(intent);
                                        break;
                                    case 12:
                                        JSONObject vodObject = jsonObject.optJSONObject("Data");
                                        String anchor = vodObject.optString("Anchor");
                                        String anchorHeadPortrait = vodObject.optString("AnchorHeadPortrait");
                                        String fileId = vodObject.optString("FileId");
                                        String LineNumber = vodObject.optString("LineNumber");
                                        Intent vod_intent = new Intent(LiveListActivity.this, VodPlayActivity.class);
                                        vod_intent.putExtra("fileId", fileId);
                                        vod_intent.putExtra("lineNumber", LineNumber);
                                        vod_intent.putExtra("anchor", anchor);
                                        vod_intent.putExtra("anchorHeadPortrait", anchorHeadPortrait);
                                        startActivity(vod_intent);
                                        break;
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            //跳转到其他网页
                            if (!host.equals("app")){
                                // Any URL not tagged app opens in WebActivity with the full URL,
                                // including the scheme tag.
                                JumpUtil.jumpWithValue(LiveListActivity.this, WebActivity.class, new String[]{"address"}, new String[]{url}, true);
                            }
                        }
                    });
                }else{
                    // Hidden again by a later response that has adverts.
                    default_img.setVisibility(View.VISIBLE);
                }

                //获取主播列表
                LiveHomePageBean.DataBean.LiveListBean liveList = dataBean.getData().getLiveList();
                // A response without a live list leaves the heading, banner and grid as they were.
                if (liveList != null) {
                    liveModelList = dataBean.getData().getLiveList().getLiveModel();
                    if (liveModelList !=null && !liveModelList.isEmpty()) {
                        // The heading is only ever shown here; a later response without lives does
                        // not hide it.
                        tv_star_title.setVisibility(View.VISIBLE);//大标题明星直播显示
                        //处理主直播和普通直播
                        for (int i = 0; i<liveModelList.size(); i++) {
                            // Entries flagged 1 go to the banner and all others to the grid; when
                            // several are flagged, the last one wins and the earlier flagged ones
                            // appear nowhere. Example: flags 0,1,0,1 make the fourth entry the
                            // banner and leave two grid items.
                            if (liveModelList.get(i).getIsMainLive() == 1) {
                                mainLiveModel = liveModelList.get(i);
                            } else {
                                realLiveList.add(liveModelList.get(i));
                            }
                        }
                        //处理主直播
                        if (mainLiveModel != null) {
                            top_live_layout.setVisibility(View.VISIBLE);
                            //加载封面
                            imageUtil.display(iv_mainlive_cover,mainLiveModel.getShot());
                            //加载头像
                            imageUtil.display(mian_liver_head_icon,mainLiveModel.getAnchorHeadPortrait());
                            //左下角直播昵称
                            tv_liver_name.setText(mainLiveModel.getAnchor());
                            //人数
                            tv_numner.setText(mainLiveModel.getLineNumber() + "人正在观看");
                        } else {
                            top_live_layout.setVisibility(View.GONE);//没有主直播隐藏大图主直播模块
                        }

                        //处理普通直播
                        Log.i("live", "JsonCallBack: " + realLiveList.size());
                        // Replaces the placeholder set in initListener; the handler reads
                        // mainLiveModel at tap time, not the value at install time.
                        top_live_layout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //跳转到播放页面
                                String groupId = mainLiveModel.getGroupId();
                                String channelId = mainLiveModel.getChannelId();
                                String roomId = mainLiveModel.getRoomId();
                                String achorMemberId = mainLiveModel.getMemberId();
                                String StreamUrl = null;
                                // Picks the stream whose rate type is 2; with several matches the
                                // last one wins, and StreamUrl stays null when none match.
                                for (int i=0;i<mainLiveModel.getRtmpList().size();i++)
                                {
                                    if (mainLiveModel.getRtmpList().get(i).getRateType() == 2){
                                        StreamUrl = mainLiveModel.getRtmpList().get(i).getStreamUrl();
                                    }
                                }
                                Intent intent = new Intent(LiveListActivity.this, PlayerActivity.class);
                                intent.putExtra("groupId", groupId);
                                intent.putExtra("roomId", roomId);
                                intent.putExtra("achorMemberId", achorMemberId);
                                intent.putExtra("channelId", channelId);
                                intent.putExtra("StreamUrl", StreamUrl);
                                startActivity(intent);
                            }
                        });
                        // A new adapter wraps the same realLiveList on every response, so the grid
                        // shows every live added since the last clear.
                        liveAdapter = new LiveListAdapter(realLiveList, LiveListActivity.this);
                        gv_live_list.setAdapter(liveAdapter);
                        gv_live_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                //跳转到播放页面
                                String groupId = realLiveList.get(position).getGroupId();
                                String roomId = realLiveList.get(position).getRoomId();
                                String achorMemberId = realLiveList.get(position).getMemberId();
                                String channelId = realLiveList.get(position).getChannelId();
                                String StreamUrl = null;
                                for (int i = 0;i<realLiveList.get(position).getRtmpList().size();i++)
                                {
                                    if (realLiveList.get(position).getRtmpList().get(i).getRateType() == 2){
                                        StreamUrl = realLiveList.get(position).getRtmpList().get(i).getStreamUrl();
                                    }
                                }
                                Intent intent = new Intent(LiveListActivity.this,PlayerActivity.class);
                                intent.putExtra("groupId",groupId);
                                intent.putExtra("roomId",roomId);
                                intent.putExtra("achorMemberId", achorMemberId);
                                intent.putExtra("channelId",channelId);
                                intent.putExtra("StreamUrl",StreamUrl);
                                startActivity(intent);

                            }
                        });
                    }
                }

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the broadcast button has a case; other views routed here are ignored.
        switch (v.getId()){
            case R.id.btn_open_live:
                Intent intent = new Intent(this,PublisherSettingActivity.class);
                startActivity(intent);
                break;
        }
    }
}
