/*
 * Shows the member's order list for one fixed order type (4) as a pull-to-refresh list, fetched
 * page by page from a single endpoint. onCreateView builds or reuses the view and wires the
 * listeners, and onResume starts the first load once while flage is true. getJson loads the first
 * page, replaces the adapter and resets paging; refresh appends the next page to the same
 * GoodsorderUser list the adapter holds. The header and footer listeners drive those two loads,
 * and handler closes the header spinner after a fixed delay.
 */
package zenrorex.order;

import VelsaVel.GoodsorderUser;

import adapter.Individual.AddressAdapter;
import adapter.order.AllOrderAdapter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.example.transtion.my5th.DIndividualActivity.Order.OrderdetailsActivity;
import com.example.transtion.my5th.R;

import customUI.Loding.ProgressWheel;
import customUI.PullToRefreshView;

import fifthutil.JumpUtil;
import fifthutil.LodingUtil;

import zenrorex.BaseFragment;

import httpConnection.HttpConnectionUtil;

import sharedPreferencesUtil.ShareUtil;

public class WaitRecive extends BaseFragment {

    View view;
    GoodsorderUser user;
    AllOrderAdapter adapter;
    ListView list;
    public LodingUtil loding;

    /**
     * Next page to request by footer pull; the first load (no PageIndex) is page 1, so paging
     * resumes at 2.
     */
    int now = 2;
    /**
     * Total page count from the last first-page response; footer loads stop once now exceeds it.
     */
    int tatol;
    ProgressWheel progress;
    PullToRefreshView refreshView;
    int orderType = 4;
    String path = "https://api.store.example/v1_1/order/getnewsuborders";
    /**
     * Set again in onCreateView, where getActivity() returns the attached activity.
     */
    ShareUtil share = ShareUtil.getInstanse(getActivity());
    LinearLayout orderNone;
    ImageView iv_orderList_none;
    boolean reflash = true;
    /** The system restores a fragment through this constructor; a new instance loads on resume. */
    public WaitRecive() {
        this(true);
    }

    /**
     * flage decides whether the next onResume triggers a load.
     */
    public WaitRecive(boolean flage) {
        this.flage=flage;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept across view recreations, so lookups and the LodingUtil are
        // made only once.
        if (view == null) {
            view = inflater.inflate(R.layout.frag_o_orderlist, null);
            share = ShareUtil.getInstanse(getActivity());
            refreshView = (PullToRefreshView) view.findViewById(R.id.myorder_list);
            list = (ListView) view.findViewById(R.id.mygroup_listview);
            progress = (ProgressWheel) view.findViewById(R.id.progressBar);
            orderNone = (LinearLayout) view.findViewById(R.id.myorder_ordernone);
            iv_orderList_none = (ImageView) view.findViewById(R.id.iv_orderList_none);
            loding=new LodingUtil(getActivity());
        }
        // A reused view may still belong to the previous container and must be detached before it
        // is returned.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        setListener();
        return view;
    }

    private void setListener() {
        refreshView.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(PullToRefreshView view) {
                getJson();
                // The header spinner closes 500 ms later whether or not the request has finished.
                handler.sendEmptyMessageDelayed(0, 500);
            }
        });
        refreshView.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh(PullToRefreshView view) {
                // With pageCount 3, pulls fetch pages 2 and 3; at now=4 the last-page toast is
                // shown instead.
                if (now <= tatol) {
                    refresh();
                } else {
                    Toast.makeText(getActivity(), "已到最后一页", Toast.LENGTH_SHORT).show();
                    refreshView.onFooterRefreshComplete();
                }
            }
        });

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads from user, which getJson sets; the position indexes the combined list
                // built up by refresh.
                JumpUtil.jumpWithValue(getActivity(), OrderdetailsActivity.class, new String[]{"orderId", "type","orderstate"},
                        new String[]{user.getList().get(position).getOrderNumber(), user.getList().get(position).getOrderStatusString(),user.getList().get(position).getStatus()}, true);
            }
        });

        // Tapping the empty-list image retries the first-page load.
        iv_orderList_none.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progress.setVisibility(View.VISIBLE);
                getJson();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loads only on the first resume after flage is set, then clears it so returning to the
        // screen keeps the list.
        if (flage==true) {
            progress.setVisibility(View.VISIBLE);
            refreshView.setVisibility(View.GONE);
            getJson();
            flage=false;
        }
    }

    //获取json数据
    private void getJson() {
        progress.setVisibility(View.GONE);
        Log.i("ordre", "getJson:Waitrecive " + path + "?MemberId=" + share.getMemberID() + "&" + "orderType=" + orderType);
        HttpConnectionUtil.getGetJsonWithProgressOnerror(getActivity(), path + "?MemberId=" + share.getMemberID() + "&" + "orderType=" + orderType,
                progress, new HttpConnectionUtil.OnJsonCall() {
            @Override
            public void JsonCallBack(String json) {
                orderNone.setVisibility(View.GONE);
                progress.setVisibility(View.GONE);
                refreshView.setVisibility(View.VISIBLE);
                user = HttpConnectionUtil.getGoodsorderUser(json);
                Log.i("待收货解析", "JsonCallBack: " + user.toString());
                adapter = new AllOrderAdapter(user, getActivity(), loding, new AddressAdapter.OnadapterChangeCall() {
                    @Override
                    public void adapterChangeBack(int id) {
                        adapter.notifyDataSetChanged();
                    }
                });
                // A reload discards appended pages, so paging restarts after page 1.
                now = 2;
                tatol = Integer.parseInt(user.getPageCount());
                list.setAdapter(adapter);
                loding.disShapeLoding();
            }
        }, new HttpConnectionUtil.OnErrorJsonCall() {
            @Override
            public void JsonCallBack(String json) {
                // Only shows the empty view; the list's visibility is left as it was.
                orderNone.setVisibility(View.VISIBLE);
            }
        });
    }


    //刷新
    private void refresh() {
        // No progress view is passed, so the footer spinner is the only loading cue.
        HttpConnectionUtil.getGetJson(getActivity(), path + "?MemberId=" + share.getMemberID()
                + "&" + "orderType=" + orderType + "&PageIndex=" + now, null, new HttpConnectionUtil.OnJsonCall() {
            @Override
            public void JsonCallBack(String json) {
                GoodsorderUser users = HttpConnectionUtil.getGoodsorderUser(json);
                // Pages are appended to the same list the adapter holds, keeping item positions
                // stable.
                user.getList().addAll(users.getList());
                adapter.setUser(user);
                adapter.notifyDataSetChanged();
                refreshView.onFooterRefreshComplete();
                // Incremented only on success, so a failed page is requested again on the next
                // pull.
                now++;
            }
        });
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0://结束刷新
                    refreshView.onHeaderRefreshComplete();
                    break;
                default:
                    break;
            }
        }
    };
}
