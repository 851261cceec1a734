/*
 * Shows one photo, turns its recognised text into a .docx in the background and records the result
 * as a work in the local database, then gates export and sharing behind membership or payment.
 * initView picks the photo from an existing work or from the intent, initData either shows a saved
 * document or runs convert, and convert's background task creates or updates the work before
 * showResult switches the screen. mWorksEntity stays null until a first conversion succeeds, and
 * the export and share handlers do nothing while it is null.
 */
package com.jalletia.textscanner.ui.activity;

import android.text.TextUtils;
import android.view.View;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.hjq.toast.Toaster;
import com.lxj.xpopup.XPopup;
import com.jalletia.textscanner.R;
import com.jalletia.textscanner.base.BaseActivity;
import com.jalletia.textscanner.base.Constants;
import com.jalletia.textscanner.databinding.ActivityImg2docBinding;
import com.jalletia.textscanner.entity.WorkItem;
import com.jalletia.textscanner.entity.WorksEntity;
import com.jalletia.textscanner.event.MessageEvent;
import com.jalletia.textscanner.helper.WorksDbHelper;
import com.jalletia.textscanner.helper.baiduapi.BaiduApiHelper;
import com.jalletia.textscanner.manager.DataManager;
import com.jalletia.textscanner.ui.popup.ConvertPayPopup;
import com.jalletia.textscanner.ui.popup.ShareFilePopup;
import com.jalletia.textscanner.ui.popup.WorkExportPopup;
import com.jalletia.textscanner.utils.CountDownUtil;
import com.jalletia.textscanner.utils.FileUtil;
import com.jalletia.textscanner.utils.SpUtil;
import com.jalletia.textscanner.utils.ThreadUtil;
import com.mivetec.jar.uitls.MemberSanUtil;
import com.mivetec.jar.uitls.cache.SanSPUtils;

import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.greenrobot.eventbus.EventBus;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片转Word: the photo's text is recognised and written into an editable Word document, saved as
 * a type-12 work (path = the photo, retPath = the .docx), then exported or shared.
 */
public class Img2docActivity extends BaseActivity<ActivityImg2docBinding> {

    /**
     * True when opened on an existing work, read from the is_edit extra; only initView reads it.
     */
    private boolean isEdit = false;
    /**
     * The saved work; null for a new photo until convert has stored it, which is what the export
     * and share handlers test.
     */
    private WorksEntity mWorksEntity;
    /**
     * Photo being converted; after the first save it points to the app's own copy instead of the
     * intent's path.
     */
    private String imagePath;

    @Override
    protected ActivityImg2docBinding getViewBinding() {
        return ActivityImg2docBinding.inflate(getLayoutInflater());
    }

    @Override
    protected int loadView() {
        return R.layout.activity_img2doc;
    }

    @Override
    public void initView(View view) {
        isEdit = getIntent().getBooleanExtra("is_edit", false);
        if (isEdit) {
            // Editing assumes the id exists and the work has at least one item; the first item's
            // path is the photo.
            mWorksEntity = WorksDbHelper.queryById(getIntent().getLongExtra("work_id", 0));
            imagePath = mWorksEntity.getWorkList().get(0).getPath();
            mViewBinding.tvTitle.setText(mWorksEntity.getTitle());
        } else {
            imagePath = getIntent().getStringExtra("image_path");
            // A new work is titled with the scan name plus the current time as yyyy-MM-dd
            // HH_mm_ss, with underscores where a clock would use colons.
            mViewBinding.tvTitle.setText(DataManager.getInstance().getScanName() + TimeUtils.getNowString(TimeUtils.getSafeDateFormat("yyyy-MM-dd HH_mm_ss")));
        }
        mViewBinding.tvExport.setText("导出Word");
        mViewBinding.iconVip.setVisibility(MemberSanUtil.isMember() ? View.GONE : View.VISIBLE);
        mViewBinding.bigImageView.setImage(ImageSource.uri(imagePath));
    }

    @Override
    public void initData() {
        // A work whose .docx is still on disk is shown at once; a new photo, or a work whose file
        // was removed, goes through convert again.
        if (mWorksEntity != null && FileUtils.isFileExists(mWorksEntity.getWorkList().get(0).getRetPath())) {
            showResult(true);
        } else {
            convert();
        }
    }

    @Override
    public void initListener(View view) {
        mViewBinding.ivBack.setOnClickListener(this);
        mViewBinding.llExprot.setOnClickListener(this);
        mViewBinding.llShare.setOnClickListener(this);
    }

    /**
     * Only hides the spinner and sets the tip; a failure hides the export bar, so nothing can be
     * exported from a failed run.
     */
    private void showResult(boolean success) {
        mViewBinding.progressBar.setVisibility(View.GONE);
        mViewBinding.tvTips.setText(success ? "Word文档已生成，可导出或分享" : "转换失败，请检查网络后重试");
        mViewBinding.llBottom.setVisibility(success ? View.VISIBLE : View.GONE);
    }

    /**
     * Recognises the photo's text, writes it as a .docx and saves the work.
     */
    private void convert() {
        mViewBinding.progressBar.setVisibility(View.VISIBLE);
        mViewBinding.llBottom.setVisibility(View.GONE);
        mViewBinding.tvTips.setText("正在识别文字，生成Word文档…");
        // The title is read here on the UI thread, because the background task must not touch
        // views.
        final String title = mViewBinding.tvTitle.getText().toString();
        ThreadUtil.executeByIo(new ThreadUtil.SimpleTask<Boolean>() {
            @Override
            public Boolean doInBackground() throws Throwable {
                String text = BaiduApiHelper.textGeneralOCR(imagePath, true);
                // One of the member's daily uses that MultiCropActivity checks.
                SpUtil.setImage2WordNum();
                // No text means no document: the run fails before any file is written.
                if (TextUtils.isEmpty(text)) {
                    return false;
                }
                // The file is named by the current milliseconds, so each run writes a new .docx.
                String docPath = FileUtil.getConvertDestPath(Constants.Type.IMAGE_TO_WORD, TimeUtils.getNowMills() + ".docx");
                if (docPath == null || !writeDocx(text, docPath)) {
                    // A failed write leaves no partial document behind.
                    FileUtils.delete(docPath);
                    return false;
                }
                long addTime = TimeUtils.getNowMills();
                // First save: the photo is copied into the app's storage so the work does not
                // depend on the caller's file; if the copy fails, both the copy and the new
                // document are removed and the run fails.
                if (mWorksEntity == null) {
                    String path = FileUtil.getSaveJpgImageFile();
                    if (!FileUtils.copy(imagePath, path)) {
                        FileUtils.delete(path);
                        FileUtils.delete(docPath);
                        return false;
                    }
                    WorkItem workItem = new WorkItem();
                    workItem.setPath(path);
                    workItem.setRetPath(docPath);
                    workItem.setOcr(true);
                    workItem.setOcrResult(text);
                    workItem.setCreateTime(addTime);
                    List<WorkItem> workList = new ArrayList<>();
                    workList.add(workItem);
                    WorksEntity worksEntity = new WorksEntity();
                    worksEntity.setTitle(title);
                    worksEntity.setType(Constants.Type.IMAGE_TO_WORD);
                    worksEntity.setWorkList(workList);
                    worksEntity.setModifyTime(addTime);
                    WorksDbHelper.add(worksEntity);
                    // From here on the saved work is the one being edited, so a later run on this
                    // screen takes the update branch below.
                    mWorksEntity = worksEntity;
                    imagePath = path;
                } else {
                    // A rerun replaces only the first item's document, deleting the old .docx
                    // before pointing the item at the new one.
                    WorkItem workItem = mWorksEntity.getWorkList().get(0);
                    FileUtils.delete(workItem.getRetPath());
                    workItem.setRetPath(docPath);
                    workItem.setOcr(true);
                    workItem.setOcrResult(text);
                    mWorksEntity.setModifyTime(addTime);
                    WorksDbHelper.update(mWorksEntity);
                }
                EventBus.getDefault().post(new MessageEvent(MessageEvent.EVENT_WORKS_SAVE_SUCCESS));
                return true;
            }

            @Override
            public void onSuccess(Boolean result) {
                // False from the task, such as empty text or a failed write, shows the failure
                // tip.
                showResult(result);
            }

            @Override
            public void onFail(Throwable t) {
                // An exception in the task, for instance from the recognition call, ends in the
                // same failure view.
                super.onFail(t);
                showResult(false);
            }
        });
    }

    /**
     * One paragraph per line of text.
     */
    static boolean writeDocx(String text, String path) {
        // Document and stream are both closed by try-with-resources; any exception is logged and
        // reported as false.
        try (XWPFDocument document = new XWPFDocument(); OutputStream os = new FileOutputStream(path)) {
            // Each line becomes a paragraph with one run: "a", newline, newline, "b" gives three
            // paragraphs with an empty middle one, while trailing newlines add none because split
            // drops trailing empty strings.
            for (String line : text.split("\n")) {
                document.createParagraph().createRun().setText(line);
            }
            document.write(os);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Export and share need membership or a paid work, as table export does.
     */
    private boolean canExport() {
        // Members pass, as does a work whose isPay flag is "1".
        if (MemberSanUtil.isMember() || TextUtils.equals(mWorksEntity.getIsPay(), "1")) {
            return true;
        }
        // Otherwise the user is sent to pay: the per-work pay popup when
        // SanSPUtils.getGoodsNorBalance() is not empty, else the recharge screen.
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
        // Both payment paths return false, so the caller stops and the action must be tapped again
        // after paying.
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finishActivity();
                break;
            case R.id.ll_exprot:
                if (CountDownUtil.isDoubleClick()) return;
                // Nothing is exported before a work exists, and canExport may open a payment
                // screen instead.
                if (mWorksEntity == null || !canExport()) return;
                List<WorksEntity> works = new ArrayList<>();
                works.add(mWorksEntity);
                new XPopup.Builder(aty)
                        .enableDrag(false)
                        .asCustom(new WorkExportPopup(aty, works))
                        .show();
                break;
            case R.id.ll_share:
                if (CountDownUtil.isDoubleClick()) return;
                if (mWorksEntity == null || !canExport()) return;
                String docPath = mWorksEntity.getWorkList().get(0).getRetPath();
                // The stored path may name a file that has since been deleted, so sharing checks
                // the disk first.
                if (!FileUtils.isFileExists(docPath)) {
                    Toaster.show("请先进行转换");
                    return;
                }
                new XPopup.Builder(aty)
                        .enableDrag(false)
                        .asCustom(new ShareFilePopup(aty, docPath, false))
                        .show();
                break;
        }
    }
}
