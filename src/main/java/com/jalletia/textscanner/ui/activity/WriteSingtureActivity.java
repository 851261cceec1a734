/*
 * Provides a freehand drawing screen that saves the drawing as a PNG image and registers it as a
 * watermark. initView sets the slider ranges, the colour list and the initial pen on the
 * PaletteView. initListener then wires each control to the matching pen setter, and it relies on
 * the colorAdapter that initView creates. The palette's undo/redo callback keeps the selected
 * state of the undo, redo and clear icons current, and onClick reads that state to decide whether
 * to act. save writes the image, stores and broadcasts the entity on an IO thread, and closes the
 * screen only on success.
 */
package com.jalletia.textscanner.ui.activity;

import android.graphics.Bitmap;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.jaygoo.widget.OnRangeChangedListener;
import com.jaygoo.widget.RangeSeekBar;
import com.jalletia.textscanner.R;
import com.jalletia.textscanner.adapter.SelectColorAdapter;
import com.jalletia.textscanner.base.BaseActivity;
import com.jalletia.textscanner.databinding.ActivityWriteSingtureBinding;
import com.jalletia.textscanner.entity.WatermarkEntity;
import com.jalletia.textscanner.event.MessageEvent;
import com.jalletia.textscanner.helper.WatermarkDbHelper;
import com.jalletia.textscanner.utils.DataUtil;
import com.jalletia.textscanner.utils.FileUtil;
import com.jalletia.textscanner.utils.ThreadUtil;
import com.jalletia.textscanner.widget.PaletteView;

import org.greenrobot.eventbus.EventBus;

public class WriteSingtureActivity extends BaseActivity<ActivityWriteSingtureBinding> {


    private SelectColorAdapter colorAdapter;

    @Override
    protected ActivityWriteSingtureBinding getViewBinding() {
        return ActivityWriteSingtureBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView(View view) {
        // All three icons start unselected, so taps on undo, redo and clear are ignored until the
        // palette reports history through its callback.
        mViewBinding.ivUndo.setSelected(false);
        mViewBinding.ivRedo.setSelected(false);
        mViewBinding.ivClear.setSelected(false);

        // Pen size is in dp, from 1 to 25, and starts at 4; at a density of 2 the starting stroke
        // is dp2px(4) = 8 px.
        mViewBinding.sbSize.setRange(1, 25);
        mViewBinding.sbSize.setProgress(4);
        // Alpha covers the full 0–255 channel range and starts at 255, so the first strokes are
        // fully opaque.
        mViewBinding.sbAlpha.setRange(0, 255);
        mViewBinding.sbAlpha.setProgress(255);

        mViewBinding.rvColor.setLayoutManager(new LinearLayoutManager(aty, LinearLayoutManager.HORIZONTAL, false));
        colorAdapter = new SelectColorAdapter(DataUtil.getBrushColor());
        mViewBinding.rvColor.setAdapter(colorAdapter);
        // The starting colour comes from the adapter's current index, so the pen matches the
        // highlighted swatch before any tap.
        mViewBinding.paletteView.setPenColor(colorAdapter.getItem(colorAdapter.getIndex()));
        mViewBinding.paletteView.setMode(PaletteView.Mode.DRAW);
        // The starting size is read back from the slider's left thumb rather than repeated as a
        // constant, so the pen follows whatever setProgress applied.
        mViewBinding.paletteView.setPenRawSize(SizeUtils.dp2px(mViewBinding.sbSize.getLeftSeekBar().getProgress()));
    }

    @Override
    public void initListener(View view) {
        mViewBinding.ivBack.setOnClickListener(this);
        mViewBinding.ivUndo.setOnClickListener(this);
        mViewBinding.ivRedo.setOnClickListener(this);
        mViewBinding.ivClear.setOnClickListener(this);
        mViewBinding.tvSave.setOnClickListener(this);

        colorAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The index is updated first so the highlighted swatch and the pen colour change
                // together.
                colorAdapter.setIndex(position);
                mViewBinding.paletteView.setPenColor(colorAdapter.getItem(position));
            }
        });
        mViewBinding.sbSize.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar rangeSeekBar, float leftValue, float rightValue, boolean isFromUser) {
                // leftValue is a float in dp, and dp2px converts it to pixels for the raw pen
                // size.
                mViewBinding.paletteView.setPenRawSize(SizeUtils.dp2px(leftValue));
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar rangeSeekBar, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar rangeSeekBar, boolean isLeft) {

            }
        });
        mViewBinding.sbAlpha.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar rangeSeekBar, float leftValue, float rightValue, boolean isFromUser) {
                // The cast drops the fraction, so a thumb value of 127.8 gives alpha 127.
                mViewBinding.paletteView.setPenAlpha((int) leftValue);
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar rangeSeekBar, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar rangeSeekBar, boolean isLeft) {

            }
        });
        mViewBinding.paletteView.setCallback(new PaletteView.Callback() {
            @Override
            public void onUndoRedoStatusChanged() {
                // Undo and clear share one state: clearing is offered exactly when there is
                // something to undo.
                if (mViewBinding.paletteView.canUndo()) {
                    mViewBinding.ivUndo.setSelected(true);
                    mViewBinding.ivClear.setSelected(true);
                } else {
                    mViewBinding.ivUndo.setSelected(false);
                    mViewBinding.ivClear.setSelected(false);
                }
                if (mViewBinding.paletteView.canRedo()) {
                    mViewBinding.ivRedo.setSelected(true);
                } else {
                    mViewBinding.ivRedo.setSelected(false);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finishActivity();
                break;

            case R.id.iv_undo:
                // The icon's selected flag acts as its enabled flag, so a tap with no undo history
                // does nothing.
                if (!mViewBinding.ivUndo.isSelected()) {
                    return;
                }
                mViewBinding.paletteView.undo();
                break;

            case R.id.iv_redo:
                if (!mViewBinding.ivRedo.isSelected()) {
                    return;
                }
                mViewBinding.paletteView.redo();
                break;

            case R.id.iv_clear:
                if (!mViewBinding.ivClear.isSelected()) {
                    return;
                }
                mViewBinding.paletteView.clear();
                break;

            case R.id.tv_save:
                save();
                break;
        }
    }

    /**
     * The loading indicator is shown before the background work starts and hidden on both the
     * success and the failure path.
     */
    private void save() {
        showLoading();
        ThreadUtil.executeByIo(new ThreadUtil.SimpleTask<Void>() {
            @Override
            public Void doInBackground() throws Throwable {
                String imgPath = FileUtil.getSaveWatermarkImageFile();
                // buildBitmap runs on the IO thread, and the final true lets ImageUtils recycle
                // the bitmap after writing. A failed write throws, which skips the database insert
                // and the event and routes to onFail.
                if (!ImageUtils.save(mViewBinding.paletteView.buildBitmap(), imgPath, Bitmap.CompressFormat.PNG, true)) {
                    throw new IllegalStateException("Image write failed");
                }
                WatermarkEntity entity = new WatermarkEntity();
                entity.setPath(imgPath);
                // The entity is tagged with type 2 before it is stored.
                entity.setType(2);
                WatermarkDbHelper.add(entity);
                MessageEvent event = new MessageEvent(MessageEvent.EVENT_ADD_WATERMARK);
                event.setObj(entity);
                // The event is posted only after WatermarkDbHelper.add returns, so subscribers
                // receive an entity that has already been stored.
                EventBus.getDefault().post(event);
                return null;
            }

            @Override
            public void onSuccess(Void result) {
                hideLoading();
                finishActivity();
            }

            @Override
            public void onFail(Throwable t) {
                // On failure only the loader is hidden, and the activity stays open with the
                // drawing intact.
                hideLoading();
            }
        });
    }

    @Override
    protected int loadView() {
        return R.layout.activity_write_singture;
    }
}
