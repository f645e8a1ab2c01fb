package com.rensafen.xiaoshuohui.ui.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.rensafen.xiaoshuohui.R;
import com.rensafen.xiaoshuohui.base.BaseActivity;

public class WebViewActivity extends BaseActivity {

    @BindView(R.id.webview)
    WebView webView;

    @Override
    public int initContentView() {
        A = true;
        G = R.string.app_name;
        return R.layout.activity_webview;
    }

    @Override
    public void initView() {
        setTitle(getIntent().getStringExtra("title"));
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    public void initData() {
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void initInfo(String json) {
    }
}
