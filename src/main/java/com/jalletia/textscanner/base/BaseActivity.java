/*
 * Provides an abstract base activity for screens built on a ViewBinding. onCreate obtains the
 * binding from the subclass, and initOncreate styles the status and navigation bars before
 * installing the binding's root as the content view. Subclasses share dialog helpers: status
 * toasts, loading spinners, a percentage progress dialog and a custom loading dialog, each kept in
 * a field so later update or dismiss calls can reach it. Permission requests report their outcome
 * through the overridable requestPermissionResult. SPUtils keys hold per-day gates and coupon
 * records, and payConvert stores the goods and work that the loginNotifity and payUserGoldStatus
 * callbacks later read to mark that work paid.
 */
package com.jalletia.textscanner.base;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.lxj.xpopup.XPopup;
import com.maning.mndialoglibrary.MProgressBarDialog;
import com.maning.mndialoglibrary.MProgressDialog;
import com.maning.mndialoglibrary.MStatusDialog;
import com.maning.mndialoglibrary.config.MDialogConfig;
import com.maning.mndialoglibrary.listeners.OnDialogDismissListener;
import com.jalletia.textscanner.R;
import com.jalletia.textscanner.entity.WorksEntity;
import com.jalletia.textscanner.event.MessageEvent;
import com.jalletia.textscanner.helper.WorksDbHelper;
import com.jalletia.textscanner.ui.popup.CommentPopup;
import com.jalletia.textscanner.ui.popup.LastLoginPopup;
import com.jalletia.textscanner.ui.popup.LoginPopup;
import com.jalletia.textscanner.utils.LogUtils;
import com.jalletia.textscanner.utils.ToastUtil;
import com.jalletia.textscanner.widget.MyCropImageView;
import com.mivetec.jar.MiveTec;
import com.mivetec.jar.uitls.MemberSanUtil;
import com.mivetec.jar.uitls.cache.SanSPUtils;
import com.mivetec.jar.view.bean.CouponInfoBean;
import com.mivetec.jar.view.bean.GoodsInfoBean;
import com.mivetec.jar.view.bean.UserBean;
import com.mivetec.jar.view.widget.statusbar.StatusBarUtil;
import com.mivetec.lib_jar.view.aty.BaseNotifityAty;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.pqpo.smartcropperlib.view.CropImageView;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseActivity<T extends ViewBinding> extends BaseNotifityAty {
    /**
     * Log tag taken from the runtime subclass name, so each concrete screen logs under its own
     * class name rather than BaseActivity.
     */
    protected String TAG = getClass().getSimpleName();
    /**
     * Refers to this activity instance; the dialog helpers below use it both as the dialog context
     * and to load drawables.
     */
    protected Context mContext = this;
    /**
     * ViewBinding
     */
    protected T mViewBinding;
    /**
     * 获得ViewBinding对象
     */
    protected abstract T getViewBinding();

    /**
     * Views of the custom loading dialog, rebound every time showCustomLoadDialog inflates a new
     * dialog.
     */
    private TextView tvTitle;
    private TextView tvMsg;
    private TextView btnCancel;
    /**
     * Default of false; subclasses override it to change the superclass's tint handling.
     */
    @Override
    protected boolean isStatusBarTint() {
        return false;
    }
    /**
     * Decides the branch in initOncreate: true paints the status bar with the MiveTec colors,
     * false makes it transparent so content can draw beneath it.
     */
    protected boolean isStatusBarVisible() {
        return true;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The binding is created before super.onCreate so it already exists if the superclass
        // reaches initOncreate during that call, because initOncreate dereferences mViewBinding to
        // set the content view.
        mViewBinding = getViewBinding();
        super.onCreate(savedInstanceState);
    }
    @Override
    public void initOncreate(View view) {
        // Hides the action bar; getSupportActionBar() must return non-null here, which depends on
        // the activity theme having an action bar.
        getSupportActionBar().hide();
        if (isStatusBarVisible()){
            StatusBarUtil.setStatusBarColor1(aty, MiveTec.TOP_COLOR,MiveTec.BOT_COLOR);
        }else{
            BarUtils.transparentStatusBar(aty);
        }
        // The navigation bar color is only set on Lollipop and later; older devices keep their
        // default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            BarUtils.setNavBarColor(aty,ColorUtils.getColor(MiveTec.BOT_COLOR));
        }
        // Light mode means dark icons, so it is the inverse of ISTINTWHITE: when white tinting is
        // requested, light mode is turned off on both bars.
        BarUtils.setStatusBarLightMode(aty,!MiveTec.ISTINTWHITE);
        BarUtils.setNavBarLightMode(aty,!MiveTec.ISTINTWHITE);
        // Installs the subclass layout last, after the bar styling has been applied.
        setContentView(mViewBinding.getRoot());
    }
    public void showSuccessDialog(){
        showSuccessDialog("保存成功");
    }
    public void showSuccessDialog(String msg){
        // Shows the done icon with a display time of 2000; the single-argument overload passes a
        // default "save succeeded" text.
        new MStatusDialog(mContext).show(msg, mContext.getResources().getDrawable(R.drawable.icon_notify_done),2000);
    }
    public void showWarnDialog(String msg){
        showWarnDialog(msg,2000);
    }
    /**
     * Same as the success dialog but with the warning icon and a caller-chosen display time; the
     * one-argument overload uses 2000.
     */
    public void showWarnDialog(String msg,long time){
        new MStatusDialog(mContext).show(msg, mContext.getResources().getDrawable(R.drawable.icon_notify_warn),time);
    }
    public void showSuccessDialog(String msg,OnDialogDismissListener dialogDismissListener){
        // A dialog config is needed only to attach the dismiss listener, letting the caller run
        // code once the status dialog closes.
        MDialogConfig config = new MDialogConfig
                .Builder()
                .setOnDialogDismissListener(dialogDismissListener)
                .build();
        new MStatusDialog(mContext,config).show(msg, mContext.getResources().getDrawable(R.drawable.icon_notify_done),2000);
    }
    public void showFailDialog(){
        showFailDialog("保存失败");
    }
    public void showFailDialog(String msg){
        new MStatusDialog(mContext).show(msg, mContext.getResources().getDrawable(R.drawable.icon_notify_error),2000);
    }
    public void showLoading(){
        showLoading("请稍后…");
    }
    public void showLoading(String msg) {
        // Uses the library's static progress dialog, so at most one shared spinner is tracked;
        // isShowLoading and hideLoading act on that same instance.
        MProgressDialog.showProgress(mContext, msg);
    }
    public boolean isShowLoading() {
        return MProgressDialog.isShowing();
    }
    public void hideLoading(){
        MProgressDialog.dismissProgress();
    }
    protected void finishActivity() {
        hideSoftInput();
        finish();
    }
    @Override
    public void hideSoftInput(){
        // toggleSoftInput flips the keyboard state, so it is called only when the keyboard is
        // visible; otherwise it would open the keyboard instead of hiding it.
        if (KeyboardUtils.isSoftInputVisible(aty)) KeyboardUtils.toggleSoftInput();
    }
    private MProgressBarDialog mProgressBarDialog;
    /**
     * Only builds the dialog with style 1 and does not display it; showProgress must be called
     * afterwards to show it and update its value.
     */
    public void showProgressBarDialog(){
        mProgressBarDialog = new MProgressBarDialog.Builder(mContext)
                .setStyle(1)
                .build();
    }
    public void showProgress(int progress,String message){
        // Calls made before showProgressBarDialog are silently dropped because the dialog has not
        // been built yet.
        if (mProgressBarDialog != null) {
            mProgressBarDialog.showProgress(progress, message);
        }
    }
    public void dismissProgressBarDialog(){
        // Dismisses only when showing; the built dialog is kept, so showProgress can bring it back
        // without rebuilding.
        if (mProgressBarDialog != null && mProgressBarDialog.isShowing()) mProgressBarDialog.dismiss();
    }
    public void showConfirmDialog(String title, String content, MaterialDialog.SingleButtonCallback onPositive) {
        // The dialog cannot be cancelled by back press or outside touch, so the user must pick
        // cancel or confirm; only the confirm button runs onPositive.
        new MaterialDialog.Builder(aty).title(title)
                .content(content)
                .cancelable(false)
                .canceledOnTouchOutside(false)
                .negativeText("取消")
                .positiveText("确认")
                .onPositive(onPositive)
                .show();
    }
    /**
     * Variant that lets the caller set the positive button text instead of the fixed confirm
     * label.
     */
    protected void showConfirmDialog(String title, String content,String text, MaterialDialog.SingleButtonCallback onPositive) {
        new MaterialDialog.Builder(this).title(title)
                .content(content)
                .cancelable(false)
                .canceledOnTouchOutside(false)
                .negativeText("取消")
                .positiveText(text)
                .onPositive(onPositive)
                .show();
    }
    /**
     * Current percentage progress dialog; null when none has been shown or after
     * dismissMateriaProgress, which turns the setters below into no-ops.
     */
    public MaterialDialog materialProgressDialog = null;
    /**
     * Views inside the progress dialog's custom layout, bound on each showMateriaProgressDialog
     * call and updated by the setters.
     */
    TextView progressLabel, content;
    ProgressBar progressBar;
    public void showMateriaProgressDialog(String title) {
        showMateriaProgressDialog(title, null);
    }

    public void showMateriaProgressDialog(String title, MaterialDialog.SingleButtonCallback cancelCallback) {
        // Without a callback the dialog gets no cancel button and, being non-cancelable, can only
        // be closed through dismissMateriaProgress.
        if (cancelCallback == null) {
            materialProgressDialog = new MaterialDialog.Builder(this).canceledOnTouchOutside(false).cancelable(false).customView(R.layout.dialog_custom_progress, false).show();
        } else {
            materialProgressDialog = new MaterialDialog.Builder(this).canceledOnTouchOutside(false).cancelable(false).customView(R.layout.dialog_custom_progress, false).negativeText("取消").onNegative(cancelCallback).show();

        }
        View dialogView = materialProgressDialog.getCustomView();
        // 占位，装广告位
        FrameLayout mBannerContainer = dialogView.findViewById(R.id.banner_container);
        // 进度显示
        progressLabel = dialogView.findViewById(R.id.tv_progress);
        // 进度名称
        content = dialogView.findViewById(R.id.tv_message);
        // Max is fixed at 100 so the int passed to setMateriaProgress is read directly as a
        // percentage; each new dialog starts at 0.
        progressBar = dialogView.findViewById(R.id.progressBar);
        progressBar.setMax(100);
        progressBar.setProgress(0);
        content.setText(title);

    }

    /**
     * Updates the message line of the current progress dialog; ignored when no dialog is active.
     */
    public void setMateriaProgressContent(String progresstitle) {
        if (materialProgressDialog != null) {
            content.setText(progresstitle);
        }
    }

    //百分比进度弹框
    public void setMateriaProgress(int progress) {
        if (materialProgressDialog != null) {
            // Expects 0 to 100; for example 45 sets the bar to 45 of 100 and formats 45 / 100f =
            // 0.45 as a locale percent such as "45%".
            progressBar.setProgress(progress);
            progressLabel.setText(NumberFormat.getPercentInstance().format(
                    progress / 100f));

        }
    }
    public void dismissMateriaProgress() {
        if (materialProgressDialog != null && materialProgressDialog.isShowing()) {
            materialProgressDialog.dismiss();
            // Cleared after dismissal so later progress updates are skipped instead of touching
            // views of a closed dialog.
            materialProgressDialog = null;
        }
    }
    /**
     * Current custom loading dialog, or null when none is open.
     */
    public MaterialDialog customLoadDialog = null;
    public void showCustomLoadDialog(String title,String msg) {
        // Any open loading dialog is dismissed first so only one is shown and the field never
        // loses track of a visible dialog.
        if (customLoadDialog != null) {
            dismissCustomLoadDialog();
        }
        customLoadDialog= new MaterialDialog.Builder(this).canceledOnTouchOutside(false).cancelable(false).customView(R.layout.dialog_custom_loading, false).show();
        View dialogView = customLoadDialog.getCustomView();
        tvTitle = dialogView.findViewById(R.id.tv_title);
        tvMsg = dialogView.findViewById(R.id.tv_msg);
        btnCancel = dialogView.findViewById(R.id.btn_cancel);
        tvTitle.setText(title);
        tvMsg.setText(msg);
        // The cancel button is hidden by default but still wired to close the dialog, so a
        // subclass only has to make it visible to allow cancelling.
        btnCancel.setVisibility(View.GONE);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissCustomLoadDialog();
            }
        });
    }
    public void dismissCustomLoadDialog() {
        if (customLoadDialog != null && customLoadDialog.isShowing()) {
            customLoadDialog.dismiss();
            customLoadDialog = null;
        }
    }
    /**
     * Does nothing while the activity is finishing; if a last user record is saved it shows
     * LastLoginPopup, otherwise the full LoginPopup, both non-dismissable by back press or outside
     * touch.
     */
    private void showLoginDialog() {
        if (!isFinishing()){
            if (SanSPUtils.getLastUserInfo()!=null){
                xPopup.dismissOnBackPressed(false)
                        .dismissOnTouchOutside(false)
                        .autoOpenSoftInput(false)
                        .moveUpToKeyboard(false)
                        .asCustom(new LastLoginPopup(aty)).show();
            }else{
                xPopup.dismissOnBackPressed(false)
                        .dismissOnTouchOutside(false)
                        .autoOpenSoftInput(false)
                        .moveUpToKeyboard(false)
                        .asCustom(new LoginPopup(aty)).show();
            }
        }
    }
    /**
     * Hook that subclasses override to react to the outcome of checkPermission; the base does
     * nothing.
     */
    public void requestPermissionResult(boolean isAgree) {
    }
    /**
     * When all permissions are already granted it reports true at once without a dialog; otherwise
     * it explains why with msg and requests only after the user confirms, and choosing cancel
     * reports nothing.
     */
    public void checkPermission(String[] permissions,String msg){
        if (!XXPermissions.isGranted(aty, permissions)){
            new MaterialDialog.Builder(aty)
                    .title("权限申请")
                    .content(msg)
                    .cancelable(false)
                    .canceledOnTouchOutside(false)
                    .negativeText("取消")
                    .positiveText("去申请")
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            requestPermission(permissions);
                        }
                    })
                    .show();
        }else{
            requestPermissionResult(true);
        }
    }
    /**
     * unchecked() is applied to the XXPermissions request before it is sent; the result is passed
     * on to requestPermissionResult.
     */
    private void requestPermission(String[] permissions) {
        XXPermissions.with(aty)
                .permission(permissions)
                .unchecked()
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // A partial grant, where all is false, is reported as false, so the hook
                        // sees true only when every requested permission was granted.
                        if (all) {
                            requestPermissionResult(true);
                        }else{
                            requestPermissionResult(false);
                        }
                    }
                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        // Only a permanent denial gets a follow-up dialog offering the settings
                        // screen; an ordinary denial shows nothing here.
                        if (never) {
                            new MaterialDialog.Builder(aty)
                                    .title("权限申请")
                                    .content("被永久拒绝授权，请前往设置授予相应权限")
                                    .cancelable(false)
                                    .canceledOnTouchOutside(false)
                                    .negativeText("取消")
                                    .positiveText("去设置")
                                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                            // 跳转到应用设置界面
                                            XXPermissions.startPermissionActivity(aty, permissions);
                                        }
                                    })
                                    .show();
                        }
                    }
                });
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    public void jumpHome() {
        Intent intent = new Intent();
        // An implicit intent that uses the action string configured in MiveTec to open the main
        // screen.
        intent.setAction(MiveTec.MAINATY);
        startActivity(intent);
    }
    /**
     * Shows the comment popup, non-dismissable by back press or outside touch, whenever hasComment
     * returns false.
     */
    public void isShowComment() {
        if (!hasComment()){
           new XPopup.Builder(aty).hasShadowBg(true).dismissOnBackPressed(false).dismissOnTouchOutside(false).asCustom(new CommentPopup(aty)).show();
        }
    }
    /**
     * Members and users whose take_is_comment flag is set always count as having commented;
     * otherwise the answer is the take_comment_use flag for the current day.
     */
    public Boolean hasComment() {
        if (MemberSanUtil.isMember())return true;
        if (SPUtils.getInstance().getBoolean("take_is_comment",false)){
            return true;
        }
        String date = SPUtils.getInstance().getString("take_comment_time");
        String curr_date = TimeUtils.getNowString(new SimpleDateFormat("yyyy-MM-dd"));
        // When the stored day differs from today, or no day is stored yet, the day is recorded and
        // take_comment_use is reset, so the first check of each day returns false.
        if (!TextUtils.equals(date,curr_date)){
            SPUtils.getInstance().put("take_comment_time",curr_date);
            SPUtils.getInstance().put("take_comment_use",false);
            return false;
        }else{
            return SPUtils.getInstance().getBoolean("take_comment_use",false);
        }

    }

    /**
     * Crop is allowed only when all four points exist and they differ from the full-image corners;
     * selecting the whole image counts as nothing to crop.
     */
    protected boolean canCrop(CropImageView mCropImageView) {
        Point[] points = mCropImageView.getCropPoints();
        if (!checkPoints(points)) return false;
        // Arrays.equals compares Point values in order, so points must come in the same top-left,
        // top-right, bottom-right, bottom-left order to match; for an 800x600 drawable the full
        // set is (0,0),(800,0),(800,600),(0,600).
        return !Arrays.equals(points, getFullImgCropPoints(mCropImageView));
    }
    private Point[] getFullImgCropPoints(CropImageView mCropImageView) {
        Drawable orgDrawable = mCropImageView.getDrawable();
        // With no drawable all four entries stay null, so any valid crop points differ from it and
        // canCrop returns true.
        Point[] points = new Point[4];
        if (orgDrawable != null) {
            int w = orgDrawable.getIntrinsicWidth();
            int h = orgDrawable.getIntrinsicHeight();
            points[0] = new Point(0, 0);
            points[1] = new Point(w, 0);
            points[2] = new Point(w, h);
            points[3] = new Point(0, h);
        }
        return points;
    }
    /**
     * Same test as the CropImageView overload, for MyCropImageView.
     */
    protected boolean canCrop(MyCropImageView mCropImageView) {
        Point[] points = mCropImageView.getCropPoints();
        if (!checkPoints(points)) return false;
        return !Arrays.equals(points, getFullImgCropPoints(mCropImageView));
    }
    private Point[] getFullImgCropPoints(MyCropImageView mCropImageView) {
        Drawable orgDrawable = mCropImageView.getDrawable();
        Point[] points = new Point[4];
        if (orgDrawable != null) {
            int w = orgDrawable.getIntrinsicWidth();
            int h = orgDrawable.getIntrinsicHeight();
            points[0] = new Point(0, 0);
            points[1] = new Point(w, 0);
            points[2] = new Point(w, h);
            points[3] = new Point(0, h);
        }
        return points;
    }
    /**
     * A null list is ignored, and each element goes through the single-bitmap overload, which
     * skips null or already recycled bitmaps.
     */
    protected void recycleBitmap(List<Bitmap> bitmapList) {
        if (bitmapList != null) {
            for (Bitmap bitmap : bitmapList) {
                recycleBitmap(bitmap);
            }
        }
    }

    protected void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }
    /**
     * Same full-image test as canCrop, but using the bitmap's pixel width and height rather than a
     * drawable's intrinsic size.
     */
    protected boolean canRightCrop(Bitmap orgBitmap, Point[] srcPoints) {
        if (!checkPoints(srcPoints)) return false;
        return !Arrays.equals(srcPoints, getFullImgCropPoints(orgBitmap));
    }
    /**
     * Valid only as exactly four non-null points; canCrop and canRightCrop return false for
     * anything else.
     */
    protected boolean checkPoints(Point[] srcPoints) {
        return srcPoints != null && srcPoints.length == 4
                && srcPoints[0] != null && srcPoints[1] != null
                && srcPoints[2] != null && srcPoints[3] != null;
    }
    private Point[] getFullImgCropPoints(Bitmap orgBitmap) {
        Point[] points = new Point[4];
        if (orgBitmap != null) {
            int w = orgBitmap.getWidth();
            int h = orgBitmap.getHeight();
            points[0] = new Point(0, 0);
            points[1] = new Point(w, 0);
            points[2] = new Point(w, h);
            points[3] = new Point(0, h);
        }
        return points;
    }
    /**
     * Returns false whenever MemberSanUtil.isOpenCha is false; otherwise it allows up to two uses
     * per calendar day, counted by setShowChaNum.
     */
    public boolean hasShowCha() {
        if (!MemberSanUtil.isOpenCha())return false;
        String date = SPUtils.getInstance().getString("work_detail_show_cha_time");
        String curr_date = TimeUtils.getNowString(new SimpleDateFormat("yyyy-MM-dd"));
        // On the first check of a new day the stored day is updated and the counter reset to 0, so
        // this call returns true.
        if (!TextUtils.equals(date,curr_date)){
            SPUtils.getInstance().put("work_detail_show_cha_time",curr_date);
            SPUtils.getInstance().put("work_detail_show_cha_num",0);
            return true;
        }else{
            int num = SPUtils.getInstance().getInt("work_detail_show_cha_num",0);
            // Counts 0 and 1 still allow a use; after two setShowChaNum calls on the same day the
            // counter reads 2 and this returns false until the day changes.
            if (num<2)return true;
            return false;
        }
    }

    /**
     * Increments the daily counter but stops at 2, which is the limit hasShowCha checks against.
     */
    public void setShowChaNum() {
        int num = SPUtils.getInstance().getInt("work_detail_show_cha_num",0);
        if (num<2){
            num++;
            SPUtils.getInstance().put("work_detail_show_cha_num",num);
        }
    }

    /**
     * Coupon IDs are stored as a JSON string list; a missing or empty value starts a new list, and
     * an ID is appended even if it is already present.
     */
    public void setReceivedCouponId(String couponId) {
        List<String> codeList = new ArrayList<>();
        String data = SPUtils.getInstance().getString("take_received_normal_coupon");
        Gson gson = new Gson();
        if (!TextUtils.isEmpty(data)){
            codeList = gson.fromJson(data, new TypeToken<List<String>>(){}.getType());
        }
        codeList.add(couponId);
        SPUtils.getInstance().put("take_received_normal_coupon",gson.toJson(codeList));
    }
    /**
     * When every coupon ID in the given list is already recorded, the stored list is cleared; an
     * empty given list also clears it, since containsAll of an empty list is true.
     */
    public void checkReceivedCouponId(List<CouponInfoBean> couponInfoBeanList) {
        String data = SPUtils.getInstance().getString("take_received_normal_coupon");
        if (TextUtils.isEmpty(data))return;
        List<String> codeList = new Gson().fromJson(data, new TypeToken<List<String>>(){}.getType());
        List<String> temp = new ArrayList<>();
        for (CouponInfoBean infoBean:couponInfoBeanList){
            temp.add(infoBean.getCouponId());
        }
        if (codeList.containsAll(temp)){
            SPUtils.getInstance().put("take_received_normal_coupon","");
        }
    }
    /**
     * Linear search of the stored JSON list; with nothing stored it returns false.
     */
    public boolean isReceivedCouponId(String couponId) {
        String data = SPUtils.getInstance().getString("take_received_normal_coupon");
        if (TextUtils.isEmpty(data))return false;
        List<String> codeList = new Gson().fromJson(data, new TypeToken<List<String>>(){}.getType());
        for (String code:codeList){
            if (code.equals(couponId)){
                return true;
            }
        }
        return false;
    }
    /**
     * Persisted flag that defaults to false until setRejectRedCoupon stores a value.
     */
    public boolean isRejectRedCoupon() {
        return SPUtils.getInstance().getBoolean("take_reject_red_coupon",false);
    }
    public void setRejectRedCoupon(boolean isReject) {
        SPUtils.getInstance().put("take_reject_red_coupon",isReject);
    }
    /**
     * Set by payConvert and read later by loginNotifity and payUserGoldStatus; both callbacks
     * dereference these fields, so payConvert must run before them.
     */
    private GoodsInfoBean mGoodsInfoBean;
    private WorksEntity worksEntity;
    @Override
    public void loginNotifity(int status) {
        super.loginNotifity(status);
        // Acts only on status 0 and only once per money payment, because isConvertPay is cleared
        // before any deduction.
        if (status==0){
            if (isConvertPay){
                isConvertPay = false;
                UserBean userBean = SanSPUtils.getUserInfo();
                // Coins are deducted only when the balance is positive; with a balance of 0 the
                // work is not marked paid here.
                if (userBean.getClientcoin()>0){
                    // For an amount of 30, a balance of 50 deducts 30, while a balance of 20
                    // deducts all 20 coins.
                    if (userBean.getClientcoin()>=mGoodsInfoBean.getAmount()){
                        //余额足够
                        modifyUserGoldNum(0-mGoodsInfoBean.getAmount(),"",false);
                    }else{
                        //余额不足用平台币抵用
                        modifyUserGoldNum(0-userBean.getClientcoin(),"",false);
                    }
                    // The work is marked paid in the database and EVENT_WORKS_UPDATE is posted so
                    // screens listening on EventBus can refresh.
                    worksEntity.setIsPay("1");
                    WorksDbHelper.update(worksEntity);
                    EventBus.getDefault().post(new MessageEvent(MessageEvent.EVENT_WORKS_UPDATE));
                }
            }
        }
    }
    /**
     * True only between payConvert taking the money payment branch and the next loginNotifity with
     * status 0.
     */
    private boolean isConvertPay = false;
    /**
     * Returns at once when mGoodsInfoBean is null, and shows a warning instead of paying when the
     * user is a forever member.
     */
    public void payConvert(GoodsInfoBean mGoodsInfoBean, boolean isCoupon, WorksEntity worksEntity){
        if (mGoodsInfoBean==null)return;
        if (MemberSanUtil.isForeverMember()){
            showDialogWarning("您已经是永久VIP会员，无需重新购买。");
            return;
        }
        this.mGoodsInfoBean = mGoodsInfoBean;
        this.worksEntity = worksEntity;
        UserBean userBean = SanSPUtils.getUserInfo();
        // With enough coins the amount is deducted directly; payUserGoldStatus then marks the work
        // paid when it reports success.
        if (userBean.getClientcoin()>=mGoodsInfoBean.getAmount()){
            //余额足够
            modifyUserGoldNum(0-mGoodsInfoBean.getAmount(),"",false);
        }else{
            //余额不足，发起支付
            List<GoodsInfoBean> mGoodsInfoBeanList = new ArrayList<>();
            ArrayList<CouponInfoBean> mCouponInfoBeanList = new ArrayList<>();
            if (mGoodsInfoBean!=null){
                mGoodsInfoBeanList.add(mGoodsInfoBean);
            }
            // The flag is set before payMoney starts so that loginNotifity knows to apply the coin
            // deduction and mark the work paid.
            isConvertPay = true;
            payMoney(mGoodsInfoBeanList,mCouponInfoBeanList,isCoupon);
        }

    }
    @Override
    public void payUserGoldStatus(boolean isSuccess) {
        super.payUserGoldStatus(isSuccess);
        LogUtils.LogShow("payUserGoldStatus : "+isSuccess);
        if (isSuccess){
            worksEntity.setIsPay("1");
            WorksDbHelper.update(worksEntity);
            EventBus.getDefault().post(new MessageEvent(MessageEvent.EVENT_WORKS_UPDATE));
            ToastUtil.showShortToast("支付成功！");
        }
    }
}
