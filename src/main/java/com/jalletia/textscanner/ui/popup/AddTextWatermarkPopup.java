/*
 * A centered popup that builds a text watermark from four inputs: a text field with a default
 * phrase, a horizontal row of brush colors, a size seek bar and an alpha seek bar. Nothing is read
 * while the user adjusts the controls. When confirm is pressed, the current text, the color at the
 * adapter's selected index and both bar positions are packed into a TextWatermarkItem. That item
 * goes to the listener set through setOnConfirmClickListener, and then the popup dismisses. The
 * views are bound only in onCreate, so the confirm handler depends on onCreate having run first.
 */
package com.jalletia.textscanner.ui.popup;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.jaygoo.widget.OnRangeChangedListener;
import com.jaygoo.widget.RangeSeekBar;
import com.lxj.xpopup.core.CenterPopupView;
import com.jalletia.textscanner.R;
import com.jalletia.textscanner.adapter.SelectColorAdapter;
import com.jalletia.textscanner.entity.TextWatermarkItem;
import com.jalletia.textscanner.utils.DataUtil;

public class AddTextWatermarkPopup extends CenterPopupView {

    private EditText etText;
    private RecyclerView rvColor;
    private RangeSeekBar sbSize;
    private RangeSeekBar sbAlpha;
    private OnConfirmClickListener mOnConfirmClickListener;

    public AddTextWatermarkPopup(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        etText = findViewById(R.id.et_text);
        rvColor = findViewById(R.id.rv_color);
        sbSize = findViewById(R.id.sb_size);
        sbAlpha = findViewById(R.id.sb_alpha);
        // The size bar spans 50 to 200 and starts at 100; confirm divides the position by 100, so
        // the item gets a factor from 0.5 to 2.0, with 1.0 by default.
        sbSize.setRange(50, 200);
        sbSize.setProgress(100);
        // The alpha bar spans 0 to 100 and starts at 34, which confirm turns into 0.34; the full
        // range maps to 0.0 through 1.0.
        sbAlpha.setRange(0, 100);
        sbAlpha.setProgress(34);
        //默认防伪文字
        etText.setText("请勿盗用");
        // Placing the caret after the default text lets the user append to it or delete it
        // straight away.
        etText.setSelection(etText.getText().length());
        rvColor.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        SelectColorAdapter colorAdapter = new SelectColorAdapter(DataUtil.getBrushColor());
        rvColor.setAdapter(colorAdapter);
        colorAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Only the index is recorded here; confirm later looks up the color at this index,
                // so the two must stay in step.
                colorAdapter.setIndex(position);
            }
        });
        sbSize.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {

            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }
        });
        sbAlpha.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {

            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }
        });
        findViewById(R.id.tv_concel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.tv_confirm).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                TextWatermarkItem item = new TextWatermarkItem();
                item.setText(etText.getText().toString());
                item.setTextColor(colorAdapter.getItem(colorAdapter.getIndex()));
                // The cast binds to getProgress() before the division, so the fraction is dropped
                // first: a position of 137.6 becomes 137 and then 1.37.
                item.setTextSize((int)sbSize.getLeftSeekBar().getProgress() / 100f);
                item.setTextAlpha((int)sbAlpha.getLeftSeekBar().getProgress() / 100f);
                // The listener is optional; without one the item is built and discarded, but the
                // popup still closes.
                if (mOnConfirmClickListener != null) {
                    mOnConfirmClickListener.onConfirm(item);
                }
                dismiss();
            }
        });
    }

    /**
     * This replaces any earlier listener, and it must be set before confirm is pressed to receive
     * the item.
     */
    public void setOnConfirmClickListener(OnConfirmClickListener onConfirmClickListener) {
        this.mOnConfirmClickListener = onConfirmClickListener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_text_watermark_add;
    }

    public interface OnConfirmClickListener {
        void onConfirm(TextWatermarkItem textWatermarkItem);
    }
}
