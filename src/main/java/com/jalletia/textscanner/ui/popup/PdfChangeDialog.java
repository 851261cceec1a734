/*
 * Shows a non-cancelable spinner dialog with timing rules that avoid flicker. showDialog waits
 * MIN_DELAY before actually showing. hideDialog keeps a shown dialog up for at least
 * MIN_SHOW_TIME. A countdown started at show time hides it after MAX_SHOW_TIME at most. Two
 * Runnables on one Handler carry the deferred show and hide: the mPosted flags prevent duplicate
 * posts, and mDismissed cancels a show that a hide has overtaken.
 */
package com.jalletia.textscanner.ui.popup;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.jalletia.textscanner.R;

/**
 * 描述    pdf 转化，压缩 等弹窗
 */

public class PdfChangeDialog extends AlertDialog {

    private Activity mAty;
    private ImageView imgProgress;
    private Animation mAnimation;

    private boolean mPostedHide = false;
    private boolean mPostedShow = false;
    private boolean mDismissed = false;

    /**
     * Built with the no-argument constructor, so it uses the looper of the constructing thread and
     * both Runnables run on that thread.
     */
    private Handler mHandler = new Handler();
    /**
     * Time the dialog became visible, or -1 while it has not been shown; hideDialog treats -1 as
     * permission to dismiss at once.
     */
    private long mStartTime = -1;

    private static final int MIN_SHOW_TIME = 500;

    private static final int MIN_DELAY = 500; // delay before showing, in milliseconds.
    private static final int MAX_SHOW_TIME = 10 * 60 * 1000; // 最多显示10分钟

    public MyCountCode countCode; //倒计时 确定dialog隐藏

    public PdfChangeDialog(Activity mAty) {
        super(mAty, R.style.dialog_style2);
        this.mAty = mAty;
        // With a missing or finishing activity no layout is inflated and imgProgress stays null,
        // which the later null checks rely on.
        if (mAty == null || mAty.isFinishing()) {
            return;
        }
        View view = LayoutInflater.from(getContext()).inflate(R.layout.pop_pdf_change, null);
        setView(view);
        imgProgress = view.findViewById(R.id.change_img);
        imgProgress.setBackgroundResource(R.drawable.shape_s_load_circle);
        mAnimation = AnimationUtils.loadAnimation(mAty, R.anim.rotate_circle);
        setCanceledOnTouchOutside(false);
    }

    public void showDialog() {
        showDialog("");
    }

    public void showDialog(String tip) {
        if (isFinish()) {
            return;
        }
        if(imgProgress != null){
            imgProgress.startAnimation(mAnimation);
        }

        // Resetting the start time and cancelling a pending hide lets a new show arriving during
        // the minimum-display wait take over instead of being closed.
        mStartTime = -1;
        mDismissed = false;
        mHandler.removeCallbacks(mDelayedHide);
        mPostedHide = false;
        if (!mPostedShow) {
            mHandler.postDelayed(mDelayedShow, MIN_DELAY);
            mPostedShow = true;
        }
    }

    public void hideDialog() {
        if (isFinish()) {
            return;
        }
        if(imgProgress != null){
            imgProgress.clearAnimation();
        }
        mDismissed = true;
        mHandler.removeCallbacks(mDelayedShow);
        mPostedShow = false;
        long diff = System.currentTimeMillis() - mStartTime;
        // Example: shown at 1000 ms and hidden at 1200 ms gives diff 200, so the hide is posted
        // 300 ms later; hidden at 1600 ms gives diff 600 and dismisses now.
        if (diff >= MIN_SHOW_TIME || mStartTime == -1) {
            // The progress dialog has been shown long enough
            // or was not shown yet. If it wasn't shown yet,
            // it will just never be shown.
            disDialog();
        } else {
            // The progress dialog has not been shown long enough.
            // Wait a bit and hide the dialog instead.
            if (!mPostedHide) {
                mHandler.postDelayed(mDelayedHide, MIN_SHOW_TIME - diff);
                mPostedHide = true;
            }
        }
    }

    /**
     * The countdown is cancelled before dismissing, so a finished timer cannot call hideDialog
     * again for this showing.
     */
    private void disDialog() {
        if (countCode != null) {
            countCode.cancel();
            countCode = null;
        }
        if (isFinish()) {
            return;
        }
        dismiss();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Dropping both pending Runnables and the timer on detach keeps them from calling show or
        // dismiss on a dialog that is off the window.
        mHandler.removeCallbacks(mDelayedHide);
        mHandler.removeCallbacks(mDelayedShow);
        if (countCode != null) {
            countCode.cancel();
            countCode = null;
        }
    }


    private final Runnable mDelayedHide = new Runnable() {
        @Override
        public void run() {
            mPostedHide = false;
            mStartTime = -1;
            disDialog();
        }
    };

    private final Runnable mDelayedShow = new Runnable() {

        @Override
        public void run() {
            mPostedShow = false;
            if (!mDismissed) {
                // The ten-minute cap starts with the visible period. When it runs out, onFinish
                // calls hideDialog, which dismisses at once because far more than MIN_SHOW_TIME
                // has passed.
                mStartTime = System.currentTimeMillis();
                //最多显示10分钟
                countDownCode(MAX_SHOW_TIME);
                if (isFinish()) {
                    return;
                }
                show();
            }
        }
    };

    public class MyCountCode extends CountDownTimer {
        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public MyCountCode(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long l) {

        }

        @Override
        public void onFinish() {
            hideDialog();
        }
    }


    /**
     * Replaces any running countdown with a new one ticking each second; only onFinish does work,
     * since onTick is empty.
     */
    public void countDownCode(long time) {
        if (countCode != null) {
            countCode.cancel();
            countCode = null;
        }
        countCode = new MyCountCode(time, 1000);
        countCode.start();
    }

    private boolean isFinish() {
        return mAty == null || mAty.isFinishing();
    }
}
