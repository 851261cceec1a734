/*
 * Builds a full-page A4 image from one or two card photos, lets the user preview filters and a
 * text watermark over it, and saves the result as a work record. initData composes the page on an
 * IO thread into cardBitmap and gives a small thumbnail to the filter strip. Picking a filter runs
 * imageSharpen on cardBitmap and shows the result from filterBitmap. complete reads whatever ivA4
 * shows, stamps the watermark at 2100 by 2970 pixels if one is set, writes a JPEG and adds or
 * updates a work through DataManager state. A crop-success event replaces workList and rebuilds
 * the page.
 */
package com.jalletia.textscanner.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Parcelable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lxj.xpopup.XPopup;
import com.jalletia.textscanner.R;
import com.jalletia.textscanner.adapter.CardFilterAdapter;
import com.jalletia.textscanner.base.BaseActivity;
import com.jalletia.textscanner.databinding.ActivityCardFilterBinding;
import com.jalletia.textscanner.entity.FilterInfo;
import com.jalletia.textscanner.entity.TextWatermarkItem;
import com.jalletia.textscanner.entity.WorkItem;
import com.jalletia.textscanner.entity.WorksEntity;
import com.jalletia.textscanner.enums.FilterTypeEnum;
import com.jalletia.textscanner.event.MessageEvent;
import com.jalletia.textscanner.helper.WorksDbHelper;
import com.jalletia.textscanner.manager.DataManager;
import com.jalletia.textscanner.ui.popup.AddTextWatermarkPopup;
import com.jalletia.textscanner.utils.BitmapUtil;
import com.jalletia.textscanner.utils.CountDownUtil;
import com.jalletia.textscanner.utils.DataUtil;
import com.jalletia.textscanner.utils.FileUtil;
import com.jalletia.textscanner.utils.ThreadUtil;
import com.jalletia.textscanner.utils.ToastUtil;
import com.mivetec.jar.uitls.MemberSanUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CardFilterActivity extends BaseActivity<ActivityCardFilterBinding> {

    /**
     * Pictures passed in under picture_list. The first item's card type selects the page layout,
     * so the list must not be empty, and types 1 and 3 also read the second item, so for them it
     * must hold at least two entries.
     */
    private List<WorkItem> workList;
    private CardFilterAdapter filterAdapter;
    private int mCardType;
    /**
     * Unfiltered composed page. Every filter starts from this bitmap, so switching filters never
     * stacks one effect on another.
     */
    private Bitmap cardBitmap;
    /**
     * Filtered image currently shown in ivA4. It is recycled and replaced each time a new filter
     * succeeds.
     */
    private Bitmap filterBitmap;
    /**
     * Watermark chosen in the popup, or null when there is none. complete() checks it to decide
     * whether to stamp the saved image.
     */
    private TextWatermarkItem textWatermark;

    @Override
    protected ActivityCardFilterBinding getViewBinding() {
        return ActivityCardFilterBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView(View view) {
        workList = getIntent().getParcelableArrayListExtra("picture_list");
        mCardType = workList.get(0).getCardType();
        // The default title is the card name followed by a year_month_day_hour_minute_second
        // timestamp, so repeated scans of the same card type get distinct titles.
        mViewBinding.tvTitle.setText(DataUtil.getCardName(mCardType) + TimeUtils.getNowString(new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss")));
        mViewBinding.rvFilter.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        filterAdapter = new CardFilterAdapter(DataUtil.getFilters());
        mViewBinding.rvFilter.setAdapter(filterAdapter);
        // The selected state of llWatermark doubles as the flag for whether a watermark is
        // applied. The watermark branch in onClick toggles on it.
        mViewBinding.llWatermark.setSelected(false);
        mViewBinding.tvWatermark.setText("添加水印");
        // VIP markers are hidden for members, matching the membership check on text recognition
        // and completion in onClick.
        mViewBinding.iconVip1.setVisibility(MemberSanUtil.isMember() ? View.GONE : View.VISIBLE);
        mViewBinding.iconVip2.setVisibility(MemberSanUtil.isMember() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void initData() {
        showLoading("图片处理中…");
        // Captured before the task starts, so onSuccess can compare it with the newly built page.
        // On the first run it is null.
        final Bitmap oldCardBitmap = cardBitmap;
        ThreadUtil.executeByIo(new ThreadUtil.SimpleTask<Bitmap>() {
            @Override
            public Bitmap doInBackground() throws Throwable {
                // This local shadows the field until the build finishes. Every branch prefers the
                // edited result (retPath) over the original photo path.
                Bitmap cardBitmap = null;
                switch (mCardType) {
                    // Types 1 and 3 combine two images into one page. Types 4 to 10 and any other
                    // type use only the first image, and differ only in the boolean passed to
                    // createA4cardBitmap.
                    case 1:
                        cardBitmap = BitmapUtil.createA4IDcardBitmap(workList.get(0).isEdited() ? workList.get(0).getRetPath() : workList.get(0).getPath(),
                                workList.get(1).isEdited() ? workList.get(1).getRetPath() : workList.get(1).getPath());
                        break;
                    case 3:
                        cardBitmap = BitmapUtil.createA4HukouBitmap(workList.get(0).isEdited() ? workList.get(0).getRetPath() : workList.get(0).getPath(),
                                workList.get(1).isEdited() ? workList.get(1).getRetPath() : workList.get(1).getPath());
                        break;
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                    case 9:
                    case 10:
                        cardBitmap = BitmapUtil.createA4cardBitmap(workList.get(0).isEdited() ? workList.get(0).getRetPath() : workList.get(0).getPath(),false,mCardType);
                        break;
                    default:
                        cardBitmap = BitmapUtil.createA4cardBitmap(workList.get(0).isEdited() ? workList.get(0).getRetPath() : workList.get(0).getPath(),true,mCardType);
                        break;
                }
                // The previous page bitmap is recycled on the main thread once the new one is
                // shown, so rebuilding after an edit does not keep two full pages in memory.
                CardFilterActivity.this.cardBitmap = cardBitmap;
                // The filter-strip thumbnail is 57 by 76 dp, close to the page's 210 by 297 ratio,
                // so each filter preview shows the whole page.
                Bitmap thumbBitmap = ImageUtils.scale(CardFilterActivity.this.cardBitmap, SizeUtils.dp2px(57), SizeUtils.dp2px(76));
                return thumbBitmap;
            }

            @Override
            public void onSuccess(Bitmap result) {
                hideLoading();
                // Reads the field set in doInBackground. Recycling the old page is skipped when
                // the builder returned the same object, since that object is now on screen.
                if (cardBitmap != null) {
                    mViewBinding.ivA4.setImageBitmap(cardBitmap);
                    if (oldCardBitmap != cardBitmap) {
                        recycleBitmap(oldCardBitmap);
                    }
                }

                if (result != null) {
                    // The adapter's previous thumbnail is recycled before being replaced, so
                    // rebuilding after crops does not pile up thumbnails.
                    recycleBitmap(filterAdapter.getBitmap());
                    filterAdapter.setBitmap(result);
                    filterAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFail(Throwable t) {
                super.onFail(t);
                hideLoading();
            }
        });
    }

    @Override
    public void initListener(View view) {
        mViewBinding.ivBack.setOnClickListener(this);
        mViewBinding.tvTitle.setOnClickListener(this);
        mViewBinding.llEdit.setOnClickListener(this);
        mViewBinding.llWatermark.setOnClickListener(this);
        mViewBinding.llTextRecognition.setOnClickListener(this);
        mViewBinding.btnComplete.setOnClickListener(this);
        filterAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Ignoring rapid repeat taps means one tap starts one filter job against
                // filterBitmap.
                if (CountDownUtil.isDoubleClick()) {
                    return;
                }
                // The index must be set before imageSharpen, because its background task reads the
                // selected filter from the adapter.
                filterAdapter.setIndex(position);
                imageSharpen();
            }
        });
    }

    @Override
    public void eventUpdate(Object eventObject) {
        super.eventUpdate(eventObject);
        if (eventObject instanceof MessageEvent) {
            MessageEvent messageEvent = (MessageEvent) eventObject;
            // After cropping in CardCropActivity, the edited list arrives here. The filter resets
            // to the first entry and the page is rebuilt, which also replaces the cardBitmap that
            // later filters start from.
            if (messageEvent.getEventId() == MessageEvent.EVENT_CARD_CROP_SUCCESS) {
                workList = (List<WorkItem>) messageEvent.getObj();
                filterAdapter.setIndex(0);
                initData();
            }
        }
    }

    private void imageSharpen() {
        showLoading("图片处理中…");
        ThreadUtil.executeByIo(new ThreadUtil.SimpleTask<Bitmap>() {
            @Override
            public Bitmap doInBackground() throws Throwable {
                FilterInfo filterInfo = filterAdapter.getData().get(filterAdapter.getIndex());
                FilterTypeEnum type = filterInfo.getType();
                // Always filters the unfiltered cardBitmap rather than the image currently on
                // screen.
                Bitmap bitmap = BitmapUtil.dealFilterBitmap(type, cardBitmap, false);
                // Only the background-removal filter's output goes through addWhiteBg before it is
                // shown.
                if (type == FilterTypeEnum.REMOVEBG) {
                    bitmap = BitmapUtil.addWhiteBg(bitmap, true);
                }
                return bitmap;
            }

            @Override
            public void onSuccess(Bitmap result) {
                hideLoading();
                // A null result leaves the current preview and filterBitmap untouched. The old
                // filtered image is recycled only once a replacement exists.
                if (result != null) {
                    recycleBitmap(filterBitmap);
                    filterBitmap = result;
                    mViewBinding.ivA4.setImageBitmap(filterBitmap);
                }
            }

            @Override
            public void onFail(Throwable t) {
                super.onFail(t);
                hideLoading();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_title:
                if (CountDownUtil.isDoubleClick()) {
                    return;
                }
                // The rename dialog is prefilled with the current title. Empty input is ignored,
                // so the title never becomes blank.
                new MaterialDialog.Builder(mContext)
                        .title("重命名")
                        .canceledOnTouchOutside(false)
                        .cancelable(false)
                        .inputType(InputType.TYPE_CLASS_TEXT)
                        .input("请输入", mViewBinding.tvTitle.getText().toString(), new MaterialDialog.InputCallback() {
                            @Override
                            public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                                if (TextUtils.isEmpty(input.toString())) {
                                    return;
                                }
                                mViewBinding.tvTitle.setText(input.toString());
                            }
                        })
                        .negativeText("取消")
                        .positiveText("确定")
                        .show();
                break;
            case R.id.ll_watermark:
                if (CountDownUtil.isDoubleClick()) {
                    return;
                }
                // A second tap removes the watermark. It clears the overlay and textWatermark, so
                // complete() then saves without stamping.
                if (mViewBinding.llWatermark.isSelected()) {

                    textWatermark = null;
                    mViewBinding.waterView.setBackgroundColor(0);
                    mViewBinding.waterView.setVisibility(View.GONE);

                    mViewBinding.llWatermark.setSelected(false);
                    mViewBinding.tvWatermark.setText("添加水印");
                    return;
                }
                showAddTextWaterDialog();
                break;
            case R.id.ll_edit: {
                if (CountDownUtil.isDoubleClick()) {
                    return;
                }
                // Opens cropping with the current list. The edited list comes back through
                // EVENT_CARD_CROP_SUCCESS in eventUpdate.
                Intent intent = new Intent(aty, CardCropActivity.class);
                intent.putParcelableArrayListExtra("picture_list", (ArrayList<? extends Parcelable>) workList);
                startActivity(intent);
                break;
            }
            case R.id.ll_text_recognition:
                if (CountDownUtil.isDoubleClick()) {
                    return;
                }
                // Non-members are sent to the VIP page instead of saving. Members save the page
                // and then open text recognition on it.
                if (!MemberSanUtil.isMember()) {
                    startActivity(new Intent(aty, VipCentreActivity.class));
                    return;
                }
                complete(true);
                break;
            case R.id.btn_complete:
                if (CountDownUtil.isDoubleClick()) {
                    return;
                }
                // The same membership check applies here, but completion saves without opening
                // text recognition.
                if (!MemberSanUtil.isMember()) {
                    startActivity(new Intent(aty, VipCentreActivity.class));
                    return;
                }
                complete(false);
                break;
        }
    }

    /***
     * 显示添加水印页面
     */
    private void showAddTextWaterDialog() {
        AddTextWatermarkPopup popup = new AddTextWatermarkPopup(aty);
        popup.setOnConfirmClickListener(new AddTextWatermarkPopup.OnConfirmClickListener() {
            @Override
            public void onConfirm(TextWatermarkItem item) {

                mViewBinding.llWatermark.setSelected(true);
                mViewBinding.tvWatermark.setText("移除水印");
                textWatermark = item;
                // The overlay is sized to the preview: screen width minus 30 dp, with height at
                // the A4 210:297 ratio. On a 1080 px screen at density 3, width is 1080 - 90 = 990
                // and height is 990 * 297 / 210 = 1400 after integer division.
                int width = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(30);
                int height = width * 297 / 210;
                Drawable drawable = BitmapUtil.getMarkTextBitmapDrawable(aty, textWatermark, width, height);
                mViewBinding.waterView.setBackground(drawable);
                mViewBinding.waterView.setVisibility(View.VISIBLE);

            }
        });
        // Outside taps and back do not dismiss the popup, so it closes only through its own
        // controls. It is destroyed on dismiss and opens the soft keyboard.
        new XPopup.Builder(aty)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .isDestroyOnDismiss(true)
                .autoOpenSoftInput(true)
                .asCustom(popup)//传入弹窗类
                .show();
    }

    /***
     * 获取ImageView中的Bitmap
     */
    public Bitmap getBitmap(ImageView imageView) {
        // Returns null for an empty ImageView or any drawable that is not a BitmapDrawable.
        // complete() passes that result on to the save call.
        Drawable drawable = imageView.getDrawable();

        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }

        return null;
    }


    /**
     * ocr decides whether TextOcrActivity opens on the saved page after a successful save.
     */
    private void complete(boolean ocr) {
        showLoading();
        ThreadUtil.executeByIo(new ThreadUtil.SimpleTask<WorksEntity>() {
            @Override
            public WorksEntity doInBackground() throws Throwable {
                WorkItem workItem = new WorkItem();
                workItem.setCardType(mCardType);
                String path = FileUtil.getSaveJpgImageFile();

                Bitmap bitmap = null;
                if (textWatermark != null) {
                    // The watermark is redrawn at 2100 by 2970, which is A4 at ten pixels per
                    // millimetre, with text size scaled up from the preview width. For a 990 px
                    // preview the ratio is 2100 / 990 ≈ 2.12, so a preview text size of 20 becomes
                    // about 42.4.
                    float target_w = 2100;
                    float source_w = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(30);
                    float ratio = target_w / source_w;
                    //生成水印
                    Bitmap waterBitmap = BitmapUtil.getMarkTextBitmap(mContext, textWatermark.getText(), textWatermark.getTextColor(),
                            textWatermark.getTextSize() * ratio, textWatermark.getTextAlpha(), 2100, 2970);
                    // Takes whatever ivA4 displays, so the chosen filter is part of the saved
                    // image. With no filter applied, that is cardBitmap.
                    Bitmap tempBitmap = getBitmap(mViewBinding.ivA4);
                    bitmap = BitmapUtil.addWatermark(tempBitmap, waterBitmap, true);

                } else {
                    bitmap = getBitmap(mViewBinding.ivA4);
                }
                ImageUtils.save(bitmap, path, Bitmap.CompressFormat.JPEG, true);
                workItem.setPath(path);

                List<WorkItem> workItemList = new ArrayList<>();
                workItemList.add(workItem);
                WorksEntity worksEntity;
                long modifyTime = TimeUtils.getNowMills();
                // When isModify is set, the page is appended to DataManager's existing work and
                // keeps that work's title. Otherwise a new work is created, titled from tvTitle
                // and typed by scanType.
                if (!DataManager.getInstance().isModify) {
                    //添加
                    worksEntity = new WorksEntity();
                    worksEntity.setTitle(mViewBinding.tvTitle.getText().toString());
                    worksEntity.setType(DataManager.getInstance().scanType);
                    worksEntity.setWorkList(workItemList);
                    worksEntity.setModifyTime(modifyTime);
                    WorksDbHelper.add(worksEntity);
                } else {
                    //修改
                    worksEntity = DataManager.getInstance().worksEntity;
                    worksEntity.getWorkList().addAll(workItemList);
                    worksEntity.setModifyTime(modifyTime);
                    WorksDbHelper.update(worksEntity);
                }

                // Both values are cleared after either branch, so the next scan starts as a new
                // work unless isModify is set again.
                DataManager.getInstance().isModify = false;
                DataManager.getInstance().worksEntity = null;

                // Listeners are told of the save. The item-update event is posted only when
                // WorksDetailsActivity is in the stack, and then the works tab is requested.
                EventBus.getDefault().post(new MessageEvent(MessageEvent.EVENT_WORKS_SAVE_SUCCESS));
                if (ActivityUtils.isActivityExistsInStack(WorksDetailsActivity.class)) {
                    EventBus.getDefault().post(new MessageEvent(MessageEvent.EVENT_WORKS_ITEM_UPDATE));
                }
                EventBus.getDefault().post(new MessageEvent(MessageEvent.EVENT_JUMP_WORKS_TAB));
                return worksEntity;
            }

            @Override
            public void onSuccess(WorksEntity work) {
                hideLoading();
                if (ocr) {
                    Intent intent = new Intent(aty, TextOcrActivity.class);
                    intent.putExtra("work_id", work.getId());
                    // The saved page is the last entry in the work list, so its index is size - 1.
                    // Appending to a work that already holds three items opens index 3.
                    intent.putExtra("index", work.getWorkList().size() - 1);
                    startActivity(intent);
                }
                finish();
            }

            @Override
            public void onFail(Throwable t) {
                super.onFail(t);
                hideLoading();
                // On failure the activity stays open with its current image, so the user can try
                // completing again.
                ToastUtil.showShortToast("保存失败，请重试");
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Leaving discards the composed page. The negative choice returns home and the positive
        // one reopens a camera, and both delete temporary files.
        new MaterialDialog.Builder(aty)
                .title("温馨提示")
                .content("返回将丢失照片内容，是否重拍？")
                .negativeText("返回首页")
                .positiveText("重拍")
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        jumpHome();
                        FileUtil.deleteTempFile();
                    }
                }).onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                // scanType 4 reopens the ID camera. Every other scan type uses the common camera.
                if (DataManager.getInstance().scanType != 4) {
                    startActivity(new Intent(aty, CommonCameraActivity.class));
                }else {
                    startActivity(new Intent(aty, IDCameraActivity.class));
                }


                finish();
                FileUtil.deleteTempFile();
            }
        }).show();
    }

    @Override
    protected int loadView() {
        return R.layout.activity_card_filter;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Temporary files are deleted again here however the screen closes, and the adapter
        // releases its thumbnail.
        FileUtil.deleteTempFile();
        filterAdapter.release();
    }
}
