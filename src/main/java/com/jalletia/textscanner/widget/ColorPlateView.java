/*
 * Draws a saturation/value plate for one hue, as used in a colour picker. The fill runs white to
 * the chosen colour left to right and is darkened to black top to bottom. setColor fixes the hue
 * and the colour being drawn, while setColorSat and setColorVal store the picked saturation and
 * value. getColor combines these three HSV parts into the picked colour.
 */
package com.jalletia.textscanner.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

public class ColorPlateView
    extends View {
	private static final String TAG = "com.jalletia.textscanner.widget.ColorPlateView";

	/**
	 * The HSV parts of the picked colour, each defaulting to 1. Only mHue is changed by setColor,
	 * so saturation and value keep their earlier picks when the hue changes.
	 */
	private float mHue = 1.0f;
	private float mSat = 1.0f;
	private float mVal = 1.0f;

	private int color;

	private Paint mPaint;
	private LinearGradient mShaderVertical;

	public ColorPlateView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			// Drawing uses a software layer so the two gradients can be combined by the
			// ComposeShader in onDraw.
			setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
	}

	public ColorPlateView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if (mPaint == null) {
			mPaint = new Paint();
			// The vertical white-to-black gradient is built only once, using the height measured
			// at the first draw.
			mShaderVertical = new LinearGradient(0, 0, 0, getMeasuredHeight(), 0xffffffff, 0xff000000, Shader.TileMode.CLAMP );
		}

		LinearGradient horizontalGradient = new LinearGradient(0, 0, getMeasuredWidth(), 0, 0xFFFFFFFF, color, Shader.TileMode.CLAMP );
		// MULTIPLY darkens the horizontal gradient by the vertical one. The top-right corner gets
		// the full colour, the top-left stays white and the whole bottom edge is black.
		ComposeShader shader = new ComposeShader( mShaderVertical, horizontalGradient, PorterDuff.Mode.MULTIPLY );
		mPaint.setShader( shader );

		canvas.drawRect(0, 0, getMeasuredWidth(), getMeasuredHeight(), mPaint);
	}

	/**
	 * Changes only the stored hue and does not redraw. The plate keeps showing the colour last
	 * passed to setColor.
	 */
	public void setHue(float hue) {
		mHue = hue;
	}

	public void setColor(int color) {
		float[] hsv = new float[3];
		Color.colorToHSV(color,hsv);
		mHue = hsv[0];
		float sat = hsv[1];
		float val = hsv[2];

		this.color = color;
		invalidate();
	}

	public void setColorSat(float sat) {
		mSat = sat;
	}

	public float getColorSat() {
		return mSat;
	}

	public void setColorVal(float val) {
		mVal = val;
	}

	public float getColorVal() {
		return mVal;
	}

	public int getColor() {
		return Color.HSVToColor(new float[] { mHue, mSat, mVal });
	}

	/**
	 * Keeps only the hue of x and applies the plate's current saturation and value. For example,
	 * pure red (0xFFFF0000) with sat 0.5 and val 1 gives 0xFFFF7F7F, a pink.
	 */
	public int getColor(int x) {
		float[] hsv = new float[3];
		Color.colorToHSV(x,hsv);
		float hue = hsv [0];
		return Color.HSVToColor(new float[] { hue, mSat, mVal });
	}

	/**
	 * True only at the plate's top-left corner, with saturation 0 and value 1, where every hue
	 * gives white.
	 */
	public boolean isWhite() {
		return mSat <= 0 && mVal >= 1;
	}
}
