/*
 * Shows the member's group-buy records for status value 100 in a pull-to-refresh list, and opens a
 * record's detail screen on tap. A full reload fetches without a page index and hands the result
 * to a new adapter in parseAllGroupJson. Footer pulls fetch page currentPage and append into the
 * same list object that adapter holds. currentPage, pageCount, myGroupList and adapter are shared
 * by both paths, and each full reload sets currentPage back to 2. The scroll listener keeps
 * mPosition current, so a rebuilt adapter can return to the row being viewed.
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

public class AllGroupFragment extends Fragment {
    //我的团购

    private MyGroupBuyStatusAdapter adapter;
    /**
     * A header pull starts a full reload and a footer pull appends one page. The response
     * callbacks call onHeaderRefreshComplete and onFooterRefreshComplete on it.
     */
    private PullToRefreshView myGroup_refreshView;
    private ProgressWheel progressBar;
    private ListView lv_new_arrival;
    /**
     * Rows of the current adapter, and the same list that refresh appends to. It stays null until
     * an answer with data arrives.
     */
    private List<MyGroupBuyBean.DataBean.MyListBean> myGroupList;
    /**
     * Total page count from the last full reload with data. Footer pulls stop once currentPage
     * exceeds it.
     */
    private int pageCount;
    /**
     * Index of the first visible row, reapplied with setSelection after each full reload.
     */
    private int mPosition;
    private MyGroupBuyBean.DataBean myGroupBuyBeanData;
    //获取个人信息
    private ShareUtil shareUtil;

    private LinearLayout mygroup_none;
    private TextView tv_go_hot_group_buy;
    private boolean flag = true;

    /**
     * Base URL of every request here. memberId and status are appended, plus pageIndex when
     * paging.
     */
    String path = "https://api.shop.example/v1/Stitching/GroupRecordList?memberId=";

    LodingUtil lodingUtil;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Both helpers are set before initData runs, because the request reads the member ID and
        // takes the loading helper.
        shareUtil = ShareUtil.getInstanse(getActivity());
        lodingUtil = new LodingUtil(getActivity());
        View view = inflater.inflate(R.layout.fragment_my_group_status, container, false);
        TextView mTextView = (TextView) view.findViewById(R.id.tv_text);

        // The header text comes from the "arg" string in the fragment arguments.
        String title = getArguments().getString("arg");
        mTextView.setText(title);
        lv_new_arrival = (ListView) view.findViewById(R.id.mygroup_listview);
        progressBar = (ProgressWheel) view.findViewById(R.id.progressBar);
        myGroup_refreshView = (PullToRefreshView) view.findViewById(R.id.myGroup_refreshView);
        mygroup_none = (LinearLayout) view.findViewById(R.id.mygroup_none);
        tv_go_hot_group_buy = (TextView) view.findViewById(R.id.tv_go_hot_group_buy);
        // The views are looked up before this call, because the response handler writes into them.
        initData();
        setListener();


        return view;
    }

    private void setListener() {
        //下拉刷新

        myGroup_refreshView.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(PullToRefreshView view) {
                // The reset runs right after the reload request is made, so the next footer pull
                // asks for page 2 again.
                requestAllGroupData();
                //重新刷新的时候，页数初始化
                currentPage = 2;
            }
        });
        //上滑逻辑上拉加载
        myGroup_refreshView.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh(PullToRefreshView view) {
                // Example: with pageCount 3, page 2 loads and a successful append moves
                // currentPage to 3. Page 3 loads next, and then 4 > 3 shows the last-page toast.
                if (currentPage <= pageCount) {
                    refresh();
                } else {
                    Toast.makeText(getActivity(), "已到最后一页", Toast.LENGTH_SHORT).show();
                    // No request is made in this branch, so the footer is closed here directly.
                    myGroup_refreshView.onFooterRefreshComplete();
                }
            }
        });
        //去逛热卖团购
        tv_go_hot_group_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens MainActivity with the extra "group" set to "group".
                Intent intent = new Intent(getActivity(), MainActivity.class);
                intent.putExtra("group", "group");
                startActivity(intent);
            }
        });

        //滑动时记录当前位置
        lv_new_arrival.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Both callbacks store the first visible row, so mPosition follows the list while
                // it scrolls and after it stops.
                mPosition = lv_new_arrival.getFirstVisiblePosition();
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                mPosition = firstVisibleItem;

            }
        });
    }

    private void refresh() {
        String memberID = shareUtil.getMemberID();
        // Unlike requestAllGroupData, this adds pageIndex so that a single later page is
        // requested.
        String url = path + memberID + "&status=" + 100 + "&pageIndex=" + currentPage;

        Log.i("mygroup", "JsonCallBack: " + url);
        HttpConnectionUtil.getGetJson(getActivity(), url, lodingUtil, new HttpConnectionUtil.OnJsonCall() {
            @Override
            public void JsonCallBack(String json) {
                Gson gson = new Gson();
                MyGroupBuyBean myGroupBuyRefreshBean = gson.fromJson(json, MyGroupBuyBean.class);

                // Appends to the same list the adapter holds, so notifyDataSetChanged shows the
                // new rows. An answer without data adds nothing and only ends the spinner.
                if (myGroupBuyRefreshBean.getData() != null) {
                    myGroupList.addAll(myGroupBuyRefreshBean.getData().getMyList());
                    adapter.notifyDataSetChanged();
                    // Advances only after rows were added, so an answer without data leaves the
                    // next pull asking for the same page.
                    currentPage++;
                }
                myGroup_refreshView.onFooterRefreshComplete();

            }
        });
    }

    /**
     * Starts at 2 because page one arrives through requestAllGroupData.
     */
    private int currentPage = 2;

    @Override
    public void onResume() {
        super.onResume();
        // lodingUtil is assigned in onCreateView. Once it is set, each resume shows the loading
        // shape, reloads from the start and restarts paging.
        if (lodingUtil != null) {
            lodingUtil.showShapeLoding();
            requestAllGroupData();
            //重新刷新的时候，页数初始化
            currentPage = 2;
        }
    }

    private void initData() {
        requestAllGroupData();

    }


    private void requestAllGroupData() {
        String memberID = shareUtil.getMemberID();
        // No pageIndex is sent here. The status value 100 is what sets this list apart from the
        // status 2 list that uses the same endpoint.
        String url = path + memberID + "&status=" + 100;
        Log.i("mygroup", "JsonCallBack: " + url);


        HttpConnectionUtil.getGetJson(getActivity(), url, lodingUtil, new HttpConnectionUtil.OnJsonCall() {
            @Override
            public void JsonCallBack(String json) {

                Log.i("mygroup", "JsonCallBack: " + json);
                parseAllGroupJson(json);
                // Hidden only after parsing, so the loading shape stays up until the list has been
                // rebuilt.
                lodingUtil.disShapeLoding();
            }
        });


    }

    /**
     * Builds a fresh adapter from the first page, dropping pages appended earlier. An answer
     * without data leaves the list as it was.
     */
    private void parseAllGroupJson(String json) {
        Gson gson = new Gson();

        MyGroupBuyBean myGroupBuyBean = gson.fromJson(json, MyGroupBuyBean.class);
        myGroupBuyBeanData = myGroupBuyBean.getData();
        if (myGroupBuyBeanData != null) {
            // pageCount and the list change only for an answer with data. Otherwise the earlier
            // values stay in place for the footer check and the click handler.
            pageCount = myGroupBuyBeanData.getPageCount();
            myGroupList = myGroupBuyBeanData.getMyList();
            adapter = new MyGroupBuyStatusAdapter(getActivity(), myGroupList);
            // A new adapter puts the list back at the top, which is why mPosition is reapplied
            // below.
            lv_new_arrival.setAdapter(adapter);
        }
        // Set again on every reload. It reads myGroupList when tapped, so it indexes the list of
        // the adapter that is current at that moment.
        lv_new_arrival.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                //跳转到团详情界面
                Intent intent = new Intent(getActivity(), GroupBuyDetailActivity.class);
                // The groupons ID is sent under the key "configId".
                String grouponsId = myGroupList.get(position).getGrouponsId();
                myGroupList.get(position).getConfigId();
                intent.putExtra("configId", grouponsId);
                startActivity(intent);
            }
        });
        // The ListView shows mygroup_none whenever it has no adapter or the adapter has no rows.
        lv_new_arrival.setEmptyView(mygroup_none);
        //恢复listview的位置
        lv_new_arrival.setSelection(mPosition);

        // Called on every full reload, including the ones from onCreateView and onResume that no
        // pull started.
        if (myGroup_refreshView != null) {
            myGroup_refreshView.onHeaderRefreshComplete();
        }

    }


}
