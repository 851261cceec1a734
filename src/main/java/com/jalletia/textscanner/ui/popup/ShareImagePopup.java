/*
 * Shows a bottom popup that sends a list of image file paths to WeChat, QQ, the photo album or the
 * system share sheet. The three share rows use a single-image call when the list holds exactly one
 * path and a multi-image helper otherwise, then close the popup. The album row first handles the
 * storage permission group, showing an explanation dialog if it isn't granted yet. Once every
 * permission in the group is granted, save2Album copies the files on an IO thread and reports the
 * outcome in a toast.
 */
package com.jalletia.textscanner.ui.popup;

import android.app.Activity;
import android.content.Context;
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

public class ShareImagePopup extends BottomPopupView implements View.OnClickListener {

    /**
     * Source file paths handed in by the caller; the share rows read it on the UI thread and
     * save2Album reads it on the IO thread.
     */
    private List<String> images;

    public ShareImagePopup(Context context, List<String> images) {
        super(context);
        this.images = images;
    }

    @Override
    protected void onCreate() {
        TextView tvExport = findViewById(R.id.tv_export);
        // The layout's export row gets a new label here so that it reads as saving to the album.
        tvExport.setText("保存到相册");
        findViewById(R.id.ll_wechat).setOnClickListener(this);
        findViewById(R.id.ll_qq).setOnClickListener(this);
        findViewById(R.id.ll_export).setOnClickListener(this);
        findViewById(R.id.ll_more).setOnClickListener(this);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_share_file;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_wechat:
                // A tap that CountDownUtil reports as a double click is dropped, so one action is
                // not started twice.
                if (CountDownUtil.isDoubleClick()) return;
                // With no images the popup returns without dismissing, so it stays open.
                if (images.isEmpty()) return;
                if (images.size() == 1) {
                    // The single-image path needs the context to be an Activity; any other context
                    // makes this cast throw ClassCastException.
                    ShareUtils.umShareImage((Activity) getContext(), images.get(0), SHARE_MEDIA.WEIXIN);
                } else {
                    ShareUtils.shareMultiImageToWechat(getContext(), images);
                }
                dismiss();
                break;
            case R.id.ll_qq:
                if (CountDownUtil.isDoubleClick()) return;
                if (images.isEmpty()) return;
                if (images.size() == 1) {
                    ShareUtils.umShareImage((Activity) getContext(), images.get(0), SHARE_MEDIA.QQ);
                } else {
                    ShareUtils.shareMultiImageToQQ(getContext(), images);
                }
                dismiss();
                break;
            case R.id.ll_export:
                if (CountDownUtil.isDoubleClick()) return;
                // Both branches end in checkStoragePermissions; the explanation dialog appears
                // only when the group is not granted yet. The popup is not dismissed here;
                // save2Album does that.
                if (XXPermissions.isGranted(getContext(), Permission.Group.STORAGE)) checkStoragePermissions();
                else new MaterialDialog.Builder(getContext()).title("权限申请").content("此功能需要授予存储权限，用于保存图片到相册").cancelable(false).canceledOnTouchOutside(false)
                        .negativeText("取消").positiveText("去申请").onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        // Only the positive button continues; "cancel" just closes the dialog and
                        // nothing is saved.
                        checkStoragePermissions();
                    }
                }).show();
                break;
            case R.id.ll_more:
                if (CountDownUtil.isDoubleClick()) return;
                if (images.isEmpty()) return;
                if (images.size() == 1) {
                    IntentUtil.shareFile(getContext(), images.get(0));
                } else {
                    ShareUtils.shareMultiImage(getContext(), images);
                }
                dismiss();
                break;
        }
    }

    /**
     * Requests the storage group. A partial grant (all == false) does nothing. A denial flagged as
     * permanent offers the app settings page. Any other denial ends silently.
     */
    private void checkStoragePermissions() {
        XXPermissions.with(getContext()).permission(Permission.Group.STORAGE).request(new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> permissions, boolean all) {
                if (all) save2Album();
            }

            @Override
            public void onDenied(List<String> permissions, boolean never) {
                if (never) new MaterialDialog.Builder(getContext()).title("权限提示").content("此功能需要获取存储权限，否则无法正常使用，请前往设置打开").cancelable(false).canceledOnTouchOutside(false)
                        .negativeText("取消").positiveText("去设置").onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        // Opens the system settings page for the permissions that were denied.
                        XXPermissions.startPermissionActivity(getContext(), permissions);
                    }
                }).show();
            }
        });
    }

    /**
     * Shows a progress dialog, copies each image into the album folder on an IO thread and
     * dismisses the popup as soon as the task is queued. The toast and the progress teardown come
     * later, in the callbacks.
     */
    private void save2Album() {
        MProgressDialog.showProgress(getContext(), "正在保存…");
        ThreadUtil.executeByIo(new ThreadUtil.SimpleTask<String>() {
            @Override
            public String doInBackground() throws Throwable {
                int index = 0;
                int failed = 0;
                for (String selectedImage : images) {
                    // The target name is the current millis plus the image's position and the
                    // source extension, e.g. "<millis>_0.png", so names within one save differ.
                    String exportFile = FileUtil.getExportAlbumImageFile(TimeUtils.getNowMills() + "_" + (index++) + "." + FileUtils.getFileExtension(selectedImage));
                    boolean copy = FileUtils.copy(selectedImage, exportFile);
                    // A successful copy is announced to the media scanner so the gallery lists it.
                    // A failed copy deletes the target path so no partial file stays behind.
                    if (copy) FileUtils.notifySystemToScan(exportFile);
                    else {
                        failed++;
                        FileUtils.delete(exportFile);
                    }
                }
                if (failed == 0) return null;
                // For example, with 3 images and 3 failures the full-failure text is returned;
                // with 1 failure out of 3, the partial-failure text is returned.
                return failed == images.size() ? "保存失败" : "部分图片保存失败";
            }

            @Override
            public void onSuccess(String result) {
                MProgressDialog.dismissProgress();
                // Shown whenever the loop finishes; a non-null result reports failed copies.
                ToastUtil.showShortToast(result == null ? "已保存到相册" : result);
            }

            @Override
            public void onFail(Throwable t) {
                // An exception from the loop only hides the progress dialog; no toast is shown.
                MProgressDialog.dismissProgress();
            }
        });
        dismiss();
    }

}
