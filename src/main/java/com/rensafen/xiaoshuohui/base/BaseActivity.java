/*
 * Runs a fixed start-up sequence for every subclass screen: onCreate takes the layout from
 * initContentView and binds views. It then sets the title or hides the action bar, registers with
 * EventBus if asked, and finally calls initView and then initData. Replies sent through
 * responseListener arrive in initInfo, and the EventBus registration is undone in onDestroy.
 */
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

    public Activity activity;
    public ReaderParams readerParams;
    public Gson gson = new Gson();
    /**
     * Bound once per instance; initInfo receives the reply's data JSON, or null after a failed
     * request.
     */
    public HttpUtils.ResponseListener responseListener = this::initInfo;
    public long lastClickTime;
    public boolean useEventBus, showActionBar;
    public int titleId;

    public abstract int initContentView();

    public abstract void initView();

    public abstract void initData();

    public abstract void initInfo(String json);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        // initContentView must run before the flag checks below, because subclasses set
        // showActionBar, titleId and useEventBus inside it.
        setContentView(initContentView());
        ButterKnife.bind(this);
        if (showActionBar) setTitle(titleId);
        else getActionBar().hide();
        if (useEventBus) EventBus.getDefault().register(this);
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Mirrors the register call in onCreate, so useEventBus must keep the same value for the
        // activity's whole lifetime.
        if (useEventBus) EventBus.getDefault().unregister(this);
    }
}
