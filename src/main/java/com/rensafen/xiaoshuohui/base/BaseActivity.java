package com.rensafen.xiaoshuohui.base;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.rensafen.xiaoshuohui.net.HttpUtils;
import com.rensafen.xiaoshuohui.net.ReaderParams;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseActivity extends FragmentActivity {

    public Activity q;
    public ReaderParams r;
    public Gson y = new Gson();
    public HttpUtils.ResponseListener P = this::initInfo;
    public long L;
    public boolean D, A;
    public int G;

    public abstract int initContentView();

    public abstract void initView();

    public abstract void initData();

    public abstract void initInfo(String json);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        q = this;
        setContentView(initContentView());
        ButterKnife.bind(this);
        if (A) setTitle(G);
        else getActionBar().hide();
        if (D) EventBus.getDefault().register(this);
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (D) EventBus.getDefault().unregister(this);
    }
}
