/*
 * Shows the result of a finished scan and offers follow-up actions on it. initView loads the
 * WorksEntity whose id arrives in the "work_id" extra, previews its last page and starts a banner
 * ad. Every click handler then works on that same entity. The actions open OCR (members only), PDF
 * conversion, the camera to add pages, an export popup, a background copy of all pages into the
 * album, and a rename dialog that writes to the database and posts an update event. onDestroy
 * deletes temporary files and releases the banner.
 */
package com.jalletia.textscanner.ui.activity;

import android.content.Intent;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.lxj.xpopup.XPopup;
import com.jalletia.textscanner.R;
import com.jalletia.textscanner.base.BaseActivity;
import com.jalletia.textscanner.databinding.ActivitySingleCompleteBinding;
import com.jalletia.textscanner.entity.WorkItem;
import com.jalletia.textscanner.entity.WorksEntity;
import com.jalletia.textscanner.event.MessageEvent;
import com.jalletia.textscanner.helper.WorksDbHelper;
import com.jalletia.textscanner.manager.DataManager;
import com.jalletia.textscanner.ui.popup.WorkExportPopup;
import com.jalletia.textscanner.utils.CountDownUtil;
import com.jalletia.textscanner.utils.FileUtil;
import com.jalletia.textscanner.utils.ThreadUtil;
import com.jalletia.textscanner.utils.ToastUtil;
import com.mivetec.jar.uitls.MemberSanUtil;
import com.mivetec.jar.uitls.TextViewSanUtils;
import com.mivetec.lib_jar.adv.BannerAdvServer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SingleCompleteActivity extends BaseActivity<ActivitySingleCompleteBinding> {

    /**
     * Loaded once in initView and shared by all click handlers; rename changes it in place before
     * writing it to the database.
     */
    private WorksEntity mWorksEntity;
    /**
     * Created in initView and released in onDestroy; the null check there covers a destroy that
     * happens before initView has run.
     */
    private BannerAdvServer bannerAdvServer;

    @Override
    protected int loadView() {
        return R.layout.activity_single_complete;
    }

    @Override
    protected ActivitySingleCompleteBinding getViewBinding() {
        return ActivitySingleCompleteBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView(View view) {
        // A missing extra gives id 0, which is passed to the query unchanged.
        long curWorksId = getIntent().getLongExtra("work_id", 0);
        mWorksEntity = WorksDbHelper.queryById(curWorksId);
        mViewBinding.tvTitle.setText(mWorksEntity.getTitle());
        // The last page is the preview. An edited page shows its processed image from getRetPath;
        // otherwise the original capture from getPath is shown.
        if(mWorksEntity.getWorkList().get(mWorksEntity.getWorkList().size()-1).isEdited()){
            Glide.with(aty).load(mWorksEntity.getWorkList().get(mWorksEntity.getWorkList().size()-1).getRetPath()).into(mViewBinding.ivImg);}
        else {
            Glide.with(aty).load(mWorksEntity.getWorkList().get(mWorksEntity.getWorkList().size()-1).getPath()).into(mViewBinding.ivImg);
        }
        // Members see neither the VIP badge nor the VIP banner; everyone else sees both.
        if (MemberSanUtil.isMember()) {
            mViewBinding.iconVip1.setVisibility(View.GONE);
            mViewBinding.vipBanner.setVisibility(View.GONE);
        } else {
            mViewBinding.iconVip1.setVisibility(View.VISIBLE);
            mViewBinding.vipBanner.setVisibility(View.VISIBLE);
        }
        bannerAdvServer = new BannerAdvServer(aty);
        bannerAdvServer.loadBannerAd();
        bannerAdvServer.showBanner(mViewBinding.bannerContainer);
    }

    @Override
    public void initData() {
        // The clickable span covers characters 7 to 11 of this 11-character text, the trailing
        // 我的文档. Tapping it opens the work details in comment mode and then closes this screen.
        String str = "保存成功！查看我的文档";
        TextViewSanUtils.getInstance(str);
        TextViewSanUtils.setTxtIndexColor(aty, 7, 11, new TextViewSanUtils.TextViewOnClickListener() {
            @Override
            public void onTextClick(View v) {
                Intent intent = new Intent(aty, WorksDetailsActivity.class);
                intent.putExtra("work_id", mWorksEntity.getId());
                intent.putExtra("is_comment", true);
                startActivity(intent);
                finish();
            }
        }, R.color.colorAccent);
        TextViewSanUtils.setSpannableStyle(aty, mViewBinding.tvRemark);
    }

    @Override
    public void initListener(View view) {
        // Every listed view sends its clicks to onClick, which acts according to the view id.
        mViewBinding.ivBack.setOnClickListener(this);
        mViewBinding.tvTitle.setOnClickListener(this);
        mViewBinding.tvComplete.setOnClickListener(this);
        mViewBinding.btnAdd.setOnClickListener(this);
        mViewBinding.btnShare.setOnClickListener(this);
        mViewBinding.llPdf.setOnClickListener(this);
        mViewBinding.llExport.setOnClickListener(this);
        mViewBinding.ivImg.setOnClickListener(this);
        mViewBinding.llTextRecognition.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_text_recognition:
                // As in the other guarded cases, a rapid repeat tap returns early. Non-members are
                // sent to JumpRecharge instead of OCR.
                if (CountDownUtil.isDoubleClick()) return;
                if (!MemberSanUtil.isMember()) {
                    JumpRecharge();
                    return;
                }
                Intent textOcrIntent = new Intent(aty, TextOcrActivity.class);
                textOcrIntent.putExtra("work_id", mWorksEntity.getId());
                textOcrIntent.putExtra("is_batch", true);
                startActivity(textOcrIntent);
                break;
            case R.id.tv_complete:
                finish();
                break;
            case R.id.ll_pdf:
                if (CountDownUtil.isDoubleClick()) return;
                Intent intent = new Intent(aty, Image2PDFActivity.class);
                intent.putExtra("work_id", mWorksEntity.getId());
                startActivity(intent);
                break;
            case R.id.btn_add:
                if (CountDownUtil.isDoubleClick()) return;
                // No extras go on the camera Intent: the work, its scan type and isModify are
                // stored in the DataManager singleton before the camera opens, and this screen
                // then finishes.
                DataManager.getInstance().scanType = mWorksEntity.getType();
                DataManager.getInstance().isModify = true;
                DataManager.getInstance().worksEntity = mWorksEntity;
                startActivity(new Intent(aty, CommonCameraActivity.class));
                finish();
                break;
            case R.id.btn_share:
                if (CountDownUtil.isDoubleClick()) return;
                // The popup takes a list, so the single work is wrapped in a one-element list.
                List<WorksEntity> list = new ArrayList<>();
                list.add(mWorksEntity);
                new XPopup.Builder(aty)
                        .enableDrag(false)
                        .asCustom(new WorkExportPopup(aty, list))
                        .show();
                break;
            case R.id.ll_export:
                if (CountDownUtil.isDoubleClick()) return;
                // The loading dialog stays up until onSuccess hides it one second later, or onFail
                // hides it at once.
                showLoading("正在保存…");
                ThreadUtil.executeByIo(new ThreadUtil.SimpleTask<Void>() {
                    @Override
                    public Void doInBackground() throws Throwable {
                        int index = 0;
                        boolean allCopied = true;
                        for (WorkItem workItem : mWorksEntity.getWorkList()) {
                            String path;
                            // Each page is exported as its edited image when it has one, otherwise
                            // as its original.
                            if(workItem.isEdited()){
                                path = workItem.getRetPath();
                            }else {
                                path=workItem.getPath();
                            }
                            // Names come from the current millisecond plus the item's position, so
                            // items copied within the same millisecond still get distinct names.
                            String fileName = TimeUtils.getNowMills() + "_" + (index++) + "." + FileUtils.getFileExtension(path);
                            String outputFilePath = FileUtil.getExportAlbumImageFile(fileName);
                            // A failed copy does not stop the remaining items, but the task then
                            // ends in onFail. Only copied files are announced to the media scanner.
                            boolean ret = FileUtils.copy(path, outputFilePath);
                            if (ret) {
                                FileUtils.notifySystemToScan(outputFilePath);
                            } else {
                                allCopied = false;
                            }
                        }
                        // Throwing after the loop instead of inside it lets every page be tried
                        // first. A single failed copy still reports failure for the whole export,
                        // even though the other pages reached the album.
                        if (!allCopied) {
                            throw new IllegalStateException("copy failed");
                        }
                        return null;
                    }

                    @Override
                    public void onSuccess(Void result) {
                        // Hiding the loading dialog and showing the success toast both wait 1000
                        // ms.
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                hideLoading();
                                ToastUtil.showShortToast("已保存到相册");
                            }
                        }, 1000);
                    }

                    @Override
                    public void onFail(Throwable throwable) {
                        hideLoading();
                        ToastUtil.showShortToast("保存到相册失败！");
                    }
                });
                break;
            case R.id.iv_img:
                if (CountDownUtil.isDoubleClick()) return;
                Intent intent1 = new Intent(aty, WorksDetailsActivity.class);
                intent1.putExtra("work_id", mWorksEntity.getId());
                intent1.putExtra("is_comment", true);
                startActivity(intent1);
                finish();
                break;
            case R.id.tv_title:
                if (CountDownUtil.isDoubleClick()) return;
                // The dialog closes only through its buttons, because touching outside and the
                // back key are both disabled.
                new MaterialDialog.Builder(mContext)
                        .title("重命名")
                        .canceledOnTouchOutside(false)
                        .cancelable(false)
                        .inputType(InputType.TYPE_CLASS_TEXT)
                        .input("请输入", mViewBinding.tvTitle.getText().toString(), new MaterialDialog.InputCallback() {
                            @Override
                            public void onInput(MaterialDialog dialog, CharSequence input) {
                                // Empty input leaves the title unchanged. Otherwise the view, the
                                // entity's title and its modify time are updated, the entity is
                                // written through WorksDbHelper, and EVENT_WORKS_UPDATE is posted
                                // to EventBus subscribers.
                                if (TextUtils.isEmpty(input.toString())) {
                                    return;
                                }
                                mViewBinding.tvTitle.setText(input.toString());
                                mWorksEntity.setTitle(input.toString());
                                mWorksEntity.setModifyTime(TimeUtils.getNowMills());
                                WorksDbHelper.update(mWorksEntity);
                                hideSoftInput();
                                EventBus.getDefault().post(new MessageEvent(MessageEvent.EVENT_WORKS_UPDATE));
                            }
                        })
                        .negativeText("取消")
                        .positiveText("确定")
                        .show();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Temporary files are deleted whenever this screen is destroyed, including when it
        // finishes to open another screen.
        FileUtil.deleteTempFile();
        if (bannerAdvServer != null) {
            bannerAdvServer.onDestroy();
        }
    }

}
