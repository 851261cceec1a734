/*
 * Builds the settings screen: it shows the app version, the logged-in user number with copy and
 * logout controls, a personal-ads switch and a flow ad in bannerContainer, and routes every row
 * tap through onClick. Every action except back first passes CountDownUtil.isDoubleClick and
 * AppUtil.isAgreeXieyi(aty) before doing anything. Membership state is shared through SanSPUtils
 * and the "expire_time" key in SPUtils: the redeem-code dialog writes both, and loginNotifity
 * later reads expire_time to restore or clear membership. The FlowAdvServer created in initView is
 * released in onDestroy.
 */
package com.jalletia.textscanner.ui.activity;

import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.CleanUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.jalletia.textscanner.R;
import com.jalletia.textscanner.base.BaseActivity;
import com.jalletia.textscanner.databinding.ActivityMoreSettingBinding;
import com.jalletia.textscanner.event.MessageEvent;
import com.jalletia.textscanner.utils.AppUtil;
import com.jalletia.textscanner.utils.CountDownUtil;
import com.jalletia.textscanner.utils.ToastUtil;
import com.mivetec.jar.uitls.MemberSanUtil;
import com.mivetec.jar.uitls.ShareSanUtils;
import com.mivetec.jar.uitls.cache.SanSPUtils;
import com.mivetec.jar.view.aty.FinishAccountAty;
import com.mivetec.jar.view.bean.UserBean;
import com.mivetec.lib_jar.MyApp;
import com.mivetec.lib_jar.adv.FlowAdvServer;

import org.greenrobot.eventbus.EventBus;

public class MoreSettingActivity extends BaseActivity<ActivityMoreSettingBinding> {
    /**
     * Created and loaded in initView, and kept in a field so onDestroy can release it.
     */
    private FlowAdvServer flowAdvServer;

    @Override
    protected ActivityMoreSettingBinding getViewBinding() {
        return ActivityMoreSettingBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView(View savedInstanceState) {
        mViewBinding.tvVersion.setText("v" + AppUtils.getAppVersionName());
        // Fills the account rows from the stored login state; loginNotifity runs it again whenever
        // the login state changes.
        setUserData();

        // An absent key defaults to true, so personal ads start enabled; the toggle in onClick
        // reads the same key with the same default, so the switch and the stored value stay in
        // step.
        boolean personalAds = SanSPUtils.getBoolean("personal_ad",true);
        mViewBinding.swPersonalAds.setChecked(personalAds);
        flowAdvServer = new FlowAdvServer(aty);
        // loadFlowAd is called before showFlow, which attaches the ad to bannerContainer.
        flowAdvServer.loadFlowAd();
        flowAdvServer.showFlow(mViewBinding.bannerContainer);
    }

    @Override
    public void loginNotifity(int loginState) {
        super.loginNotifity(loginState);
        // Only state 0 is handled here: it refreshes the account rows and, for a non-member,
        // derives membership again from the stored expire_time.
        if (loginState == 0) {
            setUserData();
            if (!MemberSanUtil.isMember()){
                // expire_time is written by the redeem-code dialog in onClick; an empty value
                // skips the whole check.
                String time = SPUtils.getInstance().getString("expire_time");
                if (!TextUtils.isEmpty(time)){
                    // Membership is restored while now is at or before the stored time; for
                    // example, if now equals the parsed expiry millis, the <= test still sets
                    // status 1.
                    if (TimeUtils.getNowMills() <= TimeUtils.string2Millis(time)){
                        SanSPUtils.setMemberStatus(1);
                    }else {
                        // An expired time is reset to empty, so later calls stop at the isEmpty
                        // test instead of comparing again.
                        SPUtils.getInstance().put("expire_time","");
                    }
                }
            }
        }
    }

    /**
     * Shows llNo and tvLogout only when SanSPUtils reports a login; if logged in but no UserBean
     * is stored, the number reads "null" and logout is hidden. When logged out, llNo is GONE while
     * tvLogout is INVISIBLE and keeps its space in the layout.
     */
    private void setUserData() {
        UserBean userInfo = SanSPUtils.getUserInfo();
        if (SanSPUtils.isUserLogin()) {
            mViewBinding.llNo.setVisibility(View.VISIBLE);
            mViewBinding.tvLogout.setVisibility(View.VISIBLE);
            if (userInfo == null){
                mViewBinding.tvUserNo.setText("null");
                mViewBinding.tvLogout.setVisibility(View.INVISIBLE);
                return;
            }
            mViewBinding.tvUserNo.setText("" + userInfo.getUserNo());
        } else {
            mViewBinding.llNo.setVisibility(View.GONE);
            mViewBinding.tvLogout.setVisibility(View.INVISIBLE);
        }
    }


    @Override
    public void initListener(View savedInstanceState) {
        // Every control routes to this activity's onClick, which switches on the view id.
        mViewBinding.ivBack.setOnClickListener(this);
        mViewBinding.tvCopy.setOnClickListener(this);
        mViewBinding.llCleanCache.setOnClickListener(this);
        mViewBinding.llVersion.setOnClickListener(this);
        mViewBinding.llCheckUpdates.setOnClickListener(this);
        mViewBinding.llHsitoryAccount.setOnClickListener(this);
        mViewBinding.llAccountCancellation.setOnClickListener(this);
        mViewBinding.tvLogout.setOnClickListener(this);
        mViewBinding.llCode.setOnClickListener(this);
        mViewBinding.llPersonalAds.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finishActivity();
                break;
            case R.id.ll_personal_ads:
                // These two guards open every case but back: repeated taps inside CountDownUtil's
                // window are dropped, and nothing happens unless AppUtil.isAgreeXieyi(aty) returns
                // true.
                if (CountDownUtil.isDoubleClick())return;
                if (!AppUtil.isAgreeXieyi(aty))return;
                // Flips the stored value and pushes the new one to MyApp, the switch and storage;
                // for example, with no stored key the value reads true, so personal ads become
                // false.
                boolean personalAds = SanSPUtils.getBoolean("personal_ad",true);
                MyApp.setPersonalAdsType(!personalAds);
                mViewBinding.swPersonalAds.setChecked(!personalAds);
                SanSPUtils.setBoolean("personal_ad",!personalAds);
                break;
            case R.id.tv_copy:
                if (CountDownUtil.isDoubleClick())return;
                if (!AppUtil.isAgreeXieyi(aty))return;
                UserBean userBean = SanSPUtils.getUserInfo();
                // Copying is skipped when no user info is stored.
                if (userBean == null)return;
                ShareSanUtils.copyTxt(aty, userBean.getUserNo());
                break;
            case R.id.ll_hsitory_account:
                if (CountDownUtil.isDoubleClick())return;
                if (!AppUtil.isAgreeXieyi(aty))return;
                getUserHistoryAccounts();//历史账号管理
                break;
            case R.id.ll_check_updates:
                if (CountDownUtil.isDoubleClick())return;
                if (!AppUtil.isAgreeXieyi(aty))return;
                // Shows a fixed toast after a 500 ms delay; the Handler binds to the looper of the
                // main thread that runs onClick.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showShortToast("暂无更新");
                    }
                }, 500);
                break;
            case R.id.ll_account_cancellation://账户注销
                if (CountDownUtil.isDoubleClick())return;
                if (!AppUtil.isAgreeXieyi(aty))return;
                showActivity(aty, FinishAccountAty.class);
                break;
            case R.id.tv_logout:
                if (CountDownUtil.isDoubleClick())return;
                if (!AppUtil.isAgreeXieyi(aty))return;
                // Logout goes through a confirm dialog and loginExit; when not logged in, only a
                // toast appears.
                if (SanSPUtils.isUserLogin()) {
                    showConfirmDialog("提示", "是否退出登录？", new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            loginExit();
                        }
                    });
                } else {
                    ToastUtil.showShortToast("请先登录！");
                }
                break;
            case R.id.ll_clean_cache:
                if (CountDownUtil.isDoubleClick())return;
                if (!AppUtil.isAgreeXieyi(aty))return;
                showConfirmDialog("提示", "您是否确定清理缓存？", new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        // The toast appears only when cleanExternalCache reports success; a failed
                        // clean shows nothing.
                        if (CleanUtils.cleanExternalCache()) {
                            ToastUtil.showShortToast("清理完成！");
                        }
                    }
                });
                break;
            case R.id.ll_code:
                if (CountDownUtil.isDoubleClick())return;
                if (!AppUtil.isAgreeXieyi(aty))return;
                // The dialog cannot be dismissed by an outside touch or by back, so it closes only
                // through its buttons.
                new MaterialDialog.Builder(mContext)
                        .title("请输入您的兑换码")
                        .canceledOnTouchOutside(false)
                        .cancelable(false)
                        .inputType(InputType.TYPE_CLASS_TEXT)
                        .input("请输入", "", new MaterialDialog.InputCallback() {
                            @Override
                            public void onInput(MaterialDialog dialog, CharSequence input) {
                                // Empty input leaves membership unchanged.
                                if (TextUtils.isEmpty(input.toString())) {
                                    ToastUtil.showShortToast("请输入兑换码");
                                    return;
                                }
                                // Existing members are turned away before the code is compared.
                                if (MemberSanUtil.isMember()){
                                    ToastUtil.showShortToast("您已是会员！");
                                    return;
                                }
                                // Only an exact match with this string grants membership: it sets
                                // status 1, stores the expire_time that loginNotifity later checks
                                // against the clock, and posts MessageEvent(98) on EventBus.
                                if (TextUtils.equals(input, "REDEEM_CODE_PLACEHOLDER")) {
                                    SanSPUtils.setMemberStatus(1);
                                    SPUtils.getInstance().put("expire_time","2021-09-15 23:59:59");
                                    ToastUtil.showShortToast("兑换码使用成功");
                                    EventBus.getDefault().post(new MessageEvent(98));
                                } else {
                                    ToastUtil.showShortToast("兑换码无效");
                                }
                            }
                        }).negativeText("取消")
                        .positiveText("确定")
                        .show();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guards against a destroy that happens before initView has assigned flowAdvServer.
        if (flowAdvServer != null) {
            flowAdvServer.onDestroy();
        }
    }

    @Override
    protected int loadView() {
        return R.layout.activity_more_setting;
    }
}
