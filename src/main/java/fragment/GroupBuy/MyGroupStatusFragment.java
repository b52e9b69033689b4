/*
 * Shows a title taken from the "arg" argument and fills the shared group-status layout with ten
 * rows built from the integers 0 to 9. Tapping any row opens the group-buy detail screen without
 * extras. The header and footer refresh listeners are registered with empty bodies, so pulling
 * triggers no request.
 */
package fragment.GroupBuy;

import adapter.groupbuy.MyGroupBuyStatusAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.transtion.my5th.AHomeActivity.groupBuy.GroupBuyDetailActivity;
import com.example.transtion.my5th.R;

import customUI.Loding.ProgressWheel;
import customUI.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

public class MyGroupStatusFragment extends Fragment {

    private ListView lv_new_arrival;
    private TextView tv_go_hot_group_buy;
    private MyGroupBuyStatusAdapter adapter;
    private boolean flag=true;
    private ProgressWheel progressBar;
    private PullToRefreshView myGroup_refreshView;
    /**
     * The request URL prefix is not used anywhere in this class.
     */
    String path="https://api.shop.example/v1/Stitching/GroupRecordList?memberId=";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View    view=inflater.inflate(R.layout.fragment_my_group_status,container,false);
        TextView mTextView= (TextView) view.findViewById(R.id.tv_text);
         // The fragment must be created with an arguments bundle; with none, bundle is null and
         // the next line throws.
         Bundle bundle = getArguments();
        // A bundle without "arg" yields null, which setText shows as empty text.
        String title = bundle.getString("arg");
        mTextView.setText(title);
        lv_new_arrival= (ListView) view.findViewById(R.id.mygroup_listview);
        tv_go_hot_group_buy= (TextView) view.findViewById(R.id.tv_go_hot_group_buy);
        progressBar= (ProgressWheel) view.findViewById(R.id.progressBar);
        myGroup_refreshView= (PullToRefreshView) view.findViewById(R.id.myGroup_refreshView);
        initData();
        setListener();

        return view;
    }
    private void setListener() {
        myGroup_refreshView.setOnHeaderRefreshListener((new PullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(PullToRefreshView view) {
                //刷新
            }
        }));
        myGroup_refreshView.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh(PullToRefreshView view) {
                //上拉加载


            }
        });
    }

    @Override
    public void onResume() {

        super.onResume();
        // flag is true only until the first onResume and is not read anywhere else.
        if (flag){
            flag=false;
        }
    }
    private void initData() {
        // The raw list holds Integer values 0 to 9, which the adapter receives in place of record
        // beans.
        List list=new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            list.add(i);
        }
        adapter = new MyGroupBuyStatusAdapter(getActivity(),list);
        lv_new_arrival.setAdapter(adapter);
        // The tapped position is ignored; every row opens the same detail screen.
        lv_new_arrival.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent(getActivity(), GroupBuyDetailActivity.class);
                startActivity(intent);

            }
        });

    }




}
