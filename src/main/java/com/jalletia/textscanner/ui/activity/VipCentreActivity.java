/*
 * Runs the VIP purchase screen: a horizontal list of goods, payment-method radio buttons, a coupon
 * card with an expiry countdown, user reviews and a membership status line. initView builds the
 * lists and payment options, initListener fills the coupon card and status text and wires clicks,
 * and initData loads goods and then coupons from SanSPUtils, in that order. Every purchase path
 * ends in buyVip, which builds the goods and coupon lists and hands them to payMoney;
 * callPayStatus then either closes the popups or offers a retry with a red coupon. The countdown
 * runnable, the retention popup and the back handling all share mills, mCouponInfoBean and the
 * adapter's selected index.
 */
package com.jalletia.textscanner.ui.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.jalletia.textscanner.R;
import com.jalletia.textscanner.adapter.EvaluationAdapter;
import com.jalletia.textscanner.adapter.VipGoodsAdapter;
import com.jalletia.textscanner.base.BaseActivity;
import com.jalletia.textscanner.databinding.ActivityVipCentreBinding;
import com.jalletia.textscanner.event.MessageEvent;
import com.jalletia.textscanner.ui.popup.DetainPayPopup;
import com.jalletia.textscanner.ui.popup.RedWanLiuBottomPop;
import com.jalletia.textscanner.utils.AppUtil;
import com.jalletia.textscanner.utils.CountDownUtil;
import com.jalletia.textscanner.utils.DataUtil;
import com.mivetec.jar.uitls.CurrencySanMoney;
import com.mivetec.jar.uitls.MemberSanUtil;
import com.mivetec.jar.uitls.cache.SanSPUtils;
import com.mivetec.jar.view.bean.CouponInfoBean;
import com.mivetec.jar.view.bean.GoodsInfoBean;
import com.mivetec.jar.view.bean.UserBean;

import java.util.ArrayList;
import java.util.List;

public class VipCentreActivity extends BaseActivity<ActivityVipCentreBinding> {

    /**
     * Goods read from SanSPUtils.getGoodsNorMember by callBackGoods; callBackCoupons does nothing
     * while this is empty.
     */
    private List<GoodsInfoBean> mGoods = new ArrayList<>();
    private VipGoodsAdapter mAdapter;
    /**
     * Holds at most one coupon, the first one the user already holds, added by callBackCoupons;
     * setCoupon reads only index 0, and stopServer clears it when the countdown ends.
     */
    private List<CouponInfoBean> mMyCoupons = new ArrayList<>();
    /**
     * Non-null only while a countdown is scheduled; startServer checks it so that two runnables
     * are never posted at the same time.
     */
    private MyDeskRunnable mDeskRun;//倒计时

    private EvaluationAdapter evaluationAdapter;

    /**
     * Rebuilt on each buyVip call; showRedDialog also uses it to tell whether any purchase was
     * tried.
     */
    private List<GoodsInfoBean> mBuyGoods = new ArrayList<>();
    /**
     * Coupons for the current payment, in the order fixed then secondFixed, so it holds zero, one
     * or two entries.
     */
    private List<CouponInfoBean> mUseCoupons = new ArrayList<>();

    @Override
    protected boolean isStatusBarVisible() {
        return false;
    }

    @Override
    protected boolean isOpenLoadUser() {
        return true;
    }

    @Override
    protected int loadView() {
        return R.layout.activity_vip_centre;
    }

    @Override
    protected ActivityVipCentreBinding getViewBinding() {
        return ActivityVipCentreBinding.inflate(getLayoutInflater());
    }

    /**
     * Created without a Looper argument, so it is bound to the thread that builds the activity;
     * the countdown and view updates run there.
     */
    public Handler mHandler = new Handler();
    /**
     * Milliseconds left until the shown coupon expires; set in setCoupon, counted down by
     * MyDeskRunnable and formatted by setCountDown.
     */
    private long mills = 0L;


    @Override
    public void initView(View view) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        ((ActivityVipCentreBinding) mViewBinding).rvGood.setLayoutManager(layoutManager);
        mAdapter = new VipGoodsAdapter();
        ((ActivityVipCentreBinding) mViewBinding).rvGood.setAdapter(mAdapter);


        ((ActivityVipCentreBinding) mViewBinding).rvEvaluation.setLayoutManager(new LinearLayoutManager(aty));
        // Reviews come from the static DataUtil.getUserEvaluation list, not from the cached goods
        // or coupon data.
        evaluationAdapter = new EvaluationAdapter(DataUtil.getUserEvaluation());
        ((ActivityVipCentreBinding) mViewBinding).rvEvaluation.setAdapter(evaluationAdapter);

        ((ActivityVipCentreBinding) mViewBinding).tvBuyClause.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        ((ActivityVipCentreBinding) mViewBinding).tvBuyClause.getPaint().setAntiAlias(true);//抗锯齿

        // The cached setting decides which payment buttons show and which is preselected: 1 shows
        // both with Alipay checked, 0 and 2 show both with WeChat checked, 3 shows only Alipay and
        // 4 shows only WeChat; any other value leaves the layout's defaults.
        switch (SanSPUtils.isOpenWeixinPay()) {
            case 1:
                ((ActivityVipCentreBinding) mViewBinding).rbWechat.setVisibility(View.VISIBLE);
                ((ActivityVipCentreBinding) mViewBinding).rbAlipay.setVisibility(View.VISIBLE);
                ((ActivityVipCentreBinding) mViewBinding).rbAlipay.setChecked(true);
                break;
            case 0:
            case 2:
                ((ActivityVipCentreBinding) mViewBinding).rbWechat.setVisibility(View.VISIBLE);
                ((ActivityVipCentreBinding) mViewBinding).rbAlipay.setVisibility(View.VISIBLE);
                ((ActivityVipCentreBinding) mViewBinding).rbWechat.setChecked(true);
                break;
            case 3:
                ((ActivityVipCentreBinding) mViewBinding).rbWechat.setVisibility(View.GONE);
                ((ActivityVipCentreBinding) mViewBinding).rbAlipay.setVisibility(View.VISIBLE);
                ((ActivityVipCentreBinding) mViewBinding).rbAlipay.setChecked(true);
                break;
            case 4:
                ((ActivityVipCentreBinding) mViewBinding).rbWechat.setVisibility(View.VISIBLE);
                ((ActivityVipCentreBinding) mViewBinding).rbAlipay.setVisibility(View.GONE);
                ((ActivityVipCentreBinding) mViewBinding).rbWechat.setChecked(true);
                break;
        }

    }

    @Override
    public void initListener(View view) {

        // If this runs before callBackCoupons, mMyCoupons is still empty, so the card shows its
        // empty state and setPayMoney returns at once because the adapter has no goods yet.
        setCoupon();

        setUserData();

        ((ActivityVipCentreBinding) mViewBinding).ivBack.setOnClickListener(this);
        ((ActivityVipCentreBinding) mViewBinding).tvBuy.setOnClickListener(this);//开通
        ((ActivityVipCentreBinding) mViewBinding).tvGoLogin.setOnClickListener(this);//登录


        ((ActivityVipCentreBinding) mViewBinding).ivTop.setOnClickListener(this);//回顶
        ((ActivityVipCentreBinding) mViewBinding).tabBuy.setOnClickListener(this);//底部栏-开通

        ((ActivityVipCentreBinding) mViewBinding).ivCouponGet.setOnClickListener(this);//优惠券领取
        ((ActivityVipCentreBinding) mViewBinding).tvBuyClause.setOnClickListener(this);//购买协议


        // Selecting a goods item moves the adapter index and recomputes the price labels, which
        // read that index.
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                mAdapter.setIndex(position);
                setPayMoney();
            }
        });

        ((ActivityVipCentreBinding) mViewBinding).scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Once the page scrolls more than 950 px, the bottom buy bar and the back-to-top
                // button appear; above that they are hidden.
                if (scrollY > 950) {
                    ((ActivityVipCentreBinding) mViewBinding).bottomBuy.setVisibility(View.VISIBLE);
                    ((ActivityVipCentreBinding) mViewBinding).ivTop.setVisibility(View.VISIBLE);
                } else {
                    ((ActivityVipCentreBinding) mViewBinding).bottomBuy.setVisibility(View.GONE);
                    ((ActivityVipCentreBinding) mViewBinding).ivTop.setVisibility(View.GONE);
                }
            }
        });


    }

    @Override
    public void initData() {
        // Goods must load first, because callBackCoupons returns early while mGoods is empty.
        callBackGoods();
        callBackCoupons();
    }


    @Override
    public void eventUpdate(Object obj) {
        super.eventUpdate(obj);
        if (obj instanceof MessageEvent) {
            MessageEvent event = (MessageEvent) obj;
            // Event 199 buys the first adapter item (index 0), not the selected one, together with
            // the coupon the adapter matches to it; the payload is unboxed to an int, and 1
            // selects WeChat.
            if (event.getEventId() == 199) {

                //1 为微信支付
                int type = (int) event.getObj();

                GoodsInfoBean goodsInfoBean = mAdapter.getData().get(0);

                CouponInfoBean myCoupon = mAdapter.getMyCoupon(goodsInfoBean);
                buyVip(goodsInfoBean, myCoupon, type == 1);
            }
        }
    }

    /**
     * 设置用户数据
     */
    private void setUserData() {

        // The login prompt shows only while no user is logged in.
        if (SanSPUtils.isUserLogin()) {//判断用户是否登录
            ((ActivityVipCentreBinding) mViewBinding).tvGoLogin.setVisibility(View.GONE);
        } else {
            ((ActivityVipCentreBinding) mViewBinding).tvGoLogin.setVisibility(View.VISIBLE);
        }


        UserBean userBean = SanSPUtils.getUserInfo();

        // Permanent members get a fixed message; other members get an expiry line; non-members get
        // a prompt that depends on login.
        if (MemberSanUtil.isMember()) {

            if (MemberSanUtil.isForeverMember()) {//终身会员
                ((ActivityVipCentreBinding) mViewBinding).tvLoginRemind.setText("您已是永久会员,将享受永久服务。");

            } else {
                // With no expiry on the user bean, the "expire_time" preference is used instead;
                // any value longer than 10 characters is cut to its first 10.
                if (TextUtils.isEmpty(userBean.getVipExpiredDate())) {
                    String expireTime = SPUtils.getInstance().getString("expire_time");
                    if (TextUtils.isEmpty(expireTime)) {
                        ((ActivityVipCentreBinding) mViewBinding).tvLoginRemind.setText("您已是会员");
                    } else {
                        if (expireTime.length() > 10) {
                            ((ActivityVipCentreBinding) mViewBinding).tvLoginRemind.setText("会员到期时间：" + expireTime.substring(0, 10));
                        } else
                            ((ActivityVipCentreBinding) mViewBinding).tvLoginRemind.setText("会员到期时间：" + expireTime);
                    }
                } else {
                    String expireTime = userBean.getVipExpiredDate();
                    if (expireTime.length() > 10) {
                        ((ActivityVipCentreBinding) mViewBinding).tvLoginRemind.setText("会员到期时间：" + expireTime.substring(0, 10));
                    } else
                        ((ActivityVipCentreBinding) mViewBinding).tvLoginRemind.setText("会员到期时间：" + expireTime);
                }
            }
        } else {
            if (SanSPUtils.isUserLogin()) {
                ((ActivityVipCentreBinding) mViewBinding).tvLoginRemind.setText("您还不是VIP会员");
            } else {
                ((ActivityVipCentreBinding) mViewBinding).tvLoginRemind.setText("已有VIP账户？");
            }
        }


    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // Leaves at once when the user is a member, no goods are loaded or no valid coupon
                // is shown; otherwise the retention popup gets a chance first. onKeyDown applies
                // the same condition.
                if (MemberSanUtil.isMember() || mAdapter.getData().isEmpty() || mCouponInfoBean == null) {
                    finishActivity();
                } else {
                    showDetain();
                }

                break;
            case R.id.iv_top:
                ((ActivityVipCentreBinding) mViewBinding).scrollView.smoothScrollTo(0, 0);
                break;
            case R.id.tab_buy:
            case R.id.tv_buy:
                // Buys the selected item with its matched coupon, paying by WeChat when that radio
                // button is checked; taps that CountDownUtil reports as repeats within 500 are
                // ignored.
                if (CountDownUtil.isDoubleClick(500)) {
                    return;
                }

                if (mAdapter.getData().size() > 0) {
                    GoodsInfoBean goodsInfoBean = mAdapter.getItem(mAdapter.getIndex());
                    CouponInfoBean myCoupon = mAdapter.getMyCoupon(goodsInfoBean);

                    buyVip(goodsInfoBean, myCoupon, ((ActivityVipCentreBinding) mViewBinding).rbWechat.isChecked());
                }

                break;
            case R.id.tv_buy_clause:
                if (CountDownUtil.isDoubleClick()) {
                    return;
                }
                startActivity(new Intent(aty, VipClauseActivity.class));
                break;
            case R.id.tv_go_login:
                if (CountDownUtil.isDoubleClick()) {
                    return;
                }
                userLogin();
                break;
            default:
                break;
        }
    }


    /**
     * 点击返回
     * 有可用优惠券时显示挽留弹窗，否则直接退出
     */
    private void showDetain() {

        // Scans goods in adapter order and keeps the first one the adapter can pair with a coupon;
        // with none, the activity simply finishes.
        GoodsInfoBean goodsInfoBean = null;
        CouponInfoBean bindDevice = null;

        //查找第一个有可用优惠券的产品
        for (GoodsInfoBean datum : mAdapter.getData()) {
            CouponInfoBean sub = mAdapter.getMyCoupon(datum);
            if (sub != null) {
                goodsInfoBean = datum;
                bindDevice = sub;
                break;
            }
        }

        if (goodsInfoBean == null || bindDevice == null) {
            finishActivity();
            return;
        }

        // The recorded second coupon is passed to the popup only when this goods item accepts it
        // by isMatch; otherwise the popup gets null.
        if (goodsInfoBean.isMatch(mRecordCouponSecond)) {
            detainPayPopup = new DetainPayPopup(aty, goodsInfoBean, bindDevice, mRecordCouponSecond);
        } else {
            detainPayPopup = new DetainPayPopup(aty, goodsInfoBean, bindDevice, null);

        }

        // The popup cannot be closed by an outside touch or by back, so the user has to act inside
        // it.
        new XPopup.Builder(aty)
                .popupAnimation(PopupAnimation.NoAnimation)
                .isDestroyOnDismiss(true)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asCustom(detainPayPopup)
                .show();

    }

    /**
     * Kept so that the countdown, stopServer, callPayStatus and the red-coupon retry can update or
     * dismiss the popup while it shows.
     */
    private DetainPayPopup detainPayPopup;

    /**
     * 购买产品
     *
     * @param goodsInfoBean    产品
     * @param myCouponNorMember 当前选中优惠券
     */
    public void buyVip(GoodsInfoBean goodsInfoBean, CouponInfoBean myCouponNorMember, boolean isWeChat) {
        buyVip(goodsInfoBean, myCouponNorMember, null, isWeChat);
    }

    /**
     * 购买产品
     *
     * @param goodsInfoBean 产品
     * @param fixed         固定红包
     * @param secondFixed   第二个固定红包
     */
    public void buyVip(GoodsInfoBean goodsInfoBean, CouponInfoBean fixed, CouponInfoBean secondFixed, boolean isWeChat) {
        if (goodsInfoBean == null)
            return;//判断为异常情况
        //校验用户是否已经是永久会员,免支付
        if (MemberSanUtil.isForeverMember()) {
            showDialogWarning("您已经是永久VIP会员，无需重新购买。");
            return;
        }


        // The purchase list holds just this item, and its quantity is set to 1 on the bean object
        // itself.
        mBuyGoods.clear();
        mBuyGoods.add(goodsInfoBean);


        if (!mBuyGoods.isEmpty()) {
            for (GoodsInfoBean bean : mBuyGoods) {
                bean.setGoodsNum(1);
            }
        }
        mUseCoupons.clear();

        if (fixed != null) {
            mUseCoupons.add(fixed);
        }
        if (secondFixed != null) {
            mUseCoupons.add(secondFixed);
        }

        // CurrencySanMoney.isCanPayNor checks the goods and coupon lists; when it refuses, nothing
        // is paid and no message is shown here.
        if (!CurrencySanMoney.isCanPayNor(mBuyGoods, mUseCoupons)) {
            return;
        }
        payMoney(mBuyGoods, mUseCoupons, isWeChat);
    }


    @Override
    public void callPayStatus(boolean isPaySuccess) {

        // Work is posted to the UI thread because it dismisses or opens popups. Success closes
        // both popups if open; failure offers the red-coupon popup unless isRejectRedCoupon says
        // the user declined it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isPaySuccess) {

                    if (detainPayPopup != null && detainPayPopup.isShow()) {
                        detainPayPopup.dismiss();
                    }

                    if (redWanLiuBottomPop != null && redWanLiuBottomPop.isShow()) {
                        redWanLiuBottomPop.dismiss();
                    }
                } else {
                    if (!isRejectRedCoupon()) {
                        showRedDialog();
                    }
                }
            }
        });

    }

    private RedWanLiuBottomPop redWanLiuBottomPop;

    /**
     * Needs an earlier purchase attempt and a red coupon from receiveRedCoupon; without either, no
     * popup opens.
     */
    private void showRedDialog() {
        if (mBuyGoods.isEmpty() || mCouponRed == null) {
            return;
        }

        redWanLiuBottomPop = new RedWanLiuBottomPop(aty, mCouponRed, new RedWanLiuBottomPop.OnItemKnowClick() {
            @Override
            public void payAgain() {
                // Retries the selected item with its coupon plus the red coupon. The payment
                // method comes from the retention popup's radio button when that popup is open,
                // otherwise from the page's button.
                GoodsInfoBean goodsInfoBean = mAdapter.getItem(mAdapter.getIndex());
                CouponInfoBean myCoupon = mAdapter.getMyCoupon(goodsInfoBean);
                if (detainPayPopup != null && detainPayPopup.isShow()) {
                    buyVip(goodsInfoBean, myCoupon, mCouponRed, detainPayPopup.rb_wechat.isChecked());
                } else {
                    buyVip(goodsInfoBean, myCoupon, mCouponRed, ((ActivityVipCentreBinding) mViewBinding).rbWechat.isChecked());
                }

            }
        });


        new XPopup.Builder(aty)
                .enableDrag(false)
                .isDestroyOnDismiss(true)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asCustom(redWanLiuBottomPop)
                .show();
    }

    /**
     * The red coupon offered after a failed payment; receiveRedCoupon sets it to a held coupon or
     * null.
     */
    private CouponInfoBean mCouponRed;


    /**
     * 设置优惠券信息
     */
    private void setCoupon() {
        ((ActivityVipCentreBinding) mViewBinding).layoutCoupon.setVisibility(View.GONE);
        ((ActivityVipCentreBinding) mViewBinding).layoutDowntime.setVisibility(View.GONE);
        ((ActivityVipCentreBinding) mViewBinding).llEmpty.setVisibility(View.VISIBLE);

        // State is reset first, so the card stays hidden and no coupon is applied unless a held,
        // unexpired coupon passes the checks below.
        mCouponInfoBean = null;
        mAdapter.setCoupon(null);
        if (mMyCoupons.isEmpty()) {
        } else {
            CouponInfoBean couponInfoBean = mMyCoupons.get(0);

            // Only a coupon with a user-coupon id whose expiry time is still in the future is
            // shown and applied to prices.
            if (!StringUtils.isEmpty(couponInfoBean.getUcouponId())) {
                if (TimeUtils.getNowMills() < TimeUtils.string2Millis(couponInfoBean.getExpireDate())) {

                    ((ActivityVipCentreBinding) mViewBinding).layoutCoupon.setVisibility(View.VISIBLE);
                    ((ActivityVipCentreBinding) mViewBinding).llEmpty.setVisibility(View.GONE);

                    // The fee is formatted by returnIntFen2Yuan; a result longer than two
                    // characters is drawn at size 22 and a shorter one at 35, so a 3-character
                    // string gets 22 and a 2-character one 35.
                    String price = CurrencySanMoney.returnIntFen2Yuan("" + couponInfoBean.getFee());
                    ((ActivityVipCentreBinding) mViewBinding).tvCouponMoney.setText(price);
                    if (price.length() > 2) {
                        ((ActivityVipCentreBinding) mViewBinding).tvCouponMoney.setTextSize(22);
                    } else {
                        ((ActivityVipCentreBinding) mViewBinding).tvCouponMoney.setTextSize(35);

                    }
                    ((ActivityVipCentreBinding) mViewBinding).tvCouponRemind.setText(couponInfoBean.getCouponName());


                    if (!StringUtils.isEmpty(couponInfoBean.getExpireDate())) {
                        // Only the text before the first space of the expiry string is shown.
                        String[] split = couponInfoBean.getExpireDate().split(" ");
                        ((ActivityVipCentreBinding) mViewBinding).tvCouponTime.setText("有效期至：" + split[0]);

                    }

                    mCouponInfoBean = couponInfoBean;

                    mAdapter.setCoupon(couponInfoBean);

                    ((ActivityVipCentreBinding) mViewBinding).ivCouponGet.setImageResource(R.drawable.vip_bt_quan);

                    ((ActivityVipCentreBinding) mViewBinding).layoutDowntime.setVisibility(View.VISIBLE);

                    // A remaining time of zero or less goes straight to stopServer, which clears
                    // mMyCoupons and calls setCoupon again; the list is then empty, so the
                    // recursion stops after one level.
                    long time = TimeUtils.string2Millis(couponInfoBean.getExpireDate());

                    mills = time - System.currentTimeMillis();
                    if (mills <= 0) {
                        mills = 0L;
                        stopServer();
                    } else {
                        startServer();
                    }

                }
            }

        }


        // Prices are recomputed last, after the adapter has the new coupon or none.
        setPayMoney();

    }

    /**
     * Non-null only while a valid held coupon is shown; back handling uses it to decide whether to
     * show the retention popup.
     */
    private CouponInfoBean mCouponInfoBean;//优惠券对象


    /**
     * 设置价格
     */
    private void setPayMoney() {
        if (mAdapter.getData().isEmpty()) {
            return;
        }
        // The price is the selected item's amount minus its matched coupon fee, formatted with
        // returnIntFen2Yuan; for example amount 2990 and fee 1000 format the string "1990".
        GoodsInfoBean item = mAdapter.getItem(mAdapter.getIndex());
        CouponInfoBean myCoupon = mAdapter.getMyCoupon(item);
        int amount = item.getAmount();
        if (myCoupon != null) {
            ((ActivityVipCentreBinding) mViewBinding).tvBuy.setText("立即开通 ¥" + CurrencySanMoney.returnIntFen2Yuan("" + (amount - myCoupon.getFee())));
            ((ActivityVipCentreBinding) mViewBinding).tvTabPrice.setText("" + CurrencySanMoney.returnIntFen2Yuan("" + (amount - myCoupon.getFee())));

        } else {
            ((ActivityVipCentreBinding) mViewBinding).tvBuy.setText("立即开通 ¥" + CurrencySanMoney.returnIntFen2Yuan("" + amount));
            ((ActivityVipCentreBinding) mViewBinding).tvTabPrice.setText("" + CurrencySanMoney.returnIntFen2Yuan("" + amount));

        }
        ((ActivityVipCentreBinding) mViewBinding).tvTabSub.setText(item.getGoodsName() + "/原价¥" + CurrencySanMoney.returnIntFen2Yuan("" + item.getOldAmount()));

    }


    @Override
    public void loginNotifity(int state) {
        super.loginNotifity(state);

        // On state 0 the status text is refreshed. A non-member whose stored "expire_time" is not
        // yet past is marked as member 1; a past value is cleared so it is not checked again.
        if (state == 0) {
            setUserData();
            if (!MemberSanUtil.isMember()) {
                String expireTime = SPUtils.getInstance().getString("expire_time");
                if (!TextUtils.isEmpty(expireTime)) {
                    long currentTime = TimeUtils.getNowMills();
                    long mills = TimeUtils.string2Millis(expireTime);
                    if (currentTime <= mills) {
                        SanSPUtils.setMemberStatus(1);
                    } else {
                        SPUtils.getInstance().put("expire_time", "");
                    }
                }


            }
        }
    }


    @Override
    public void callBackGoods() {

        // When the cache is empty this returns after clearing mGoods and does not update the
        // adapter; otherwise the list is shown and index 0 selected.
        mGoods.clear();
        List<GoodsInfoBean> goodsNorMember = SanSPUtils.getGoodsNorMember();
        if (goodsNorMember.isEmpty()) {
            return;
        }
        mGoods.addAll(goodsNorMember);

        mAdapter.setNewInstance(mGoods);

        mAdapter.setIndex(0);
    }

    @Override
    public void callBackCoupons() {
        if (mGoods.isEmpty())
            return;

        mMyCoupons.clear();
        List<CouponInfoBean> couponBy = SanSPUtils.getMyCouponNorMembers();
        // No cached coupons still calls setCoupon, so the card shows its empty state and prices
        // are refreshed.
        if (couponBy.isEmpty()) {
            setCoupon();
            return;
        }

        CouponInfoBean cur = null;
        // Picks the first coupon in cache order that the user already holds, meaning it has a
        // user-coupon id.
        for (CouponInfoBean item : couponBy) {
            if (!StringUtils.isEmpty(item.getUcouponId())) {
                cur = item;
                break;
            }
        }

        // With a held coupon, it is shown, and the largest unclaimed one is only recorded as the
        // second coupon; without one, the largest unclaimed coupon not claimed before is claimed.
        // setCoupon is not called on that second path.
        if (cur != null) {
            mMyCoupons.add(cur);
            setCoupon();
            receive2Coupon(couponBy);
        } else {
            //没有持有优惠券，领取最大的未领取优惠券。
            checkReceivedCouponId(couponBy);
            receiveMaxNotReceiveCoupon(couponBy);
        }


        //查询返现优惠券等信息。
        if (!isRejectRedCoupon()) {
            List<CouponInfoBean> couponInfoBeans = SanSPUtils.getMyCouponNorRedMembers();
            if (!couponInfoBeans.isEmpty()) {
                receiveRedCoupon(couponInfoBeans);
            }
        }
    }

    /**
     * A held red coupon is used directly; otherwise mCouponRed stays null and the unclaimed red
     * coupon with the highest fee is claimed. Ties keep the earlier one, so fees 500, 800, 800
     * claim the first 800.
     */
    private void receiveRedCoupon(List<CouponInfoBean> caches) {


        CouponInfoBean cur = null;
        for (CouponInfoBean couponInfoBean : caches) {
            if (!TextUtils.isEmpty(couponInfoBean.getUcouponId())) {//已领
                cur = couponInfoBean;
                break;
            }
        }
        if (cur != null) {
            mCouponRed = cur;
            return;
        }
        mCouponRed = null;
        for (CouponInfoBean coupon : caches) {
            if (StringUtils.isEmpty(coupon.getUcouponId())) {//只领未领取的最大面额优惠券
                if (cur == null) {
                    cur = coupon;
                } else {
                    if (coupon.getFee() > cur.getFee()) {
                        cur = coupon;
                    }
                }
            }
        }

        //领取面额最大的优惠券。
        if (cur != null) {
            receiveCouponNoRule(cur.getCouponId());
        }

    }

    /**
     * 领取最大的未领取优惠券
     */
    public void receiveMaxNotReceiveCoupon(List<CouponInfoBean> caches) {
        // Same highest-fee choice, but it also skips coupon ids already recorded by
        // setReceivedCouponId, and it records the claimed id so the same coupon is not requested
        // again.
        if (caches.isEmpty())
            return;

        CouponInfoBean cur = null;
        for (CouponInfoBean coupon : caches) {
            if (StringUtils.isEmpty(coupon.getUcouponId()) && !isReceivedCouponId(coupon.getCouponId())) {//未领取 且 未领取过
                if (cur == null) {
                    cur = coupon;
                } else {
                    if (coupon.getFee() > cur.getFee()) {
                        cur = coupon;
                    }
                }
            }
        }
        //领取面额最大的优惠券。
        if (cur != null) {
            receiveCouponNoRule(cur.getCouponId());
            setReceivedCouponId(cur.getCouponId());
        }

    }

    private CouponInfoBean mRecordCouponSecond;

    /**
     * 记录最大的未领取优惠券
     *
     * @param caches
     */
    private void receive2Coupon(List<CouponInfoBean> caches) {
        // Uses the same choice as receiveMaxNotReceiveCoupon but claims nothing; it only stores
        // the result, or null, for the retention popup.
        if (caches.isEmpty())
            return;

        CouponInfoBean cur = null;
        for (CouponInfoBean coupon : caches) {
            if (StringUtils.isEmpty(coupon.getUcouponId()) && !isReceivedCouponId(coupon.getCouponId())) {//未领取 且 未领取过
                if (cur == null) {
                    cur = coupon;
                } else {
                    if (coupon.getFee() > cur.getFee()) {
                        cur = coupon;
                    }
                }
            }
        }
        //记录为第二张优惠券。
        if (cur != null) {
            mRecordCouponSecond = cur;
        } else {
            mRecordCouponSecond = null;

        }

    }


    /**
     * 开启倒计时
     */
    public void startServer() {
        // A running countdown is left alone; the first tick is posted with no delay.
        if (mDeskRun != null) {
            return;
        }
        if (mDeskRun == null) {
            mDeskRun = new MyDeskRunnable();
        }
        mHandler.postDelayed(mDeskRun, 0);
    }

    /**
     * 停止倒计时
     */
    public void stopServer() {
        // Pending ticks are removed before the display is refreshed with the final mills. The
        // coupon list is then cleared and setCoupon redraws the page without the coupon, and the
        // retention popup closes because its offer has ended.
        if (mDeskRun != null) {
            mHandler.removeCallbacks(mDeskRun);
        }
        mDeskRun = null;
        setCountDown();


        //将优惠券清空。
        mMyCoupons.clear();
        setCoupon();

        if (detainPayPopup != null && detainPayPopup.isShow()) {
            detainPayPopup.dismiss();
        }
    }

    /**
     * 倒计时线程
     */
    private class MyDeskRunnable implements Runnable {

        /**
         * Each tick subtracts 61 ms and reposts itself after 61 ms, so it counts posts, not clock
         * time. For example, 100 becomes 39 and is shown, then -22 is clamped to 0 and the
         * countdown stops.
         */
        @Override
        public void run() {

            mills = mills - 61;

            if (mills < 0) {
                mills = 0;
                stopServer();
                return;
            }

            setCountDown();
            mHandler.postDelayed(this, 61);
        }

    }


    private void setCountDown() {

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // millsToString output is split on ':' and the first four parts are used: three
                // for the page, and all four for the retention popup when it is showing.
                String[] split = AppUtil.millsToString(mills).split(":");

                ((ActivityVipCentreBinding) mViewBinding).tvDowntimeHour.setText("" + split[0]);
                ((ActivityVipCentreBinding) mViewBinding).tvDowntimeMinute.setText("" + split[1]);
                ((ActivityVipCentreBinding) mViewBinding).tvDowntimeSecond.setText("" + split[2]);

                if (detainPayPopup != null && detainPayPopup.isShow()) {
                    detainPayPopup.setCountDown(split[0] + "", split[1] + "", split[2] + "", split[3] + "");
                }
            }
        });

    }

    /**
     * 拦截返回键，有可用优惠券时显示挽留弹窗
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true consumes the back key while the retention popup is shown; in all
            // other cases the default back handling runs.
            if (MemberSanUtil.isMember() || mAdapter.getData().isEmpty() || mCouponInfoBean == null) {
            } else {
                showDetain();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing pending ticks here stops the runnable from touching views after the activity is
        // destroyed.
        stopServer();
    }


}
