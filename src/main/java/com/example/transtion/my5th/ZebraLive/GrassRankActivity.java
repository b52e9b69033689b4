/*
 * Displays a live room's grass-coin ranking. The caller passes room, member and anchor identifiers
 * in the Intent, and initData builds a GET query from them and requests JSON through
 * HttpConnectionUtil. The callback parses the reply with Gson into GrassRankBean, fills in the
 * headline figure and rank text, then gives the rank entries to GrassRankListAdapter for the list.
 * onCreate must run initView before initListener and initData, because both use the view fields
 * that initView assigns. The back image is the only registered click target, and it closes the
 * screen.
 */
package com.example.transtion.my5th.ZebraLive;

import VelsaVel.ZebraLive.GrassRankBean;

import adapter.ZebraLive.GrassRankListAdapter;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.transtion.my5th.R;
import com.google.gson.Gson;

import fifthutil.FifUtil;

import httpConnection.HttpConnectionUtil;

import java.util.List;

//草榜
public class GrassRankActivity extends Activity implements View.OnClickListener {

    //草榜的网址
    String grassRankPath = "https://api.shop.example/Live/OnLine/GetGivePresentRecordList";
    private LinearLayout ll_top_grass;
    private ImageView img_back;
    private TextView tv_rank;
    private TextView tv_grass_coin_num;
    private ListView lv_grass_rank;

    private boolean isAnchor;
    private String anchorMemberId;
    private String memberId;
    private String roomId;
    /**
     * Rank string taken from the response: "0" means the member has no place, and any other value
     * is shown as the place number.
     */
    private String memberRank;
    //包装后的数据
    private List<GrassRankBean.DataBean> grassRankBeanList;
    private List<GrassRankBean.DataBean.RankBean> rankList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grass_rank);

        //初始化UI
        initView();
        //初始化监听
        initListener();
        //初始化数据
        initData();


    }

    private void initView() {
        ll_top_grass = (LinearLayout) findViewById(R.id.ll_top_grass);
        img_back = (ImageView) findViewById(R.id.img_back);
        tv_rank = (TextView) findViewById(R.id.tv_rank);
        tv_grass_coin_num = (TextView) findViewById(R.id.tv_grass_coin_num);
        lv_grass_rank = (ListView) findViewById(R.id.lv_grass_rank);
        lv_grass_rank.setFocusable(false);
    }

    private void initListener() {
        img_back.setOnClickListener(this);
    }

    /**
     * All three string extras go into the query string, and a missing one is concatenated as the
     * literal text null; isAnchor falls back to false when its extra is absent.
     */
    private void initData() {
        //是否是主播
        isAnchor = getIntent().getBooleanExtra("IsAnchor", false);
        //主播的id
        anchorMemberId = getIntent().getStringExtra("anchorMemberId");
        //播客的id
        memberId = getIntent().getStringExtra("memberId");
        //房间id
        roomId = getIntent().getStringExtra("roomId");

        //创建网址
        String path = grassRankPath + "?roomId=" + roomId + "&memberId=" + memberId + "&anchorMemberId=" + anchorMemberId;
        Log.i("GrassRank", "initData: " + path);
        HttpConnectionUtil.getGetJson(this, path, new HttpConnectionUtil.OnJsonCall() {
            @Override
            public void JsonCallBack(String json) {
                Log.i("GrassRank", "JsonCallBack: " + json);
                //Json数据解析
                Gson gson = new Gson();
                // Parsing assumes the body matches GrassRankBean and has a non-null data object,
                // because every later read goes through getData().
                GrassRankBean grassRankBean = gson.fromJson(json, GrassRankBean.class);
                //等级排名
                memberRank = grassRankBean.getData().getMemberRank();
                //贡献草币数
                String memberContribution = grassRankBean.getData().getMemberContribution();


                //判断是不是主播
                if (isAnchor) {
                    //主播的话显示总收益
                    tv_grass_coin_num.setText(FifUtil.getPrice(Double.parseDouble(grassRankBean.getData().getAnchorContribution())));
                    // For an anchor, the rank label is replaced by the fixed total-earnings
                    // caption, and the figure above it comes from anchorContribution; that field
                    // must hold numeric text, or parseDouble throws.
                    tv_rank.setText("总收益");
                } else {
                    //守护者的话显示贡献草币数
                    tv_grass_coin_num.setText(FifUtil.getPrice(Double.parseDouble(grassRankBean.getData().getMemberContribution())));
                    //守护者的话显示所属等级
                    if ("0".equals(memberRank)) {
                        // Example: memberRank "0" shows the no-ranking text, while "3" falls to
                        // the else branch and shows 排行第3名.
                        tv_rank.setText("暂无排行");
                    } else {
                        tv_rank.setText("排行第" + memberRank + "名");
                    }

                }
                //显示ListView内容
                rankList = grassRankBean.getData().getRank();
                // The list is filled from the rank array whether or not the viewer is the anchor.
                Log.i("Rank", "JsonCallBack: " + rankList.size());

                //设置适配器
                lv_grass_rank.setAdapter(new GrassRankListAdapter(GrassRankActivity.this, rankList));

            }
        });

    }

    @Override
    public void onClick(View view) {
        // Only img_back is registered in initListener, so no other id reaches this switch.
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
        }
    }
}
