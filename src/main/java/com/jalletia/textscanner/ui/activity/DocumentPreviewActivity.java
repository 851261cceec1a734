/*
 * Shows the first item of a stored work as a PDF, loading the work from the database by the id
 * passed in the launch intent. When the item's result path is a local file, it is checked for
 * encryption on an IO thread. An encrypted file opens a password dialog; any other file goes
 * straight to the viewer. A remote URL is first downloaded to a temp file, moved to the
 * converted-output location, saved back to the database and broadcast, and only then loaded. The
 * title can be renamed, and export opens a share popup or a payment flow depending on membership
 * and the work's pay flag.
 */
package com.jalletia.textscanner.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.hjq.toast.Toaster;
import com.lxj.xpopup.XPopup;
import com.jalletia.textscanner.R;
import com.jalletia.textscanner.base.BaseActivity;
import com.jalletia.textscanner.databinding.ActivityDocumentPreviewBinding;
import com.jalletia.textscanner.entity.WorkItem;
import com.jalletia.textscanner.entity.WorksEntity;
import com.jalletia.textscanner.event.MessageEvent;
import com.jalletia.textscanner.helper.PdfKitHelper;
import com.jalletia.textscanner.helper.WorksDbHelper;
import com.jalletia.textscanner.ui.popup.ConvertPayPopup;
import com.jalletia.textscanner.ui.popup.ShareFilePopup;
import com.jalletia.textscanner.utils.CountDownUtil;
import com.jalletia.textscanner.utils.FileUtil;
import com.jalletia.textscanner.utils.LogUtils;
import com.jalletia.textscanner.utils.SpUtil;
import com.jalletia.textscanner.utils.ThreadUtil;
import com.jalletia.textscanner.utils.ToastUtil;
import com.mivetec.jar.uitls.MemberSanUtil;
import com.mivetec.jar.uitls.cache.SanSPUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * Relies on the base class to inflate the binding, call initView before initData, and route clicks
 * to onClick.
 */
public class DocumentPreviewActivity extends BaseActivity<ActivityDocumentPreviewBinding> {

    /**
     * Path of the file being shown, and the one export shares. It starts as the first item's
     * result path and is replaced by the moved file after a download.
     */
    private String mPath;
    /**
     * Work loaded in initView; every later step assumes it is non-null.
     */
    private WorksEntity mWorksEntity;

    @Override
    protected ActivityDocumentPreviewBinding getViewBinding() {
        return ActivityDocumentPreviewBinding.inflate(getLayoutInflater());
    }

    /**
     * Passes only the id, so the screen always reads the current database copy rather than the
     * caller's object.
     */
    public static void startActivity(Context context, WorksEntity worksEntity) {
        Intent intent = new Intent(context, DocumentPreviewActivity.class);
        intent.putExtra("work_id", worksEntity.getId());
        context.startActivity(intent);
    }

    @Override
    public void initView(View mainView) {
        // A missing extra falls back to 0, which is then looked up like any other id.
        long wid = getIntent().getLongExtra("work_id", 0);
        mWorksEntity = WorksDbHelper.queryById(wid);

        mViewBinding.tvTitle.setText(mWorksEntity.getTitle());

        // The VIP badge is hidden when the user is a member or this work's isPay equals "1". The
        // export branch in onClick uses the same test.
        if (MemberSanUtil.isMember()|| TextUtils.equals(mWorksEntity.getIsPay(),"1")) {
            mViewBinding.iconVip.setVisibility(View.GONE);
        } else {
            mViewBinding.iconVip.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initListener(View mainView) {
        mViewBinding.ivBack.setOnClickListener(this);
        mViewBinding.tvTitle.setOnClickListener(this);
        mViewBinding.llExprot.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Only the first work item is ever displayed; any other items are ignored here.
        List<WorkItem> mWorkList = mWorksEntity.getWorkList();
        if (mWorkList != null && !mWorkList.isEmpty()) {
            mPath = mWorkList.get(0).getRetPath();
        }
        // Covers both a null or empty list and an empty result path, leaving the viewer untouched.
        if (TextUtils.isEmpty(mPath)) {
            return;
        }
        if (!mPath.matches("[a-zA-z]+://[^\\s]*")) {
            //显示本地pdf文件
            if (FileUtil.isPdf(mPath)) {
                loadPdf(mPath);
            } else {
                // Reached only when the list is non-empty, because mPath came from its first
                // element. When the result is not a PDF, the item's source path is shown instead.
                loadPdf(mWorkList.get(0).getPath());
            }
        } else { //显示网络文档
            downloadDoc(mPath);
        }
    }

    //下载文档显示
    private void downloadDoc(String url) {
        // The loading state stays up through the download and is replaced later by a failure view
        // or by loadPdf.
        mViewBinding.pdfView.showLoading();
        String filType;
        // Chooses the temp file extension from the work type: 106 gives doc, 107 gives xls, 108
        // gives ppt, and anything else gives pdf.
        switch (mWorksEntity.getType()){
            case 106: //word文档
                filType = "doc";
                break;
            case 107: //excel文档
                filType = "xls";
                break;
            case 108: //ppt文档
                filType = "ppt";
                break;
            default:
                filType = "pdf";
                break;
        }
        // For example, a type-107 work titled "Report" downloads to "Report_<current millis>.xls".
        // The timestamp keeps repeated downloads from clashing.
        String tempfilePath = FileUtil.createTempDocument(mWorksEntity.getTitle() + "_" + TimeUtils.getNowMills() + "." + filType);
        // Tagged with this activity so onDestroy can cancel it through cancelTag.
        OkHttpUtils.get().url(url).tag(this).build()
                .execute(new FileCallBack(FileUtils.getDirName(tempfilePath), FileUtils.getFileName(tempfilePath)) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        mViewBinding.pdfView.showFail();
                    }

                    @Override
                    public void inProgress(float progress, long total, int id) {
                        LogUtils.LogShow("download progress = "+progress);
                    }

                    @Override
                    public void onResponse(File response, int id) {
                        //下载完成后保存文档
                        LogUtils.LogShow("onResponse = " + response.getAbsolutePath());
                        // The downloaded file is not shown directly; savePdfChange moves it and
                        // loadPdf is called from there.
                        savePdfChange(response.getAbsolutePath());
                    }
                });
    }

    //显示PDF文档
    private void loadPdf(final String path) {
        // The encryption check does file IO, so it runs off the main thread and the result is
        // applied in onSuccess.
        mViewBinding.pdfView.showLoading();
        ThreadUtil.executeByIo(new ThreadUtil.SimpleTask<Boolean>() {

            @Override
            public Boolean doInBackground() throws Throwable {
                return PdfKitHelper.getInstance().isPdfEncrypted(path);
            }

            @Override
            public void onSuccess(Boolean result) {
                // Encrypted files never reach the viewer until pdfDecrypt returns a decrypted
                // path.
                if (result) {
                    showInputPassword(path);
                } else {
                    mViewBinding.pdfView.loadPdf(path);
                }
            }

            @Override
            public void onFail(Throwable t) {
                super.onFail(t);
                // Any exception from the encryption check shows the failure view instead of a
                // password prompt.
                mViewBinding.pdfView.showFail();
            }
        });
    }

    // 保存文档修改到数据库
    private void savePdfChange(final String path) {
        // Moves the file, updates the work, notifies listeners and bumps the PDF counter, all on
        // an IO thread. A null result means the move failed.
        ThreadUtil.executeByIo(new ThreadUtil.SimpleTask<WorksEntity>() {
            @Override
            public WorksEntity doInBackground() throws Throwable {

                //保存到本地
                String destPath = FileUtil.getConvertDestPath(mWorksEntity.getType(), FileUtils.getFileName(path));
                // If the move fails, whatever reached destPath is deleted so no partial copy is
                // left.
                boolean result = FileUtils.move(path, destPath);
                if (!result) {
                    FileUtils.delete(destPath);
                    return null;
                }
                // The work now points at the moved file, so later openings take the local branch
                // in initData instead of downloading again.
                mWorksEntity.getWorkList().get(0).setRetPath(destPath);
                mPath = destPath;
                //更新数据库
                WorksDbHelper.update(mWorksEntity);
                //发送通知
                EventBus.getDefault().post(new MessageEvent(MessageEvent.EVENT_WORKS_SAVE_SUCCESS));
                //保存pdf数
                SpUtil.saveTotalPdfNum(1);

                // Returning the entity, not null, tells onSuccess the save completed. It then
                // loads from mPath, which was set just above.
                return mWorksEntity;
            }

            @Override
            public void onSuccess(WorksEntity result) {
                if (result != null) {
                    loadPdf(mPath);
                } else {
                    mViewBinding.pdfView.showFail();
                }
            }

            @Override
            public void onFail(Throwable t) {
                super.onFail(t);
                mViewBinding.pdfView.showFail();
            }
        });
    }

    /**
     * Both dialog buttons are shown, but only the input callback is wired. Outside taps and back
     * presses cannot dismiss the dialog.
     */
    private void showInputPassword(final String path) {
        new MaterialDialog.Builder(mContext)
                .title("请输入文档密码")
                .canceledOnTouchOutside(false)
                .cancelable(false)
                .inputType(InputType.TYPE_CLASS_TEXT)
                .input("密码", null, new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(MaterialDialog dialog, CharSequence input) {
                        // An empty password just returns without feedback.
                        if (TextUtils.isEmpty(input.toString()))
                            return;
                        //执行操作
                        showLoading();
                        PdfKitHelper.getInstance().pdfDecrypt(path, input.toString(), new PdfKitHelper.OnStatusListener() {
                            @Override
                            public void onSuccess(String path1) {
                                hideLoading();
                                // An empty returned path is treated like a wrong password: a toast
                                // is shown and the screen closes.
                                if (!TextUtils.isEmpty(path1)) {
                                    mViewBinding.pdfView.loadPdf(path1);
                                } else {
                                    Toaster.show("输入的密码错误");
                                    finishActivity();
                                }
                            }

                            @Override
                            public void onFail(String error) {
                                hideLoading();
                                Toaster.show("输入的密码错误");
                                finishActivity();
                            }
                        });
                    }
                }).negativeText("取消").positiveText("确定").show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finishActivity();
                break;
            case R.id.tv_title: {
                // Ignores the tap when CountDownUtil reports a double click, so two rename dialogs
                // cannot stack.
                if (CountDownUtil.isDoubleClick()) {
                    return;
                }
                new MaterialDialog.Builder(aty)
                        .title("重命名")
                        .canceledOnTouchOutside(false)
                        .cancelable(false)
                        .inputType(InputType.TYPE_CLASS_TEXT)
                        .input("请输入", mWorksEntity.getTitle(), new MaterialDialog.InputCallback() {
                            @Override
                            public void onInput(MaterialDialog dialog, CharSequence input) {
                                if (TextUtils.isEmpty(input.toString())) {
                                    ToastUtil.showShortToast("不能为空");
                                    return;
                                }
                                // A null isDir is treated as a plain work for the duplicate-name lookup.
                                if (WorksDbHelper.isExistName(mWorksEntity.getIsDir() == null ? false : mWorksEntity.getIsDir(), input.toString())) {
                                    ToastUtil.showShortToast("已存在相同名称");
                                    return;
                                }
                                // The label, entity title and modify time change only after the
                                // empty and duplicate checks pass. The update event is posted so
                                // other screens can refresh.
                                mViewBinding.tvTitle.setText(input.toString());
                                mWorksEntity.setTitle(input.toString());
                                mWorksEntity.setModifyTime(TimeUtils.getNowMills());
                                WorksDbHelper.update(mWorksEntity);
                                hideSoftInput();
                                EventBus.getDefault().post(new MessageEvent(MessageEvent.EVENT_WORKS_UPDATE));
                            }
                        }).negativeText("取消").positiveText("确定").show();
            }
            break;
            case R.id.ll_exprot: {
                if (CountDownUtil.isDoubleClick()) {
                    return;
                }
                // Guards export against a file that was removed after loading, or a path that was
                // never set.
                if (!FileUtils.isFileExists(mPath)){
                    ToastUtil.showShortToast("文件已删除或已破损！");
                    return;
                }

                //非会员且未付费时弹出支付或跳转充值
                if (MemberSanUtil.isMember() || TextUtils.equals(mWorksEntity.getIsPay(),"1")) {
                    // Members, or works with isPay "1", go straight to the share popup for mPath.
                    new XPopup.Builder(aty)
                            .enableDrag(false)
                            .asCustom(new ShareFilePopup(aty, mPath, false))
                            .show();
                } else {
                    // A non-empty result from getGoodsNorBalance opens the in-place payment popup
                    // for this work. Otherwise the user is sent to recharge.
                    if (!SanSPUtils.getGoodsNorBalance().isEmpty()) {
                        new XPopup.Builder(aty)
                                .enableDrag(false)
                                .isDestroyOnDismiss(true)
                                .dismissOnBackPressed(false)
                                .dismissOnTouchOutside(false)
                                .asCustom(new ConvertPayPopup(aty, mWorksEntity))
                                .show();
                    } else {
                        JumpRecharge();
                    }
                }
            }
        }

    }

    @Override
    protected void onDestroy() {
        // The pending download is cancelled by tag, the viewer is released, and temp files are
        // cleared. A download cut short here never reaches savePdfChange.
        super.onDestroy();
        //取消下载
        OkHttpUtils.getInstance().cancelTag(this);
        //释放资源
        mViewBinding.pdfView.release();
        //清空下载的临时文件
        FileUtil.deleteTempFile();
    }

    @Override
    protected int loadView() {
        // Layout id supplied to the base class alongside the view binding.
        return R.layout.activity_document_preview;
    }
}
