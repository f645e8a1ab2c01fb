/*
 * A BaseOptionActivity that keeps its parent's action bar and title handling but uses a WebView
 * layout and loads the "url" extra.
 */
package com.rensafen.xiaoshuohui.ui.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.rensafen.xiaoshuohui.R;

public class WebViewActivity extends BaseOptionActivity {

    @BindView(R.id.webview)
    WebView webView;

    @Override
    public int initContentView() {
        // Called for its side effects on showActionBar and titleId; its layout id is ignored.
        super.initContentView();
        return R.layout.activity_webview;
    }

    @Override
    public void initView() {
        super.initView();
        // A WebViewClient keeps link navigation inside this WebView rather than handing it to a
        // browser.
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    public void initData() {
        // Runs after initView, so the client is already installed when loading starts.
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
