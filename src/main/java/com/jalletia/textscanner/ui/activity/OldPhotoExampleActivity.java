/*
 * Shows two fixed before/after sample pairs in a comparison view and lets the user switch between
 * them with two thumbnail buttons. initView asks for the first pair. switchImg keeps sw1 and sw2
 * mutually exclusive through their selected state and border colour.
 */
package com.jalletia.textscanner.ui.activity;

import android.view.View;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.jalletia.textscanner.R;
import com.jalletia.textscanner.base.BaseActivity;
import com.jalletia.textscanner.databinding.ActivityOldPhotoExampleBinding;

public class OldPhotoExampleActivity extends BaseActivity<ActivityOldPhotoExampleBinding> {

    @Override
    protected int loadView() {
        return R.layout.activity_old_photo_example;
    }

    @Override
    protected ActivityOldPhotoExampleBinding getViewBinding() {
        return ActivityOldPhotoExampleBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView(View view) {
        switchImg(1);
    }

    @Override
    public void initListener(View view) {
        mViewBinding.ivBack.setOnClickListener(this);
        mViewBinding.sw1.setOnClickListener(this);
        mViewBinding.sw2.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finishActivity();
                break;
            case R.id.sw_1:
                switchImg(1);
                break;
            case R.id.sw_2:
                switchImg(2);
                break;
        }
    }

    /**
     * type 1 or 2 picks the drawable pair, and any other value does nothing. The early return when
     * the requested button is already selected skips decoding both drawables again. The initial
     * call from initView loads pair 1 as long as sw1 starts unselected.
     */
    private void switchImg(int type) {
        switch (type) {
            case 1:
                if (mViewBinding.sw1.isSelected()) {
                    return;
                }
                mViewBinding.newOldImageView.setImageBitmap(ImageUtils.getBitmap(R.drawable.img_old_photo_before_1),ImageUtils.getBitmap(R.drawable.img_old_photo_after_1));
                // The accent border marks the active sample and the other border is made
                // transparent. The selected flags set just below drive the early-return check.
                mViewBinding.sw1.setBorderColor(ColorUtils.getColor(R.color.colorAccent));
                mViewBinding.sw2.setBorderColor(ColorUtils.getColor(R.color.transparent));
                mViewBinding.sw1.setSelected(true);
                mViewBinding.sw2.setSelected(false);
                break;
            case 2:
                if (mViewBinding.sw2.isSelected()) {
                    return;
                }
                mViewBinding.newOldImageView.setImageBitmap(ImageUtils.getBitmap(R.drawable.img_old_photo_before_2),ImageUtils.getBitmap(R.drawable.img_old_photo_after_2));
                mViewBinding.sw1.setBorderColor(ColorUtils.getColor(R.color.transparent));
                mViewBinding.sw2.setBorderColor(ColorUtils.getColor(R.color.colorAccent));
                mViewBinding.sw1.setSelected(false);
                mViewBinding.sw2.setSelected(true);
                break;
        }
    }
}
