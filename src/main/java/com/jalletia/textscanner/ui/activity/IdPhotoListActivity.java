/*
 * Lists ID-photo size templates in a swipeable tab layout, one IdPhotoListFragment per category
 * title, built by index in the same order as the titles.
 */
package com.jalletia.textscanner.ui.activity;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.jalletia.textscanner.R;
import com.jalletia.textscanner.adapter.MyPagerAdapter;
import com.jalletia.textscanner.base.BaseActivity;
import com.jalletia.textscanner.databinding.ActivityIdPhotoListBinding;
import com.jalletia.textscanner.ui.fragment.IdPhotoListFragment;

import java.util.ArrayList;
import java.util.List;

public class IdPhotoListActivity extends BaseActivity<ActivityIdPhotoListBinding> {

    /**
     * Tab titles; the position of each title is also the index handed to its fragment.
     */
    private String[] arrayTitle = new String[]{"常用尺寸", "职业资格", "财务会计", "学历考试", "IT认证", "公务员", "证件", "图像采集", "语言考试", "旅游签证", "升学报名", "医药卫生", "建筑工程"};
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    protected ActivityIdPhotoListBinding getViewBinding() {
        return ActivityIdPhotoListBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView(@Nullable View rootView) {

        initTabLayout();
    }

    private void initTabLayout() {
        for (int i = 0; i < arrayTitle.length; i++) {
            // Fragment i is created with index i and a null second argument, so tab order matches
            // the titles.
            fragments.add(IdPhotoListFragment.newInstance(i, null));
        }

        // The offscreen limit equals the tab count, so every category page stays loaded once
        // created.
        mViewBinding.viewPager.setOffscreenPageLimit(arrayTitle.length);
        mViewBinding.viewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager(), fragments, arrayTitle));

        mViewBinding.slidingTabLayout.setViewPager(mViewBinding.viewPager, arrayTitle);
    }

    @Override
    public void initListener(@Nullable View rootView) {

        mViewBinding.ivBack.setOnClickListener(this);
    }

    @Override
    public void onClick(@NonNull View v) {
        if (v.getId() == R.id.iv_back) {
            finishActivity();
        }
    }

    @Override
    protected int loadView() {
        return R.layout.activity_id_photo_list;
    }
}
