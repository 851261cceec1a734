/*
 * Base for the app's main-style activities: a subclass returns its view binding, onCreate stores
 * it before the superclass starts, and initOncreate styles the status and navigation bars and
 * installs the binding's root as content. The rest are helpers its subclasses share: status,
 * loading, confirmation and percentage progress dialogs; coupon and VIP-dialog records kept in
 * preferences under Constants.SpUtils keys; and a coin exchange for a work entity. That exchange
 * spans several calls: payConvert stores the goods and the work, and loginNotifity or
 * payUserGoldStatus later read them to mark the work paid and post EVENT_WORKS_UPDATE.
 */
package com.jalletia.textscanner.base;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.maning.mndialoglibrary.MProgressDialog;
import com.maning.mndialoglibrary.MStatusDialog;
import com.maning.mndialoglibrary.config.MDialogConfig;
import com.maning.mndialoglibrary.listeners.OnDialogDismissListener;
import com.jalletia.textscanner.App;
import com.jalletia.textscanner.R;
import com.jalletia.textscanner.entity.WorksEntity;
import com.jalletia.textscanner.event.MessageEvent;
import com.jalletia.textscanner.helper.WorksDbHelper;
import com.jalletia.textscanner.ui.popup.LastLoginPopup;
import com.jalletia.textscanner.ui.popup.LoginPopup;
import com.jalletia.textscanner.utils.LogUtils;
import com.jalletia.textscanner.utils.ToastUtil;
import com.mivetec.jar.MiveTec;
import com.mivetec.jar.uitls.MemberSanUtil;
import com.mivetec.jar.uitls.cache.SanSPUtils;
import com.mivetec.jar.view.bean.CouponInfoBean;
import com.mivetec.jar.view.bean.GoodsInfoBean;
import com.mivetec.jar.view.bean.UserBean;
import com.mivetec.jar.view.widget.statusbar.StatusBarUtil;
import com.mivetec.lib_jar.view.aty.MainLaunchAty;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseMainActivity<T extends ViewBinding> extends MainLaunchAty {
    protected String TAG = getClass().getSimpleName();
    protected T mViewBinding;
    /**
     * Holds this activity itself; the dialog helpers pass it as their context.
     */
    protected Context mContext = this;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate so that code reached from the superclass's onCreate
        // already finds it; initOncreate dereferences mViewBinding.
        mViewBinding = getViewBinding();
        super.onCreate(savedInstanceState);
    }


    protected abstract T getViewBinding();


    @Override
    protected boolean isStatusBarTint() {
        return false;
    }

    /**
     * Subclasses return false to get a transparent status bar instead of the MiveTec colours.
     */
    protected boolean isStatusBarVisible() {
        return true;
    }

    @Override
    public void initOncreate(View contentView) {
        getSupportActionBar().hide();
        //设置状态栏背景颜色 并更改状态栏icon颜色

        if (isStatusBarVisible()) {
            StatusBarUtil.setStatusBarColor1(aty, MiveTec.TOP_COLOR, MiveTec.BOT_COLOR);
        } else {
            BarUtils.transparentStatusBar(aty);
        }
        // The navigation bar colour is applied only from Lollipop up; older releases keep their
        // default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            BarUtils.setNavBarColor(aty, ColorUtils.getColor(MiveTec.BOT_COLOR));
        }
        // Bar icons are dark unless MiveTec.ISTINTWHITE is set.
        BarUtils.setStatusBarLightMode(aty, !MiveTec.ISTINTWHITE);
        BarUtils.setNavBarLightMode(aty, !MiveTec.ISTINTWHITE);
        // The layout comes only from the binding returned by getViewBinding.
        setContentView(mViewBinding.getRoot());
    }

    public T getmViewBinding() {
        return mViewBinding;
    }


    @Override
    public void initAgreeAfter() {
        //同意后的初始化
        if (SanSPUtils.isAgreeAppXieyi()) {
            // App-wide post-consent setup runs only when the stored agreement flag is set;
            // otherwise nothing is initialised here.
            App.getInstance().agreeAfterInit();
        }
    }


    protected void showSuccessDialog() {
        showSuccessDialog("保存成功");
    }

    protected void showSuccessDialog(String msg) {
        MStatusDialog mStatusDialog = new MStatusDialog(mContext);
        // The third argument, 2000, is the display time passed to the library; the overload below
        // uses the same time and adds a dismiss listener.
        mStatusDialog.show(msg, mContext.getResources().getDrawable(R.drawable.icon_notify_done), 2000);
    }

    /**
     * The listener is attached through MDialogConfig and is called when this status dialog is
     * dismissed.
     */
    protected void showSuccessDialog(String msg, OnDialogDismissListener listener) {
        MDialogConfig mDialogConfig = new MDialogConfig.Builder()
                .setOnDialogDismissListener(listener)
                .build();
        MStatusDialog mStatusDialog = new MStatusDialog(mContext, mDialogConfig);
        mStatusDialog.show(msg, mContext.getResources().getDrawable(R.drawable.icon_notify_done), 2000);
    }

    public void showWarnDialog(String msg) {
        showWarnDialog(msg, 2000);
    }
    /**
     * delay sets how long the warning stays up; the one-argument form passes 2000.
     */
    public void showWarnDialog(String msg, long delay) {
        MStatusDialog mStatusDialog = new MStatusDialog(mContext);
        mStatusDialog.show(msg, mContext.getResources().getDrawable(R.drawable.icon_notify_warn), delay);
    }

    protected void showFailDialog() {
        showFailDialog("保存失败");
    }

    protected void showFailDialog(String msg) {
        MStatusDialog mStatusDialog = new MStatusDialog(mContext);
        // Unlike the success and warning forms, no display time is passed here, so the library's
        // own default applies.
        mStatusDialog.show(msg, mContext.getResources().getDrawable(R.drawable.icon_notify_error));
    }

    protected void showLoading() {
        showLoading("请稍后...");
    }

    protected void showLoading(String msg) {
        MProgressDialog.showProgress(mContext, msg);
    }
    protected void hideLoading() {
        // The progress dialog is held statically by the library, so this closes the one that
        // showLoading opened without needing a reference to it.
        MProgressDialog.dismissProgress();
    }

    protected void finishActivity() {
        // The keyboard is hidden before finish so it does not stay open over the screen
        // underneath.
        hideSoftInput();
        finish();
    }

    @Override
    public void hideSoftInput() {
        // Without this check, toggleSoftInput would show a keyboard that is currently hidden.
        if (KeyboardUtils.isSoftInputVisible(aty)) {
            KeyboardUtils.toggleSoftInput();
        }
    }

    protected void showConfirmDialog(String title, String message, MaterialDialog.SingleButtonCallback single) {
        // Only the 确认 button runs a callback; 取消 runs nothing, and back presses or outside touches
        // cannot close the dialog.
        new MaterialDialog.Builder(BaseMainActivity.this)
                .title(title)
                .content(message)
                .cancelable(false)
                .canceledOnTouchOutside(false)
                .negativeText("取消")
                .positiveText("确认")
                .onPositive(single)
                .show();
    }

    /**
     * Non-null only while a dialog from showMateriaProgressDialog is open; the setters check it
     * before touching the view fields, which are filled in only after the dialog is built.
     */
    public MaterialDialog materialProgressDialog = null;
    TextView progressLabel;
    TextView content;
    ProgressBar progressBar;

    public void showMateriaProgressDialog(String msg) {
        showMateriaProgressDialog(msg, null);
    }

    public void showMateriaProgressDialog(String msg, MaterialDialog.SingleButtonCallback onClick) {

        if (onClick == null) {
            // Without a callback the dialog has no button and, being non-cancelable, closes only
            // through dismissMateriaProgress.
            materialProgressDialog = new MaterialDialog.Builder(this)
                    .canceledOnTouchOutside(false)
                    .cancelable(false)
                    .customView(R.layout.dialog_custom_progress, false)
                    .show();
        } else {
            // With a callback a 取消 button is added, and onClick runs when it is pressed.
            materialProgressDialog = new MaterialDialog.Builder(this)
                    .canceledOnTouchOutside(false)
                    .cancelable(false)
                    .customView(R.layout.dialog_custom_progress, false)
                    .negativeText("取消")
                    .onNegative(onClick)
                    .show();
        }

        // The three views are cached in fields so the setters can update them without looking them
        // up again.
        View dialogView = materialProgressDialog.getCustomView();
        FrameLayout bannerRoot = dialogView.findViewById(R.id.banner_container);
        progressLabel = dialogView.findViewById(R.id.tv_progress);
        content = dialogView.findViewById(R.id.tv_message);
        progressBar = dialogView.findViewById(R.id.progressBar);
        // Progress uses a 0–100 scale and starts empty; setMateriaProgress expects values in that
        // range.
        progressBar.setMax(100);
        progressBar.setProgress(0);
        content.setText(msg);

    }

    public void setMateriaProgressContent(String msg) {
        if (materialProgressDialog != null) {
            content.setText(msg);
        }
    }

    public void setMateriaProgress(int progress) {
        if (materialProgressDialog != null) {
            progressBar.setProgress(progress);
            NumberFormat instance = NumberFormat.getPercentInstance();
            // Dividing by 100 gives the fraction the percent formatter needs: for example, 45
            // becomes 0.45 and shows as 45% in the device locale's format.
            progressLabel.setText(instance.format(progress * 1.00f / 100));
        }
    }

    public void dismissMateriaProgress() {
        // The field is cleared only while the dialog is still showing; once it is cleared, both
        // setters do nothing.
        if (materialProgressDialog != null && materialProgressDialog.isShowing()) {
            materialProgressDialog.dismiss();
            materialProgressDialog = null;
        }
    }

    private void showLoginDialog() {
        // Nothing is shown while the activity is finishing, so no popup is attached to a window
        // that is closing.
        if (!isFinishing()) {
            // A stored previous user selects LastLoginPopup, otherwise LoginPopup is used; both
            // ignore back and outside touches, and neither opens the keyboard or moves up for it.
            if (SanSPUtils.getLastUserInfo() != null) {
                xPopup.dismissOnBackPressed(false)
                        .dismissOnTouchOutside(false)
                        .autoOpenSoftInput(false)
                        .moveUpToKeyboard(false)
                        .asCustom(new LastLoginPopup(aty)).show();
            } else {
                xPopup.dismissOnBackPressed(false)
                        .dismissOnTouchOutside(false)
                        .autoOpenSoftInput(false)
                        .moveUpToKeyboard(false)
                        .asCustom(new LoginPopup(aty)).show();
            }
        }
    }
    public boolean isCanShowHomeVipPay() {
        // Members never get the prompt; others get it once two or more works are stored, so counts
        // of 0 or 1 return false.
        if (MemberSanUtil.isMember()) {
            return false;
        }
        long num = WorksDbHelper.queryWorksCount();
        if (num > 1) {
            return true;
        }
        return false;
    }

    public void setReceivedCouponId(String couponId) {
        // The key holds a JSON array of coupon ids; an empty or absent value starts a new list.
        String teshu_coupon = SPUtils.getInstance().getString(Constants.SpUtils.TAKE_RECEIVED_TESHU_COUPON);
        List<String> list;
        Gson gson = new Gson();
        if (!TextUtils.isEmpty(teshu_coupon)) {
            list = gson.fromJson(teshu_coupon, new TypeToken<List<String>>() {
            }.getType());
        } else {
            list = new ArrayList<>();
        }
        // There is no duplicate check: adding an id that is already present stores it twice, so
        // [a] plus a gives [a, a].
        list.add(couponId);
        SPUtils.getInstance().put(Constants.SpUtils.TAKE_RECEIVED_TESHU_COUPON, gson.toJson(list));
    }

    /**
     * Resets the received record once every coupon on offer has been taken. For example, stored
     * [a, b, c] against offered a and b clears it, while offered a and d keeps it. An empty offer
     * list is contained in any stored list, so it also clears a non-empty record.
     */
    public void checkReceivedCouponId(List<CouponInfoBean> couponInfoBeans) {
        String teshu_coupon = SPUtils.getInstance().getString(Constants.SpUtils.TAKE_RECEIVED_TESHU_COUPON);
        if (TextUtils.isEmpty(teshu_coupon)) {
            return;
        }
        Gson gson = new Gson();
        List<String> list = gson.fromJson(teshu_coupon, new TypeToken<List<String>>() {
        }.getType());
        List<String> couponIds = new ArrayList<>();
        for (CouponInfoBean bean : couponInfoBeans) {
            couponIds.add(bean.getCouponId());
        }

        //如果当前的优惠券都已领取过，则清空记录
        if (list.containsAll(couponIds)) {
            // Writing an empty string makes isReceivedCouponId report false for every id again.
            SPUtils.getInstance().put(Constants.SpUtils.TAKE_RECEIVED_TESHU_COUPON, "");
        }
    }

    public boolean isReceivedCouponId(String couponId) {
        String teshu_coupon = SPUtils.getInstance().getString(Constants.SpUtils.TAKE_RECEIVED_TESHU_COUPON);
        if (TextUtils.isEmpty(teshu_coupon)) {
            return false;
        }
        Gson gson = new Gson();
        List<String> list = gson.fromJson(teshu_coupon, new TypeToken<List<String>>() {
        }.getType());
        // This is a linear scan with equals, so a null couponId never matches.
        for (String tempId : list) {
            if (tempId.equals(couponId)) {
                return true;
            }
        }
        return false;
    }

    public void setShowedVipDialog(boolean showed) {
        // Stored as a plain boolean under TAKE_HOME_VIP_PAY; isShowedVipDialog reads false until
        // this is first called.
        SPUtils.getInstance().put(Constants.SpUtils.TAKE_HOME_VIP_PAY, showed);
    }

    public boolean isShowedVipDialog() {
        return SPUtils.getInstance().getBoolean(Constants.SpUtils.TAKE_HOME_VIP_PAY, false);
    }


    /**
     * Set by payConvert when the goods go through payMoney; the next loginNotifity with state 0
     * runs the exchange and clears it.
     */
    private boolean isConvertPay = false;
    /**
     * The work that the coin exchange marks as paid; payConvert sets it, and loginNotifity and
     * payUserGoldStatus read it.
     */
    private WorksEntity worksEntity;

    @Override
    public void loginNotifity(int loginState) {
        super.loginNotifity(loginState);
        if (loginState == 0) {
            if (isConvertPay) {
                // The flag is cleared first so that a later login callback does not repeat the
                // exchange.
                isConvertPay = false;
                //开始兑换
                UserBean loginUserBean = SanSPUtils.getUserInfo();
                // Coins are spent only when the user has some: the full amount if it is covered,
                // otherwise every coin held. For example, 80 coins against an amount of 50 deducts
                // 50, and 30 coins deducts 30. With zero coins the work is left unchanged.
                if (loginUserBean.getClientcoin() > 0) {
                    if (loginUserBean.getClientcoin() >= mGoodsInfoBean.getAmount()) {
                        modifyUserGoldNum(0 - mGoodsInfoBean.getAmount(), "", false);
                    } else {
                        //购买金币等于当前所有金币
                        modifyUserGoldNum(0 - loginUserBean.getClientcoin(), "", false);
                    }
                    worksEntity.setIsPay("1");
                    WorksDbHelper.update(worksEntity);
                    EventBus.getDefault().post(new MessageEvent(MessageEvent.EVENT_WORKS_UPDATE));
                }
            }
        }
    }

    /**
     * The goods from the last payConvert call that got past its early returns; loginNotifity reads
     * its amount.
     */
    private GoodsInfoBean mGoodsInfoBean;

    public void payConvert(GoodsInfoBean vipGoodsBean, boolean isCheckedWxCoupon, WorksEntity worksEntity) {
        // A null goods item does nothing, and a forever member gets a warning and no purchase.
        if (vipGoodsBean == null) {
            return;
        }
        //永久VIP，不需要购买永久
        if (MemberSanUtil.isForeverMember()) {
            showDialogWarning("您已经是永久VIP会员，无需重新购买。");
            return;
        }
        //去支付
        mGoodsInfoBean = vipGoodsBean;
        this.worksEntity = worksEntity;
        //获取金币数据
        UserBean userInfo = SanSPUtils.getUserInfo();
        //如果当前金币数大于等于，直接兑换
        if (userInfo.getClientcoin() >= vipGoodsBean.getAmount()) {
            // When the coins cover the amount, it is deducted directly, payMoney is skipped and
            // isConvertPay stays false.
            modifyUserGoldNum(0 - vipGoodsBean.getAmount(), "", false);
            return;
        } else {
            //去登陆
            List<GoodsInfoBean> mProductList = new ArrayList<>();
            // Otherwise the single goods item goes to payMoney together with an empty coupon list.
            ArrayList<CouponInfoBean> mCouponList = new ArrayList<>();
            if (vipGoodsBean != null) {
                mProductList.add(vipGoodsBean);
            }
            // Set just before payMoney so that the login callback knows an exchange is still
            // pending.
            isConvertPay = true;
            payMoney(mProductList, mCouponList, isCheckedWxCoupon);
        }
    }
    @Override
    public void payUserGoldStatus(boolean status){
        super.payUserGoldStatus(status);
      LogUtils.LogShow("payUserGoldStatus : "+status);
        // Only a true status marks the work paid, saves it, posts EVENT_WORKS_UPDATE and shows a
        // toast; false is only logged.
        if(status){
            worksEntity.setIsPay("1");
            WorksDbHelper.update(worksEntity);
            EventBus.getDefault().post(new MessageEvent(MessageEvent.EVENT_WORKS_UPDATE));
            //兑换成功之后，提示下
            ToastUtil.showShortToast("支付成功！");
        }
    }


}
