/*
 * Shows the pages of one saved work in a swipeable pager and runs actions on whichever page is on
 * screen. initView loads the WorksEntity by the "work_id" extra and reads the "index" extra, and
 * initData then builds the adapter from that entity, so initView has to run first.
 * mCurrentPosition is kept in step with the pager by the page callback and is read by every
 * action. Edit, doodle, watermark and text recognition open other activities with the same
 * "work_id" and "index" extras. Save, PDF and delete do their file and database work in
 * ThreadUtil.executeByIo tasks and report back through onSuccess or onFail.
 */
package com.jalletia.textscanner.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.Image;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfPageEventHelper;
import com.itextpdf.text.pdf.PdfWriter;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.jalletia.textscanner.R;
import com.jalletia.textscanner.adapter.WorkItemPageAdapter;
import com.jalletia.textscanner.base.BaseActivity;
import com.jalletia.textscanner.databinding.ActivityWorkItemPreviewBinding;
import com.jalletia.textscanner.entity.WorkItem;
import com.jalletia.textscanner.entity.WorksEntity;
import com.jalletia.textscanner.event.MessageEvent;
import com.jalletia.textscanner.helper.PrintHelper;
import com.jalletia.textscanner.helper.WorksDbHelper;
import com.jalletia.textscanner.ui.popup.ShareFilePopup;
import com.jalletia.textscanner.ui.popup.VipRechargePopup;
import com.jalletia.textscanner.ui.popup.WorkMorePopup;
import com.jalletia.textscanner.utils.BitmapUtil;
import com.jalletia.textscanner.utils.CountDownUtil;
import com.jalletia.textscanner.utils.FileUtil;
import com.jalletia.textscanner.utils.SpUtil;
import com.jalletia.textscanner.utils.ThreadUtil;
import com.jalletia.textscanner.utils.ToastUtil;
import com.mivetec.jar.uitls.MemberSanUtil;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class WorkItemPreviewActivity extends BaseActivity<ActivityWorkItemPreviewBinding> {
    // work
    private WorksEntity mWorksEntity;
    private WorkItemPageAdapter mAdapter;
    // 当前位置
    protected int mCurrentPosition = 0;

    @Override
    protected ActivityWorkItemPreviewBinding getViewBinding() {
        return ActivityWorkItemPreviewBinding.inflate(getLayoutInflater());
    }
    @Override
    public void initView(View view) {
        // If no "work_id" extra is present, 0 is used as the id to look up.
        mWorksEntity = WorksDbHelper.queryById(getIntent().getLongExtra("work_id", 0));
        mCurrentPosition = getIntent().getIntExtra("index", 0);
        // The two VIP badges are hidden only when MemberSanUtil.isMember() returns true; otherwise
        // both are shown.
        if(MemberSanUtil.isMember()) {
            mViewBinding.vipTextRecognition.setVisibility(View.GONE);
            mViewBinding.vipSignature.setVisibility(View.GONE);
        } else {
            mViewBinding.vipTextRecognition.setVisibility(View.VISIBLE);
            mViewBinding.vipSignature.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initData() {
        // A null work list becomes an empty list, so the adapter never holds null.
        mAdapter = new WorkItemPageAdapter(mWorksEntity.getWorkList()==null?new ArrayList<>():mWorksEntity.getWorkList());
        mViewBinding.viewPager.setAdapter(mAdapter);
        mViewBinding.viewPager.setCurrentItem(mCurrentPosition, false);
        // The title shows a 1-based position against the page count, e.g. mCurrentPosition 2 of 5
        // pages gives 3 and 5.
        mViewBinding.tvTitle.setText(getString(R.string.preview_current_number_photos, (mCurrentPosition + 1), mAdapter.getData().size()));
        // The label shows whether the current page has already been through text recognition;
        // onPageSelected repeats the same check.
        if (mAdapter.getItem(mCurrentPosition).isOcr()) {
            mViewBinding.tvTextRecognition.setText("已识别");
        } else {
            mViewBinding.tvTextRecognition.setText("文字识别");
        }
    }

    @Override
    public void initListener(View view) {
        mViewBinding.ivBack.setOnClickListener(this);
        mViewBinding.llEdit.setOnClickListener(this);
        mViewBinding.llMore.setOnClickListener(this);
        mViewBinding.llShare.setOnClickListener(this);
        mViewBinding.llTextRecognition.setOnClickListener(this);
        mViewBinding.llSignature.setOnClickListener(this);

        // Keeps mCurrentPosition, the title and the recognition label in step with each swipe.
        mViewBinding.viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                mCurrentPosition = position;
                mViewBinding.tvTitle.setText(getString(R.string.preview_current_number_photos, (mCurrentPosition + 1), mAdapter.getData().size()));
                if (mAdapter.getItem(mCurrentPosition).isOcr()) {
                    mViewBinding.tvTextRecognition.setText("已识别");
                } else {
                    mViewBinding.tvTextRecognition.setText("文字识别");
                }
            }
        });
    }

    @Override
    public void eventUpdate(Object object) {
        super.eventUpdate(object);
        if (object instanceof MessageEvent) {
            MessageEvent event = (MessageEvent) object;
            switch (event.getEventId()) {
                case MessageEvent.EVENT_WORKS_ITEM_UPDATE:  // 刷新 作品管理
                    // The entity is re-read by its id so that changes made on other screens show
                    // up here. initData then reopens the page at mCurrentPosition, kept within the
                    // reloaded list. An empty list is not reloaded.
                    mWorksEntity = WorksDbHelper.queryById(mWorksEntity.getId());
                    int size = mWorksEntity.getWorkList() == null ? 0 : mWorksEntity.getWorkList().size();
                    if (size == 0) break;
                    // Example: a reload while on page index 4 that returns 3 pages moves the
                    // position to min(4, 2) = 2, the last page.
                    mCurrentPosition = Math.min(mCurrentPosition, size - 1);
                    initData();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:  // 关闭
                finishActivity();
                break;
            case R.id.ll_edit:  // 编辑
                // Each button that opens a screen or popup first asks
                // CountDownUtil.isDoubleClick() and returns early when it is true.
                if (CountDownUtil.isDoubleClick()) return;
                Intent intent = new Intent(aty, WorkItemEditActivity.class);
                intent.putExtra("work_id", mWorksEntity.getId());
                intent.putExtra("index", mCurrentPosition);
                startActivity(intent);
                break;
            case R.id.ll_more:  // 更多
                if (CountDownUtil.isDoubleClick()) return;
                WorkMorePopup popup = new WorkMorePopup(aty);
                popup.setOnSelectedChangeListener(new WorkMorePopup.OnSelectedItemListener() {
                    @Override
                    public void onSelected(int position) {
                        switch (position) {
                            case 0: // 存入相册
                                // With storage already granted the request runs at once; otherwise
                                // an explanation dialog is shown first, and only its positive
                                // button starts the request.
                                if (XXPermissions.isGranted(aty, Permission.Group.STORAGE)) {
                                    checkStoragePermissions();
                                } else {
                                    new MaterialDialog.Builder(aty)
                                            .title("权限申请")
                                            .content("此功能需要授予存储权限，用于保存图片到相册")
                                            .cancelable(false)
                                            .canceledOnTouchOutside(false)
                                            .negativeText("取消")
                                            .positiveText("去申请")
                                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                                @Override
                                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                    checkStoragePermissions();
                                                }
                                            })
                                            .show();
                                }
                                break;
                            case 1: // 涂鸦
                                // The doodle screen gets the same work id and page index as the
                                // edit screen.
                                Intent intent = new Intent(aty, ImageDoodleActivity.class);
                                intent.putExtra("work_id", mWorksEntity.getId());
                                intent.putExtra("index", mCurrentPosition);
                                startActivity(intent);
                                break;
                            case 2: // 打印
                                printItem();
                                break;
                            case 3: // 删除
                                deleteItem();
                                break;
                        }
                    }
                });
                new XPopup.Builder(aty)
                        .isDestroyOnDismiss(true)
                        .asCustom(popup)
                        .show();
                break;
            case R.id.ll_share: //分享
                if (CountDownUtil.isDoubleClick()) return;
                share();
                break;
            case R.id.ll_signature: // 水印
                if (CountDownUtil.isDoubleClick()) return;
                // For non-members the watermark screen is not opened; JumpRecharge() runs instead.
                if (!MemberSanUtil.isMember()) {
                    JumpRecharge();
                    return;
                }

                Intent intentSignatureAct = new Intent(aty, ImageAddWatermarkActivity.class);
                intentSignatureAct.putExtra("work_id", mWorksEntity.getId());
                intentSignatureAct.putExtra("index", mCurrentPosition);
                startActivity(intentSignatureAct);
                break;
            case R.id.ll_text_recognition: // 文字识别
                if (CountDownUtil.isDoubleClick()) return;
                // Text recognition opens directly when the page is already recognised or the user
                // is a member; otherwise the recharge popup is shown, and its trial callback opens
                // the same screen.
                if (mWorksEntity.getWorkList().get(mCurrentPosition).isOcr() || MemberSanUtil.isMember()) {
                    Intent intent2 = new Intent(aty, TextOcrActivity.class);
                    intent2.putExtra("work_id", mWorksEntity.getId());
                    intent2.putExtra("index", mCurrentPosition);
                    startActivity(intent2);
                } else {
                    VipRechargePopup vipRechargePopup = new VipRechargePopup(aty, 2);
                    vipRechargePopup.setListener(new VipRechargePopup.OnListener() {
                        @Override
                        public void onTrial() {
                            Intent intent2 = new Intent(aty, TextOcrActivity.class);
                            intent2.putExtra("work_id", mWorksEntity.getId());
                            intent2.putExtra("index", mCurrentPosition);
                            startActivity(intent2);
                            // The trial is recorded only after TextOcrActivity has been started
                            // from the popup.
                            SpUtil.setTrialed(2);
                        }
                    });
                    new XPopup.Builder(aty)
                            .popupAnimation(PopupAnimation.NoAnimation)
                            .isDestroyOnDismiss(true)
                            .asCustom(vipRechargePopup)
                            .show();
                }

                break;
            default:
                break;
        }
    }

    /**
     * 分享
     */
    private void share() {
        WorkItem item = mAdapter.getData().get(mCurrentPosition);
        // An edited page is shared from its result path and an unedited one from its original
        // path; save, PDF and print choose the file the same way.
        String path = item.isEdited() ? item.getRetPath() : item.getPath();
        new XPopup.Builder(aty)
                .enableDrag(false)
                .isDestroyOnDismiss(true)
                .asCustom(new ShareFilePopup(aty, path, true))
                .show();
    }

    /**
     * 检查是否存在存储空间权限
     */
    private void checkStoragePermissions() {
        // Requests the whole STORAGE group. Saving goes ahead only when every permission in it is
        // granted.
        XXPermissions.with(aty)
                .permission(Permission.Group.STORAGE)
                .request(new OnPermissionCallback() {

                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // A partial grant (all false) does nothing, so nothing is saved.
                        if (all) {
                            save2Album();
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        // Only a permanent denial shows the settings dialog; an ordinary denial
                        // just returns.
                        if (never) {
                            new MaterialDialog.Builder(aty)
                                    .title("权限提示")
                                    .content("此功能需要获取存储权限，否则无法正常使用，请前往设置打开")
                                    .cancelable(false)
                                    .canceledOnTouchOutside(false)
                                    .negativeText("取消")
                                    .positiveText("去设置")
                                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                            XXPermissions.startPermissionActivity(aty, permissions);
                                        }
                                    })
                                    .show();
                        }
                    }
                });
    }

    // 保存到相册
    private void save2Album() {
        showLoading("正在保存…");
        ThreadUtil.executeByIo(new ThreadUtil.SimpleTask<String>() {
            @Override
            public String doInBackground() throws Throwable {
                WorkItem item = mAdapter.getData().get(mCurrentPosition);
                String srcPath = item.isEdited() ? item.getRetPath() : item.getPath();
                // The copy is named by the current time in milliseconds plus the source extension,
                // e.g. a source ending in ".png" gives "<millis>.png".
                String dstPath = FileUtil.getExportAlbumImageFile(TimeUtils.getNowMills() + "." + FileUtils.getFileExtension(srcPath));
                // After a successful copy the media scanner is notified so the image appears in
                // the gallery.
                if (FileUtils.copy(srcPath, dstPath)) {
                    FileUtils.notifySystemToScan(dstPath);
                    return dstPath;
                } else {
                    // A failed copy removes whatever was written at the destination and returns
                    // null, which onSuccess reports as a failure toast.
                    FileUtils.delete(dstPath);
                    return null;
                }
            }

            @Override
            public void onSuccess(String result) {
                hideLoading();
                // An empty or null result means the copy did not succeed.
                if (!TextUtils.isEmpty(result)) {
                    ToastUtil.showShortToast("已保存到相册");
                } else {
                    ToastUtil.showShortToast("保存到相册失败！");
                }
            }

            @Override
            public void onFail(Throwable t) {
                // An exception in the background task ends here, so the loading dialog is still
                // hidden.
                super.onFail(t);
                hideLoading();
            }
        });
    }

    // 生成PDF图片文件
    private void createPdfImage() {
        showLoading("正在生成PDF…");
        ThreadUtil.executeByIo(new ThreadUtil.SimpleTask<String>() {
            @Override
            public String doInBackground() throws Throwable {
                // 生成Pdf文件
                String path = FileUtil.getTempPdfPath("PDF图片_" + mWorksEntity.getTitle());
                // 1.新建document对象
                Document document = new Document(PageSize.A4);// 建立一个Document对象
                // 2.建立一个书写器(Writer)与document对象关联
                PdfWriter writer = PdfWriter.getInstance(document, new FileOutputStream(path));
                // The Background page event paints each page white when the page ends.
                writer.setPageEvent(new Background());  // 设置背景颜色
                // 3.打开文档
                document.open();    // 打开文档
                document.newPage();
                WorkItem item = mAdapter.getData().get(mCurrentPosition);
                String src = item.isEdited() ? item.getRetPath() : item.getPath();
                // 4.添加图片
                Bitmap bitmap = BitmapUtil.getBitmap(src);
                // The image is created only from a bitmap that loaded and is not recycled.
                Image image = null;
                if (bitmap != null && !bitmap.isRecycled()) {
                    image = Image.getInstance(ImageUtils.bitmap2Bytes(bitmap));
                }
                //缩放并居中
                image.scaleToFit(PageSize.A4.getWidth(), PageSize.A4.getHeight());
                // scaleToFit keeps the aspect ratio, and the offsets centre the result on the
                // page. Example: on A4 (595 × 842 pt) an image scaled to 595 × 421 gets x = 0 and
                // y = (842 − 421) / 2 = 210.5.
                image.setAbsolutePosition((PageSize.A4.getWidth() - image.getScaledWidth()) / 2, (PageSize.A4.getHeight() - image.getScaledHeight()) / 2);

                document.add(image);
                // The bitmap is recycled once its bytes are in the PDF image, since only those
                // bytes are needed from then on.
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
                // 5.关闭文档
                document.close();
                // The document is closed before the writer, so the PDF is finished before the path
                // is returned to onSuccess.
                writer.close();

                return path;
            }

            @Override
            public void onSuccess(String result) {
                hideLoading();
                // The generated PDF path is handed to PrintHelper for printing.
                PrintHelper.onPrintFile(aty, result);
            }

            @Override
            public void onFail(Throwable t) {
                super.onFail(t);
                hideLoading();
            }
        });
    }

    // 给PDF文档添加背景颜色
    private class Background extends PdfPageEventHelper {   // 设置背景颜色
        @Override
        public void onEndPage(PdfWriter writer, Document document) {
            // getDirectContentUnder draws beneath the page content, so the white fill sits behind
            // the image instead of covering it.
            PdfContentByte canvas = writer.getDirectContentUnder();
            Rectangle rectangle = document.getPageSize();
            canvas.setColorFill(BaseColor.WHITE);
            // The rectangle spans the full page size, filling the whole page rather than the
            // margin area.
            canvas.rectangle(rectangle.getLeft(), rectangle.getBottom(), rectangle.getWidth(), rectangle.getHeight());
            canvas.fill();
        }
    }

    /**
     * 打印
     */
    private void printItem() {
        // Prints the current page's image file directly, choosing the edited or original path as
        // share does.
        WorkItem item = mAdapter.getData().get(mCurrentPosition);
        String path = item.isEdited() ? item.getRetPath() : item.getPath();
        PrintHelper.onPrintImage(aty, path);
    }

    /**
     * 删除
     */
    private void deleteItem() {
        // Nothing is deleted unless the user confirms the dialog.
        showConfirmDialog("删除提示", "删除后将无法恢复,是否确定删除？", new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                showLoading();
                // The index and a copy of the list are taken on the UI thread before the task
                // starts, so a swipe during deletion cannot change which page is removed.
                final int position = mCurrentPosition;
                final List<WorkItem> list = new ArrayList<>(mAdapter.getData());
                ThreadUtil.executeByIo(new ThreadUtil.SimpleTask<Void>() {
                    @Override
                    public Void doInBackground() throws Throwable {
                        // Order matters: the page's files are deleted first, then the entry is
                        // dropped from a copy of the adapter list, and only then is the shortened
                        // list saved. The adapter's own list is updated on the UI thread.
                        list.get(position).deleteWorkItem();
                        list.remove(position);
                        // An emptied list is stored as null; initData and eventUpdate both read a
                        // null list as having no pages.
                        mWorksEntity.setWorkList(list.isEmpty() ? null : list);
                        // The modify time is refreshed so the saved entity records when the page
                        // was removed.
                        mWorksEntity.setModifyTime(TimeUtils.getNowMills());
                        WorksDbHelper.update(mWorksEntity);
                        return null;
                    }

                    @Override
                    public void onSuccess(Void result) {
                        hideLoading();
                        // The same index is removed from the adapter so the pager matches what was
                        // saved.
                        mAdapter.getData().remove(position);
                        mAdapter.notifyDataSetChanged();
                        // Both events are posted; this screen's own eventUpdate reloads the entity
                        // on EVENT_WORKS_ITEM_UPDATE and clamps the page index to the shorter
                        // list.
                        EventBus.getDefault().post(new MessageEvent(MessageEvent.EVENT_WORKS_ITEM_UPDATE));
                        EventBus.getDefault().post(new MessageEvent(MessageEvent.EVENT_WORKS_UPDATE));
                        // When the last page has been deleted there is nothing left to preview, so
                        // the screen closes.
                        if (mAdapter.getData().isEmpty()) {
                            finishActivity();
                        }
                    }

                    @Override
                    public void onFail(Throwable t) {
                        super.onFail(t);
                        hideLoading();
                    }
                });
            }
        });
    }


    @Override
    protected int loadView() {
        // Layout resource id for this screen; getViewBinding inflates the same screen through
        // ActivityWorkItemPreviewBinding.
        return R.layout.activity_work_item_preview;
    }
}
