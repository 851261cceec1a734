/*
 * Shows the pages of one saved scan work in a pager, runs text recognition on them through
 * BaiduApiHelper on an IO thread, and shows the recognised text in an editable field. initView
 * reads the work id, start page and mode flags from the Intent and either starts a batch run from
 * that page or handles the single page. Each recognition writes its text and flags back onto the
 * shared mWorksEntity, saves it with WorksDbHelper and posts EventBus update events; showQcrResult
 * then redraws the result area from that item. Click handlers copy, export, translate, rename,
 * switch to accurate recognition or toggle a line-by-line view of the detections.
 */
package com.jalletia.textscanner.ui.activity;

import android.content.Intent;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.TimeUtils;
import com.hjq.toast.Toaster;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.jalletia.textscanner.R;
import com.jalletia.textscanner.adapter.WorkItemPageAdapter;
import com.jalletia.textscanner.base.BaseActivity;
import com.jalletia.textscanner.databinding.ActivityTextOcrBinding;
import com.jalletia.textscanner.entity.GeneralOcrResult;
import com.jalletia.textscanner.entity.WorkItem;
import com.jalletia.textscanner.entity.WorksEntity;
import com.jalletia.textscanner.event.MessageEvent;
import com.jalletia.textscanner.helper.WorksDbHelper;
import com.jalletia.textscanner.helper.baiduapi.BaiduApiHelper;
import com.jalletia.textscanner.ui.popup.TextOcrExportPopup;
import com.jalletia.textscanner.ui.popup.VipRechargePopup;
import com.jalletia.textscanner.utils.CountDownUtil;
import com.jalletia.textscanner.utils.FileUtil;
import com.jalletia.textscanner.utils.LogUtils;
import com.jalletia.textscanner.utils.SpUtil;
import com.jalletia.textscanner.utils.ThreadUtil;
import com.mivetec.jar.uitls.MemberSanUtil;
import com.mivetec.jar.uitls.ShareSanUtils;

import org.greenrobot.eventbus.EventBus;

public class TextOcrActivity extends BaseActivity<ActivityTextOcrBinding> {

    /**
     * Work loaded from the database in initView; background tasks and click handlers all read and
     * change its item list in place, then persist the whole entity.
     */
    private WorksEntity mWorksEntity;

    /**
     * Index of the page on screen; set from the Intent's "index" extra and kept in step with the
     * pager by onPageSelected.
     */
    private int mCurrentPosition = 0;
    private boolean isBatch = false;
    private boolean isHandwrite = false;

    private WorkItemPageAdapter mAdapter;

    @Override
    protected ActivityTextOcrBinding getViewBinding() {
        return ActivityTextOcrBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView(View view) {
        // A missing "work_id" extra falls back to id 0; the lines below use the result without a
        // null check.
        mWorksEntity = WorksDbHelper.queryById(getIntent().getLongExtra("work_id", 0));
        mCurrentPosition = getIntent().getIntExtra("index", 0);
        isHandwrite = getIntent().getBooleanExtra("is_handwrite", false);
        isBatch = getIntent().getBooleanExtra("is_batch", false);

        // In handwriting mode the accurate-recognition button is hidden.
        if (isHandwrite) {
            mViewBinding.llAccurate.setVisibility(View.GONE);
        }
        // Both stay hidden until showQcrResult decides whether a result or the recognise button
        // should show.
        mViewBinding.llSubsection.setVisibility(View.GONE);
        mViewBinding.clQcr.setVisibility(View.GONE);


        mViewBinding.tvTitle.setText(mWorksEntity.getTitle());
        mViewBinding.tvArrow.setSelected(true);
        mAdapter = new WorkItemPageAdapter(mWorksEntity.getWorkList());
        mViewBinding.viewPager.setAdapter(mAdapter);
        // Passing false jumps straight to the start page, with no scroll animation.
        mViewBinding.viewPager.setCurrentItem(mCurrentPosition, false);
        mViewBinding.tvNum.setText(getString(R.string.preview_current_number_photos, (mCurrentPosition + 1), mAdapter.getData().size()));
        // Batch mode starts from the start page, not from page 0; pages before it are not
        // processed in this run.
        if (isBatch) {
            textGeneralOCR();
        } else {
            if (!mWorksEntity.getWorkList().get(mCurrentPosition).isOcr()) {
                textGeneralOCR(mCurrentPosition);
            } else {
                showQcrResult(mCurrentPosition);
            }
        }
        // The VIP badges show only to non-members, marking the features that are gated in onClick.
        if (!MemberSanUtil.isMember()) {
            mViewBinding.iconVip1.setVisibility(View.VISIBLE);
            mViewBinding.iconVip2.setVisibility(View.VISIBLE);
        } else {
            mViewBinding.iconVip1.setVisibility(View.GONE);
            mViewBinding.iconVip2.setVisibility(View.GONE);
        }
    }

    /**
     * 批量识别文字
     */
    private void textGeneralOCR() {
        showMateriaProgressDialog("正在批量识别中…");
        textGeneralOCR(mCurrentPosition, true);
    }

    /**
     * 识别文字
     */
    private void textGeneralOCR(int position) {
        showLoading("正在识别中…");
        textGeneralOCR(position, false);
    }

    /**
     * Runs general recognition for one page on an IO thread; when isLoop is true, onSuccess calls
     * this again for the next page, so pages are done one after another.
     */
    private void textGeneralOCR(final int position, final boolean isLoop) {
        ThreadUtil.executeByIo(new ThreadUtil.SimpleTask<String>() {
            @Override
            public String doInBackground() throws Throwable {
                WorkItem workItem = mWorksEntity.getWorkList().get(position);
                // Pages that already have a result skip the API call, so a batch only calls the
                // API for pages still without one.
                if (workItem.isOcr()) {
                    return "success";
                }
                String text = BaiduApiHelper.textGeneralOCR(workItem.getRealPath(), true);
                LogUtils.LogShow("text = " + text);
                if (!TextUtils.isEmpty(text)) {
                    // Marking the item as not accurate records that its text came from general
                    // recognition; a later accurate request then runs again.
                    mWorksEntity.getWorkList().get(position).setOcr(true);
                    mWorksEntity.getWorkList().get(position).setAccurate(false);
                    mWorksEntity.getWorkList().get(position).setOcrResult(text);
                    WorksDbHelper.update(mWorksEntity);
                    return "success";
                }
                // An empty string tells onSuccess that recognition produced no text.
                return "";
            }

            @Override
            public void onSuccess(String result) {
                // In a loop an empty result does not stop the run; the next page is still
                // processed and no toast is shown.
                if (isLoop) {
                    // The last index is size minus one, so this branch ends the batch, tells other
                    // screens to refresh and shows the start page's result.
                    if (position >= mWorksEntity.getWorkList().size() - 1) {
                        EventBus.getDefault().post(new MessageEvent(MessageEvent.EVENT_WORKS_ITEM_UPDATE));
                        EventBus.getDefault().post(new MessageEvent(MessageEvent.EVENT_WORKS_UPDATE));
                        dismissMateriaProgress();
                        showQcrResult(mCurrentPosition);
                    } else {
                        int newPos = position + 1;
                        // Progress is pages done over total, as a percent; with 5 pages, finishing
                        // index 1 gives newPos 2, 2 / 5.0 × 100 = 40.
                        int per = (int) (((newPos) / (mWorksEntity.getWorkList().size() * 1f)) * 100);
                        setMateriaProgress(per);
                        textGeneralOCR(newPos, true);
                    }
                } else {
                    hideLoading();
                    // Update events are posted only when text was found or already present.
                    if (TextUtils.isEmpty(result)) {
                        Toaster.show("识别文字失败！");
                    } else {
                        EventBus.getDefault().post(new MessageEvent(MessageEvent.EVENT_WORKS_ITEM_UPDATE));
                        EventBus.getDefault().post(new MessageEvent(MessageEvent.EVENT_WORKS_UPDATE));
                    }
                    showQcrResult(mCurrentPosition);
                }
            }

            @Override
            public void onFail(Throwable t) {
                super.onFail(t);
                // A thrown error in a loop closes the progress dialog and ends the batch; later
                // pages are not attempted.
                if (isLoop) {
                    dismissMateriaProgress();
                } else {
                    hideLoading();
                }
                Toaster.show("识别文字失败！");
                showQcrResult(mCurrentPosition);
            }
        });
    }


    /**
     * Like textGeneralOCR but calls the accurate API for one page and marks the item accurate, so
     * later requests reuse its text.
     */
    private void textAccurateOCR(final int position) {
        showLoading("正在精准识别中…");
        ThreadUtil.executeByIo(new ThreadUtil.SimpleTask<String>() {
            @Override
            public String doInBackground() throws Throwable {
                WorkItem workItem = mWorksEntity.getWorkList().get(position);
                // Skips only when the page already holds an accurate result; a general result is
                // replaced.
                if (workItem.isOcr() && workItem.isAccurate()) {
                    return "success";
                }
                String text = BaiduApiHelper.textAccurateOCR(workItem.getRealPath());
                LogUtils.LogShow("text = " + text);
                if (!TextUtils.isEmpty(text)) {
                    mWorksEntity.getWorkList().get(position).setOcr(true);
                    mWorksEntity.getWorkList().get(position).setAccurate(true);
                    mWorksEntity.getWorkList().get(position).setOcrResult(text);
                    WorksDbHelper.update(mWorksEntity);
                    // These events are posted from the background task, before onSuccess runs.
                    EventBus.getDefault().post(new MessageEvent(MessageEvent.EVENT_WORKS_UPDATE));
                    EventBus.getDefault().post(new MessageEvent(MessageEvent.EVENT_WORKS_ITEM_UPDATE));
                    return "success";
                }
                return "";
            }

            @Override
            public void onSuccess(String result) {
                hideLoading();
                if (TextUtils.isEmpty(result)) {
                    Toaster.show("识别文字失败！");
                }
                // Shows the given page, which may differ from the one now on screen if the user
                // swiped meanwhile.
                showQcrResult(position);
            }

            @Override
            public void onFail(Throwable t) {
                super.onFail(t);
                hideLoading();
                Toaster.show("识别文字失败！");
                showQcrResult(position);
            }
        });
    }

    /**
     * Shows the stored text of a page, or the recognise placeholder when there is none, and resets
     * the subsection toggle to the full-text state.
     */
    private void showQcrResult(int position) {
        String result = mWorksEntity.getWorkList().get(position).getOcrResult();
        if (!TextUtils.isEmpty(result)) {
            mViewBinding.etResult.setText(result);
            mViewBinding.etResult.setVisibility(View.VISIBLE);
            mViewBinding.clQcr.setVisibility(View.GONE);
        } else {
            mViewBinding.etResult.setVisibility(View.INVISIBLE);
            mViewBinding.clQcr.setVisibility(View.VISIBLE);
        }
        // Selected means the full result is showing; the ll_subsection handler flips to the line
        // view when this is set.
        mViewBinding.llSubsection.setSelected(true);
        mViewBinding.llSubsection.setVisibility(View.GONE);
        // The subsection button shows only for items that carry a detection result.
        if (mWorksEntity.getWorkList().get(position).getGeneralOcrResult() != null) {
            mViewBinding.llSubsection.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows any text without touching the subsection state; used for the joined detection lines.
     */
    private void showQcrResult(String result) {
        if (!TextUtils.isEmpty(result)) {
            mViewBinding.etResult.setText(result);
            mViewBinding.etResult.setVisibility(View.VISIBLE);
            mViewBinding.clQcr.setVisibility(View.GONE);
        } else {
            mViewBinding.etResult.setVisibility(View.INVISIBLE);
            mViewBinding.clQcr.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initListener(View view) {
        mViewBinding.ivBack.setOnClickListener(this);
        mViewBinding.tvComplete.setOnClickListener(this);
        mViewBinding.tvTitle.setOnClickListener(this);
        mViewBinding.tvArrow.setOnClickListener(this);
        mViewBinding.llTranslate.setOnClickListener(this);
        mViewBinding.llCopy.setOnClickListener(this);
        mViewBinding.llExport.setOnClickListener(this);
        mViewBinding.llAccurate.setOnClickListener(this);
        mViewBinding.llSubsection.setOnClickListener(this);
        mViewBinding.btnQcr.setOnClickListener(this);
        mViewBinding.viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                mCurrentPosition = position;
                mViewBinding.tvNum.setText(getString(R.string.preview_current_number_photos, (mCurrentPosition + 1), mAdapter.getData().size()));
                // Pages without a result are not recognised on swipe; they show an empty field and
                // the recognise button.
                if (!mWorksEntity.getWorkList().get(mCurrentPosition).isOcr()) {
                    mViewBinding.etResult.setText("");
                    mViewBinding.etResult.setVisibility(View.INVISIBLE);
                    mViewBinding.clQcr.setVisibility(View.VISIBLE);
                } else {
                    showQcrResult(mCurrentPosition);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // Most cases check CountDownUtil.isDoubleClick first and return, so a quick second tap
        // does not open a second screen, dialog or task.
        switch (v.getId()) {
            case R.id.ll_translate:
                //翻译
                if (CountDownUtil.isDoubleClick()) {
                    return;
                }
                // The translate screen gets the work id and page index.
                intent = new Intent(aty, TranslateActivity.class);
                intent.putExtra("work_id", mWorksEntity.getId());
                intent.putExtra("index", mCurrentPosition);
                startActivity(intent);
                break;
            case R.id.tv_complete:
            case R.id.iv_back:
                finishActivity();
                break;
            case R.id.ll_export:
                if (CountDownUtil.isDoubleClick()) {
                    return;
                }
                // The export takes the field's current text, so edits made in the field are
                // exported rather than the stored result.
                String ocrWords = mViewBinding.etResult.getText().toString();
                new XPopup.Builder(aty)
                        .enableDrag(false)
                        .asCustom(new TextOcrExportPopup(aty, ocrWords, mWorksEntity.getWorkList().get(mCurrentPosition)))
                        .show();
                break;
            case R.id.tv_arrow:
                // The arrow's selected state tracks whether the picture area is open; initView
                // starts it selected.
                if (mViewBinding.tvArrow.isSelected()) {
                    mViewBinding.tvArrow.setSelected(false);
                    mViewBinding.pictureContainer.setVisibility(View.GONE);
                } else {
                    mViewBinding.tvArrow.setSelected(true);
                    mViewBinding.pictureContainer.setVisibility(View.VISIBLE);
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
                        .input("请输入",
                                mViewBinding.tvTitle.getText().toString(), new MaterialDialog.InputCallback() {
                                    @Override
                                    public void onInput(MaterialDialog dialog, CharSequence input) {
                                        // Blank input leaves the title as it is; the dialog still
                                        // closes.
                                        if (TextUtils.isEmpty(input.toString())) {
                                            return;
                                        }
                                        mViewBinding.tvTitle.setText(input.toString());
                                        mWorksEntity.setTitle(input.toString());
                                        // Renaming also updates the modify time before the entity
                                        // is saved.
                                        mWorksEntity.setModifyTime(TimeUtils.getNowMills());
                                        WorksDbHelper.update(mWorksEntity);
                                        hideSoftInput();
                                        MessageEvent messageEvent = new MessageEvent(MessageEvent.EVENT_WORKS_TITLE_UPDATE);
                                        // The title event carries the new title as its payload for
                                        // listeners.
                                        messageEvent.setObj(mWorksEntity.getTitle());
                                        EventBus.getDefault().post(messageEvent);
                                        EventBus.getDefault().post(new MessageEvent(MessageEvent.EVENT_WORKS_UPDATE));
                                    }
                                }).negativeText("取消")
                        .positiveText("确定")
                        .show();
                break;
            case R.id.ll_copy:
                // Copies the field as it is now, edits included.
                ShareSanUtils.copyTxt(aty, mViewBinding.etResult.getText().toString());
                break;
            case R.id.ll_accurate:
                if (CountDownUtil.isDoubleClick()) {
                    return;
                }
                // Accurate recognition is for members only; others go to the recharge flow.
                if (!MemberSanUtil.isMember()) {
                    JumpRecharge();
                    return;
                }
                // Only a page that already has an accurate result is shown directly; both other
                // cases run accurate recognition.
                if (mWorksEntity.getWorkList().get(mCurrentPosition).isOcr()) {
                    if (mWorksEntity.getWorkList().get(mCurrentPosition).isAccurate()) {
                        showQcrResult(mCurrentPosition);
                    } else {
                        textAccurateOCR(mCurrentPosition);
                    }
                } else {
                    textAccurateOCR(mCurrentPosition);
                }
                break;
            case R.id.ll_subsection:
                if (CountDownUtil.isDoubleClick()) {
                    return;
                }
                GeneralOcrResult generalOcrResult = mWorksEntity.getWorkList().get(mCurrentPosition).getGeneralOcrResult();
                if (generalOcrResult == null) {
                    return;
                }
                // Selected means full text is on screen, so this turns it into one line per
                // detection.
                if (mViewBinding.llSubsection.isSelected()) {
                    mViewBinding.llSubsection.setSelected(false);
                    // With no detections the toggle still flips to unselected but the text stays
                    // as it was.
                    if (generalOcrResult.getTextDetections() == null || generalOcrResult.getTextDetections().isEmpty()) {
                        return;
                    }
                    StringBuilder stringBuilder = new StringBuilder();
                    for (GeneralOcrResult.TextDetectionsBean bean : generalOcrResult.getTextDetections()) {
                        // Each detection becomes one line; detections "A" and "B" give "A\nB\n".
                        stringBuilder.append(bean.getDetectedText() + "\n");
                    }
                    showQcrResult(stringBuilder.toString());
                } else {
                    mViewBinding.llSubsection.setSelected(true);
                    // Going back redraws the stored result, which sets the toggle to selected
                    // again.
                    showQcrResult(mCurrentPosition);
                }
                break;
            case R.id.btn_qcr:
                if (CountDownUtil.isDoubleClick()) {
                    return;
                }
                // Non-members get the VIP popup with type 2; choosing the trial runs the same
                // steps as the member path and records it with SpUtil.setTrialed(2).
                if (!MemberSanUtil.isMember()) {
                    VipRechargePopup popup = new VipRechargePopup(aty, 2);
                    popup.setListener(new VipRechargePopup.OnListener() {
                        @Override
                        public void onTrial() {
                            if (!mWorksEntity.getWorkList().get(mCurrentPosition).isOcr()) {
                                textGeneralOCR(mCurrentPosition);
                            } else {
                                showQcrResult(mCurrentPosition);
                            }
                            SpUtil.setTrialed(2);
                        }
                    });
                    new XPopup.Builder(aty)
                            .popupAnimation(PopupAnimation.NoAnimation)
                            .asCustom(popup)
                            .show();
                    // Returns so the member path below does not also run while the popup is open.
                    return;
                }
                if (!mWorksEntity.getWorkList().get(mCurrentPosition).isOcr()) {
                    textGeneralOCR(mCurrentPosition);
                } else {
                    showQcrResult(mCurrentPosition);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Temporary files are deleted when the screen is destroyed.
        FileUtil.deleteTempFile();
    }

    @Override
    protected int loadView() {
        return R.layout.activity_text_ocr;
    }
}
