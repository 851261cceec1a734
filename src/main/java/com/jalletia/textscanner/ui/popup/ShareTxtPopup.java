/*
 * Shows a bottom popup that shares one string of text to WeChat, QQ, as a text file, or through
 * the system share sheet. Three of the rows pass the text straight to ShareUtils. The text-file
 * row writes the text to a temporary path on an IO thread and then opens ShareFilePopup for that
 * file. Every row dismisses this popup right after starting its action.
 */
package com.jalletia.textscanner.ui.popup;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.FileIOUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.maning.mndialoglibrary.MProgressDialog;
import com.jalletia.textscanner.R;
import com.jalletia.textscanner.utils.FileUtil;
import com.jalletia.textscanner.utils.ShareUtils;
import com.jalletia.textscanner.utils.ThreadUtil;
import com.jalletia.textscanner.utils.ToastUtil;

public class ShareTxtPopup extends BottomPopupView implements View.OnClickListener {

    /**
     * The text being shared; none of the rows check it for null or empty.
     */
    private String txt;

    public ShareTxtPopup(Context context, String txt) {
        super(context);
        this.txt = txt;
    }

    @Override
    protected void onCreate() {
        findViewById(R.id.ll_wechat).setOnClickListener(this);
        findViewById(R.id.ll_qq).setOnClickListener(this);
        findViewById(R.id.ll_txt).setOnClickListener(this);
        findViewById(R.id.ll_more).setOnClickListener(this);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_share_txt;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_wechat:
                ShareUtils.shareTextToWechat(getContext(), txt);
                dismiss();
                break;
            case R.id.ll_qq:
                ShareUtils.shareTextQQ(getContext(), txt);
                dismiss();
                break;
            case R.id.ll_txt:
                // The progress dialog stays up until one of the background callbacks runs, even
                // though this popup is dismissed straight away.
                MProgressDialog.showProgress(getContext(), "正在分享…");
                ThreadUtil.executeByIo(new ThreadUtil.SimpleTask<String>() {
                    @Override
                    public String doInBackground() throws Throwable {
                        String tempTxtFile = FileUtil.getTempTxtPath();
                        boolean success = FileIOUtils.writeFileFromString(tempTxtFile, txt);
                        // A failed write returns null instead of throwing, so onSuccess must treat
                        // an empty result as a failure.
                        return success ? tempTxtFile : null;
                    }

                    @Override
                    public void onSuccess(String result) {
                        MProgressDialog.dismissProgress();
                        if (!TextUtils.isEmpty(result)) {
                            // The new popup is built from this popup's context after this popup
                            // has already been dismissed.
                            new XPopup.Builder(getContext()).enableDrag(false).asCustom(new ShareFilePopup(getContext(), result, false)).show();
                        } else {
                            ToastUtil.showShortToast("分享失败！");
                        }
                    }

                    @Override
                    public void onFail(Throwable t) {
                        MProgressDialog.dismissProgress();
                        // An exception during the write shows the same failure toast as a null
                        // result.
                        ToastUtil.showShortToast("分享失败！");
                    }
                });
                dismiss();
                break;
            case R.id.ll_more:
                ShareUtils.shareText(getContext(), txt);
                dismiss();
                break;
        }
    }

    /**
     * Shows a non-cancelable dialog with the given path as its content.
     */
    private void showExportSuccess(String flag) {
        new MaterialDialog.Builder(getContext()).title("保存成功").content("路径为：" + flag).cancelable(false)
                .canceledOnTouchOutside(false).positiveText("知道了").show();
    }

}
