/*
 * Main tabbed screen: four fragments sit in a view pager, and the four tab views or jump events
 * switch between them. It also takes files shared in from outside. onNewIntent reads the share
 * type and requests storage permission. deal then copies the shared PDFs or images to temp files
 * on a background thread. PDFs go to Pdf2ImageRun, whose progress and result return as
 * MessageEvents in eventUpdate, and images go to MultiCropActivity. A separate offer flow uses
 * goodsResult and couponResult on App: callBackGoods must set the good first, or callBackCoupons
 * returns early and shows no popup or floating discount button.
 */
package com.jalletia.textscanner.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.jalletia.textscanner.App;
import com.jalletia.textscanner.R;
import com.jalletia.textscanner.adapter.MainPagerAdapter;
import com.jalletia.textscanner.base.BaseMainActivity;
import com.jalletia.textscanner.databinding.ActivityMainBinding;
import com.jalletia.textscanner.entity.WorkItem;
import com.jalletia.textscanner.entity.WorksEntity;
import com.jalletia.textscanner.event.MessageEvent;
import com.jalletia.textscanner.manager.DataManager;
import com.jalletia.textscanner.server.run.Pdf2ImageRun;
import com.jalletia.textscanner.ui.fragment.HomeFragment;
import com.jalletia.textscanner.ui.fragment.MyFragment;
import com.jalletia.textscanner.ui.fragment.ToolsFragment;
import com.jalletia.textscanner.ui.fragment.WorksFragment;
import com.jalletia.textscanner.ui.popup.HomeVipPayPopup;
import com.jalletia.textscanner.utils.FileUriUtils;
import com.jalletia.textscanner.utils.FileUtil;
import com.jalletia.textscanner.utils.LogUtils;
import com.jalletia.textscanner.utils.ThreadUtil;
import com.jalletia.textscanner.utils.VersionTool;
import com.jalletia.textscanner.widget.floatingview.FloatingMagnetView;
import com.jalletia.textscanner.widget.floatingview.FloatingView;
import com.jalletia.textscanner.widget.floatingview.MagnetViewListener;
import com.mivetec.jar.uitls.LogSanUtils;
import com.mivetec.jar.uitls.MemberSanUtil;
import com.mivetec.jar.uitls.cache.SanSPUtils;
import com.mivetec.jar.view.bean.CouponInfoBean;
import com.mivetec.jar.view.bean.GoodsInfoBean;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseMainActivity<ActivityMainBinding> {

    /**
     * Kept apart from the other pages so onKeyDown can ask whether it is in check mode and close
     * that mode on back.
     */
    private WorksFragment worksFragment;

    //外部分享类型0：默认；1：PDF;,2:图片;
    private int mShareOutType = 0;
    //是否显示Pay弹窗
    private boolean isShowVipPay = false;
    /**
     * Set by showVipPay and only read to see whether a popup is still showing; callPayStatus
     * dismisses it after a successful payment.
     */
    private HomeVipPayPopup homeVipPayPopup;

    /**
     * Order list handed to payMoney; buyVip clears and refills it for each purchase, so it holds
     * at most one good.
     */
    private List<GoodsInfoBean> mBuyGoods = new ArrayList<>();
    /**
     * Coupons sent with the order; buyVip leaves it empty when it gets a null coupon.
     */
    private List<CouponInfoBean> mUseCoupons = new ArrayList<>();

    @Override
    protected ActivityMainBinding getViewBinding() {
        return ActivityMainBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView(View rootView) {
        // initViewPager sets the adapter before selecting tab 0, so the pager has pages when
        // setCurrentItem runs.
        initViewPager();
        closeEdit();
        resetEdit();
        // Lets callBackCoupons show the offer once per launch; outSideShare sets it back to false
        // when the activity is reached through a share.
        isShowVipPay = true;
        // Removes temp files from earlier runs, since deal writes copies of shared files to temp
        // paths.
        FileUtil.deleteTempFile();
    }

    /**
     * Only called from onNewIntent after setIntent, so the extra read here belongs to the new
     * intent.
     */
    private void outSideShare(){
        // 0 means an ordinary launch and nothing happens; deal treats 1 as the PDF list and 2 as
        // the image list held on App.
        int shareOutType = getIntent().getIntExtra("key_type",0);
        if(shareOutType > 0){//外部分享文件
            isShowVipPay = false;
            mShareOutType = shareOutType;
            LogSanUtils.LogD("mShareOutType = "+mShareOutType);
            /**
             * 提示: 分享的文件可能来源于Android/data目录，需要授权访问
             */
            checkPermissions();
        }
    }

    @Override
    public void initData() {
        super.initData();
    }

    private void checkPermissions(){

        // deal runs only when every requested storage permission is granted; a partial grant does
        // nothing.
        XXPermissions.with(aty)
                .permission(Permission.Group.STORAGE)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (all) {
                            if (VersionTool.isAndroid11()) {
                                // The scan stops at the first path under Android/data, so isDir is
                                // true if any shared path lies there, e.g. [normal, Android/data]
                                // gives true; an empty list leaves it false and goes straight to
                                // deal.
                                boolean isDir = false;
                                List<String> paths = mShareOutType == 1 ? App.getInstance().mShareOutPdfs : App.getInstance().mShareOutPics;
                                for (String path:paths) {
                                    isDir = FileUriUtils.isAndroidDataDir(path);
                                    if(isDir)
                                        break;
                                }
                                // When access is missing, requestAndroidData starts the grant flow
                                // and processing resumes in onActivityResult, which calls deal
                                // once a result with request code 6666 and a tree URI arrives.
                                if (isDir) {
                                    //判断是否被授权了
                                    if (FileUriUtils.isGrantAndroidData(aty) || VersionTool.isAndroid13()){
                                        //写具体的业务
                                        deal();
                                    } else {
                                        //请求访问该目录的权限
                                        FileUriUtils.requestAndroidData(aty);
                                    }
                                } else {
                                    deal();
                                }
                            } else {//低版本
                                deal();
                            }
                        }
                    }
                });
    }

    /**
     * Any share type other than 1 or 2 does nothing, and an empty list for the chosen type shows
     * no dialog and starts no work.
     */
    private void deal(){
        if(mShareOutType == 1){//PDF
            if(!App.getInstance().mShareOutPdfs.isEmpty()){

                // This dialog is closed by the PDF convert success or fail events in eventUpdate,
                // or by onFail if copying throws.
                showMateriaProgressDialog("正在处理…");
                ThreadUtil.executeByIo(new ThreadUtil.SimpleTask<List<String>>() {
                    @Override
                    public List<String> doInBackground() throws Throwable {
                        List<String> pdfs = new ArrayList<>();
                        for (String path:App.getInstance().mShareOutPdfs) {
                            // On Android 11 and above each path is turned into a content Uri and
                            // copied to a temp PDF, so later code reads a plain file; older
                            // versions pass the path on. Any open or copy exception ends the whole
                            // batch in onFail.
                            if(VersionTool.isAndroid11()){
                                Uri uri = FileUriUtils.changeToUri(path);
                                InputStream inputStream = getContentResolver().openInputStream(uri);
                                String tempPath = FileUtil.getTempPdfPath2();
                                FileIOUtils.writeFileFromIS(tempPath, inputStream);
                                pdfs.add(tempPath);
                            } else {
                                pdfs.add(path);
                            }
                        }
                        return pdfs;
                    }
                    @Override
                    public void onSuccess(List<String> result) {
                        // Progress, success and failure of this conversion reach this activity as
                        // MessageEvents handled in eventUpdate.
                        Pdf2ImageRun pdf2ImageRun = new Pdf2ImageRun(aty, 105, result);
                        pdf2ImageRun.run();
                    }

                    @Override
                    public void onFail(Throwable t) {
                        super.onFail(t);
                        dismissMateriaProgress();
                    }
                });
            }
        } else if(mShareOutType == 2) {//图片
            if (!App.getInstance().mShareOutPics.isEmpty()) {
                showLoading();
                ThreadUtil.executeByIo(new ThreadUtil.SimpleTask<ArrayList<WorkItem>>() {
                    @Override
                    public ArrayList<WorkItem> doInBackground() throws Throwable {
                        // Scan type 1 is set on the shared DataManager before the crop screen is
                        // opened in onSuccess.
                        DataManager.getInstance().setScanType(1);
                        ArrayList<WorkItem> pictures = new ArrayList<>();
                        for (String path : App.getInstance().mShareOutPics) {
                            WorkItem workItem = new WorkItem();
                            // SDK above 29 matches the Android 11 split in the PDF branch: the
                            // image is copied through the content resolver to a temp JPG.
                            if (Build.VERSION.SDK_INT > 29) {
                                Uri uri = FileUriUtils.changeToUri(path);
                                InputStream inputStream = getContentResolver().openInputStream(uri);
                                String tempPath = FileUtil.getExternalTempJpgImageFile();
                                FileIOUtils.writeFileFromIS(tempPath, inputStream);
                                workItem.setPath(tempPath);
                            } else {
                                workItem.setPath(path);
                            }
                            pictures.add(workItem);
                        }
                        return pictures;
                    }

                    @Override
                    public void onSuccess(ArrayList<WorkItem> result) {
                        hideLoading();

                        Intent intent = new Intent();
                        intent.setClass(aty, MultiCropActivity.class);
                        // The WorkItem list travels as parcelables under the key picture_list.
                        intent.putParcelableArrayListExtra("picture_list", result);
                        startActivity(intent);
                    }

                    @Override
                    public void onFail(Throwable t) {
                        super.onFail(t);
                        hideLoading();
                    }
                });

            }
        }
    }

    /**
     * Page order fixes the indexes used by setCurrentTab and the jump events: 0 home, 1 works, 2
     * tools, 3 my.
     */
    private void initViewPager() {
        List<Fragment> fragments = new ArrayList<>();
        worksFragment = WorksFragment.newInstance(null, null);
        fragments.add(HomeFragment.newInstance(null, null));
        fragments.add(worksFragment);
        fragments.add(ToolsFragment.newInstance(null, null));
        fragments.add(MyFragment.newInstance(null, null));
        // A limit of 4 with 4 pages keeps every fragment alive, so switching tabs does not
        // recreate them.
        mViewBinding.viewpager.setOffscreenPageLimit(fragments.size());
        MainPagerAdapter mainPagerAdapter = new MainPagerAdapter(
                getSupportFragmentManager(), fragments);
        mViewBinding.viewpager.setAdapter(mainPagerAdapter);
        setCurrentTab(0);
    }

    @Override
    public void initListener(View rootView) {
        // All four tabs go to onClick, which maps view ids to page indexes.
        mViewBinding.tab1.setOnClickListener(this);
        mViewBinding.tab2.setOnClickListener(this);
        mViewBinding.tab3.setOnClickListener(this);
        mViewBinding.tab4.setOnClickListener(this);
    }

    @Override
    public void loginNotifity(int type) {
        super.loginNotifity(type);
        // For type 0 and a non-member, a locally saved expire_time is checked: a future time sets
        // member status 1, and a past time clears the string so the check is not repeated; an
        // empty string is skipped.
        if (type == 0 && !MemberSanUtil.isMember()) {
            // 该用户没有订单，旧数据处理
            String expire_time = SPUtils.getInstance().getString("expire_time");
            if (!TextUtils.isEmpty(expire_time)) {
                long now = TimeUtils.getNowMills();
                long time = TimeUtils.string2Millis(expire_time);
                if (now <= time) {
                    SanSPUtils.setMemberStatus(1);
                } else {
                    SPUtils.getInstance().put("expire_time", "");
                }
            }
        }
    }

    @Override
    public void eventUpdate(Object event) {
        super.eventUpdate(event);

        // Events that are not MessageEvent are left to the base class.
        if (event instanceof MessageEvent) {
            MessageEvent messageEvent = (MessageEvent) event;
            switch (messageEvent.getEventId()) {
                case MessageEvent.EVENT_PDF_CONVERT_SUCCESS:
                    // PDF events are ignored unless this activity is in the foreground.
                    if (!isForeground(aty)) {
                        return;
                    }
                    dismissMateriaProgress();
                    // The success payload is the converted WorksEntity, passed on to
                    // PdfExtractActivity as work_info.
                    WorksEntity worksEntity = (WorksEntity) messageEvent.getObj();
                    Intent intent = new Intent(aty, PdfExtractActivity.class);
                    intent.putExtra("work_info", worksEntity);
                    startActivity(intent);
                    break;
                case MessageEvent.EVENT_PDF_CONVERT_FAIL:
                    if (!isForeground(aty)) {
                        return;
                    }
                    dismissMateriaProgress();
                    new MaterialDialog.Builder(this)
                            .title("处理失败")
                            .content("无法处理PDF文件，可能是您的文件已经加密或损坏。")
                            .cancelable(false)
                            .canceledOnTouchOutside(false)
                            .positiveText("我知道了")
                            .show();
                    break;
                case MessageEvent.EVENT_PDF_CONVERT_PROGRESS: //设置进度
                    if (!isForeground(aty)) {
                        return;
                    }
                    // Progress events carry an Integer that goes straight to the progress dialog.
                    Integer progress = (Integer) messageEvent.getObj();
                    setMateriaProgress(progress);
                    break;
                // Jump events use the page indexes set in initViewPager.
                case MessageEvent.EVENT_JUMP_WORKS_TAB:
                    setCurrentTab(1);
                    break;
                case MessageEvent.EVENT_JUMP_TOOLS_TAB:
                    setCurrentTab(2);
                    break;
                case MessageEvent.EVENT_JUMP_MY_TAB:
                    setCurrentTab(3);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * All tabs are cleared first, so exactly one is selected for indexes 0 to 3, and any other
     * index leaves all of them unselected. The status bar uses light mode on the first three pages
     * and not on page 3.
     */
    private void setCurrentTab(int index) {
        mViewBinding.tab1.setSelected(false);
        mViewBinding.tab2.setSelected(false);
        mViewBinding.tab3.setSelected(false);
        mViewBinding.tab4.setSelected(false);
        switch (index) {
            case 0:
                mViewBinding.tab1.setSelected(true);
                BarUtils.setStatusBarLightMode(aty, true);
                break;
            case 1:
                mViewBinding.tab2.setSelected(true);
                BarUtils.setStatusBarLightMode(aty, true);
                break;
            case 2:
                mViewBinding.tab3.setSelected(true);
                BarUtils.setStatusBarLightMode(aty, true);
                break;
            case 3:
                mViewBinding.tab4.setSelected(true);
                BarUtils.setStatusBarLightMode(aty, false);
                break;
            default:
                break;
        }
        // false switches pages without the smooth scroll animation.
        mViewBinding.viewpager.setCurrentItem(index, false);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tab_1:
                // Tapping the tab that is already selected returns early, so the page is not set
                // again.
                if (mViewBinding.tab1.isSelected()) {
                    return;
                }
                setCurrentTab(0);
                break;
            case R.id.tab_2:
                if (mViewBinding.tab2.isSelected()) {
                    return;
                }
                setCurrentTab(1);
                break;
            case R.id.tab_3:
                if (mViewBinding.tab3.isSelected()) {
                    return;
                }
                setCurrentTab(2);
                break;
            case R.id.tab_4:
                if (mViewBinding.tab4.isSelected()) {
                    return;
                }
                setCurrentTab(3);
                break;
            default:
                break;
        }
    }

    /**
     * Shows the edit bar with the export count text reset to 0.
     */
    public void showEdit() {
        mViewBinding.viewWorkEdit.setVisibility(View.VISIBLE);
        mViewBinding.tvExport.setText("导出(0)");
    }

    /**
     * Deselects every edit action and the export button and resets the count text to 0.
     */
    public void resetEdit() {
        mViewBinding.llRename.setSelected(false);
        mViewBinding.llDelete.setSelected(false);
        mViewBinding.llMerge.setSelected(false);
        mViewBinding.llMove.setSelected(false);
        mViewBinding.tvExport.setSelected(false);
        mViewBinding.tvExport.setText("导出(0)");
    }

    public void closeEdit() {
        mViewBinding.viewWorkEdit.setVisibility(View.GONE);
        mViewBinding.tvExport.setText("导出(0)");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back while the works page is in check mode leaves check mode; returning true consumes
        // the key so the activity stays.
        if(keyCode == KeyEvent.KEYCODE_BACK && worksFragment.isShowChecked()){
            worksFragment.closeShowCheck();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * A null good is ignored, and a forever member gets a warning instead of an order.
     */
    public void buyVip(GoodsInfoBean goodsInfoBean, CouponInfoBean couponInfoBean, boolean isCoupon) {
        if (goodsInfoBean == null) {
            return;
        }
        if(MemberSanUtil.isForeverMember()){
            showDialogWarning("您已经是永久VIP会员，无需重新购买。");
            return;
        }
        /**
         * 下单, 只有一个商品, 所以List里最多有一个商品
         */
        mBuyGoods.clear();
        mBuyGoods.add(goodsInfoBean);

        if (!mBuyGoods.isEmpty()) {
            for (GoodsInfoBean info : mBuyGoods) {
                // Quantity is fixed at 1 for every good in the order.
                info.setGoodsNum(1); // 设置购买商品数量, 通常为1
            }
        }
        mUseCoupons.clear();
        if (couponInfoBean != null) {
            mUseCoupons.add(couponInfoBean);
        }
        // isCoupon is passed through unchanged.
        payMoney(mBuyGoods, mUseCoupons, isCoupon);
    }

    /**
     * Stores the first special member good on App once. It skips members, skips when the home
     * offer may not show, skips an empty list, and never overwrites a goodsResult that is already
     * set.
     */
    @Override
    public void callBackGoods() {
        if(MemberSanUtil.isMember()){
            return;
        }
        if(!isCanShowHomeVipPay()){
            return;
        }
        List<GoodsInfoBean> goods = SanSPUtils.getGoodsSpecialMember();
        if(goods.isEmpty()){
            return;
        }
        if (App.getInstance().goodsResult != null){
            return;
        }
        App.getInstance().goodsResult = goods.get(0);

        LogUtils.LogShow("callBackSpecialGoods : "+ GsonUtils.toJson(goods));
    }

    /**
     * Needs goodsResult from callBackGoods. It either offers a coupon the user already claimed or
     * claims the best unclaimed one.
     */
    @Override
    public void callBackCoupons() {
        if(MemberSanUtil.isMember()){
            return;
        }
        if(!isCanShowHomeVipPay()){
            return;
        }
        if(App.getInstance().goodsResult == null){
            return;
        }
        List<CouponInfoBean> coupons = SanSPUtils.getMyCouponSpecialMembers();
        if(coupons.isEmpty()){
            return;
        }
        App.getInstance().couponResults = coupons;
        LogUtils.LogShow("callBackSpecialCoupons : "+GsonUtils.toJson(coupons));
        // 取第一张已领取的优惠券
        CouponInfoBean myHasGetCoupon = null;
        for (CouponInfoBean cs:coupons) {
            if(!StringUtils.isEmpty(cs.getUcouponId())){
                myHasGetCoupon = cs;
                break;
            }
        }
        if(myHasGetCoupon!=null){//该用户有已领取优惠券，提示购买
            // Only a coupon that matches the stored good becomes couponResult; otherwise
            // couponResult keeps its earlier value, which may be null.
            if(App.getInstance().goodsResult.isMatch(myHasGetCoupon)){
                App.getInstance().couponResult = myHasGetCoupon;
            }
            // isShowVipPay is cleared before anything shows, so the offer appears at most once per
            // launch: the popup the first time, and the floating button once isShowedVipDialog is
            // true.
            if(App.getInstance().goodsResult!=null && App.getInstance().couponResult != null && isShowVipPay){
                isShowVipPay = false;
                if(isCanShowHomeVipPay()){
                    if(!isShowedVipDialog()){//显示弹框
                        setShowedVipDialog(true);
                        showVipPay();
                    } else {//悬浮窗
                        showDiscountFloat();
                    }
                }
            }
        } else {//该用户没有已领取的优惠券
            // With no claimed coupon the shown flag is reset, so the popup can show after the next
            // claim. The highest-fee coupon not yet claimed is then claimed and its id recorded,
            // so it is not requested twice; if none is left, the floating button is removed.
            setShowedVipDialog(false);
            checkReceivedCouponId(coupons);
            CouponInfoBean couponInfo = getMaxNotReceiveCoupon(coupons);
            if (couponInfo != null) {
                receiveCouponNoRule(couponInfo.getCouponId());
                setReceivedCouponId(couponInfo.getCouponId());
            } else {
                dismissDiscountFloat();
            }
        }
    }

    /**
     * Skips coupons that have a ucouponId or a recorded id, and replaces the pick only on a
     * strictly larger fee. For example, fees 5, 10, 10 give the first 10; an empty or fully
     * skipped list gives null.
     */
    public CouponInfoBean getMaxNotReceiveCoupon(List<CouponInfoBean> coupons) {
        CouponInfoBean couponInfoBean = null;
        for (CouponInfoBean cs:coupons) {
            if(!StringUtils.isEmpty(cs.getUcouponId()))
                continue;
            if(isReceivedCouponId(cs.getCouponId()))
                continue;
            if(couponInfoBean == null){
                couponInfoBean = cs;
            } else if (cs.getFee() > couponInfoBean.getFee()){
                couponInfoBean = cs;
            }
        }
        return couponInfoBean;
    }

    /**
     * Same choice as getMaxNotReceiveCoupon, except coupons with a ucouponId are not skipped.
     */
    public CouponInfoBean getMaxCoupon(List<CouponInfoBean> coupons) {
        CouponInfoBean couponInfoBean = null;
        for (CouponInfoBean cs:coupons) {
            if(isReceivedCouponId(cs.getCouponId()))
                continue;
            if(couponInfoBean == null){
                couponInfoBean = cs;
            } else if (cs.getFee() > couponInfoBean.getFee()){
                couponInfoBean = cs;
            }
        }
        return couponInfoBean;
    }

    @Override
    public void callPayStatus(boolean isSuccess) {
        // Posted to the UI thread because it touches the popup and the floating view; a failed
        // payment changes nothing here.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(isSuccess){
                    if(homeVipPayPopup!=null){
                        if(homeVipPayPopup.isShow()){
                            homeVipPayPopup.dismiss();
                        }
                    }
                    dismissDiscountFloat();
                }
            }
        });
    }

    /**
     * Returns if the last popup is still showing. isDestroyOnDismiss means each call builds a new
     * popup with the current goodsResult and couponResult.
     */
    private void showVipPay(){
        if(homeVipPayPopup!=null){
            if(homeVipPayPopup.isShow()){
                return;
            }
        }
        homeVipPayPopup = new HomeVipPayPopup(aty, App.getInstance().goodsResult, App.getInstance().couponResult);
        new XPopup.Builder(aty)
                .popupAnimation(PopupAnimation.NoAnimation)
                .isDestroyOnDismiss(true)
                .asCustom(homeVipPayPopup)
                .show();
    }

    public void showDiscountFloat(){

        DisplayMetrics metrics = aty.getResources().getDisplayMetrics();
        int widthPixels = metrics.widthPixels;
        int heightPixels = metrics.heightPixels;

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.START | Gravity.BOTTOM;
        // The left margin is screen width minus 58dp, and the bottom margin is half the remaining
        // height. For example, 1080x2340 px with 58dp = 174 px gives a left margin of 906 and a
        // bottom margin of (2340-174)/2 = 1083.
        params.setMargins(widthPixels - SizeUtils.dp2px(58), params.topMargin,
                params.rightMargin, (heightPixels - SizeUtils.dp2px(58)) / 2);
        FloatingView.get().layoutParams(params);
        FloatingView.get().add();
        FloatingView.get().listener(new MagnetViewListener() {
            @Override
            public void onRemove(FloatingMagnetView magnetView) {
            }

            @Override
            public void onClick(FloatingMagnetView magnetView) {
                // A click opens the popup only when both the good and the coupon are still set;
                // the button is removed either way.
                if (App.getInstance().goodsResult != null && App.getInstance().couponResult != null) {
                    showVipPay();
                    dismissDiscountFloat();
                } else {
                    dismissDiscountFloat();
                }
            }
        });
    }
    public void dismissDiscountFloat(){
        FloatingView.get().remove();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Attached in onStart and detached in onStop, so the floating view belongs to this
        // activity only while it is visible.
        FloatingView.get().attach(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        FloatingView.get().detach(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent must come before outSideShare, or getIntent would still return the old intent
        // and its share type.
        setIntent(intent);
        outSideShare();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 6666 && resultCode == RESULT_OK) {
            Uri treeUri = data.getData();
            if (treeUri != null) {
                // Keeps only the read and write flags from the result and persists that grant on
                // the tree URI, then resumes processing through deal.
                getContentResolver().takePersistableUriPermission(treeUri, data.getFlags() & (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION));
                deal();
            }
        }
    }

    @Override
    protected boolean isStatusBarVisible() {
        return false;
    }

    @Override
    protected boolean isOpenAppUpdate() {
        return false;
    }

    @Override
    protected int loadView() {
        return R.layout.activity_main;
    }
}
