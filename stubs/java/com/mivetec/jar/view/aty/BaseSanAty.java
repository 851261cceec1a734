// Stand-in for the maker's private SDK (com.mivetec.jar), not served: written from this app's callers.
package com.mivetec.jar.view.aty;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;

import com.blankj.utilcode.util.KeyboardUtils;
import com.lxj.xpopup.XPopup;
import com.mivetec.jar.MiveTec;
import com.mivetec.jar.code.BaseEvent;
import com.mivetec.jar.impl.GoodsServer;
import com.mivetec.jar.impl.LoginPresenter;
import com.mivetec.jar.impl.PayServer;
import com.mivetec.jar.view.bean.CouponInfoBean;
import com.mivetec.jar.view.bean.GoodsInfoBean;
import com.mivetec.jar.view.dialog.toast.LoadingDialog;
import com.mivetec.jar.view.widget.statusbar.StatusBarUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

/**
 * Root SDK activity. onCreate inflates loadView(), hands it to initOncreate (which sets it as
 * content unless overridden), then runs initView, initListener and initData with the content
 * view. Every object posted on the default EventBus reaches eventUpdate on the main thread;
 * "refresh_user_info" first gives loginNotifity(0); "notifity_login" logs in. Login, pay and
 * goods calls go to the stand-in services (LoginPresenter, PayServer, GoodsServer).
 */
public abstract class BaseSanAty extends AppCompatActivity implements View.OnClickListener {
    protected Activity aty;
    protected XPopup.Builder xPopup;
    private LoadingDialog loadingDialog;

    protected abstract int loadView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        aty = this;
        xPopup = new XPopup.Builder(this);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (isStatusBarTint()) {
            StatusBarUtil.setStatusBarColor1(this, MiveTec.TOP_COLOR, MiveTec.BOT_COLOR);
        }
        View view = loadView() != 0 ? getLayoutInflater().inflate(loadView(), null) : null;
        initOncreate(view);
        View content = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        if (content != null) view = content;
        initView(view);
        // initView may already have closed the screen (a second launcher start of the splash).
        if (isFinishing()) return;
        initListener(view);
        initData();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        hideDialogLoading();
        super.onDestroy();
    }

    /**
     * Hands each event to the main thread in the order it was posted there, behind work posted
     * before it and ahead of work posted after it (EventBus's own main-thread delivery may run
     * it later than a task's result posted after it). As EventBus does, a screen's exception while
     * handling an event is logged, not thrown.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onPosted(Object event) {
        runOnUiThread(() -> {
            if (!EventBus.getDefault().isRegistered(this)) return;
            try {
                onSanEvent(event);
            } catch (RuntimeException e) {
                Log.e("EventBus", "Could not dispatch event: " + event.getClass() + " to " + getClass(), e);
            }
        });
    }

    public void onSanEvent(Object event) {
        if (event instanceof BaseEvent && "refresh_user_info".equals(((BaseEvent) event).getData())) {
            loginNotifity(0);
        }
        // A login asked for by the app's login popups; only the screen in front answers it.
        if (event instanceof BaseEvent && "notifity_login".equals(((BaseEvent) event).getData())
                && getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            LoginPresenter.login(((BaseEvent) event).getLoginWay(), ((BaseEvent) event).getCode());
        }
        eventUpdate(event);
    }

    public void initOncreate(View view) {
        if (view != null) setContentView(view);
    }

    protected boolean isStatusBarTint() {
        return true;
    }

    public void initView(View view) {
    }

    public void initListener(View view) {
    }

    public void initData() {
    }

    public void eventUpdate(Object event) {
    }

    @Override
    public void onClick(View v) {
    }

    public void hideSoftInput() {
        KeyboardUtils.hideSoftInput(this);
    }

    /** State 0: the stored user changed (login, logout, refresh). */
    public void loginNotifity(int state) {
    }

    public void callBackGoods() {
    }

    public void callBackCoupons() {
    }

    public void callPayStatus(boolean isSuccess) {
    }

    public void payUserGoldStatus(boolean isSuccess) {
    }

    public void JumpRecharge() {
        startActivity(new Intent(MiveTec.RECHARGEATY).setPackage(getPackageName()));
    }

    public void userLogin() {
        LoginPresenter.login(9, "");
    }

    public void loginExit() {
        LoginPresenter.logout();
    }

    /** The order goes to the pay stand-in, which never takes payment: callPayStatus(false). */
    public void payMoney(List<GoodsInfoBean> goods, List<CouponInfoBean> coupons, boolean isWeChat) {
        boolean paid = PayServer.pay(goods, coupons, isWeChat);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!paid) showDialogWarning("支付未完成");
            callPayStatus(paid);
        });
    }

    public void modifyUserGoldNum(int delta, String remark, boolean showLoading) {
        boolean done = PayServer.modifyGold(delta, remark);
        new Handler(Looper.getMainLooper()).post(() -> payUserGoldStatus(done));
    }

    /** The coupon service then answers with the new coupon lists: callBackCoupons. */
    public void receiveCouponNoRule(String couponId) {
        GoodsServer.receiveCoupon(couponId);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!isFinishing()) callBackCoupons();
        });
    }

    /** The pay stand-in never opens WeChat Pay, so there is no WeChat order to confirm. */
    public void payWXSuccess() {
    }

    public void payWxFail() {
    }

    protected void showDialogLoading(String msg) {
        if (loadingDialog == null) loadingDialog = new LoadingDialog(this);
        loadingDialog.showDialog(msg);
    }

    public void hideDialogLoading() {
        if (loadingDialog != null) loadingDialog.hideDialog();
    }

    public void showDialogSuccess(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void showDialogWarning(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void showDialogError(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    public void showActivity(Activity from, Class<?> cls) {
        from.startActivity(new Intent(from, cls));
    }
}
