/*
 * Plain page with an action bar whose title comes from the "title" extra; app_name is only the
 * title BaseActivity sets first.
 */
package com.rensafen.xiaoshuohui.ui.activity;

import com.rensafen.xiaoshuohui.R;
import com.rensafen.xiaoshuohui.base.BaseActivity;

public class BaseOptionActivity extends BaseActivity {

    @Override
    public int initContentView() {
        showActionBar = true;
        titleId = R.string.app_name;
        return R.layout.activity_base_option;
    }

    @Override
    public void initView() {
        // initView runs after BaseActivity has applied titleId, so this replaces that title.
        setTitle(getIntent().getStringExtra("title"));
    }

    @Override
    public void initData() {
    }

    @Override
    public void initInfo(String json) {
    }
}
