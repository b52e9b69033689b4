/*
 * Builds the live-streaming home screen: onCreateView inflates one cached layout, then requestData
 * fetches JSON from liveHomePath, parses it with Gson into LiveHomePageBean and fills an advert
 * carousel, a pinned main-live slot and a grid of other live rooms. Taps on these start
 * PlayerActivity, VodPlayActivity or WebActivity with ids read from the parsed beans. The response
 * callback, the pull-to-refresh header and the click handlers share realLiveList, mainLiveModel,
 * pagerAdvertList and topViewPager as fields, so a refresh clears realLiveList and mainLiveModel
 * before the next request refills them. onCreateView binds the views in initView before initData
 * starts the request that fills them.
 */
package com.example.transtion.my5th.ZebraLive;

import VelsaVel.ZebraLive.LiveHomePageBean;

import adapter.ZebraLive.LiveListAdapter;
import adapter.ZebraLive.VodListAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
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
 * Implements View.OnClickListener itself, but onClick handles only btn_open_live; other views
 * wired to this listener fall through its switch with no effect.
 */
public class ZebraLiveFragment extends Fragment implements View.OnClickListener {
    private static final String TAG = "liveList";
    private GridView gv_live_list, gv_playback_list;
    private View view;
    private PullToRefreshView pull_refreshView;
    private TopPager topViewPager;
    private ViewPager viewPager;
    private LinearLayout pointlayout;
    private LiveListAdapter liveAdapter;
    private VodListAdapter vodAdapter;
    private ImageView btn_open_live, default_img;
    private RelativeLayout top_live_layout;
    private ImageView iv_mainlive_cover, mian_liver_head_icon;
    private TextView tv_liver_name, tv_numner, tv_star_title, tv_vod_title;
    /**
     * Every entry of the latest response's live list, main entry included; realLiveList and
     * mainLiveModel are split out of it.
     */
    private List<LiveHomePageBean.DataBean.LiveListBean.LiveModelBean> liveModelList;
    private List<LiveHomePageBean.DataBean.VodListBean.VodModelBean> vodModelList;
    /**
     * Adverts of the latest response; pagerAdvertList can still hold an earlier response's list,
     * since it is assigned only when the pager is first built.
     */
    private List<LiveHomePageBean.DataBean.AdvertisementListBean> advertisementList;
    private List<LiveHomePageBean.DataBean.AdvertisementListBean> pagerAdvertList;//轮播页所显示的广告
    private LiveHomePageBean.DataBean.LiveListBean.LiveModelBean mainLiveModel;//主播直播
    /**
     * Non-main rooms shown in the grid. The same instance is given to LiveListAdapter and indexed
     * by grid position on click, so it is cleared in place and never replaced.
     */
    private List<LiveHomePageBean.DataBean.LiveListBean.LiveModelBean> realLiveList = new ArrayList<>();
    ImageUtil imageUtil;
    LodingUtil lodingUtil;

    ShareUtil shareUtil;
    /**
     * Single endpoint that requestData fetches for both the carousel and the live list.
     */
    String liveHomePath = "https://api.example/Live/OnLine/GetAllLiveList";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept in a field so a recreated fragment view reuses one layout;
        // inflating with a null parent leaves it unattached.
        if (view == null) {
            view = inflater.inflate(R.layout.activity_live_list, null);
        }
        // A reused view may still be attached to the container of an earlier call, and a view that
        // has a parent cannot be added again, so it is detached first.
        ViewGroup viewParent = (ViewGroup) view.getParent();
        if (viewParent != null) {
            viewParent.removeView(view);
        }
        // The helpers are rebuilt on every call; the loading indicator shown here is dismissed by
        // the response callback in requestData.
        shareUtil = ShareUtil.getInstanse(getActivity());
        imageUtil = new ImageUtil(getActivity());
        lodingUtil = new LodingUtil(getActivity());
        lodingUtil.showShapeLoding();
        initView();
        initListener();
        initData();
        return view;
    }

    private void initView() {
        Button btn_recharge = (Button) view.findViewById(R.id.btn_recharge);
        btn_recharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), ZeBraRechargeActivity.class);
                startActivity(intent);
            }
        });
        pull_refreshView = (PullToRefreshView) view.findViewById(R.id.pull_refreshView);
        btn_open_live = (ImageView) view.findViewById(R.id.btn_open_live);
        default_img = (ImageView) view.findViewById(R.id.default_img);
        viewPager = (ViewPager) view.findViewById(R.id.viewPager);
        pointlayout = (LinearLayout) view.findViewById(R.id.layout_viewGroup);
        gv_live_list = (GridView) view.findViewById(R.id.gv_live_list);
        gv_live_list.setFocusable(false);
        gv_playback_list = (GridView) view.findViewById(R.id.gv_playback_list);
        gv_playback_list.setFocusable(false);
        //置顶直播
        top_live_layout = (RelativeLayout) view.findViewById(R.id.top_live_layout);
        // Kept invisible until a response decides whether there is a main live to pin.
        top_live_layout.setVisibility(View.INVISIBLE);
        iv_mainlive_cover = (ImageView) view.findViewById(R.id.iv_mainlive_cover);
        mian_liver_head_icon = (ImageView) view.findViewById(R.id.mian_liver_head_icon);
        tv_liver_name = (TextView) view.findViewById(R.id.tv_liver_name);
        tv_numner = (TextView) view.findViewById(R.id.tv_numner);
        tv_star_title = (TextView) view.findViewById(R.id.tv_star_title);
        tv_vod_title = (TextView) view.findViewById(R.id.tv_vod_title);
        btn_open_live.setOnClickListener(this);
        // The start-live button appears only when the stored flag marks the user as an anchor.
        boolean isAnchor = shareUtil.getIsAnchor();
        if (isAnchor) {
            btn_open_live.setVisibility(View.VISIBLE);
        } else {
            btn_open_live.setVisibility(View.GONE);
        }
    }


    private void initListener() {
        // Until a response installs its own listener, taps here reach onClick, whose switch has no
        // case for this view, so nothing opens.
        top_live_layout.setOnClickListener(this);
        //刷新
        pull_refreshView.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(PullToRefreshView view) {
                //刷新后的数据处理
                realLiveList.clear();
                // Clearing the main live lets a refresh that returns no main entry take the "no
                // top slot" branch instead of showing the previous one. Both leave the screen at
                // once, so nothing stale can be tapped meanwhile.
                mainLiveModel=null;
                top_live_layout.setVisibility(View.GONE);
                // The adapter is null until a response with a non-empty live list has created one;
                // notifying it after the clear empties the grid at once.
                if (liveAdapter != null) {
                    liveAdapter.notifyDataSetChanged();
                }
                requestData();
            }
        });
        pull_refreshView.setEnablePullLoadMoreDataStatus(true);
        pull_refreshView.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh(PullToRefreshView view) {
                // 下拉到底部处理
                Toast.makeText(getActivity(), "已经到底啦", Toast.LENGTH_SHORT).show();
                // There is nothing more to load, so the footer shows a reached-the-bottom toast
                // and closes straight away.
                pull_refreshView.onFooterRefreshComplete();
            }
        });
    }

    private void initData() {
        requestData();//直播列表和轮播图
    }

    //重新刷新请求
    private void requestData() {
        // Clears again so both the first load and a refresh start from an empty grid list;
        // mainLiveModel is not reset here, only by the header refresh.
        realLiveList.clear();
        HttpConnectionUtil.getGetJson(getActivity(), liveHomePath, lodingUtil, new HttpConnectionUtil.OnJsonCall() {

            @Override
            public void JsonCallBack(String json) {
                Log.i("live", "JsonCallBack: " + json);
                // Both the loading indicator and the pull header are closed before parsing, so
                // they close however much data the body holds.
                lodingUtil.disShapeLoding();
                if (pull_refreshView != null) {
                    pull_refreshView.onHeaderRefreshComplete();
                }
                Gson gson = new Gson();
                // The parsed bean's data part is read below without a null check, so the body is
                // expected to carry one.
                LiveHomePageBean liveHomePageBean = gson.fromJson(json, LiveHomePageBean.class);
                //轮播图
                advertisementList = liveHomePageBean.getData().getAdvertisementList();
                if (advertisementList != null && !advertisementList.isEmpty()) {
                    Log.i(TAG, "JsonCallBack:" + advertisementList.size());
                    // One ImageView per advert, in response order, each tagged with its image
                    // source; this array is all the image data TopPager receives.
                    ImageView[] img = new ImageView[advertisementList.size()];
                    for (int i = 0; i < advertisementList.size(); i++) {
                        img[i] = new ImageView(getActivity());
                        img[i].setScaleType(ImageView.ScaleType.FIT_XY);
                        img[i].setTag(advertisementList.get(i).getImageSrc());
                    }
                    // The placeholder image is shown only when a response has no adverts.
                    default_img.setVisibility(View.GONE);
                    // The pager is created only on the first response. Later refreshes keep its
                    // first set of pages and only replace the click handler. That handler reads
                    // pagerAdvertList, the list those pages were built from, so the tapped index
                    // is looked up in the advert its page shows.
                    if (topViewPager == null) {
                        pagerAdvertList = advertisementList;
                        topViewPager = new TopPager(getActivity(), pointlayout, img, viewPager);
                    }
                    topViewPager.setPageOnclick(new TopPager.OnTopPageCall() {
                        @Override
                        public void CallBack(int now) {
                            // now is the index of the tapped page, looked up in the list the pages
                            // were built from.
                            String url = pagerAdvertList.get(now).getJumpSrc();
                            if (!TextUtils.isEmpty(url)) {
                                String host = url.substring(0, 3);
                                String murl = url.substring(4, url.length());
                                Log.i(TAG, "CallBack: "+host +"========="+murl);
                                try {
                                    // A payload that is not JSON, such as the rest of a web
                                    // address, throws here; the exception is only printed, so the
                                    // web fallback below still runs.
                                    JSONObject jsonObject = new JSONObject(murl);
                                    int code=jsonObject.optInt("Code");
                                    // Code 11 opens a live room in PlayerActivity and code 12 a
                                    // recorded video in VodPlayActivity, each with ids taken from
                                    // the payload's Data object; any other code starts nothing
                                    // here.
                                    if (code==11){
                                        JSONObject data=jsonObject.optJSONObject("Data");
                                        String channelId=data.optString("ChannelId");
                                        String groupId=data.optString("GroupId");
                                        String roomId=data.optString("RoomId");
                                        String anchorMemberId=data.optString("anchorMemberId");
                                        Intent intent=new Intent(getActivity(), PlayerActivity.class);
                                        intent.putExtra("groupId",groupId);
                                        intent.putExtra("roomId",roomId);
                                        intent.putExtra("achorMemberId",anchorMemberId);
                                        intent.putExtra("channelId",channelId);
                                        startActivity(intent);
                                    }else if (code==12){
                                        JSONObject data=jsonObject.optJSONObject("Data");
                                        String anchor=data.optString("Anchor");
                                        String anchorHeadPortrait=data.optString("AnchorHeadPortrait");
                                        String fileId=data.optString("FileId");
                                        String lineNumber=data.optString("LineNumber");
                                        Intent intent=new Intent(getActivity(), VodPlayActivity.class);
                                        intent.putExtra("fileId",fileId);
                                        intent.putExtra("lineNumber",lineNumber);
                                        intent.putExtra("anchor",anchor);
                                        intent.putExtra("anchorHeadPortrait",anchorHeadPortrait);
                                        startActivity(intent);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                // Whatever the JSON branch did, a host other than "app" also opens
                                // the whole string in WebActivity under the "address" key.
                                if (!host.equals("app")){
                                JumpUtil.jumpWithValue(getActivity(), WebActivity.class, new String[]{"address"}, new String[]{url}, true);
                            }
                            }
                        }
                    });
                } else {
                    //没有轮播图
                    default_img.setVisibility(View.VISIBLE);
                }
                // When the response has no live-list part, neither a new adapter nor a change to
                // the pinned slot happens.
                LiveHomePageBean.DataBean.LiveListBean liveListBean = liveHomePageBean.getData().getLiveList();
                if (liveListBean != null) {
                    //直播列表
                    liveModelList = liveHomePageBean.getData().getLiveList().getLiveModel();
                    if (liveModelList != null && !liveModelList.isEmpty()) {
                        tv_star_title.setVisibility(View.VISIBLE);
                        for (int i = 0; i < liveModelList.size(); i++) {
                            // Entries flagged 1 fill the pinned slot, and if several are flagged
                            // the last one wins; all others go to the grid, so flags 0,1,0 give
                            // two grid rooms and one pinned room.
                            if (liveModelList.get(i).getIsMainLive() == 1) {
                                mainLiveModel = liveModelList.get(i);
                            } else {
                                realLiveList.add(liveModelList.get(i));
                                // Hiding here is provisional: the check after the loop shows the
                                // slot again whenever a main entry was found.
                                top_live_layout.setVisibility(View.GONE);

                            }
                        }
                        if (mainLiveModel != null) {
                            top_live_layout.setVisibility(View.VISIBLE);
                            imageUtil.display(iv_mainlive_cover, mainLiveModel.getShot());
                            imageUtil.display(mian_liver_head_icon, mainLiveModel.getAnchorHeadPortrait());
                            tv_liver_name.setText(mainLiveModel.getAnchor());
                            tv_numner.setText(mainLiveModel.getLineNumber() + "人正在观看");
                            // The listener reads the field mainLiveModel when tapped, so it uses
                            // whatever the latest response stored there.
                            top_live_layout.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View view) {
                                    String groupId = mainLiveModel.getGroupId();
                                    String channelId = mainLiveModel.getChannelId();
                                    String roomId = mainLiveModel.getRoomId();
                                    String achorMemberId = mainLiveModel.getMemberId();
                                    String StreamUrl = null;
                                    // Takes the stream whose RateType is 2; if several match, the
                                    // last wins, and if none match StreamUrl stays null and is
                                    // passed on as null.
                                    for (int i = 0; i < mainLiveModel.getRtmpList().size(); i++) {
                                        if (mainLiveModel.getRtmpList().get(i).getRateType() == 2) {
                                            StreamUrl = mainLiveModel.getRtmpList().get(i).getStreamUrl();
                                        }
                                    }

                                    Intent intent = new Intent(getActivity(), PlayerActivity.class);
                                    intent.putExtra("groupId", groupId);
                                    intent.putExtra("roomId", roomId);
                                    intent.putExtra("achorMemberId", achorMemberId);
                                    intent.putExtra("channelId", channelId);
                                    intent.putExtra("StreamUrl", StreamUrl);
                                    startActivity(intent);
                                }
                            });
                        } else {
                            //没有置顶
                            top_live_layout.setVisibility(View.GONE);
                        }
                        Log.i("live", "JsonCallBack: " + realLiveList.size());
                        // A new adapter is built on every response, always over the same
                        // realLiveList instance.
                        liveAdapter = new LiveListAdapter(realLiveList, getActivity());
                        gv_live_list.setAdapter(liveAdapter);
                        gv_live_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                // The grid position indexes realLiveList directly, which lines up
                                // because the adapter shows that same list in order; the stream
                                // choice below follows the same RateType 2 rule as the pinned
                                // slot.
                                String groupId = realLiveList.get(i).getGroupId();
                                String roomId = realLiveList.get(i).getRoomId();
                                String achorMemberId = realLiveList.get(i).getMemberId();
                                String channelId = realLiveList.get(i).getChannelId();
                                String StreamUrl = null;
                                for (int j = 0; j < realLiveList.get(i).getRtmpList().size(); j++) {
                                    if (realLiveList.get(i).getRtmpList().get(j).getRateType() == 2) {
                                        StreamUrl = realLiveList.get(i).getRtmpList().get(j).getStreamUrl();
                                    }
                                }
                                Intent intent = new Intent(getActivity(), PlayerActivity.class);
                                intent.putExtra("groupId", groupId);
                                intent.putExtra("roomId", roomId);
                                intent.putExtra("achorMemberId", achorMemberId);
                                intent.putExtra("channelId", channelId);
                                intent.putExtra("StreamUrl", StreamUrl);
                                startActivity(intent);
                            }
                        });
                    } else {
                        // An empty live list hides the pinned slot and builds no new adapter, so
                        // the grid keeps its previous one.
                        top_live_layout.setVisibility(View.GONE);
                    }
                }

            }
        });
    }

    @Override
    public void onClick(View view) {
        // Only the anchor's start-live button is handled, opening the publisher settings screen.
        switch (view.getId()) {
            case R.id.btn_open_live:
                Intent intent=new Intent(getActivity(),PublisherSettingActivity.class);
                startActivity(intent);
                break;
        }
    }


}
