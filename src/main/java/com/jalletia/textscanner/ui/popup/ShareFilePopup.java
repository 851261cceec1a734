/*
 * Shows a bottom sheet for sending or saving the file at path, with isImage choosing both the
 * sharing route and the save target. The two app rows share images through ShareUtils and other
 * files through IntentUtil, and the more row hands the file to IntentUtil.shareFile; each closes
 * the sheet right after starting the share. The export row first ensures storage permission, then
 * save2Album copies the file on an I/O thread behind a progress dialog.
 */
package com.jalletia.textscanner.ui.popup;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.lxj.xpopup.core.BottomPopupView;
import com.maning.mndialoglibrary.MProgressDialog;
import com.jalletia.textscanner.R;
import com.jalletia.textscanner.utils.CountDownUtil;
import com.jalletia.textscanner.utils.FileUtil;
import com.jalletia.textscanner.utils.IntentUtil;
import com.jalletia.textscanner.utils.ShareUtils;
import com.jalletia.textscanner.utils.ThreadUtil;
import com.jalletia.textscanner.utils.ToastUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.List;

/**
 * 描述    分享弹窗
 */

public class ShareFilePopup extends BottomPopupView implements View.OnClickListener {

    private String path;
    private boolean isImage;

    public ShareFilePopup(Context context, String path, boolean isImage) {
        super(context);
        this.path = path;
        this.isImage = isImage;
    }

    @Override
    protected void onCreate() {
        TextView tvTitle = findViewById(R.id.tv_export);
        tvTitle.setText(isImage ? "保存到相册" : "保存到本地");

        findViewById(R.id.ll_wechat).setOnClickListener(this);
        findViewById(R.id.ll_qq).setOnClickListener(this);
        findViewById(R.id.ll_export).setOnClickListener(this);
        findViewById(R.id.ll_more).setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_wechat:
                if (CountDownUtil.isDoubleClick()) {
                    return;
                }
                if (isImage) {
                    // The cast requires the popup to have been built with an Activity context; any
                    // other context throws ClassCastException here.
                    ShareUtils.umShareImage((Activity) getContext(), path, SHARE_MEDIA.WEIXIN);
                } else {
                    IntentUtil.shareFileToWechat(getContext(), path);
                }
                dismiss();
                break;
            case R.id.ll_qq:
                if (CountDownUtil.isDoubleClick()) {
                    return;
                }
                if (isImage) {
                    ShareUtils.umShareImage((Activity) getContext(), path, SHARE_MEDIA.QQ);
                } else {
                    IntentUtil.shareFileToQQ(getContext(), path);
                }
                dismiss();
                break;
            case R.id.ll_export:
                if (CountDownUtil.isDoubleClick()) {
                    return;
                }

                //检查权限是否开启
                if (XXPermissions.isGranted(getContext(), Permission.Group.STORAGE)) {
                    // Even with the permission already held, the save is routed through
                    // checkStoragePermissions, which starts it from the grant callback.
                    checkStoragePermissions();
                } else {
                    // Without the permission an explanation dialog must be accepted first;
                    // choosing cancel leaves the sheet open with nothing saved.
                    new MaterialDialog.Builder(getContext())
                            .title("权限申请")
                            .content("此功能需要授予存储权限，用于" + (isImage ? "保存图片到相册" : "保存文件到本地"))
                            .cancelable(false)
                            .canceledOnTouchOutside(false)
                            .negativeText("取消")
                            .positiveText("去申请")
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                    checkStoragePermissions();
                                }
                            })
                            .show();
                }
                // This branch does not dismiss; the sheet closes only once save2Album runs.
                break;
            case R.id.ll_more:
                if (CountDownUtil.isDoubleClick()) {
                    return;
                }
                IntentUtil.shareFile(getContext(), path);
                dismiss();
                break;
        }
    }

    //权限
    private void checkStoragePermissions() {
        XXPermissions.with(getContext())
                .permission(Permission.Group.STORAGE)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean allGranted) {
                        // A partial grant of the storage group saves nothing and shows no message.
                        if (allGranted) {
                            save2Album();
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean doNotAskAgain) {
                        // A plain denial ends silently; only a permanent denial offers a dialog
                        // that opens the system permission settings for the denied permissions.
                        if (doNotAskAgain) {
                            new MaterialDialog.Builder(getContext())
                                    .title("权限提示")
                                    .content("此功能需要获取存储权限，否则无法正常使用，请前往设置打开")
                                    .cancelable(false)
                                    .canceledOnTouchOutside(false)
                                    .negativeText("取消")
                                    .positiveText("去设置")
                                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(MaterialDialog dialog, DialogAction which) {
                                            XXPermissions.startPermissionActivity(getContext(), permissions);
                                        }
                                    })
                                    .show();
                        }
                    }
                });
    }


    private void save2Album() {
        // The progress dialog is shown through MProgressDialog's static API, so both onSuccess and
        // onFail dismiss it the same way.
        MProgressDialog.showProgress(getContext(), "正在保存…");

        ThreadUtil.executeByIo(new ThreadUtil.SimpleTask<String>() {
            @Override
            public String doInBackground() throws Throwable {
                if (isImage) {
                    // Images are named by the current time in milliseconds plus the source
                    // extension, so saves made in different milliseconds get different names.
                    String exportFile = FileUtil.getExportAlbumImageFile(TimeUtils.getNowMills() + "." + FileUtils.getFileExtension(path));
                    if (FileUtils.copy(path, exportFile)) {
                        FileUtils.notifySystemToScan(exportFile);
                        return exportFile;
                    } else {
                        // A failed copy deletes any partial target and falls through to return
                        // null, which onSuccess reports as a failure.
                        FileUtils.delete(exportFile);
                    }
                } else {
                    String exportFile;
                    if (FileUtil.isPdf(path)) {
                        // PDFs keep their original file name, so saving the same PDF again targets
                        // the same export path; other files get a time-based name and a folder
                        // chosen from FileUtil.getFileType.
                        exportFile = FileUtil.getExportPdfFile(FileUtils.getFileName(path));
                    } else {
                        exportFile = FileUtil.getExportFilePath(TimeUtils.getNowMills() + "." + FileUtils.getFileExtension(path), FileUtil.getFileType(path));
                    }
                    if (FileUtils.copy(path, exportFile)) {
                        FileUtils.notifySystemToScan(exportFile);
                        return exportFile;
                    } else {
                        FileUtils.delete(exportFile);
                    }
                }
                return null;
            }

            // A non-empty result shows a toast for images but a dialog with the full path for
            // other files; an empty result gives a failure toast.
            @Override
            public void onSuccess(String result) {
                MProgressDialog.dismissProgress();
                if (isImage) {
                    if (!TextUtils.isEmpty(result)) {
                        ToastUtil.showShortToast("已保存到相册");
                    } else {
                        ToastUtil.showShortToast("保存到相册失败！");
                    }
                } else {
                    if (!TextUtils.isEmpty(result)) {
                        showExportSuccess(result);
                    } else {
                        ToastUtil.showShortToast("保存到本地失败！");
                    }
                }
            }

            @Override
            public void onFail(Throwable t) {
                // An exception in the copy only closes the progress dialog; no failure toast
                // appears.
                super.onFail(t);
                MProgressDialog.dismissProgress();
            }
        });

        // Dismiss runs right after the task is queued, so the copy and its callbacks finish after
        // the sheet is gone and still use getContext().
        dismiss();
    }

    /**
     * The parameter shadows the path field, so the dialog shows the export location rather than
     * the source file.
     */
    private void showExportSuccess(String path) {
        new MaterialDialog.Builder(getContext())
                .title("保存成功")
                .content("路径为：" + path)
                .cancelable(false)
                .canceledOnTouchOutside(false)
                .positiveText("知道了")
                .show();
    }

    //返回自定义弹窗的布局
    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_share_file;
    }
}
