/*
 * Lists open group-buy offers for one configuration ID taken from the intent, paging through a
 * JSON API into a pull-to-refresh ListView. requestData fetches the first batch with pageSize=10,
 * and parseJson rebuilds the adapter, page count and item clicks. A footer pull calls
 * getRefreshData with pageIndex=page, and parseRefreshJson appends those items to the same
 * joinList. The shared fields page, pageCount and joinList tie the two paths together, so
 * parseJson has to have run before a footer load appends. Tapping an item opens
 * GroupBuyDetailActivity with that entry's grouponsId and finishes this screen.
 */
package com.example.transtion.my5th.AHomeActivity.groupBuy;

import VelsaVel.GroupBuy.JoinBean;
import VelsaVel.GroupBuy.MoreGroupInfo;

import adapter.groupbuy.GroupInfoListAdapter;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.transtion.my5th.R;
import com.example.transtion.my5th.mActivity.MainActivity;
import com.google.gson.Gson;

import customUI.PullToRefreshView;

import httpConnection.HttpConnectionUtil;

import java.util.List;

/**
 * 全部拼团商品
 */
public class MoreGroupInfoListActivity extends Activity implements View.OnClickListener {
    private ImageView back;
    private ListView lv_more_group_info;
    /**
     * Base endpoint; the configId value and the paging query parameters are appended to it for
     * each request.
     */
    private String path = "https://api.mall.example//v1/Stitching/WaitGroupStitchingList?configId=";
    private String groupconfigId;
    private MoreGroupInfo moreGroupInfo;
    private MoreGroupInfo.DataBean moreGroupInfoData;
    /**
     * Total page count from the latest first-page response; footer loads stop once page exceeds
     * it.
     */
    private int pageCount;
    private List<JoinBean> joinList;
    private GroupInfoListAdapter groupInfoListAdapter;
    /**
     * Next page index for footer loading. It starts at 2 because requestData loads the first batch
     * without a pageIndex, and parseRefreshJson increments it after each appended page.
     */
    private int page = 2;
    private PullToRefreshView pullToRefreshView;
    private LinearLayout more_group_none;
    private TextView tv_go_hot_group_buy;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_group_info_list);
        initView();
        initData();
        initListenter();
    }

    private void initView() {
        back = (ImageView) findViewById(R.id.back);
        lv_more_group_info = (ListView) findViewById(R.id.lv_more_group_info);
        pullToRefreshView = (PullToRefreshView) findViewById(R.id.pullToRefreshView_more_group);
        more_group_none = (LinearLayout) findViewById(R.id.more_group__none);
        tv_go_hot_group_buy = (TextView) findViewById(R.id.tv_go_hot_group_buy);
    }

    private void initData() {
        if (getIntent() != null) {
            groupconfigId = getIntent().getStringExtra("configId");
        }
        requestData();

    }

    private void initListenter() {
        back.setOnClickListener(this);
        tv_go_hot_group_buy.setOnClickListener(this);

        pullToRefreshView.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh(PullToRefreshView view) {
                // Example: with pageCount 3, footer pulls load pages 2 and 3. After that page is
                // 4, so a further pull only ends the footer animation and shows the last-page
                // toast.
                if (page <= pageCount) {
                    getRefreshData();
                } else {
                    pullToRefreshView.onFooterRefreshComplete();
                    Toast.makeText(MoreGroupInfoListActivity.this, "已经是最后一页", Toast.LENGTH_SHORT).show();
                }
            }
        });
        pullToRefreshView.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(PullToRefreshView view) {
                // Reloads the first batch and resets page, so the next footer pull continues from
                // page 2 again.
                requestData();
                page = 2;
            }
        });
    }

    /**
     * 刷新数据
     */
    private void getRefreshData() {
        // Unlike requestData, this URL carries pageIndex but no pageSize.
        String url = path + groupconfigId + "&pageIndex=" + page;
        HttpConnectionUtil.getGetJson(this, url, new HttpConnectionUtil.OnJsonCall() {
            @Override
            public void JsonCallBack(String json) {
                parseRefreshJson(json);
            }
        });
    }

    /**
     * 解析刷新的数据
     * @param json
     */
    private void parseRefreshJson(String json) {
        Gson gson = new Gson();
        MoreGroupInfo refreshMoreGroupInfo = gson.fromJson(json, MoreGroupInfo.class);
        // New items are appended to the same list object the current adapter was built with, so
        // notifyDataSetChanged is enough to show them.
        joinList.addAll(refreshMoreGroupInfo.getData().getJoinList());
        groupInfoListAdapter.notifyDataSetChanged();
        pullToRefreshView.onFooterRefreshComplete();
        // page advances only after a response has been parsed and appended; a request that never
        // calls back leaves it unchanged for the next pull.
        page++;
    }

    /**
     * 请求数据
     */
    private void requestData() {
        String url = path + groupconfigId + "&pageSize=10";
        HttpConnectionUtil.getGetJson(this, url, new HttpConnectionUtil.OnJsonCall() {
            @Override
            public void JsonCallBack(String json) {
                parseJson(json);
            }
        });
    }

    /**
     * Replaces all list state with the first-page response, setting pageCount, joinList and a
     * fresh adapter. As a result, a header refresh drops every page that footer loads had
     * appended.
     */
    private void parseJson(String json) {
        Gson gson = new Gson();
        moreGroupInfo = gson.fromJson(json, MoreGroupInfo.class);
        moreGroupInfoData = moreGroupInfo.getData();
        pageCount = moreGroupInfoData.getPageCount();
        joinList = moreGroupInfoData.getJoinList();
        if (joinList != null) {
            groupInfoListAdapter = new GroupInfoListAdapter(MoreGroupInfoListActivity.this, joinList);
            lv_more_group_info.setAdapter(groupInfoListAdapter);
        }
        // A null or empty list hides the pull-to-refresh container and shows the empty-state
        // layout instead.
        if (joinList == null || joinList.isEmpty()) {
            pullToRefreshView.setVisibility(View.GONE);
            more_group_none.setVisibility(View.VISIBLE);
        }
        // The click handler reads joinList when the click happens, so it also covers items
        // appended later by footer loads.
        lv_more_group_info.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String grouponsId = joinList.get(position).getGrouponsId();
                Intent intent = new Intent(MoreGroupInfoListActivity.this, GroupBuyDetailActivity.class);
                intent.putExtra("configId", grouponsId);
                startActivity(intent);
                finish();
            }
        });
        // Ends the header refresh animation after both the initial load and a pull-down reload.
        if (pullToRefreshView != null) {
            pullToRefreshView.onHeaderRefreshComplete();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_go_hot_group_buy:
                // Opens MainActivity with the extra "group" set to "group", closes this screen,
                // and applies push_in/push_out as the transition.
                Intent intent = new Intent(MoreGroupInfoListActivity.this, MainActivity.class);
                intent.putExtra("group", "group");
                startActivity(intent);
                finish();
                overridePendingTransition(R.anim.push_in, R.anim.push_out);
                break;
        }
    }
}
