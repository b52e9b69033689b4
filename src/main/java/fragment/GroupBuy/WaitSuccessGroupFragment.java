/*
 * Loads and lists the current member's group-buy records with status=3 from a paged endpoint. The
 * first page is requested without a page index when the view is created, on every resume and on
 * pull-down, and parseJson rebuilds the adapter from it. A pull-up asks for later pages and
 * appends them to the same list until pageCount is passed. The scroll position is tracked so a
 * reload can jump back to it, and tapping a row opens the detail screen.
 */
package fragment.GroupBuy;

import VelsaVel.GroupBuy.MyGroupBuyBean;

import adapter.groupbuy.MyGroupBuyStatusAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.transtion.my5th.AHomeActivity.groupBuy.GroupBuyDetailActivity;
import com.example.transtion.my5th.R;
import com.example.transtion.my5th.mActivity.MainActivity;
import com.google.gson.Gson;

import customUI.Loding.ProgressWheel;
import customUI.PullToRefreshView;

import fifthutil.LodingUtil;

import httpConnection.HttpConnectionUtil;

import java.util.List;

import sharedPreferencesUtil.ShareUtil;

/**
 * Project Name:My5th
 * File Name:WaitSuccessGroupFragment.java
 * Package Name:fragment.GroupBuy
 * ClassDescription:拼团 拼团中的
 */

public class WaitSuccessGroupFragment extends Fragment {
    private ListView lv_new_arrival;
    private TextView tv_go_hot_group_buy;
    private boolean flag = true;

    ShareUtil shareUtil;
    private ProgressWheel progressBar;
    private PullToRefreshView myGroup_refreshView;
    /**
     * Shared with the adapter: parseJson replaces it with each first page, and refresh appends
     * later pages to it in place.
     */
    private List<MyGroupBuyBean.DataBean.MyListBean> myGroupList;
    private MyGroupBuyBean.DataBean myGroupBuyBeanData;
    /**
     * Total pages reported by the last first-page answer; it bounds pull-up paging.
     */
    private int pageCount;

    /**
     * The member id is appended directly, followed by the status filter and, for later pages,
     * pageIndex.
     */
    String path = "https://api.shop.example/v1/Stitching/GroupRecordList?memberId=";
    private MyGroupBuyStatusAdapter adapter;
    private LinearLayout mygroup_none;
    /**
     * Next page for pull-up to fetch. It restarts at 2 because the unpaged request already
     * supplies page 1.
     */
    int currentPage = 2;
    /**
     * First visible row, updated while scrolling and reapplied after each first-page load.
     */
    private int mPosition;
    LodingUtil lodingUtil;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Both helpers are created here, so the null check in onResume skips loading until the
        // view exists.
        shareUtil = ShareUtil.getInstanse(getActivity());
        lodingUtil = new LodingUtil(getActivity());
        View view = inflater.inflate(R.layout.fragment_my_group_status, container, false);
        getArguments();

        lv_new_arrival = (ListView) view.findViewById(R.id.mygroup_listview);
        tv_go_hot_group_buy = (TextView) view.findViewById(R.id.tv_go_hot_group_buy);
        progressBar = (ProgressWheel) view.findViewById(R.id.progressBar);
        myGroup_refreshView = (PullToRefreshView) view.findViewById(R.id.myGroup_refreshView);
        mygroup_none = (LinearLayout) view.findViewById(R.id.mygroup_none);

        initData();
        setListener();
        return view;
    }

    private void setListener() {
//        去做团 跳转
        tv_go_hot_group_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), MainActivity.class);
                intent.putExtra("group","group");
                startActivity(intent);
            }
        });
//        刷新监听
        myGroup_refreshView.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(PullToRefreshView view) {
                // Reloads from page 1 and resets paging, so the next pull-up asks for page 2
                // again.
                requestWaitGroupData();
                currentPage=2;
            }
        });
        myGroup_refreshView.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh(PullToRefreshView view) {

                // With pageCount 3, pulls request pages 2 and then 3, and currentPage becomes 4
                // after each success; the next pull sees 4 > 3 and only shows the toast.
                if (currentPage<=pageCount){
                    refresh();
                }else {
                    Toast.makeText(getActivity(), "已到最后一页", Toast.LENGTH_SHORT).show();
                    // Closes the footer spinner, since no request will do it.
                    myGroup_refreshView.onFooterRefreshComplete();
                }
            }
        });
//        滑动 位置记忆
        lv_new_arrival.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // 取出当前可见的第一个条目的索引
                mPosition = lv_new_arrival.getFirstVisiblePosition();
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                mPosition = firstVisibleItem;
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // onCreateView also requests page 1, so a newly shown fragment sends two first-page
        // requests.
        if (lodingUtil!=null){
            lodingUtil.showShapeLoding();
            requestWaitGroupData();
            currentPage=2;

        }

    }

    private void refresh() {
        // The same query as requestWaitGroupData, plus the page number.
        String url=path+shareUtil.getMemberID()+"&status=3&pageIndex="+currentPage;
        Log.i("mygroup", "JsonCallBack: "+url);
        HttpConnectionUtil.getGetJson(getActivity(), url, new HttpConnectionUtil.OnJsonCall() {
            @Override
            public void JsonCallBack(String json) {
                Gson gson=new Gson();
                MyGroupBuyBean myGroupBuyRefreshBean = gson.fromJson(json, MyGroupBuyBean.class);
                // Pages are appended to the list the adapter already holds, so notifying the
                // adapter is enough to show them. An answer without data adds nothing.
                if (myGroupBuyRefreshBean.getData() != null) {
                    // Appends to the list the adapter holds; the adapter keeps its current rows.
                    myGroupList.addAll(myGroupBuyRefreshBean.getData().getMyList());
                    adapter.notifyDataSetChanged();
                    currentPage++;
                }
                myGroup_refreshView.onFooterRefreshComplete();
            }
        });
    }

    private void initData() {
       requestWaitGroupData();
    }

    private void requestWaitGroupData() {
        // No pageIndex is sent, so this always fetches the first page.
        String url=path+shareUtil.getMemberID()+"&status=3";
        Log.i("waitGroup", "requestWaitGroupData: "+url);
        // Unlike refresh, this passes the loading helper to the request, and the callback hides
        // the loading shape afterwards.
        HttpConnectionUtil.getGetJson(getActivity(),url,lodingUtil, new HttpConnectionUtil.OnJsonCall() {
            @Override
            public void JsonCallBack(String json) {
                parseJson(json);
                lodingUtil.disShapeLoding();
            }
        });

    }

    private void parseJson(String json) {
        Gson gson=new Gson();
        MyGroupBuyBean myGroupBuyBean = gson.fromJson(json, MyGroupBuyBean.class);
        // When data is missing, the previous list, adapter and pageCount stay as they were.
        myGroupBuyBeanData = myGroupBuyBean.getData();

        if (myGroupBuyBeanData!=null){
            pageCount = myGroupBuyBeanData.getPageCount();
            myGroupList = myGroupBuyBeanData.getMyList();
            // A new adapter replaces any appended pages, so the list shrinks back to page 1.
            adapter = new MyGroupBuyStatusAdapter(getActivity(), myGroupList);
            lv_new_arrival.setAdapter(adapter);
        }
        // The ListView shows mygroup_none whenever its adapter is null or has no rows.
        lv_new_arrival.setEmptyView(mygroup_none);
        lv_new_arrival.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
               //                   点击跳转 带服务器id
                Intent intent=new Intent(getActivity(), GroupBuyDetailActivity.class);
                // The groupon id is sent under the key "configId".
                String grouponsId = myGroupList.get(position).getGrouponsId();
                myGroupList.get(position).getConfigId();
                intent.putExtra("configId",grouponsId);
                startActivity(intent);

            }
        });
        // Returns to the row remembered before the reload.
        lv_new_arrival.setSelection(mPosition);
        // Ends a pull-down spinner. When the load came from resume or create, no refresh was in
        // progress.
        if (myGroup_refreshView!=null){
            myGroup_refreshView.onHeaderRefreshComplete();
        }

    }

}
