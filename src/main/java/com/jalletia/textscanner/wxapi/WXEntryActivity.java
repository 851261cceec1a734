/*
 * Receives the result of a WeChat authorization request and turns a granted authorization code
 * into an app login. onCreate builds the loading dialog and a LoginPresenter, whose message API
 * parses the launching intent (and any later one from onNewIntent) and calls back onResp. A
 * success passes the code to wxLogin; a denial, cancel or other error shows a toast and closes the
 * activity after a delay. On the first window focus, initData either shows the loading dialog or
 * finishes at once, depending on the shared MiveTec.WX_LOGIN flag. The activity stays on EventBus
 * from onResume to onDestroy, so a "refresh_user_info" BaseEvent can hide the dialog and close it.
 */
package com.jalletia.textscanner.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.jalletia.textscanner.R;
import com.mivetec.jar.MiveTec;
import com.mivetec.jar.code.BaseEvent;
import com.mivetec.jar.impl.LoginPresenter;
import com.mivetec.jar.view.dialog.toast.IToast;
import com.mivetec.jar.view.dialog.toast.LoadingDialog;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.umeng.socialize.weixin.view.WXCallbackActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WXEntryActivity extends WXCallbackActivity implements IWXAPIEventHandler {

    /**
     * Taken from the presenter in initView, which runs in onCreate, so it is set before
     * onNewIntent can use it.
     */
    private IWXAPI api;
    public LoadingDialog mLoadingDialog;
    /**
     * Built in initView before the intent is handled, because the message API comes from it and
     * onResp calls its wxLogin.
     */
    public LoginPresenter mLoginSanPresenter;//登录
    /**
     * Static, so its value outlives this activity instance; this class only ever lowers it to
     * false, and initData shows the dialog only while it is true.
     */
    public static boolean isCanLogin = true;
    /**
     * Latches after the first focus gain so initData runs once per instance, even though focus can
     * be regained many times.
     */
    private boolean isCanShowDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_wx_login);
        mLoadingDialog = new LoadingDialog(this);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs on every return to the foreground, and EventBus throws if an already
        // registered subscriber is registered again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    public void initView() {
        mLoginSanPresenter = new LoginPresenter(this, null);
        api = mLoginSanPresenter.getMsgApi();
        // Parses the callback data carried by the intent and dispatches it to onReq or onResp on
        // this handler.
        api.handleIntent(getIntent(), this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            if (isCanShowDialog) {
                return;
            }
            isCanShowDialog = true;
            initData();
        }
    }

    public void initData() {
        // A value of 1 is consumed (reset to 0), so a later instance finishes instead of showing
        // the dialog again.
        if (MiveTec.WX_LOGIN == 1) {
            MiveTec.WX_LOGIN = 0;
            if (isCanLogin) {
                if (mLoadingDialog != null) {
                    mLoadingDialog.showDialog("微信登录中...");
                }
            }
        } else {
            // Without a pending value of 1 the activity closes immediately.
            this.finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so getIntent returns the latest callback, not the one the
        // activity was created with.
        setIntent(intent);
        api.handleIntent(intent, this);
    }


    @Override
    public void onReq(BaseReq req) {
        req.getType();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Unsupported and denied requests share the failure path; every branch except ERR_OK
        // clears isCanLogin and schedules exit.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_UNSUPPORT:
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                isCanLogin = false;
                IToast.showWarning("微信授权失败");
                exit();
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                isCanLogin = false;
                IToast.showWarning("微信登录取消");
                exit();
                break;
            case BaseResp.ErrCode.ERR_OK:
                // The cast assumes every successful response here is an authorization response;
                // any other response type would throw ClassCastException.
                String code = ((SendAuth.Resp) resp).code;
                mLoginSanPresenter.wxLogin(code, false);
                break;
            default:
                isCanLogin = false;
                IToast.showError("微信登录未知异常");
                exit();
                break;
        }
    }


    /**
     * Delivered on the main thread, so the dialog can be hidden directly; taking Object means
     * every posted event arrives and is filtered here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventUpdate(Object event) {
        if (event instanceof BaseEvent) {
            // TextUtils.equals is null-safe, so a BaseEvent with null data is simply ignored.
            if (TextUtils.equals(((BaseEvent) event).getData(), "refresh_user_info")) {
                if (mLoadingDialog != null) {
                    mLoadingDialog.hideDialog();
                }
                exit();
            }
        }
    }


    private void exit() {
        // The Handler binds to the calling thread's looper, the main thread for both callers;
        // finishing waits 2000 ms, and the dialog is hidden at that moment as well.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mLoadingDialog != null) {
                    mLoadingDialog.hideDialog();

                }
                WXEntryActivity.this.finish();
            }
        }, 2000);
    }


}
