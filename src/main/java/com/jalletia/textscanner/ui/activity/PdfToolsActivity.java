/*
 * Shows the PDF tools from DataUtil.getAllTools() in a three-column grid and routes a tapped tool
 * by its type code. Header rows do nothing. Type 102 opens a multi-image picker and forwards the
 * chosen paths to Image2PDFActivity; every other type opens SearchFileActivity with the code in
 * the tool_type extra.
 */
package com.jalletia.textscanner.ui.activity;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.jalletia.textscanner.R;
import com.jalletia.textscanner.adapter.ToolsAdapter;
import com.jalletia.textscanner.base.BaseActivity;
import com.jalletia.textscanner.databinding.ActivityPdfToolsBinding;
import com.jalletia.textscanner.entity.ToolBean;
import com.jalletia.textscanner.entity.WorkItem;
import com.jalletia.textscanner.helper.PictureSelectorHelper;
import com.jalletia.textscanner.utils.CountDownUtil;
import com.jalletia.textscanner.utils.DataUtil;

import java.util.ArrayList;

public class PdfToolsActivity extends BaseActivity<ActivityPdfToolsBinding> {
    private ToolsAdapter mToolAdp;

    @Override
    protected int loadView() {
        return R.layout.activity_pdf_tools;
    }

    @Override
    protected ActivityPdfToolsBinding getViewBinding() {
        return ActivityPdfToolsBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView(View view) {
        mViewBinding.toolsRecycleview.setLayoutManager(new GridLayoutManager(aty, 3));
        // The adapter must exist before initListener runs, because initListener registers the item
        // click handler on it.
        mToolAdp=new ToolsAdapter(DataUtil.getAllTools());
        mViewBinding.toolsRecycleview.setAdapter(mToolAdp);
    }

    @Override
    public void initListener(View view) {
        mViewBinding.ivBack.setOnClickListener(this);
        mToolAdp.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Ignores repeated taps, so one tap opens a single picker or screen.
                if (CountDownUtil.isDoubleClick()) return;
                ToolBean item =mToolAdp.getItem(position);
                if (item.isHeader())//点击的是表头
                    return;
                // The item's type code alone decides which flow jumpFunction starts.
                jumpFunction(item.getType());
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back: //返回
                finishActivity();
                break;
        }
    }
    private void jumpFunction(int type) {
        // 102：图片转PDF，先选图片
        if (type == 102){
            // Returning here keeps the image flow from also opening SearchFileActivity.
            showPhotoPicker();
            return;
        }
        Intent intent = new Intent(aty, SearchFileActivity.class);
        // The receiving screen gets the tool code under the tool_type key.
        intent.putExtra("tool_type", type);
        startActivity(intent);
    }
    private void showPhotoPicker() {
        PictureSelectorHelper.showPhotoMultiPicker(aty, new PictureSelectorHelper.OnResultCompleteListener() {
            @Override
            public void onResult(ArrayList<String> list) {
                // An empty selection starts nothing and leaves the user on the grid.
                if (!list.isEmpty()) {
                    ArrayList<WorkItem> imageList = new ArrayList<>();
                    for (String path : list) {
                        // Each path is wrapped in a WorkItem marked as new, keeping the picker's
                        // order, and the list is passed as parcelables under image_list.
                        WorkItem item = new WorkItem();
                        item.setNew(true);
                        item.setPath(path);
                        imageList.add(item);
                    }
                    Intent intent = new Intent(aty, Image2PDFActivity.class);
                    intent.putParcelableArrayListExtra("image_list", imageList);
                    startActivity(intent);
                }
            }
        });
    }
}
