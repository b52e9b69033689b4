/*
 * Search entry page. The go button trims the typed keyword and, if anything is left, opens
 * SearchResultActivity with that keyword as both the "Key" and the "TitleName" extra. The back
 * button leaves through JumpUtil.jump2finash, and no other view reacts to clicks.
 */
package com.example.transtion.my5th.AHomeActivity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.transtion.my5th.R;
import com.example.transtion.my5th.mActivity.BaseActivity;

import fifthutil.JumpUtil;

/**
 * 搜索页：输入关键字，搜索后进入搜索结果
 */
public class SearchActivity extends BaseActivity {

    private EditText edit_search;
    private TextView tv_search;
    private ImageView img_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_activity_search);
        edit_search = (EditText) findViewById(R.id.search_edit_key);
        tv_search = (TextView) findViewById(R.id.search_tv_go);
        img_back = (ImageView) findViewById(R.id.img_back);
    }

    @Override
    public void setListener() {
        tv_search.setOnClickListener(this);
        img_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_tv_go:
                String key = edit_search.getText().toString().trim();
                // Because of the trim above, input made only of spaces counts as empty and shows
                // the prompt instead of starting a search.
                if (TextUtils.isEmpty(key)) {
                    show("请输入搜索内容");
                } else {
                    // The same string fills both extras, so the result page's title is exactly the
                    // searched keyword.
                    JumpUtil.jumpWithValue(this, SearchResultActivity.class, new String[]{"Key", "TitleName"},
                            new String[]{key, key}, true);
                }
                break;
            case R.id.img_back:
                JumpUtil.jump2finash(this);
                break;
        }
    }
}
