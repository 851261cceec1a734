/*
 * Lets the user place image watermarks on the pages of a document and then hand the edited pages
 * back through EventBus. Pages arrive in the intent as a WorkItem list and show in a vertical
 * list. Watermark images saved in WatermarkDbHelper show in a horizontal strip below it. Tapping a
 * strip entry, or receiving EVENT_ADD_WATERMARK in eventUpdate, appends a WatermarkItem to the
 * page at mPosition, and the scroll listener keeps mPosition on the page that is mostly in view.
 * Save posts the whole page list as EVENT_SAVE_WATERMARK and closes the screen.
 */
package com.jalletia.textscanner.ui.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.FileUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lxj.xpopup.XPopup;
import com.jalletia.textscanner.R;
import com.jalletia.textscanner.adapter.ImageWatermarkAdapter;
import com.jalletia.textscanner.adapter.PdfPreviewAdapter;
import com.jalletia.textscanner.base.BaseActivity;
import com.jalletia.textscanner.databinding.ActivityPdfAddWatermarkBinding;
import com.jalletia.textscanner.entity.TextWatermarkItem;
import com.jalletia.textscanner.entity.WatermarkEntity;
import com.jalletia.textscanner.entity.WatermarkItem;
import com.jalletia.textscanner.entity.WorkItem;
import com.jalletia.textscanner.event.MessageEvent;
import com.jalletia.textscanner.helper.PictureSelectorHelper;
import com.jalletia.textscanner.helper.WatermarkDbHelper;
import com.jalletia.textscanner.manager.DataManager;
import com.jalletia.textscanner.ui.popup.WatermarkPanelPopup;
import com.jalletia.textscanner.utils.CountDownUtil;
import com.mivetec.sticker.StickerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class PdfAddWatermarkActivity extends BaseActivity<ActivityPdfAddWatermarkBinding> {

    /**
     * Pages to edit, read from the "work_list" extra and given to mAdapter; watermarks are added
     * to these WorkItem objects in place.
     */
    private List<WorkItem> mWorkList;
    /**
     * Optional text watermark from the "text_watermark" extra; null means the pages show none.
     */
    private TextWatermarkItem mTextWatermark;

    private PdfPreviewAdapter mAdapter;

    private ImageWatermarkAdapter watermarkAdapter;

    /**
     * Index of the page that receives new watermarks; it starts at 0 and changes only in
     * onScrolled, so it stays on the first page until the list is scrolled.
     */
    private int mPosition;


    @Override
    protected ActivityPdfAddWatermarkBinding getViewBinding() {
        return ActivityPdfAddWatermarkBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView(View rootView) {
        mWorkList = getIntent().getParcelableArrayListExtra("work_list");
        mTextWatermark = getIntent().getParcelableExtra("text_watermark");
        mViewBinding.rvPdf.setLayoutManager(new LinearLayoutManager(aty));
        mAdapter = new PdfPreviewAdapter(mWorkList, false);
        mAdapter.rePdfSize();
        if(mTextWatermark != null){
            mAdapter.setTextWatermark(mTextWatermark);
        }
        // The counter starts at page 1 of N because the list opens at the top.
        mViewBinding.tvNum.setText( "1" + "/" + mWorkList.size());
        mViewBinding.rvPdf.setAdapter(mAdapter);

        // The footer adds one extra item after the last page, which getPosition relies on to
        // detect the end of the list.
        View footerView = LayoutInflater.from(aty).inflate(R.layout.view_pdf_footer, null);
        mAdapter.addFooterView(footerView);

        mViewBinding.rvWatermark.setLayoutManager(new LinearLayoutManager(aty, RecyclerView.HORIZONTAL, false));
        // The strip lists every watermark image stored in the database; deletions and additions
        // below keep it in step with the database.
        watermarkAdapter = new ImageWatermarkAdapter(WatermarkDbHelper.queryAll());
        mViewBinding.rvWatermark.setAdapter(watermarkAdapter);

    }

    @Override
    public void initListener(View rootView) {
        mViewBinding.ivBack.setOnClickListener(this);
        mViewBinding.tvSave.setOnClickListener(this);
        mViewBinding.llAdd.setOnClickListener(this);

        // Registering iv_delete is what makes the child click listener fire for that view.
        watermarkAdapter.addChildClickViewIds(R.id.iv_delete);
        watermarkAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                if (view.getId() == R.id.iv_delete) {
                    showConfirmDialog("删除提示", "您确定删除吗？", new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            // The position captured at tap time is used only after the user
                            // confirms, then the database record, the strip entry and the image
                            // file are removed in that order.
                            WatermarkEntity watermarkEntity = watermarkAdapter.getData().get(position);
                            //删除数据库记录
                            WatermarkDbHelper.delete(watermarkEntity);
                            //删除集合
                            watermarkAdapter.removeAt(position);
                            //删除文件
                            FileUtils.delete(watermarkEntity.getPath());
                        }
                    });
                }
            }
        });

        watermarkAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                //select watermark
                WatermarkItem watermarkItem = new WatermarkItem();
                // Only the image path is copied, so the page references the file that a later
                // delete in the strip would remove.
                watermarkItem.setPath(watermarkAdapter.getData().get(position).getPath());
                watermarkItem.setSelected(true);

                // The watermark goes onto the page at mPosition, not onto the tapped strip item.
                WorkItem workItem = mAdapter.getData().get(mPosition);
                // A new list is built from the old entries plus the new one and then set, so
                // existing watermarks are kept and stacking works: a page with 2 watermarks gets
                // 3.
                List<WatermarkItem> waterList = new ArrayList<>();
                if (workItem.getWaterList() != null && !workItem.getWaterList().isEmpty()) {
                    waterList.addAll(workItem.getWaterList());
                }
                waterList.add(watermarkItem);
                workItem.setWaterList(waterList);
                // A full refresh redraws every page, since only the WorkItem changed and no item
                // position was reported.
                mAdapter.notifyDataSetChanged();
            }
        });

        mViewBinding.rvPdf.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Recomputed on every scroll step so that mPosition and the counter follow the
                // page in view.
                int position = getPosition();
                mPosition = position;
                // getPosition is 0-based, so 1 is added for display: position 2 of 5 pages shows
                // "3/5".
                mViewBinding.tvNum.setText(position + 1 + "/" + mAdapter.getData().size());

                //滑动的时候清除选中效果
                Set<Integer> integers = mAdapter.getViewHolderMap().keySet();
                for (Integer integer : integers) {
                    BaseViewHolder viewHolder = mAdapter.getViewHolderMap().get(integer);
                    StickerView stickerView = viewHolder.getView(R.id.sticker_view);
                    // Only pages whose sticker view has a selected sticker are touched.
                    if(stickerView.getCurrentSticker() != null){
                        stickerView.clearCurrentStickerSelect();
                    }

                }
            }
        });

    }

    /**
     * Picks the page mostly in view: the first visible page, or the next one once more than half
     * of the first has scrolled off the top.
     */
    private int getPosition(){
        LinearLayoutManager layoutManager = (LinearLayoutManager) mViewBinding.rvPdf.getLayoutManager();
        int position = 0;
        int itemCount = layoutManager.getItemCount();

        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
        View itemView = layoutManager.findViewByPosition(firstVisibleItemPosition);
        // Every page is treated as having the height of the first visible one.
        int itemHeight = itemView.getHeight();
        int position1 = itemHeight * firstVisibleItemPosition;//item条目的绝对位置
        // The two position1 terms cancel, so this tests whether -top exceeds half the height: with
        // height 1000 and top -600, 600 > 500 and the next page is chosen.
        if((position1 - itemView.getTop() - position1) > itemHeight / 2){
            position = firstVisibleItemPosition + 1;

        }else{
            position = firstVisibleItemPosition;
        }

        // When the last item, the footer, is fully visible, the page just before it is chosen, so
        // the end of the list counts as the last page.
        int lastVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();
        if(lastVisibleItemPosition == itemCount - 1){
            position = lastVisibleItemPosition - 1;
        }

        return position;
    }


    @Override
    public void eventUpdate(Object object) {
        super.eventUpdate(object);
        // Other event types are ignored after the base class has handled them.
        if(!(object instanceof MessageEvent)) return;
        MessageEvent messageEvent = (MessageEvent)object;
        switch (messageEvent.getEventId()) {
            case MessageEvent.EVENT_ADD_WATERMARK:
                WatermarkEntity watermarkEntity = (WatermarkEntity) messageEvent.getObj();
                watermarkAdapter.addData(watermarkEntity);
                // Scrolls the strip so the newly added entry is visible.
                mViewBinding.rvWatermark.scrollToPosition(watermarkAdapter.getData().size() - 1);

                //数据改变，缩略图也改变显示
                WatermarkItem watermarkItem = new WatermarkItem();
                watermarkItem.setPath(watermarkEntity.getPath());
                // The new image is also placed on the current page; unlike a tap in the strip, the
                // item is not marked selected.
                WorkItem workItem = mAdapter.getData().get(mPosition);
                List<WatermarkItem> waterList = new ArrayList<>();
                if (workItem.getWaterList() != null && !workItem.getWaterList().isEmpty()) {
                    waterList.addAll(workItem.getWaterList());
                }
                waterList.add(watermarkItem);
                workItem.setWaterList(waterList);
                mAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back: //返回
                finishActivity();
                break;
            case R.id.tv_save: //保存
                // isDoubleClick drops a repeated tap so the event is not posted twice.
                if(CountDownUtil.isDoubleClick()){
                    return;
                }
                MessageEvent messageEvent = new MessageEvent(MessageEvent.EVENT_SAVE_WATERMARK);
                // The adapter data carries each page's watermark list, so the receiver gets all
                // edits made on this screen.
                messageEvent.setObj(mAdapter.getData());
                EventBus.getDefault().post(messageEvent);
                finishActivity();
                break;
            case R.id.ll_add: //添加水印
                if(CountDownUtil.isDoubleClick()){
                    return;
                }
                //弹窗
                WatermarkPanelPopup popup = new WatermarkPanelPopup(aty);
                popup.setOnSelectedChangeListener(new WatermarkPanelPopup.OnSelectedChangeListener() {
                    @Override
                    public void onSelectedChanged(int selectedType) {
                        switch (selectedType){
                            case 0: //去掉全部
                                if(CountDownUtil.isDoubleClick()){
                                    return;
                                }
                                // Removes watermarks from every page, not only the current one,
                                // then redraws.
                                mAdapter.clearAllWatermark();
                                mAdapter.notifyDataSetChanged();
                                break;
                            case 1: //手写签名
                                if(CountDownUtil.isDoubleClick()){
                                    return;
                                }
                                startActivity(new Intent(aty, WriteSingtureActivity.class));
                                break;
                            case 2: //图片水印
                                if(CountDownUtil.isDoubleClick()){
                                    return;
                                }
                                showImageWaterPhotoPicker();
                                break;
                            case 3: //拍摄水印
                                // Shared DataManager state is reset before the camera opens; the
                                // camera screen reads it.
                                DataManager.getInstance().isModify = false;
                                DataManager.getInstance().worksEntity = null;
                                DataManager.getInstance().scanType = 99;
                                Intent intent = new Intent(aty, CommonCameraActivity.class);
                                startActivity(intent);
                                break;
                        }
                    }
                });

                // isDestroyOnDismiss lets each tap on ll_add build a fresh popup with its own
                // listener.
                new XPopup.Builder(aty)
                        .isDestroyOnDismiss(true)
                        .asCustom(popup)
                        .show();
                break;
        }
    }

    //选择图片
    private void showImageWaterPhotoPicker(){
        // Only one image is picked; it is not added directly but goes to the crop screen first.
        PictureSelectorHelper.showPhotoSinglePicker(aty, new PictureSelectorHelper.OnResultCompleteListener() {
            @Override
            public void onResult(ArrayList<String> imagePathList) {
                // An empty result means nothing was chosen, so the crop screen is not opened.
                if(!imagePathList.isEmpty()){
                    Intent intent = new Intent(aty, CommonCropActivity.class);
                    intent.putExtra("crop_type", 1000);
                    intent.putExtra("image_path", imagePathList.get(0));
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected int loadView() {
        return R.layout.activity_pdf_add_watermark;
    }
}
