/*
 * Loads one page image of a stored work, lets the user draw on it, and saves the drawing back into
 * that work. initView reads the work id and page index from the intent, chooses the page's last
 * saved result or its original path, and decodes it with Glide; initDoodle then builds the
 * DoodleViewWrapper and its touch handling. Toolbar taps in onClick change pen, shape, colour,
 * edit mode and undo/redo, while the wrapper's overrides keep the button highlights in step with
 * the view. mDoodle stays null until the image has loaded, so handlers that use it check it first.
 * Saving goes through the doodle's onSaved callback, which writes a JPEG off the main thread,
 * updates the record, posts events and closes the screen.
 */
package com.jalletia.textscanner.ui.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.hzw.doodle.DoodleColor;
import cn.hzw.doodle.DoodleOnTouchGestureListener;
import cn.hzw.doodle.DoodlePen;
import cn.hzw.doodle.DoodleShape;
import cn.hzw.doodle.DoodleTouchDetector;
import cn.hzw.doodle.DoodleView;
import cn.hzw.doodle.IDoodleListener;
import cn.hzw.doodle.core.IDoodle;
import cn.hzw.doodle.core.IDoodleItem;
import cn.hzw.doodle.core.IDoodlePen;
import cn.hzw.doodle.core.IDoodleSelectableItem;
import cn.hzw.doodle.core.IDoodleShape;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.jaygoo.widget.OnRangeChangedListener;
import com.jaygoo.widget.RangeSeekBar;
import com.lxj.xpopup.XPopup;
import com.makeramen.roundedimageview.RoundedImageView;
import com.jalletia.textscanner.R;
import com.jalletia.textscanner.adapter.DoodleColorAdapter;
import com.jalletia.textscanner.base.BaseActivity;
import com.jalletia.textscanner.databinding.ActivityImageDoodleBinding;
import com.jalletia.textscanner.entity.ColorEntity;
import com.jalletia.textscanner.entity.WorkItem;
import com.jalletia.textscanner.entity.WorksEntity;
import com.jalletia.textscanner.event.MessageEvent;
import com.jalletia.textscanner.helper.WorksDbHelper;
import com.jalletia.textscanner.ui.popup.CustomColorPopup;
import com.jalletia.textscanner.utils.CountDownUtil;
import com.jalletia.textscanner.utils.DataUtil;
import com.jalletia.textscanner.utils.FileUtil;
import com.jalletia.textscanner.utils.LogUtils;
import com.jalletia.textscanner.utils.ThreadUtil;
import com.jalletia.textscanner.utils.ToastUtil;
import com.mivetec.jar.uitls.LogSanUtils;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

public class ImageDoodleActivity extends BaseActivity<ActivityImageDoodleBinding> {

    /**
     * Work record loaded in initView; the page at mCurrentPosition inside it is changed in place
     * and written back on save.
     */
    private WorksEntity mWorksEntity;
    /**
     * Index of the edited page within the work's page list, taken from the "index" extra.
     */
    private int mCurrentPosition;
    /**
     * Same object as mDoodleView, used through the IDoodle interface; null until the bitmap has
     * loaded and initDoodle has run.
     */
    private IDoodle mDoodle;
    private DoodleView mDoodleView;
    /**
     * Kept in a field so the wrapper can re-centre the view and clear the selected item when edit
     * mode or history changes.
     */
    private DoodleOnTouchGestureListener mTouchGestureListener;
    /**
     * Colour palette; its current index is the colour the pen uses, read once in onReady and
     * changed by palette taps and the custom colour popup.
     */
    private DoodleColorAdapter colorAdapter;

    @Override
    protected ActivityImageDoodleBinding getViewBinding() {
        return ActivityImageDoodleBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView(View view) {
        // Both extras fall back to 0 when absent, so a missing index edits the first page.
        long workId = getIntent().getLongExtra("work_id", 0);
        mWorksEntity = WorksDbHelper.queryById(workId);
        mCurrentPosition = getIntent().getIntExtra("index", 0);

        // The undo and redo buttons use their selected state as an enabled flag, and onClick
        // ignores taps while it is false; nothing has been drawn yet, so all toggles start off.
        mViewBinding.ivUndo.setSelected(false);
        mViewBinding.ivRedo.setSelected(false);
        mViewBinding.ivEraser.setSelected(false);

        mViewBinding.rvColor.setLayoutManager(new LinearLayoutManager(aty, LinearLayoutManager.HORIZONTAL, false));
        colorAdapter = new DoodleColorAdapter(DataUtil.getDoodleColor());
        mViewBinding.rvColor.setAdapter(colorAdapter);

        WorkItem workItem = mWorksEntity.getWorkList().get(mCurrentPosition);
        // An edited page reloads its last saved result, so each new drawing is layered over
        // earlier edits rather than over the original photo.
        String path = workItem.isEdited() ? workItem.getRetPath() : workItem.getPath();

        // Loading stays on screen until Glide reports back; both the success and failure callbacks
        // switch back to content.
        mViewBinding.statusView.showLoading();
        Glide.with(aty).asBitmap().load(path).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                mViewBinding.statusView.showContent();
                // The doodle view needs the decoded bitmap, which is why it is built here and not
                // in initView.
                initDoodle(resource);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                mViewBinding.statusView.showContent();
                ToastUtil.showShortToast("操作失败！");
            }
        });
    }

    /**
     * 初始化doodle
     *
     * @param bitmap 要绘制的图片
     */
    private void initDoodle(Bitmap bitmap) {
        // The listener's onSaved runs when mDoodle.save() is called from the save button, and
        // onReady runs once the view has measured the image.
        mDoodleView = new DoodleViewWrapper(aty, bitmap, new IDoodleListener() {
            @Override
            public void onSaved(IDoodle doodle, Bitmap bitmap, Runnable callback) {

                // File writing and the database update run as a background task; onSuccess or
                // onFail then ends the loading state started by the save button.
                ThreadUtil.executeByIo(new ThreadUtil.SimpleTask<Void>() {

                    @Override
                    public Void doInBackground() throws Throwable {
                        // This is the same WorkItem object held by mWorksEntity, so the setters
                        // below change the entity that is then passed to update.
                        WorkItem oldWorkItem = mWorksEntity.getWorkList().get(mCurrentPosition);

                        // A new file name is used on every save, and the previous result is
                        // deleted once the new one is written, so only the latest result is kept
                        // on disk.
                        String fileName = FileUtil.getSaveCropJpgImageFile();
                        // Throwing sends control to onFail before anything is deleted or updated,
                        // so the previous result file and the stored record stay as they were.
                        if (!ImageUtils.save(bitmap, fileName, Bitmap.CompressFormat.JPEG, true)) {
                            throw new IllegalStateException("Image could not be written");
                        }

                        //删除旧文件
                        FileUtils.delete(oldWorkItem.getRetPath());
                        oldWorkItem.setEdited(true);
                        oldWorkItem.setRetPath(fileName);
                        mWorksEntity.setModifyTime(TimeUtils.getNowMills());

                        // The record is written only after the new path and edited flag are set;
                        // the two events let other screens holding this work refresh.
                        WorksDbHelper.update(mWorksEntity);
                        EventBus.getDefault().post(new MessageEvent(MessageEvent.EVENT_WORKS_ITEM_UPDATE));
                        EventBus.getDefault().post(new MessageEvent(MessageEvent.EVENT_WORKS_UPDATE));

                        return null;
                    }

                    @Override
                    public void onSuccess(Void result) {
                        // Pairs with showLoading in the save click; after a successful save the
                        // editor closes.
                        hideLoading();
                        finishActivity();
                    }

                    @Override
                    public void onFail(Throwable t) {
                        super.onFail(t);
                        hideLoading();
                        ToastUtil.showShortToast("保存失败！");
                    }
                });
            }

            @Override
            public void onReady(IDoodle doodle) {

                // Pen sizes below are scaled by the doodle's unit size, logged here.
                LogSanUtils.LogD("unitSize = " + mDoodle.getUnitSize());

                // Starting outside edit mode runs the wrapper override, which clears the move
                // button's border, centres the image and drops any selection.
                mDoodleView.setEditMode(false);

                // Example: with a unit size of 2 the slider runs from 1.0 to 50 and starts at 6;
                // max is truncated by the int cast, so a unit size of 0.3 gives 7.5 and becomes 7.
                float min = 0.5f * mDoodle.getUnitSize();
                int max = (int) (25f * mDoodle.getUnitSize());
                mViewBinding.sbSize.setRange(min, max);
                mViewBinding.sbSize.setProgress((int) (3f * mDoodle.getUnitSize()));
                // The size is read back from the slider's left thumb so the pen and the slider
                // start at the same value.
                mDoodle.setSize(mViewBinding.sbSize.getLeftSeekBar().getProgress());
                // These calls go through the wrapper overrides, so the hand-write button is
                // highlighted and the zoomer is turned on.
                mDoodle.setPen(DoodlePen.BRUSH);
                mDoodle.setShape(DoodleShape.HAND_WRITE);
                // Uses whichever palette entry the adapter has selected at this moment.
                DoodleColor paintColor = new DoodleColor(colorAdapter.getItem(colorAdapter.getIndex()).getColor());
                mDoodle.setColor(paintColor);
                // Magnification used by the zoomer while drawing freehand.
                mDoodle.setZoomerScale(2.5f);
            }
        });
        mDoodle = mDoodleView;

        // Zoom is limited to between 1x and 5x of the view's starting scale.
        mDoodleView.setDoodleMinScale(1.0f);
        mDoodleView.setDoodleMaxScale(5.0f);

        // The selection callbacks only log; no item is created when onCreateSelectableItem fires.
        mTouchGestureListener = new DoodleOnTouchGestureListener(mDoodleView, new DoodleOnTouchGestureListener.ISelectionListener() {
            @Override
            public void onSelectedItem(IDoodle doodle, IDoodleSelectableItem selectableItem, boolean selected) {
                LogUtils.LogShow("selected: " + selected);
                LogUtils.LogShow("getPen: " + selectableItem.getPen());
                LogUtils.LogShow("getShape: " + selectableItem.getShape());
            }

            @Override
            public void onCreateSelectableItem(IDoodle doodle, float x, float y) {
            }
        });
        // Touches reach the gesture listener through this detector, which drives drawing, zooming
        // and, in edit mode, item selection.
        mDoodleView.setDefaultTouchDetector(
                new DoodleTouchDetector(aty, mTouchGestureListener));

        // The view is attached only after its scale limits and touch detector are set.
        mViewBinding.doodleContainer.addView(mDoodleView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void initListener(View view) {
        mViewBinding.ivBack.setOnClickListener(this);
        mViewBinding.tvSave.setOnClickListener(this);
        mViewBinding.ivUndo.setOnClickListener(this);
        mViewBinding.ivRedo.setOnClickListener(this);
        mViewBinding.ivEraser.setOnClickListener(this);
        mViewBinding.ivColorCustom.setOnClickListener(this);

        mViewBinding.ivBrushLine.setOnClickListener(this);
        mViewBinding.ivBrushBeeline.setOnClickListener(this);
        mViewBinding.ivBrushRectangle.setOnClickListener(this);
        mViewBinding.ivBrushCircle.setOnClickListener(this);
        mViewBinding.ivBrushArrow.setOnClickListener(this);
        mViewBinding.ivBrushMove.setOnClickListener(this);

        // A palette tap marks the entry as selected and switches the pen to that colour; taps
        // before the image loads change nothing.
        colorAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NotNull BaseQuickAdapter<?, ?> adapter, @NotNull View view, int position) {
                if (mDoodle == null) {
                    return;
                }
                colorAdapter.setIndex(position);
                DoodleColor paintColor = new DoodleColor(colorAdapter.getItem(position).getColor());
                mDoodle.setColor(paintColor);
            }
        });

        mViewBinding.sbSize.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                if (mDoodle == null) {
                    return;
                }
                // Only the left thumb's value is used as the pen size.
                mDoodle.setSize(leftValue);
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finishActivity();
                break;
            case R.id.tv_save:
                // Ignoring a quick second tap keeps two saves, and two written files, from
                // starting together.
                if (CountDownUtil.isDoubleClick()) {
                    return;
                }
                if (mDoodle == null) {
                    return;
                }
                // save() renders the drawing and calls onSaved, where the loading state is later
                // hidden.
                showLoading();
                mDoodle.save();
                break;
            case R.id.iv_undo:   //撤销
                // Runs only while the undo button is marked selected, which the wrapper sets
                // whenever items exist.
                if (mViewBinding.ivUndo.isSelected() == false) {
                    return;
                }
                if (mDoodle == null) {
                    return;
                }
                mDoodle.undo();
                break;
            case R.id.iv_redo:   //重做
                if (mViewBinding.ivRedo.isSelected() == false) {
                    return;
                }
                if (mDoodle == null) {
                    return;
                }
                // Redoes one step at a time.
                mDoodle.redo(1);
                break;
            case R.id.iv_eraser: //橡皮擦
                if (mDoodle == null) {
                    return;
                }

                // Toggles between brush and eraser; any pen other than BRUSH, including ERASER,
                // switches back to BRUSH, and the setPen override updates the eraser highlight.
                if (mDoodle.getPen() == DoodlePen.BRUSH) {
                    mDoodle.setPen(DoodlePen.ERASER);
                } else {
                    mDoodle.setPen(DoodlePen.BRUSH);
                }
                break;
            case R.id.iv_brush_line: //手绘
                if (mDoodle == null) {
                    return;
                }
                // Each shape button also resets the pen to BRUSH, so picking a shape ends erasing.
                mDoodle.setPen(DoodlePen.BRUSH);
                mDoodle.setShape(DoodleShape.HAND_WRITE);
                break;
            case R.id.iv_brush_beeline: //直线
                if (mDoodle == null) {
                    return;
                }
                mDoodle.setPen(DoodlePen.BRUSH);
                mDoodle.setShape(DoodleShape.LINE);
                break;
            case R.id.iv_brush_rectangle: //矩形
                if (mDoodle == null) {
                    return;
                }
                mDoodle.setPen(DoodlePen.BRUSH);
                mDoodle.setShape(DoodleShape.HOLLOW_RECT);
                break;
            case R.id.iv_brush_circle: //圆
                if (mDoodle == null) {
                    return;
                }
                mDoodle.setPen(DoodlePen.BRUSH);
                mDoodle.setShape(DoodleShape.HOLLOW_CIRCLE);
                break;
            case R.id.iv_brush_arrow: //箭头
                if (mDoodle == null) {
                    return;
                }
                mDoodle.setPen(DoodlePen.BRUSH);
                mDoodle.setShape(DoodleShape.ARROW);
                break;
            case R.id.iv_color_custom:  //自定义颜色
                // The confirm listener is attached after show(); it only fires once the user
                // confirms a colour.
                CustomColorPopup popup = new CustomColorPopup(aty);
                new XPopup.Builder(aty).enableDrag(true).hasShadowBg(false).asCustom(popup).show();
                popup.setOnConfirmClickListener(new CustomColorPopup.OnConfirmClickListener() {
                    @Override
                    public void onConfirm(int color) {
                        // Looks for an exact match of the picked colour in the palette so an
                        // existing entry is selected rather than duplicated.
                        int mPosition = -1;
                        for (int i = 0; i < colorAdapter.getData().size(); i++) {
                            if (color == colorAdapter.getData().get(i).getColor()) {
                                mPosition = i;
                                break;
                            }
                        }
                        if (mPosition != -1) {
                            colorAdapter.setIndex(mPosition);
                        } else {
                            // Position 0 is the custom slot: it is replaced if already custom and
                            // otherwise inserted. Example: palette [red, blue], pick green, giving
                            // [green, red, blue]; pick yellow next, giving [yellow, red, blue],
                            // with index 0 selected both times.
                            if (colorAdapter.getItem(0).isCustom()) {
                                colorAdapter.setData(0, new ColorEntity(color, true));
                            } else {
                                colorAdapter.addData(0, new ColorEntity(color, true));
                            }
                            colorAdapter.setIndex(0);
                        }
                        // The palette is updated even before the image loads, but the pen colour
                        // only once the doodle exists.
                        if (mDoodle != null) {
                            mDoodle.setColor(new DoodleColor(color));
                        }
                    }
                });
                break;
            case R.id.iv_brush_move:  //移动编辑
                if (mDoodle == null) {
                    return;
                }
                // The override also clears all shape button borders and highlights the move
                // button.
                mDoodleView.setEditMode(true);
                break;
        }
    }

    @Override
    protected int loadView() {
        return R.layout.activity_image_doodle;
    }

    /**
     * DoodleView subclass that mirrors pen, shape, edit mode and history state into the toolbar
     * buttons as the activity changes them.
     */
    private class DoodleViewWrapper extends DoodleView {

        private Map<IDoodlePen, Integer> mBtnPenIds = new HashMap<>();
        /**
         * Maps each shape to the toolbar button that shows it; setShape uses it to give exactly
         * one of these buttons the accent border.
         */
        private Map<IDoodleShape, Integer> mBtnShapeIds;

        public DoodleViewWrapper(Context context, Bitmap bitmap, IDoodleListener listener) {
            super(context, bitmap, listener);
            mBtnPenIds.put(DoodlePen.BRUSH, R.id.iv_brush_line);
            mBtnPenIds.put(DoodlePen.ERASER, R.id.iv_eraser);
            mBtnShapeIds = new HashMap<>();
            mBtnShapeIds.put(DoodleShape.HAND_WRITE, R.id.iv_brush_line);
            mBtnShapeIds.put(DoodleShape.LINE, R.id.iv_brush_beeline);
            mBtnShapeIds.put(DoodleShape.HOLLOW_CIRCLE, R.id.iv_brush_circle);
            mBtnShapeIds.put(DoodleShape.HOLLOW_RECT, R.id.iv_brush_rectangle);
            mBtnShapeIds.put(DoodleShape.ARROW, R.id.iv_brush_arrow);
        }

        /**
         * Same button maps as the other constructor, for callers that choose whether the zoomer is
         * enabled.
         */
        public DoodleViewWrapper(Context context, Bitmap bitmap, boolean zoomerEnable, IDoodleListener listener) {
            super(context, bitmap, zoomerEnable, listener);
            mBtnPenIds.put(DoodlePen.BRUSH, R.id.iv_brush_line);
            mBtnPenIds.put(DoodlePen.ERASER, R.id.iv_eraser);
            mBtnShapeIds = new HashMap<>();
            mBtnShapeIds.put(DoodleShape.HAND_WRITE, R.id.iv_brush_line);
            mBtnShapeIds.put(DoodleShape.LINE, R.id.iv_brush_beeline);
            mBtnShapeIds.put(DoodleShape.HOLLOW_CIRCLE, R.id.iv_brush_circle);
            mBtnShapeIds.put(DoodleShape.HOLLOW_RECT, R.id.iv_brush_rectangle);
            mBtnShapeIds.put(DoodleShape.ARROW, R.id.iv_brush_arrow);
        }

        /**
         * The eraser highlight is cleared on every pen change and set again only for ERASER.
         * Erasing always uses the hand-write shape, so its button is highlighted as well.
         */
        @Override
        public void setPen(IDoodlePen pen) {
            super.setPen(pen);
            mViewBinding.ivEraser.setSelected(false);
            if (pen == DoodlePen.ERASER) {   //橡皮另外做处理
                mViewBinding.ivEraser.setSelected(true);
                mDoodle.setShape(DoodleShape.HAND_WRITE);
            }
        }

        /**
         * The zoomer is on only for freehand drawing. Changing shape also leaves edit mode, which
         * re-centres the view and drops any selection, before the matching button is highlighted.
         */
        @Override
        public void setShape(IDoodleShape shape) {
            super.setShape(shape);
            if (shape == DoodleShape.HAND_WRITE) {
                mDoodleView.enableZoomer(true);
            } else {
                mDoodleView.enableZoomer(false);
            }
            mDoodleView.setEditMode(false);
            setSingleSelected(mBtnShapeIds.values(), mBtnShapeIds.get(shape));
        }

        /**
         * Entering edit mode moves the highlight from the shape buttons to the move button.
         * Leaving it removes the move highlight, re-centres the view and clears the selection; the
         * shape highlight comes back through setShape.
         */
        @Override
        public void setEditMode(boolean isEditMode) {
            super.setEditMode(isEditMode);
            if (isEditMode) {
                for (int id : mBtnShapeIds.values()) {
                    ((RoundedImageView) aty.findViewById(id)).setBorderColor(ColorUtils.getColor(R.color.transparent));
                }
                mViewBinding.ivBrushMove.setBorderColor(ColorUtils.getColor(R.color.colorAccent));
            } else {
                mViewBinding.ivBrushMove.setBorderColor(ColorUtils.getColor(R.color.transparent));
                mTouchGestureListener.center();
                mTouchGestureListener.setSelectedItem(null);
            }
        }

        /**
         * The selection is dropped before undoing. Afterwards both buttons are recomputed from the
         * counts: one item undone leaves 0 items and 1 redo item, so undo turns off and redo turns
         * on.
         */
        @Override
        public boolean undo() {
            mTouchGestureListener.setSelectedItem(null);
            boolean u = super.undo();
            if (this.getRedoItemCount() > 0) {
                mViewBinding.ivRedo.setSelected(true);
            } else {
                mViewBinding.ivRedo.setSelected(false);
            }
            if (this.getItemCount() > 0) {
                mViewBinding.ivUndo.setSelected(true);
            } else {
                mViewBinding.ivUndo.setSelected(false);
            }
            return u;
        }

        @Override
        public boolean redo(int itemCount) {
            // Recomputes both history buttons from the item and redo counts after the redo, as
            // undo does.
            boolean r = super.redo(itemCount);
            if (this.getRedoItemCount() > 0) {
                mViewBinding.ivRedo.setSelected(true);
            } else {
                mViewBinding.ivRedo.setSelected(false);
            }
            if (this.getItemCount() > 0) {
                mViewBinding.ivUndo.setSelected(true);
            } else {
                mViewBinding.ivUndo.setSelected(false);
            }
            return r;
        }

        @Override
        public void clear() {
            // After clearing, all three toggles go back to their starting off state, as set in
            // initView.
            super.clear();
            mTouchGestureListener.setSelectedItem(null);
            mViewBinding.ivUndo.setSelected(false);
            mViewBinding.ivRedo.setSelected(false);
            mViewBinding.ivEraser.setSelected(false);
        }

        @Override
        public void addItem(IDoodleItem item) {
            // A new stroke or shape makes undo available; redo reflects whatever redo count the
            // view reports after adding the item.
            super.addItem(item);
            if (this.getRedoItemCount() > 0) {
                mViewBinding.ivRedo.setSelected(true);
            } else {
                mViewBinding.ivRedo.setSelected(false);
            }
            if (this.getItemCount() > 0) {
                mViewBinding.ivUndo.setSelected(true);
            } else {
                mViewBinding.ivUndo.setSelected(false);
            }
        }

        /**
         * Sets the accent border on the button whose id equals selectedId and a transparent border
         * on every other id in ids, finding each button in the activity's layout by id.
         */
        private void setSingleSelected(Collection<Integer> ids, int selectedId) {
            for (int id : ids) {
                if (id == selectedId) {
                    ((RoundedImageView) aty.findViewById(id)).setBorderColor(ColorUtils.getColor(R.color.colorAccent));
                } else {
                    ((RoundedImageView) aty.findViewById(id)).setBorderColor(ColorUtils.getColor(R.color.transparent));
                }
            }
        }
    }
}
