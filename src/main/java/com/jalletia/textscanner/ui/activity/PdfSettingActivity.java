/*
 * Lets the user edit PDF export options (access password, page-number position, page size and
 * orientation) on a working copy read from the DataManager singleton, and writes that copy back
 * only when the confirm button is tapped. initView loads the copy plus a has_watermark intent
 * extra, renders each value as a label and starts a banner ad. onClick opens one dialog per
 * option; each dialog updates a field and its label. Leaving through the back button discards all
 * edits. If size or orientation changed, confirming also posts EVENT_UPDATE_PDF_SIZE on the
 * default EventBus, after a warning dialog when the caller passed has_watermark as true.
 */
package com.jalletia.textscanner.ui.activity;

import android.text.InputType;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.jalletia.textscanner.R;
import com.jalletia.textscanner.base.BaseActivity;
import com.jalletia.textscanner.databinding.ActivityPdfSettingBinding;
import com.jalletia.textscanner.event.MessageEvent;
import com.jalletia.textscanner.manager.DataManager;
import com.jalletia.textscanner.utils.CountDownUtil;
import com.mivetec.jar.uitls.MemberSanUtil;
import com.mivetec.lib_jar.adv.BannerAdvServer;

import org.greenrobot.eventbus.EventBus;

public class PdfSettingActivity extends BaseActivity<ActivityPdfSettingBinding> {
    /**
     * Working copy of the PDF password; an empty value means no password. The input dialog sets
     * it, and choosing item 1 in the existing-password list clears it.
     */
    private String password;//加密密码
    /**
     * Page-number position index; initView labels the values 0 to 3, with 0 meaning no page
     * numbers.
     */
    private int pageNumType;//页码设置
    /**
     * Read from the has_watermark extra, defaulting to false; when true, a size or orientation
     * change must be confirmed in a warning dialog before it is saved.
     */
    private boolean hasWatermark;//是否有带有水印的
    /**
     * Created in initView and released in onDestroy.
     */
    private BannerAdvServer mBannerAdvServer;

    /**
     * Page size index; initView labels the values 0 to 8, with 0 meaning adaptive size.
     */
    private int pageSizeType;//页面大小
    /**
     * Orientation index; initView labels the values 0 to 2, with 0 meaning automatic.
     */
    private int pageOrientation;//页面方向


    @Override
    protected ActivityPdfSettingBinding getViewBinding() {
        return ActivityPdfSettingBinding.inflate(getLayoutInflater());
    }

    @Override
    protected int loadView() {
        return R.layout.activity_pdf_setting;
    }

    @Override
    public void initView(View view) {
        // Copying into fields means dialog edits never touch DataManager until the confirm branch
        // of onClick writes them back.
        hasWatermark = getIntent().getBooleanExtra("has_watermark", false);
        password = DataManager.getInstance().password;
        pageNumType = DataManager.getInstance().pageNumType;
        pageSizeType = DataManager.getInstance().pageSizeType;
        pageOrientation = DataManager.getInstance().pageOrientation;

        // A value outside 0 to 3 matches no case and leaves the label as the layout defined it;
        // the same holds for the two switches below.
        switch (pageNumType) {
            case 0:
                mViewBinding.tvPageNum.setText("无页码");
                break;
            case 1:
                mViewBinding.tvPageNum.setText("底部靠左");
                break;
            case 2:
                mViewBinding.tvPageNum.setText("底部居中");
                break;
            case 3:
                mViewBinding.tvPageNum.setText("底部靠右");
                break;
        }
        // The label only tells whether a password exists and never shows the password itself.
        if (!TextUtils.isEmpty(password))
            mViewBinding.tvPassword.setText("已设置密码");
        else
            mViewBinding.tvPassword.setText("");

        switch (pageSizeType) {
            case 0:
                mViewBinding.tvPageSize.setText("自适应尺寸");
                break;
            case 1:
                mViewBinding.tvPageSize.setText("A3(29.7x42.0cm)");
                break;
            case 2:
                mViewBinding.tvPageSize.setText("A4(21.0x29.7cm)");
                break;
            case 3:
                mViewBinding.tvPageSize.setText("A5(14.8x21.0cm)");
                break;
            case 4:
                mViewBinding.tvPageSize.setText("B3(35.3x50.0cm)");
                break;
            case 5:
                mViewBinding.tvPageSize.setText("B4(25.0x35.3cm)");
                break;
            case 6:
                mViewBinding.tvPageSize.setText("B5(17.6x25.0cm)");
                break;
            case 7:
                mViewBinding.tvPageSize.setText("Letter(21.6x27.9cm)");
                break;
            case 8:
                mViewBinding.tvPageSize.setText("Legal(21.6x35.6cm)");
                break;
        }
        switch (pageOrientation) {
            case 0:
                mViewBinding.tvOrientation.setText("自动调整");
                break;
            case 1:
                mViewBinding.tvOrientation.setText("纵向");
                break;
            case 2:
                mViewBinding.tvOrientation.setText("横向");
                break;
        }
        // The two VIP icons are shown only to non-members, matching onClick, where the password
        // and page-number rows send non-members to JumpRecharge.
        if (MemberSanUtil.isMember()) {
            mViewBinding.iconVip1.setVisibility(View.GONE);
            mViewBinding.iconVip2.setVisibility(View.GONE);
        } else {
            mViewBinding.iconVip1.setVisibility(View.VISIBLE);
            mViewBinding.iconVip2.setVisibility(View.VISIBLE);
        }
        //banner广告
        mBannerAdvServer = new BannerAdvServer(aty);
        mBannerAdvServer.loadBannerAd();
        mBannerAdvServer.showBanner(mViewBinding.bannerContainer);
    }

    @Override
    public void initListener(View view) {
        // Every registered view routes to onClick below, which dispatches on the view id.
        mViewBinding.ivBack.setOnClickListener(this);
        mViewBinding.clPdfPassword.setOnClickListener(this);
        mViewBinding.clPageNum.setOnClickListener(this);
        mViewBinding.clPageSize.setOnClickListener(this);
        mViewBinding.clPageOrientation.setOnClickListener(this);
        mViewBinding.tvConfirm.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finishActivity();
                break;
            case R.id.tv_confirm:
                // Returns early when isDoubleClick reports a repeated tap, so a fast double tap
                // cannot save or post twice.
                if (CountDownUtil.isDoubleClick()) return;
                // Only size or orientation changes trigger the update event; password or
                // page-number changes alone are saved silently. For example, changing pageSizeType
                // from 2 to 1 posts the event, while changing only pageNumType from 0 to 2 does
                // not.
                if (pageSizeType != DataManager.getInstance().pageSizeType ||
                        pageOrientation != DataManager.getInstance().pageOrientation) {
                    //重置pdf预览页面
                    if (hasWatermark)
                        new MaterialDialog.Builder(this)
                                .title("温馨提示")
                                .content("已添加的水印、签名将会被重置")
                                .negativeText("放弃修改")
                                .positiveText("确定")
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        //设置密码回传
                                        DataManager.getInstance().password = password;
                                        DataManager.getInstance().pageNumType = pageNumType;
                                        DataManager.getInstance().pageSizeType = pageSizeType;
                                        DataManager.getInstance().pageOrientation = pageOrientation;
                                        // The event is posted after all four DataManager fields
                                        // are assigned, so a receiver that reads DataManager sees
                                        // the new values.
                                        MessageEvent msg = new MessageEvent(MessageEvent.EVENT_UPDATE_PDF_SIZE);
                                        EventBus.getDefault().post(msg);
                                        finishActivity();
                                    }
                                })
                                .show();
                    else {
                        // Same write-back and event as the dialog's positive button, without a
                        // prompt, because there is no watermark to lose.
                        DataManager.getInstance().password = password;
                        DataManager.getInstance().pageNumType = pageNumType;
                        DataManager.getInstance().pageSizeType = pageSizeType;
                        DataManager.getInstance().pageOrientation = pageOrientation;
                        MessageEvent msg = new MessageEvent(MessageEvent.EVENT_UPDATE_PDF_SIZE);
                        EventBus.getDefault().post(msg);
                        finishActivity();
                    }
                } else {
                    //设置密码回传
                    DataManager.getInstance().password = password;
                    DataManager.getInstance().pageNumType = pageNumType;
                    DataManager.getInstance().pageSizeType = pageSizeType;
                    DataManager.getInstance().pageOrientation = pageOrientation;
                    finishActivity();
                }
                break;
            case R.id.cl_pdf_password:
                if (CountDownUtil.isDoubleClick()) return;
                // The membership check comes before any dialog, so non-members never reach
                // password editing.
                if (!MemberSanUtil.isMember()) {
                    JumpRecharge();
                    return;
                }
                // When a password already exists, a list offers item 0 to replace it and item 1 to
                // remove it; otherwise the input dialog opens directly.
                if (!TextUtils.isEmpty(password))
                    new MaterialDialog.Builder(PdfSettingActivity.this)
                            .title("PDF加密")
                            .items(R.array.items_password)
                            .itemsCallback(new MaterialDialog.ListCallback() {
                                @Override
                                public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                                    switch (which) {
                                        case 0:
                                            showPasswordDialog();
                                            break;
                                        case 1:
                                            // Clearing affects only the working copy; DataManager
                                            // keeps the old password unless confirm is tapped.
                                            password = "";
                                            mViewBinding.tvPassword.setText("");
                                            break;
                                    }
                                }
                            }).show();
                else showPasswordDialog();
                break;
            case R.id.cl_page_size:
                if (CountDownUtil.isDoubleClick()) return;
                showPageSizeDialog();
                break;
            case R.id.cl_page_orientation:
                if (CountDownUtil.isDoubleClick()) return;
                showPageOrientationDialog();
                break;

            case R.id.cl_page_num:
                if (CountDownUtil.isDoubleClick()) return;
                if (!MemberSanUtil.isMember()) {
                    JumpRecharge();
                    return;
                }
                showPageNumDialog();
                break;
        }
    }

    /**
     * Opens a dialog that cannot be dismissed by touching outside or pressing back, so it closes
     * only through its buttons; it stores any non-empty input as the new password.
     */
    private void showPasswordDialog() {
        new MaterialDialog.Builder(mContext)
                .title("设置PDF访问密码")
                .canceledOnTouchOutside(false)
                .cancelable(false)
                .inputType(InputType.TYPE_TEXT_VARIATION_URI)
                .input("设置密码", null, new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                        // Empty input returns early, so the previous password, if any, is kept.
                        if (TextUtils.isEmpty(input.toString())) return;
                        password = input.toString();
                        mViewBinding.tvPassword.setText("已设置密码");
                    }
                })
                .negativeText("取消")
                .positiveText("确定")
                .show();
    }

    /**
     * Preselects the current pageNumType; the chosen index is stored and the label is set to the
     * item's text, so the array order must match the switch in initView.
     */
    private void showPageNumDialog() {
        new MaterialDialog.Builder(this)
                .title("PDF页码")
                .negativeText("取消")
                .positiveText("确认")
                .items(R.array.items_page_num)
                .itemsCallbackSingleChoice(pageNumType, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        // Returning true below accepts the choice; the index becomes the value
                        // written to DataManager on confirm.
                        pageNumType = which;
                        mViewBinding.tvPageNum.setText(text);
                        return true; // allow selection
                    }
                })
                .show();
    }

    /**
     * Same single-choice pattern as the page-number dialog. The chosen index must line up with
     * initView's switch: which equal to 2 is labelled A4 the next time this screen opens.
     */
    private void showPageSizeDialog() {
        new MaterialDialog.Builder(this)
                .title("PDF页面大小")
                .negativeText("取消")
                .positiveText("确认")
                .items(R.array.items_page_size)
                .itemsCallbackSingleChoice(pageSizeType, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        pageSizeType = which;
                        mViewBinding.tvPageSize.setText(text);
                        return true; // allow selection
                    }
                })
                .show();
    }

    /**
     * Same single-choice pattern for orientation, preselecting the current index among the three
     * values initView labels.
     */
    private void showPageOrientationDialog() {
        new MaterialDialog.Builder(this)
                .title("PDF方向")
                .negativeText("取消")
                .positiveText("确认")
                .items(R.array.items_page_orientation)
                .itemsCallbackSingleChoice(pageOrientation, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        pageOrientation = which;
                        mViewBinding.tvOrientation.setText(text);
                        return true; // allow selection
                    }
                })
                .show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens before initView created the banner server.
        if (mBannerAdvServer != null)
            mBannerAdvServer.onDestroy();
    }


}
