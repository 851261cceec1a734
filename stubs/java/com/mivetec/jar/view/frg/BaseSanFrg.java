// Stand-in for the maker's private SDK (com.mivetec.jar), not served: written from this app's callers.
package com.mivetec.jar.view.frg;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.mivetec.jar.MiveTec;
import com.mivetec.jar.code.BaseEvent;
import com.mivetec.jar.impl.LoginPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Root SDK fragment. frg is the host activity. onCreateView inflates loadView(); with the view
 * made, initView, initListener and initData run. onVisible runs each time the fragment is
 * resumed and shown (pager page, hidden flag). Posted EventBus objects reach eventUpdate;
 * "refresh_user_info" first gives refreshUserInfo().
 */
public abstract class BaseSanFrg extends Fragment implements View.OnClickListener {
    protected Activity frg;

    protected abstract int loadView();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        frg = getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return loadView() != 0 ? inflater.inflate(loadView(), container, false) : null;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initListener(view);
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint() && !isHidden()) onVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isResumed()) onVisible();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && isResumed()) onVisible();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSanEvent(Object event) {
        if (event instanceof BaseEvent && "refresh_user_info".equals(((BaseEvent) event).getData())) {
            refreshUserInfo();
        }
        eventUpdate(event);
    }

    public void initView(View view) {
    }

    public void initListener(View view) {
    }

    public void initData() {
    }

    public void eventUpdate(Object event) {
    }

    protected void onVisible() {
    }

    public void refreshUserInfo() {
    }

    @Override
    public void onClick(View v) {
    }

    public void JumpRecharge() {
        startActivity(new Intent(MiveTec.RECHARGEATY).setPackage(frg.getPackageName()));
    }

    public void userLogin() {
        LoginPresenter.login(9, "");
    }
}
