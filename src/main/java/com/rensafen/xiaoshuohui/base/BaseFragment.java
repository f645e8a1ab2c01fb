/*
 * Fragment counterpart of the activity template. Each onCreateView inflates the layout from
 * initContentView without attaching it to the container, binds views to that root, then runs
 * initView and initData before returning it. No title or EventBus handling happens here.
 */
package com.rensafen.xiaoshuohui.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;

public abstract class BaseFragment extends Fragment {

    public FragmentActivity activity;

    public abstract int initContentView();

    public abstract void initView();

    public abstract void initData();

    public abstract void initInfo(String json);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Refreshed on every view creation, so it points at the current host after recreation.
        activity = getActivity();
        View view = inflater.inflate(initContentView(), container, false);
        ButterKnife.bind(this, view);
        initView();
        initData();
        return view;
    }
}
