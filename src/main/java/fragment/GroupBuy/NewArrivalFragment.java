/*
 * Lists group-buy products of the type given in the fragment arguments, with pull-to-refresh
 * reload and footer paging. requestData loads the list for that type, and parseJson stores
 * pageCount, builds a new adapter over the returned list, ends the header refresh and restores the
 * remembered scroll position. refreshData appends the page at currentPage, which full reloads set
 * back to 2. isTuiGuangYuan and type go to the adapter; together with isNexTEvent, which is true
 * only for type "5", isTuiGuangYuan is also sent to the product detail screen on a tap. onResume
 * shows the loading shape and reloads the list.
 */
package fragment.GroupBuy;

import VelsaVel.GroupBuy.GroupListInfo;

import adapter.groupbuy.NewArrivalAdapter;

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
import android.widget.ListView;
import android.widget.Toast;

import com.example.transtion.my5th.AHomeActivity.groupBuy.GroupProductDetailActivity;
import com.example.transtion.my5th.R;
import com.google.gson.Gson;

import customUI.PullToRefreshView;

import fifthutil.LodingUtil;

import httpConnection.HttpConnectionUtil;

import java.util.List;

/**
 * 新品
 */
public class NewArrivalFragment extends Fragment {

    boolean isTuiGuangYuan=false;
    private GroupListInfo.DataBean groupListInfoData;
    private ListView lv_new_arrival;
    private NewArrivalAdapter adapter;
    private PullToRefreshView pullToRefreshView;
    /**
     * The type string is appended directly after type=; paging requests add pageSize and
     * pageIndex.
     */
    String path="https://api.shop.example//v1/Stitching/StitchingList?type=";
    /**
     * The first-page request carries no pageIndex, so the first footer load asks for pageIndex 2.
     */
    int currentPage=2;
    private GroupListInfo groupListInfo;
    private List<GroupListInfo.DataBean.GroupListBean> groupList;

    private String type;
    private int pageCount;
    /**
     * Kept current by the scroll listener so a reload can scroll back to the same row.
     */
    private int mPosition;
    private boolean isNexTEvent=false;
    int clickPosiotion;
    LodingUtil lodingUtil;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Created first so onResume's null check passes and the loading shape can be shown.
        lodingUtil=new LodingUtil(getContext());
        View view=inflater.inflate(R.layout.fragment_new_arrival,container,false);
        //获取推广员，和爆品和新品的区分
        Bundle mBundle=getArguments();
        // The fragment must be created with an arguments bundle; type must be non-null or the
        // equals call throws.
        isTuiGuangYuan = mBundle.getBoolean("isTuiGuangYuan");
        type=mBundle.getString("type");
        // Only type "5" sets isNexTEvent, which is forwarded to the product detail screen.
        if (type.equals("5")){
            isNexTEvent=true;
        }
        lv_new_arrival= (ListView) view.findViewById(R.id.lv_new_arrival);
        pullToRefreshView= (PullToRefreshView) view.findViewById(R.id.group_pull_to_refresh);
        // initData requests data before registering listeners; the listeners only act once the
        // response has been parsed.
        initData();

        return view;
    }

    @Override
    public void onResume() {
        super. onResume();
        if (lodingUtil!=null){
            lodingUtil.showShapeLoding();
            requestData();
            currentPage=2;
        }

    }

    private void initData() {

        // Together with the reload in onResume, the list is requested from both creation and
        // resume.
        requestData();
        initListener();

    }

    private void requestData() {
        String url=path+type;
        Log.i("group", "requestData:拼团首页 "+url);

        HttpConnectionUtil.getGetJson(getContext(), url, lodingUtil,new HttpConnectionUtil.OnJsonCall() {
            @Override
            public void JsonCallBack(String json) {
                Log.i("group", "JsonCallBack: "+json);
                parseJson(json);
                // The loading shape shown in onResume is hidden once the response is parsed.
                if (lodingUtil!=null){
                    lodingUtil.disShapeLoding();
                }
            }
        });

    }

    private void parseJson(String json) {
        Gson gson=new Gson();
        groupListInfo = gson.fromJson(json, GroupListInfo.class);
         groupListInfoData = groupListInfo.getData();
        // The response must carry data, since getData() is used here without a check.
        pageCount = groupListInfoData.getPageCount();
        groupList = groupListInfoData.getGroupList();
        adapter = new NewArrivalAdapter(getActivity(),groupList,isTuiGuangYuan,type);
        lv_new_arrival.setAdapter(adapter);
        if (pullToRefreshView!=null){
            pullToRefreshView.onHeaderRefreshComplete();
        }

        // Scrolls back to the row that was first visible before the adapter was replaced.
        lv_new_arrival.setSelection(mPosition);

    }


    private  void refreshData(){
        // With currentPage 2, the request adds pageSize=10 and pageIndex=2, then currentPage
        // becomes 3 once the page arrives.
        String refresjUrl = path+type+"&pageSize=10&pageIndex="+currentPage;
        HttpConnectionUtil.getGetJson(getContext(), refresjUrl,lodingUtil, new HttpConnectionUtil.OnJsonCall() {
                    @Override
                    public void JsonCallBack(String json) {

                        Log.i("group", "JsonCallBack: 上拉加载成功"+json);
                        Gson gson = new Gson();
                        GroupListInfo refreshGroupListInfo = gson.fromJson(json, GroupListInfo.class);
                        List<GroupListInfo.DataBean.GroupListBean> refreshGroupInfoDataList = refreshGroupListInfo.getData().getGroupList();
                        // Appends to groupList, the list given to the adapter, so a first load
                        // must have finished before a footer pull.
                        groupList.addAll(refreshGroupInfoDataList);
                        adapter.notifyDataSetChanged();
                        currentPage++;
                        // Ends the footer animation only after the page has been appended.
                        pullToRefreshView.onFooterRefreshComplete();
                    }
                });
    }



    private void initListener() {
        lv_new_arrival.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                clickPosiotion = position;//记录当前位置
                Intent intent = new Intent(getActivity(), GroupProductDetailActivity.class);
                // The group ID, timeString and both flags are read from the row at the tapped
                // position.
                intent.putExtra("grouponId",groupList.get(position).getGroupId());
                intent.putExtra("isNexTEvent",isNexTEvent);
                intent.putExtra("isTuiGuangYuan",isTuiGuangYuan);
                intent.putExtra("timeString",groupList.get(position).getTimeString());
                startActivity(intent);
            }
        });
        //刷新
        pullToRefreshView.setOnHeaderRefreshListener((new PullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(PullToRefreshView view) {
               requestData();
                // Resetting to 2 makes the next footer pull continue right after the reloaded
                // first page.
                currentPage=2;
            }
        }));
        pullToRefreshView.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh(PullToRefreshView view) {
                // With pageCount 3, footer pulls load pages 2 and 3; at currentPage 4 the
                // last-page toast is shown and no request is made.
                if (currentPage<=pageCount){
                   refreshData();

                }else {
                    Toast.makeText(getActivity(),"已到最后一页",Toast.LENGTH_SHORT).show();
                    pullToRefreshView.onFooterRefreshComplete();
                }

            }
        });

        // Both callbacks record the first visible row, so mPosition follows the list while it
        // scrolls.
        lv_new_arrival.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                mPosition = lv_new_arrival.getFirstVisiblePosition();
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                mPosition = firstVisibleItem;
            }
        });
    }




}
