/*
 * Shows one page of a saved scan as a table, running table OCR on the page image the first time
 * and later reading back the saved Excel file. initView loads the work record by its intent id and
 * sets up an embedded web view. initData either starts recognition or renders the page's existing
 * Excel file as HTML. Recognition results reach save, which writes the Excel file, marks the page
 * as done, persists the record, posts update events and shows the table. The header offers Excel
 * export to members or paid works, and renaming of the work.
 */
package com.jalletia.textscanner.ui.activity;

import android.graphics.Bitmap;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.LinearLayout;

import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.just.agentweb.AgentWeb;
import com.lxj.xpopup.XPopup;
import com.nanchen.compresshelper.CompressHelper;
import com.jalletia.textscanner.R;
import com.jalletia.textscanner.base.BaseActivity;
import com.jalletia.textscanner.databinding.ActivityTableOcrBinding;
import com.jalletia.textscanner.entity.WorkItem;
import com.jalletia.textscanner.entity.WorksEntity;
import com.jalletia.textscanner.event.MessageEvent;
import com.jalletia.textscanner.helper.WorksDbHelper;
import com.jalletia.textscanner.manager.DataManager;
import com.jalletia.textscanner.ui.popup.ConvertPayPopup;
import com.jalletia.textscanner.ui.popup.ShareFilePopup;
import com.jalletia.textscanner.utils.Base64Utils;
import com.jalletia.textscanner.utils.CountDownUtil;
import com.jalletia.textscanner.utils.ExcelUtils;
import com.jalletia.textscanner.utils.FileUtil;
import com.jalletia.textscanner.utils.LogUtils;
import com.jalletia.textscanner.utils.ThreadUtil;
import com.jalletia.textscanner.utils.ToastUtil;
import com.mivetec.jar.uitls.MemberSanUtil;
import com.mivetec.jar.uitls.cache.SanSPUtils;
import com.tcloudapi.common.Credential;
import com.tcloudapi.common.profile.ClientProfile;
import com.tcloudapi.common.profile.HttpProfile;
import com.tcloudapi.ocr.v20181119.OcrClient;
import com.tcloudapi.ocr.v20181119.models.RecognizeTableAccurateOCRRequest;

import java.io.File;
import java.io.FileOutputStream;

import org.greenrobot.eventbus.EventBus;

/**
 * 表格识别
 */
public class TableOcrActivity extends BaseActivity<ActivityTableOcrBinding> {

    /**
     * Work record loaded in initView; every background task reads and updates this same instance,
     * and save and rename write it back to the database.
     */
    private WorksEntity mWorksEntity;

    /**
     * Index of the page within the work's list, taken from the "index" extra and 0 when the extra
     * is absent; every page lookup in this class uses it.
     */
    private int mCurrentPosition = 0;

    /**
     * Embedded web view that renders the table HTML; its lifecycle is forwarded from this
     * activity's pause, resume and destroy callbacks.
     */
    private AgentWeb mAgentWeb;

    @Override
    protected ActivityTableOcrBinding getViewBinding() {
        return ActivityTableOcrBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView(View view) {
        // A missing "work_id" extra is read as 0.
        mWorksEntity = WorksDbHelper.queryById(getIntent().getLongExtra("work_id", 0));
        mCurrentPosition = getIntent().getIntExtra("index",0);
        mViewBinding.tvTitle.setText(mWorksEntity.getTitle());
        mViewBinding.tvExport.setText("导出Excel");
        // The VIP badge on the export button shows only to non-members, who must pay to export.
        mViewBinding.iconVip.setVisibility(MemberSanUtil.isMember()?View.GONE:View.VISIBLE);
        // Both -1 arguments are MATCH_PARENT, so the web view fills the container, with no
        // progress indicator.
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(mViewBinding.container,new LinearLayout.LayoutParams(-1,-1))
                .closeIndicator()
                .createAgentWeb()
                .ready()
                .get();
        // Wide viewport plus overview mode fits a wide table to the screen at first, pinch zoom
        // stays enabled with the on-screen buttons hidden, and text draws at 90 percent.
        WebSettings webSettings = mAgentWeb.getAgentWebSettings().getWebSettings();
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setTextZoom(90);


    }

    @Override
    public void initData() {
        // A page without a table is sent for recognition; otherwise its stored Excel file is
        // converted to HTML off the main thread.
        if (!mWorksEntity.getWorkList().get(mCurrentPosition).isTableOcr()){
            recognizeTable();
        }else {
            showLoading("加载表格中");
            ThreadUtil.executeByIo(new ThreadUtil.SimpleTask<String>() {
                @Override
                public String doInBackground() throws Throwable {
                    String html = ExcelUtils.readToHtml(mWorksEntity.getWorkList().get(mCurrentPosition).getExcelPath());
                    LogUtils.LogShow("html:"+html);
                    return html;
                }

                @Override
                public void onSuccess(String html) {
                    hideLoading();
                    if (!TextUtils.isEmpty(html)) {
                        // With a null base URL the page loads as plain HTML data; an empty result
                        // leaves the view blank with no message.
                        mAgentWeb.getWebCreator().getWebView().loadDataWithBaseURL(null,html, "text/html", "utf-8", null);
                    }
                }

                @Override
                public void onFail(Throwable e) {
                    super.onFail(e);
                    hideLoading();
                }
            });
        }

    }

    @Override
    public void initListener(View view) {
        mViewBinding.ivBack.setOnClickListener(this);
        mViewBinding.llExprot.setOnClickListener(this);
        mViewBinding.tvTitle.setOnClickListener(this);
    }

    /**
     * The custom dialog opened here stays up until save or tableOcr finishes, and each of their
     * success and failure paths closes it.
     */
    private void recognizeTable() {
        showCustomLoadDialog("正在识别，请勿退出当前页面", "识别较为耗时，请耐心等待…");
        // An edited page is read from its result image, and an unedited one from the original
        // capture.
        ocrExcel(mWorksEntity.getWorkList().get(mCurrentPosition).isEdited()?mWorksEntity.getWorkList().get(mCurrentPosition).getRetPath():mWorksEntity.getWorkList().get(mCurrentPosition).getPath(),false);
    }

    private void tableOcr() {
        ThreadUtil.executeByIo(new ThreadUtil.SimpleTask<String>() {

            @Override
            public String doInBackground() throws Throwable {
                // Uses the same edited-or-original choice as recognizeTable.
                String path = mWorksEntity.getWorkList().get(mCurrentPosition).isEdited()?mWorksEntity.getWorkList().get(mCurrentPosition).getRetPath():mWorksEntity.getWorkList().get(mCurrentPosition).getPath();
                Credential cred = new Credential("YOUR_SECRET_ID", "YOUR_SECRET_KEY");
                HttpProfile httpProfile = new HttpProfile();
                httpProfile.setEndpoint("ocr.tencentcloudapi.com");
                ClientProfile clientProfile = new ClientProfile();
                clientProfile.setHttpProfile(httpProfile);
                OcrClient client = new OcrClient(cred, "ap-beijing", clientProfile);
                File file = FileUtils.getFileByPath(path);
                // Scales the image to fit at most 2400 by 3200 and encodes it as JPEG at quality
                // 100 before the Base64 upload.
                Bitmap bitmap = new CompressHelper.Builder(aty)
                        .setMaxWidth(2400f)
                        .setMaxHeight(3200f)
                        .setQuality(100)
                        .setCompressFormat(Bitmap.CompressFormat.JPEG) // 设置压缩为jpg格式
                        .build()
                        .compressToBitmap(file);

                String base64 = Base64Utils.bitmapToBase64(bitmap);
                RecognizeTableAccurateOCRRequest req = new RecognizeTableAccurateOCRRequest();
                req.setImageBase64(base64);
                // The response's data string is passed to save, which decodes it as Base64 Excel
                // bytes.
                String result = client.RecognizeTableAccurateOCR(req).getData();
                return result;
            }

            @Override
            public void onSuccess(String result) {
                // An empty response counts as a failure: the dialog closes and a toast is shown.
                if (!TextUtils.isEmpty(result)) {
                    save(result);
                } else {
                    dismissCustomLoadDialog();
                    ToastUtil.showShortToast("识别失败！");
                }
            }

            @Override
            public void onFail(Throwable e) {
                super.onFail(e);
                dismissCustomLoadDialog();
                ToastUtil.showShortToast("识别失败！");
            }
        });
    }

    @Override
    public void callBackOcrExcel(String originalPath,String excelCode) {
        LogUtils.LogShow("origianlPath : "+originalPath);
        LogUtils.LogShow("excelCode : "+excelCode);
        if (TextUtils.isEmpty(excelCode)){
            tableOcr();
        }else {
            save(excelCode);
        }
    }


    /**
     * Decodes the Base64 Excel code to a file, records it on the page and returns its HTML. A null
     * return means the write failed, and onSuccess shows the failure toast.
     */
    private void save(String excelCode) {
        ThreadUtil.executeByIo(new ThreadUtil.SimpleTask<String>() {
            @Override
            public String doInBackground() throws Throwable {
                long currentTime = TimeUtils.getNowMills();
                // The file name joins the current title and the time in millis; a title "Invoice"
                // at 12345 ms gives getSaveExcelPath("Invoice_12345").
                String path = FileUtil.getSaveExcelPath(mViewBinding.tvTitle.getText().toString() + "_" + currentTime);
                byte[] decode = Base64.decode(excelCode, Base64.DEFAULT);
                // The record changes only after the bytes are written, so a failed write never
                // leaves the page pointing at a missing file.
                if (writeFileFromBytes(path, decode)) {
                    mWorksEntity.getWorkList().get(mCurrentPosition).setTableOcr(true);
                    mWorksEntity.getWorkList().get(mCurrentPosition).setExcelPath(path);
                    mWorksEntity.setModifyTime(currentTime);
                    WorksDbHelper.update(mWorksEntity);
                    // Clears the shared in-memory work and its modify flag on DataManager.
                    DataManager.getInstance().isModify = false;
                    DataManager.getInstance().worksEntity = null;
                    EventBus.getDefault().post(new MessageEvent(MessageEvent.EVENT_WORKS_SAVE_SUCCESS));
                    // The item update event is posted only while WorksDetailsActivity is in the
                    // back stack.
                    if (ActivityUtils.isActivityExistsInStack(WorksDetailsActivity.class)) {
                        EventBus.getDefault().post(new MessageEvent(MessageEvent.EVENT_WORKS_ITEM_UPDATE));
                    }

                    String html = ExcelUtils.readToHtml(path);
                    return html;
                }
                // Deletes whatever the failed write left at the path.
                FileUtils.delete(path);
                return null;
            }

            @Override
            public void onSuccess(String html) {
                dismissCustomLoadDialog();
                if (!TextUtils.isEmpty(html))
                    mAgentWeb.getWebCreator().getWebView().loadDataWithBaseURL(null,html, "text/html", "utf-8", null);
                else ToastUtil.showShortToast("识别失败！");
            }

            @Override
            public void onFail(Throwable e) {
                super.onFail(e);
                dismissCustomLoadDialog();
                ToastUtil.showShortToast("识别失败！");
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_exprot:
                // A repeated tap within CountDownUtil's interval is ignored.
                if (CountDownUtil.isDoubleClick()) {
                    return;
                }

                // Members, and works whose isPay is "1", may export; if the page has no table yet,
                // the tap does nothing.
                if (MemberSanUtil.isMember() || TextUtils.equals(mWorksEntity.getIsPay(),"1")){
                    if (mWorksEntity.getWorkList().get(mCurrentPosition).isTableOcr()) {
                        String shareFilePath = mWorksEntity.getWorkList().get(mCurrentPosition).getExcelPath();
                        new XPopup.Builder(aty)
                                .enableDrag(false)
                                .asCustom(new ShareFilePopup(aty,shareFilePath,false))
                                .show();
                    }
                }else {
                    // A non-empty goods balance opens the convert-to-pay popup, which can only be
                    // closed from inside itself; otherwise the user is sent to recharge.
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

                break;
            case R.id.tv_title:
                if (CountDownUtil.isDoubleClick()) {
                    return;
                }
                new MaterialDialog.Builder(mContext)
                        .title("重命名")
                        .canceledOnTouchOutside(false)
                        .cancelable(false)
                        .inputType(InputType.TYPE_CLASS_TEXT)
                        .input("请输入", mViewBinding.tvTitle.getText().toString(), new MaterialDialog.InputCallback() {
                            @Override
                            public void onInput(MaterialDialog dialog, CharSequence input) {
                                // An empty name only shows a toast, and the old title is kept.
                                if (TextUtils.isEmpty(input.toString())) {
                                    ToastUtil.showShortToast("不能为空");
                                } else {
                                    mViewBinding.tvTitle.setText(input.toString());
                                    mWorksEntity.setTitle(input.toString());
                                    mWorksEntity.setModifyTime(TimeUtils.getNowMills());
                                    // The new title is saved at once, then two events are posted:
                                    // one carrying the new title and one general works update.
                                    WorksDbHelper.update(mWorksEntity);
                                    hideSoftInput();
                                    MessageEvent messageEvent = new MessageEvent(MessageEvent.EVENT_WORKS_TITLE_UPDATE);
                                    messageEvent.setObj(mWorksEntity.getTitle());
                                    EventBus.getDefault().post(messageEvent);
                                    EventBus.getDefault().post(new MessageEvent(MessageEvent.EVENT_WORKS_UPDATE));
                                }
                            }
                        })
                        .negativeText("取消")
                        .positiveText("确定")
                        .show();
                break;
        }
    }

    /**
     * Writes the whole array, closing the stream in finally even if the write throws; any
     * exception, including failure to open the path, returns false.
     */
    private boolean writeFileFromBytes(String filePath, byte[] bytes) {
        try {
            FileOutputStream fos = new FileOutputStream(filePath);
            try {
                fos.write(bytes);
            } finally {
                fos.close();
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The web view gets the key first, so Back can go through its history before the activity
        // handles it.
        if (mAgentWeb.handleKeyEvent(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        // The web view is paused before the activity's own onPause runs.
        mAgentWeb.getWebLifeCycle().onPause();
        super.onPause();

    }

    @Override
    protected void onResume() {
        mAgentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Tears down the web view before the activity finishes destroying.
        mAgentWeb.getWebLifeCycle().onDestroy();
        super.onDestroy();
    }

    @Override
    protected int loadView() {
        return R.layout.activity_table_ocr;
    }
}
