/*
 * Shows every tool from DataUtil.getAllTools in a three-column grid and routes a tap on a
 * non-header entry to its feature. Type 102 opens a multi-image picker. The chosen paths become
 * WorkItem objects that are sent to the image-to-PDF screen. Every other type opens the file
 * search screen with that type. initView must create mToolAdp before initListener attaches the
 * click handler to it.
 */
package com.jalletia.textscanner.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.jalletia.textscanner.R;
import com.jalletia.textscanner.adapter.ToolsAdapter;
import com.jalletia.textscanner.base.BaseFragment;
import com.jalletia.textscanner.databinding.FragmentToolsBinding;
import com.jalletia.textscanner.entity.ToolBean;
import com.jalletia.textscanner.entity.WorkItem;
import com.jalletia.textscanner.helper.PictureSelectorHelper;
import com.jalletia.textscanner.ui.activity.Image2PDFActivity;
import com.jalletia.textscanner.ui.activity.SearchFileActivity;
import com.jalletia.textscanner.utils.AppUtil;
import com.jalletia.textscanner.utils.CountDownUtil;
import com.jalletia.textscanner.utils.DataUtil;

import java.util.ArrayList;

/**
 * 工具
 */
public class ToolsFragment extends BaseFragment<FragmentToolsBinding> {
    /**
     * Bundle keys written by newInstance and read back in onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    private ToolsAdapter mToolAdp;

    public ToolsFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment ToolsFragment.
     */
    public static ToolsFragment newInstance(String param1, String param2) {
        ToolsFragment fragment = new ToolsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    protected FragmentToolsBinding getViewBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentToolsBinding.inflate(inflater,container,false);
    }

    @Override
    public void initView(View mView) {
        // Three columns per row; the same list from DataUtil holds both header entries and tool
        // entries.
        mViewBinding.toolsRecycleview.setLayoutManager(new GridLayoutManager(frg,3));
        mToolAdp = new ToolsAdapter(DataUtil.getAllTools());
        mViewBinding.toolsRecycleview.setAdapter(mToolAdp);
    }

    @Override
    public void initListener(View mView) {
        mToolAdp.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Checks run in order: the double-click guard, then the user-agreement check, then
                // the header test, and only then the jump.
                if(CountDownUtil.isDoubleClick()) return;
                if(!AppUtil.isAgreeXieyi(frg)) return;
                ToolBean bean = (ToolBean) mToolAdp.getItem(position);
                // Header entries are section titles in the same list, so tapping one does nothing.
                if(bean.isHeader()) return;
                jumpFunction(bean.getType());
            }
        });
    }

    /**
     * 跳转对应功能
     */
    private void jumpFunction(int type) {
        // Only type 102 takes the picker path. Every other value, including one the app does not
        // know, opens SearchFileActivity with that value under tool_type, so that activity must
        // handle it.
        if(type == 102){
            //图片转PDF
            showPhotoPicker();
        }else {
            Intent intent = new Intent(frg, SearchFileActivity.class);
            intent.putExtra("tool_type",type);
            startActivity(intent);
        }
    }

    /**
     * 选择图片转换为PDF
     */
    private void showPhotoPicker() {
        PictureSelectorHelper.showPhotoMultiPicker(frg, new PictureSelectorHelper.OnResultCompleteListener() {
            @Override
            public void onResult(ArrayList<String> result) {
                // Cancelling or picking nothing returns an empty list, and no activity is started.
                if(!result.isEmpty()){
                    ArrayList<WorkItem> list = new ArrayList<>();
                    // Each path becomes one WorkItem marked as new, in the order the picker
                    // returned them; for example, three images give a three-item list.
                    for (String path:result) {
                        WorkItem item = new WorkItem();
                        item.setNew(true);
                        item.setPath(path);
                        list.add(item);
                    }
                    Intent intent = new Intent(frg, Image2PDFActivity.class);
                    // putParcelableArrayListExtra requires WorkItem to be Parcelable, and
                    // Image2PDFActivity must read the list under the image_list key.
                    intent.putParcelableArrayListExtra("image_list",list);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected int loadView() {
        return R.layout.fragment_tools;
    }
}
