/*
 * Lists the member's group-buy records requested with status=1 in a pull-to-refresh list.
 * requestData fetches the first page and hands it to parseJson, which stores pageCount, builds a
 * new adapter over the returned list and ends the header refresh. Footer pulls call refresh, which
 * appends the page at currentPage; each full reload sets currentPage back to 2. A scroll listener
 * keeps mPosition up to date so parseJson can restore the scroll position after a reload. onResume
 * shows the loading shape and reloads, so the list is fetched again each time the fragment
 * resumes.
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

public class GroupSucceedFragment extends Fragment {
    private ListView lv_new_arrival;
    private TextView tv_go_hot_group_buy;
    /**
     * Holds the list handed to the current adapter; refresh appends to it, so it stays null until
     * a reload returns data.
     */
    private List<MyGroupBuyBean.DataBean.MyListBean> myGroupList;
    private MyGroupBuyStatusAdapter adapter;
    private boolean flag=true;
    private ProgressWheel progressBar;
    private PullToRefreshView myGroup_refreshView;
    /**
     * The member ID is appended directly after memberId=, followed by the status and, for paging,
     * the page index.
     */
    String path="https://api.shop.example/v1/Stitching/GroupRecordList?memberId=";
    /**
     * Set from the last reload that returned data; it stays 0 before then, so a footer pull fails
     * the currentPage check and only shows the last-page toast.
     */
    int pageCount;
    /**
     * The first-page request carries no pageIndex, so the next footer load asks for pageIndex 2.
     */
    int currentPage=2;
    private LinearLayout mygroup_none;
    private MyGroupBuyBean.DataBean myGroupBuyBeanData;
    /**
     * Written by the scroll listener and read by parseJson to scroll back after the adapter is
     * replaced.
     */
    private int mPosition;
    ShareUtil shareUtil;
    LodingUtil lodingUtil;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Both helpers must exist before initData runs, since requestData reads the member ID from
        // shareUtil and passes lodingUtil to the request.
        shareUtil=ShareUtil.getInstanse(getActivity());
        lodingUtil=new LodingUtil(getActivity());
        View    view=inflater.inflate(R.layout.fragment_my_group_status,container,false);
        TextView mTextView= (TextView) view.findViewById(R.id.tv_text);
        getArguments();
        lv_new_arrival= (ListView) view.findViewById(R.id.mygroup_listview);
        tv_go_hot_group_buy= (TextView) view.findViewById(R.id.tv_go_hot_group_buy);
        progressBar= (ProgressWheel) view.findViewById(R.id.progressBar);
        myGroup_refreshView= (PullToRefreshView) view.findViewById(R.id.myGroup_refreshView);
        mygroup_none= (LinearLayout) view.findViewById(R.id.mygroup_none);
        // initData runs before setListener, so the views used by parseJson and the listeners are
        // already looked up.
        initData();
        setListener();


        return view;
    }
    //设置监听
    private void setListener() {
        tv_go_hot_group_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getActivity(),MainActivity.class);
                // MainActivity receives the extra "group" with the value "group".
                intent.putExtra("group","group");
                startActivity(intent);

            }
        });
        myGroup_refreshView.setOnHeaderRefreshListener((new PullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(PullToRefreshView view) {
                //刷新
                requestData();
               // Resetting to 2 makes the next footer pull continue right after the reloaded first
               // page.
               currentPage=2;
            }
        }));
        myGroup_refreshView.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh(PullToRefreshView view) {
                // With pageCount 3, footer pulls load pages 2 and 3; currentPage is then 4 and the
                // last-page toast is shown instead.
                if (currentPage<=pageCount){
                    refresh();

                }else {
                    Toast.makeText(getActivity(),"已到最后一页",Toast.LENGTH_SHORT).show();
                    // Ends the footer animation here because no request is made that would end it.
                    myGroup_refreshView.onFooterRefreshComplete();
                }

            }
        });
        lv_new_arrival.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Both callbacks store the first visible row, so mPosition follows the list during
                // and after a scroll.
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
        // lodingUtil is only set in onCreateView, so this also skips the reload when no view has
        // been created.
        if (lodingUtil!=null){
            lodingUtil.showShapeLoding();
            requestData();
            currentPage=2;
        }

    }
    private void refresh() {
        String memberID = shareUtil.getMemberID();
        String url = path+memberID+"&status=1"+"&pageIndex="+currentPage;
        Log.i("mygroup", "JsonCallBack: "+url);

        HttpConnectionUtil.getGetJson(getActivity(), url, new HttpConnectionUtil.OnJsonCall() {
            @Override
            public void JsonCallBack(String json) {
                Gson gson = new Gson();
                MyGroupBuyBean myGroupBuyRefreshBean = gson.fromJson(json, MyGroupBuyBean.class);
                // Appends to the same list the adapter was built with, so notifyDataSetChanged
                // shows the new rows. A reload that returned data must come first, or myGroupList
                // and adapter are still null. An answer without data adds nothing.
                if (myGroupBuyRefreshBean.getData() != null) {
                    myGroupList.addAll(myGroupBuyRefreshBean.getData().getMyList());
                    adapter.notifyDataSetChanged();
                    // The page index only advances when a page came back, so a failed page is
                    // requested again on the next pull.
                    currentPage++;
                }
                // Runs whether or not data came back, so the footer does not stay in its loading
                // state.
                myGroup_refreshView.onFooterRefreshComplete();

            }
        });

    }

    private void initData() {
        requestData();

    }

    private void requestData() {
        String memberID=shareUtil.getMemberID();
        String url = path + memberID+"&status=1";
        HttpConnectionUtil.getGetJson(getActivity(), url, lodingUtil,new HttpConnectionUtil.OnJsonCall() {
            @Override
            public void JsonCallBack(String json) {
                parseJson(json);
                // The loading shape shown in onResume is hidden only after the response has been
                // parsed.
                if (lodingUtil!=null){
                    lodingUtil.disShapeLoding();
                }
            }
        });
    }

    private void parseJson(String json) {

        Gson gson=new Gson();
        MyGroupBuyBean myGroupBuyBean = gson.fromJson(json, MyGroupBuyBean.class);
        myGroupBuyBeanData = myGroupBuyBean.getData();


        // Without data, the previous list, adapter and pageCount stay as they were.
        if (myGroupBuyBeanData!=null){
            pageCount = myGroupBuyBeanData.getPageCount();
            myGroupList = myGroupBuyBeanData.getMyList();
            adapter = new MyGroupBuyStatusAdapter(getActivity(), myGroupList);
            lv_new_arrival.setAdapter(adapter);

        }
        // mygroup_none is shown when the adapter has no rows.
        lv_new_arrival.setEmptyView(mygroup_none);
        lv_new_arrival.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent(getActivity(), GroupBuyDetailActivity.class);
                String  grouponsId=myGroupList.get(position).getGrouponsId();
                String  configId=myGroupList.get(position).getConfigId();

                // The row's grouponsId is sent to the detail screen under the key configId.
                intent.putExtra("configId",grouponsId);
                startActivity(intent);

            }
        });
        // Restores the row that was first visible before the reload; a position past the new
        // list's end is passed as is.
        lv_new_arrival.setSelection(mPosition);
        if (myGroup_refreshView!=null){
            // The header refresh is ended even when the response carried no data.
            myGroup_refreshView.onHeaderRefreshComplete();
        }



    }
}
