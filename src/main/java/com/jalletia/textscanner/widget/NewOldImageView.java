/*
 * Shows a before/after comparison of two bitmaps split by a vertical line that the user can drag.
 * The first bitmap fills the whole view. The second covers the part right of posX, cropped from
 * the matching part of its own source. "Before" and "after" labels are drawn in the bottom
 * corners, and a handle sits on the line. Dragging the handle moves posX, and each move redraws
 * the view. The split starts in the middle whenever the size changes or new bitmaps are set.
 */
package com.jalletia.textscanner.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.blankj.utilcode.util.SizeUtils;
import com.jalletia.textscanner.R;

public class NewOldImageView extends View {
    //控件宽
    private int w;
    //控件高
    private int h;
    private int paintColor = 0xFFFFFFFF;
    /**
     * The x position of the divider in view pixels, kept between 0 and w by the move handling.
     */
    private float posX = 0;
    //前一个view
    private Bitmap first;
    //后一个view
    private Bitmap second;
    //滑动手
    private Bitmap slide;
    private Bitmap before;
    private Bitmap after;
    //按下的x坐标
    private float downX;
    private Paint linePaint;
    /**
     * Stroke width of the divider line in raw pixels, not dp.
     */
    private float flagWidth = 5;

    private Paint paint = new Paint();

    public NewOldImageView(Context context) {
        this(context, null);
    }

    public NewOldImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewOldImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        slide = BitmapFactory.decodeResource(getResources(), R.drawable.xiufu_icon_duibi);
        before = BitmapFactory.decodeResource(getResources(), R.drawable.xiufu_icon_before);
        after = BitmapFactory.decodeResource(getResources(), R.drawable.xiufu_icon_after);
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setColor(paintColor);
        linePaint.setStrokeWidth(flagWidth);
    }

    public void setImageBitmap(Bitmap first, Bitmap second) {
        this.first = first;
        this.second = second;
        // Before layout w is still 0, so posX becomes 0 here. onSizeChanged moves it to the middle
        // once the view is measured. w / 2 is integer division, so an odd width rounds down.
        posX = w / 2;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.w = w;
        this.h = h;
        posX = w / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (null != first && null != second) {
            // Both bitmaps are stretched to fill the view, so they should share the same aspect
            // ratio for the halves to line up.
            Rect srcRect = new Rect(0, 0, first.getWidth(), first.getHeight());
            Rect desRect = new Rect(0, 0, w, h);
            //绘制原始图像
            canvas.drawBitmap(first, srcRect, desRect, paint);
            //设置资源区域
            int left = (int) (second.getWidth() * posX / w);
            // The crop starts at the same fraction of the source that posX is of the view. For
            // example, with w = 1000, posX = 250 and a 2000 px wide second bitmap, left = 500, and
            // source columns 500 to 2000 fill view columns 250 to 1000.
            Rect srcRect2 = new Rect(left, 0
                    , second.getWidth(), second.getHeight());
            //设置目标区域
            Rect desRect2 = new Rect((int) posX, 0, w, h);
            //绘制后来加的图像
            canvas.drawBitmap(second, srcRect2, desRect2, paint);
            //绘制对比线
            canvas.drawLine(posX, 0, posX, h, linePaint);
            //绘制之前
            if (posX > before.getWidth() + SizeUtils.dp2px(5)) {
                // The "before" label is drawn only when the divider lies more than the label width
                // plus 5dp from the left edge, so the second image never covers the label.
                canvas.drawBitmap(before,SizeUtils.dp2px(5),h-before.getHeight()-SizeUtils.dp2px(10), paint);
            }
            //绘制之后
            if (posX < w-after.getWidth()-SizeUtils.dp2px(5)) {
                // Mirrors the "before" check at the right edge. The y coordinate uses the before
                // label's height, so both labels line up only if the two icons are the same
                // height.
                canvas.drawBitmap(after,w- after.getWidth()-SizeUtils.dp2px(5),h-before.getHeight()-SizeUtils.dp2px(10), paint);
            }
            //设置滑动手
            float slideW = posX - slide.getWidth() / 2.0f;
            float slideH =  h / 2.0f - slide.getHeight() / 2.0f;

            canvas.drawBitmap(slide, slideW, slideH, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                // 滑动起点
                float slidePoint = posX - slide.getWidth() / 2.0f;
                // 滑动终点
                float slidePoint2 = posX + slide.getWidth() / 2.0f;
                // 判断是否点击到滑动手
                if (downX > slidePoint && downX < slidePoint2) {
                    // Only a press within the handle's width, at any height, claims the gesture.
                    // Returning false elsewhere means the view gets no further events for that
                    // gesture, so the divider can't be dragged from other spots.
                    return true;
                }

                return false;
            case MotionEvent.ACTION_MOVE:
                // The move is ignored when the finger leaves the view's width, which keeps posX
                // inside (0, w).
                if (posX != event.getX()
                        && event.getX() > 0
                        && event.getX() < w) {
                    // 为防止滑动手有抖动，如果移动距离超过3再移动
                    if (Math.abs(event.getX() - posX) > 3) {
                        posX = event.getX();
                        invalidate();
                        return true;
                    }
                }
                return false;
        }

        // Every other action, such as UP or CANCEL, is consumed without changing anything.
        return true;
    }
}
