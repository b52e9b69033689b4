/*
 * Hosts three tab fragments in main_container: group buy, live, and waiting for receipt. The tab
 * views and the fragments are kept in two lists whose indexes match. showTab hides the visible
 * fragment and shows the chosen one, adding it on first use. Each fragment is therefore created
 * once in onCreate and afterwards only hidden and shown. current holds the visible index and is -1
 * before the first tab appears. A new intent carrying "group" switches to the group tab.
 */
package com.example.transtion.my5th.mActivity;

import VelsaVel.AllHost;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.example.transtion.my5th.R;
import com.example.transtion.my5th.ZebraLive.ZebraLiveFragment;

import fragment.GroupBuyFragment;

import zenrorex.order.WaitRecive;

import java.util.ArrayList;
import java.util.List;

import httpConnection.HttpConnectionUtil;

import sharedPreferencesUtil.ShareUtil;

/**
 * 主页：底部一排标签，每个标签对应一个Fragment。启动时带 "group" 显示拼团标签
 */
public class MainActivity extends FragmentActivity implements View.OnClickListener {

    private final List<View> tabs = new ArrayList<>();
    private final List<Fragment> fragments = new ArrayList<>();
    private int current = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 标签页每次都重新加入，不恢复旧的Fragment（否则重建后会叠加两份）
        super.onCreate(null);
        setContentView(R.layout.activity_main);
        loadHostTitle();
        // 一个标签一行：布局里 tab_row 中的按钮 + 这里的 Fragment
        addTab(R.id.tab_group, new GroupBuyFragment());
        addTab(R.id.tab_live, new ZebraLiveFragment());
        addTab(R.id.tab_wait_receive, new WaitRecive(true));
        showTab(0);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (intent.getStringExtra("group") != null) {
            // Looking the view up in tabs keeps this correct even if the order of the addTab calls
            // changes.
            showTab(tabs.indexOf(findViewById(R.id.tab_group)));
        }
    }

    private void addTab(int tabId, Fragment fragment) {
        View tab = findViewById(tabId);
        tab.setOnClickListener(this);
        tabs.add(tab);
        fragments.add(fragment);
    }

    private void showTab(int index) {
        // Clicking the tab that is already visible returns here without starting a transaction.
        if (index == current) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (current >= 0) {
            transaction.hide(fragments.get(current));
            tabs.get(current).setSelected(false);
        }
        Fragment fragment = fragments.get(index);
        // Adding happens only on first selection and afterwards the fragment is just shown, so its
        // views and state survive tab switches.
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(R.id.main_container, fragment);
        }
        // commitNow applies the change immediately, so isAdded is already true the next time this
        // tab is chosen.
        transaction.commitNow();
        tabs.get(index).setSelected(true);
        current = index;
    }

    @Override
    public void onClick(View v) {
        // addTab is the only place that sets this listener, so every view arriving here is in tabs
        // and indexOf finds it.
        showTab(tabs.indexOf(v));
    }

    //分类页读取的分类列表：启动时从服务器取来，存到ShareUtil
    private void loadHostTitle() {
        HttpConnectionUtil.getGetJson(this, "https://api.shop.example/v1/Type/TopTypeList",
                new HttpConnectionUtil.OnJsonCall() {
                    @Override
                    public void JsonCallBack(String json) {
                        AllHost host = HttpConnectionUtil.getAllHost(json);
                        // The whole raw json is stored, not just host's data, and only on success,
                        // so a failed fetch keeps whatever was stored before.
                        if (host != null && host.isSuccess()) {
                            ShareUtil.getInstanse(MainActivity.this).setHostTitle(json);
                        }
                    }
                });
    }
}
