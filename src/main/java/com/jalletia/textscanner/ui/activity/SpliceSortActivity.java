/*
 * Lets the user arrange images before stitching. Paths from the "image_list" extra fill a
 * three-column grid, where items can be dragged to reorder, removed with their delete icon, or
 * extended with more photos from a multi-picker. The submit button passes the adapter's current
 * list, in its current order, to SplicePreviewActivity under the same "image_list" key. mAdapter
 * is created in initView and used by initListener, so initView must run first.
 */
package com.jalletia.textscanner.ui.activity;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.jalletia.textscanner.R;
import com.jalletia.textscanner.adapter.LongImageSortAdapter;
import com.jalletia.textscanner.base.BaseActivity;
import com.jalletia.textscanner.databinding.ActivitySpliceSortBinding;
import com.jalletia.textscanner.helper.PictureSelectorHelper;
import com.jalletia.textscanner.utils.CountDownUtil;

import java.util.ArrayList;
import java.util.List;

public class SpliceSortActivity extends BaseActivity<ActivitySpliceSortBinding> {

    private LongImageSortAdapter mAdapter;
    private List<String> list = new ArrayList<>();

    @Override
    protected ActivitySpliceSortBinding getViewBinding() {
        return ActivitySpliceSortBinding.inflate(getLayoutInflater());
    }

    @Override
    protected int loadView() {
        return R.layout.activity_splice_sort;
    }

    @Override
    public void initView(View downView) {
        // The grid starts from the paths sent by the previous screen. Later edits go through
        // mAdapter, and this field is not touched again.
        list = getIntent().getStringArrayListExtra("image_list");
        mViewBinding.rv.setLayoutManager(new GridLayoutManager(aty, 3));
        mAdapter = new LongImageSortAdapter(list);
        mViewBinding.rv.setAdapter(mAdapter);
    }

    @Override
    public void initListener(View downView) {
        mViewBinding.ivBack.setOnClickListener(this);
        mViewBinding.ivAdd.setOnClickListener(this);
        mViewBinding.tvSubmit.setOnClickListener(this);

        // Only dragging is enabled. The adapter's draggable module moves items within its data
        // list, which is what submit later reads. The three drag callbacks below do nothing.
        mAdapter.getDraggableModule().setSwipeEnabled(false);
        mAdapter.getDraggableModule().setDragEnabled(true);
        mAdapter.getDraggableModule().setOnItemDragListener(new OnItemDragListener() {
            @Override
            public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {

            }

            @Override
            public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {

            }

            @Override
            public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {

            }

        });
        // The delete icon must be registered as a child click view for onItemChildClick to receive
        // its taps. The id check then removes the item at the tapped position.
        mAdapter.addChildClickViewIds(R.id.iv_delete);
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.iv_delete) {
                    mAdapter.removeAt(position);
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
            case R.id.iv_add:
                // As with submit, a tap for which CountDownUtil.isDoubleClick() returns true is
                // ignored.
                if (CountDownUtil.isDoubleClick()) {
                    return;
                }
                showPhotoPicker();
                break;
            case R.id.tv_submit:
                if (CountDownUtil.isDoubleClick()) {
                    return;
                }
                // Sends whatever the grid holds now, including drag order, deletions and added
                // photos.
                Intent intent = new Intent(aty, SplicePreviewActivity.class);
                intent.putStringArrayListExtra("image_list", (ArrayList<String>) mAdapter.getData());
                startActivity(intent);
                break;
        }
    }

    private void showPhotoPicker() {
        PictureSelectorHelper.showPhotoMultiPicker(aty, new PictureSelectorHelper.OnResultCompleteListener() {
            @Override
            public void onResult(ArrayList<String> imagePaths) {
                // A null or empty pick leaves the grid unchanged. Otherwise the new paths are
                // appended after the existing ones.
                if (imagePaths != null && !imagePaths.isEmpty()) {
                    mAdapter.addData(imagePaths);
                }
            }
        });
    }

}
