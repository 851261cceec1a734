/*
 * Loads the image named by the "image_path" intent extra through Glide and, once it arrives,
 * builds a doodle view over it for white freehand brush strokes. A seek bar sets the stroke size,
 * and undo and redo are handled in onClick. The complete button saves on an IO thread, posts the
 * JPEG path as an EventBus event and closes the activity. The inner wrapper view keeps the undo
 * and redo buttons' selected state in step with the item counts, and onClick reads that state to
 * decide whether to act. mDoodle stays null until the bitmap has loaded, so size changes and the
 * complete button do nothing before then.
 */
package com.jalletia.textscanner.ui.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import cn.hzw.doodle.DoodleColor;
import cn.hzw.doodle.DoodleOnTouchGestureListener;
import cn.hzw.doodle.DoodlePen;
import cn.hzw.doodle.DoodleShape;
import cn.hzw.doodle.DoodleTouchDetector;
import cn.hzw.doodle.DoodleView;
import cn.hzw.doodle.IDoodleListener;
import cn.hzw.doodle.core.IDoodle;
import cn.hzw.doodle.core.IDoodleColor;
import cn.hzw.doodle.core.IDoodleItem;
import cn.hzw.doodle.core.IDoodlePen;
import cn.hzw.doodle.core.IDoodleSelectableItem;
import cn.hzw.doodle.core.IDoodleShape;

import com.blankj.utilcode.util.ImageUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.hjq.toast.Toaster;
import com.jaygoo.widget.OnRangeChangedListener;
import com.jaygoo.widget.RangeSeekBar;
import com.jalletia.textscanner.R;
import com.jalletia.textscanner.base.BaseActivity;
import com.jalletia.textscanner.databinding.ActivityTestPaperDoodleBinding;
import com.jalletia.textscanner.event.MessageEvent;
import com.jalletia.textscanner.utils.CountDownUtil;
import com.jalletia.textscanner.utils.FileUtil;
import com.jalletia.textscanner.utils.LogUtils;
import com.jalletia.textscanner.utils.ThreadUtil;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class TestPaperDoodleActivity extends BaseActivity<ActivityTestPaperDoodleBinding> {
    /**
     * The wrapper's setEditMode, undo and clear dereference this listener, so it has to be
     * assigned before any of them runs.
     */
    private DoodleOnTouchGestureListener mTouchGestureListener;
    /**
     * Refers to the same object as mDoodleView, seen through the IDoodle interface; it is null
     * until initDoodle runs.
     */
    private IDoodle mDoodle;
    private String imagePath;
    private DoodleView mDoodleView;

    @Override
    protected ActivityTestPaperDoodleBinding getViewBinding() {
        return ActivityTestPaperDoodleBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView(View rootView) {
        imagePath = getIntent().getStringExtra("image_path");
        // The loading state stays up until Glide either delivers a bitmap or reports a failure.
        mViewBinding.statusView.showLoading();
        Glide.with(aty)
                .asBitmap().load(imagePath)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        mViewBinding.statusView.showContent();
                        // The doodle view is built only here, so every doodle feature depends on a
                        // successful image load.
                        initDoodle(resource);
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        // No doodle view is created on failure, so mDoodle stays null and the
                        // complete button returns early.
                        mViewBinding.statusView.showContent();
                        Toaster.show("操作失败！");
                    }
                });
    }

    @Override
    public void initListener(View rootView) {
        mViewBinding.ivBack.setOnClickListener(this);
        mViewBinding.llUndo.setOnClickListener(this);
        mViewBinding.llRedo.setOnClickListener(this);
        mViewBinding.btnComplete.setOnClickListener(this);
        mViewBinding.sbSize.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                // The seek bar can be moved before the image has loaded, when mDoodle is still
                // null.
                if (mDoodle != null) {
                    mDoodle.setSize(leftValue);
                }
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }
        });

    }

    /**
     * mDoodle must be assigned right after construction, because the onReady callback reads
     * mDoodle rather than its doodle argument.
     */
    private void initDoodle(Bitmap bitmap) {
        mDoodleView = new DoodleViewWrapper(aty, bitmap, new IDoodleListener() {
            @Override
            public void onSaved(final IDoodle doodle, final Bitmap doodleBitmap, Runnable runnable) {
                // Encoding and writing the bitmap run off the main thread; the callbacks below
                // handle the result.
                ThreadUtil.executeByIo(new ThreadUtil.SimpleTask<String>() {
                    @Override
                    public String doInBackground() throws Throwable {
                        String tempJpgImageFile = FileUtil.getTempJpgImageFile();
                        // The last argument asks ImageUtils to recycle doodleBitmap after writing
                        // it, so the bitmap must not be used once this returns.
                        if (ImageUtils.save(doodleBitmap, tempJpgImageFile, Bitmap.CompressFormat.JPEG, true)) {
                            return tempJpgImageFile;
                        } else {
                            // An empty string tells onSuccess that the write failed, since failure
                            // here is not thrown.
                            return "";
                        }
                    }

                    @Override
                    public void onSuccess(String result) {
                        // Hides the loading indicator that the complete button showed before
                        // calling save.
                        hideLoading();
                        if (TextUtils.isEmpty(result)) {
                            Toaster.show("操作失败！");
                            return;
                        }
                        // Subscribers receive the temp file path as the event object; the activity
                        // then closes, so this screen sends no other reply.
                        MessageEvent messageEvent = new MessageEvent(MessageEvent.EVENT_TESTPAPER_DOODLE_SAVE);
                        messageEvent.setObj(result);
                        EventBus.getDefault().post(messageEvent);
                        finishActivity();
                    }

                    @Override
                    public void onFail(Throwable t) {
                        super.onFail(t);
                        hideLoading();
                        Toaster.show("操作失败！");
                    }
                });
            }

            @Override
            public void onReady(IDoodle doodle) {
                // Stroke sizes scale with the doodle's unit size; for example, a unit size of 2
                // gives a range of 1 to 50 with a starting size of 6.
                mDoodleView.setEditMode(false);
                float minSize = mDoodle.getUnitSize() * 0.5f;
                float maxSize = mDoodle.getUnitSize() * 25;
                mViewBinding.sbSize.setRange(minSize, maxSize);
                float progress = mDoodle.getUnitSize() * 3f;
                mViewBinding.sbSize.setProgress(progress);
                // Reads the value back from the bar instead of passing progress, so the doodle
                // gets whatever value the bar actually accepted.
                mDoodle.setSize(mViewBinding.sbSize.getLeftSeekBar().getProgress());
                IDoodlePen linePen = DoodlePen.BRUSH;
                IDoodleShape pathShape = DoodleShape.HAND_WRITE;
                IDoodleColor color = new DoodleColor(Color.WHITE);
                mDoodle.setPen(linePen);
                // Through the wrapper's setShape, HAND_WRITE also turns the zoomer on and leaves
                // edit mode.
                mDoodle.setShape(pathShape);
                mDoodle.setColor(color);
                mDoodle.setZoomerScale(2.5f);
            }
        });

        mDoodle = mDoodleView;

        // Zoom is limited to between 1x and 5x.
        mDoodle.setDoodleMinScale(1f);
        mDoodle.setDoodleMaxScale(5f);

        // Selection callbacks only log, and creating a selectable item on tap is left empty, so
        // taps add no new items.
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
        // The detector passes touch events to the gesture listener, which draws, zooms and selects
        // on the view.
        DoodleTouchDetector detector = new DoodleTouchDetector(aty, mTouchGestureListener);
        mDoodleView.setDefaultTouchDetector(detector);
        mViewBinding.doodleContainer.addView(mDoodleView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finishActivity();
                break;
            case R.id.ll_undo:
                // The wrapper marks this button selected only while drawn items exist, so an
                // unselected button means there is nothing to undo.
                if (!mViewBinding.llUndo.isSelected()) {
                    return;
                }
                mDoodle.undo();
                break;
            case R.id.ll_redo:
                if (!mViewBinding.llRedo.isSelected()) {
                    return;
                }
                mDoodle.redo(1);
                break;
            case R.id.btn_complete:
                // Rapid repeat taps are ignored so that save and its event are not triggered
                // twice.
                if (CountDownUtil.isDoubleClick()) {
                    return;
                }
                if (mDoodle == null) {
                    return;
                }
                // The loading indicator is hidden again in onSuccess or onFail of the save task.
                showLoading();
                mDoodle.save();
                break;
        }
    }

    @Override
    protected int loadView() {
        return R.layout.activity_test_paper_doodle;
    }

    /**
     * Overrides the doodle view's edit operations so that, after each change, the undo and redo
     * buttons reflect whether items or redo steps remain.
     */
    private class DoodleViewWrapper extends DoodleView {
        private Map<IDoodlePen, Integer> mBtnPenIds = new HashMap<IDoodlePen, Integer>();

        public DoodleViewWrapper(Context context, Bitmap bitmap, IDoodleListener listener) {
            super(context, bitmap, listener);
            mBtnPenIds.put(DoodlePen.BRUSH, R.id.iv_brush_line);
            mBtnPenIds.put(DoodlePen.ERASER, R.id.iv_eraser);
        }

        public DoodleViewWrapper(Context context, Bitmap bitmap, boolean editable, IDoodleListener listener) {
            super(context, bitmap, editable, listener);
            mBtnPenIds.put(DoodlePen.BRUSH, R.id.iv_brush_line);
            mBtnPenIds.put(DoodlePen.ERASER, R.id.iv_eraser);
        }

        @Override
        public void setShape(IDoodleShape shape) {
            super.setShape(shape);

            if (shape == DoodleShape.HAND_WRITE) {
                // mDoodleView is this same wrapper instance once initDoodle has assigned it.
                mDoodleView.enableZoomer(true);
            } else {
                mDoodleView.enableZoomer(false);
            }

            mDoodleView.setEditMode(false);
        }

        @Override
        public void setEditMode(boolean editMode) {
            super.setEditMode(editMode);

            // Any change of edit mode recenters the canvas and drops the current selection.
            mTouchGestureListener.center();
            mTouchGestureListener.setSelectedItem(null);
        }

        @Override
        public boolean undo() {
            // Clears the selection first so that an item removed by undo is not left selected.
            mTouchGestureListener.setSelectedItem(null); // 取消选中状态
            boolean b = super.undo();
            // For example, undoing the only stroke leaves 1 redo item and 0 items, so redo becomes
            // selected and undo is deselected.
            mViewBinding.llRedo.setSelected(getRedoItemCount() > 0);
            mViewBinding.llUndo.setSelected(getItemCount() > 0);
            return b;
        }

        @Override
        public boolean redo(int count) {
            boolean b = super.redo(count);
            mViewBinding.llRedo.setSelected(getRedoItemCount() > 0);
            mViewBinding.llUndo.setSelected(getItemCount() > 0);
            return b;
        }

        @Override
        public void clear() {
            super.clear();
            // Nothing is left to undo or redo after clearing, so both buttons are deselected
            // directly without checking counts.
            mTouchGestureListener.setSelectedItem(null); // 取消选中状态
            mViewBinding.llUndo.setSelected(false);
            mViewBinding.llRedo.setSelected(false);
        }

        @Override
        public void addItem(IDoodleItem item) {
            super.addItem(item);
            // Both states are recomputed after each new stroke, so the undo button becomes active
            // once the first stroke is added.
            mViewBinding.llRedo.setSelected(getRedoItemCount() > 0);
            mViewBinding.llUndo.setSelected(getItemCount() > 0);
        }
    }
}
