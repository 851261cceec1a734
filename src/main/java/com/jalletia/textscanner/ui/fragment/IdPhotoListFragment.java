/*
 * Loads the ID-photo sizes for one category index and opens the camera screen for the size the
 * user taps. newInstance puts the index into the fragment's argument Bundle, and onCreate reads it
 * back into index. initView builds mAdapter and must run before initData and initListener, which
 * both use it. initData fetches the list through DataUtil in an IO task. The adapter shows a
 * loading view until the fetch succeeds, then shows either the rows or an empty layout. A tap
 * sends the chosen entry to the camera activity as a Parcelable extra named item_bean.
 */
package com.jalletia.textscanner.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.jalletia.textscanner.R;
import com.jalletia.textscanner.adapter.IdPhotoListAdapter;
import com.jalletia.textscanner.base.BaseFragment;
import com.jalletia.textscanner.databinding.FragmentIdPhotoListBinding;
import com.jalletia.textscanner.entity.IdPhotoSizeEntity;
import com.jalletia.textscanner.ui.activity.IdPhotoCameraActivity;
import com.jalletia.textscanner.utils.CountDownUtil;
import com.jalletia.textscanner.utils.DataUtil;
import com.jalletia.textscanner.utils.ThreadUtil;

import java.util.List;

/**
 * 证件照列表
 */
public class IdPhotoListFragment extends BaseFragment<FragmentIdPhotoListBinding> {
    /**
     * Bundle keys shared by newInstance and onCreate; if one side is renamed, onCreate no longer
     * finds the value it reads.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Category index handed to DataUtil.getIdPhotoSizeList; it stays 0 when the fragment has no
     * arguments.
     */
    private int index;
    private String mParam2;

    private IdPhotoListAdapter mAdapter;

    public IdPhotoListFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment IdPhotoListFragment.
     */
    public static IdPhotoListFragment newInstance(int param1, String param2) {
        // Values go into setArguments rather than a constructor because Android recreates
        // fragments through the empty constructor and restores only the argument Bundle.
        IdPhotoListFragment fragment = new IdPhotoListFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment created directly through the empty constructor has no Bundle, so the fields
        // keep their defaults.
        if (getArguments() != null) {
            index = getArguments().getInt(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    protected FragmentIdPhotoListBinding getViewBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentIdPhotoListBinding.inflate(inflater,container,false);
    }

    @Override
    public void initView(View mView) {
        mViewBinding.recyclerView.setLayoutManager(new LinearLayoutManager(frg));
        mAdapter = new IdPhotoListAdapter();
        mViewBinding.recyclerView.setAdapter(mAdapter);
        // Until initData's task succeeds and replaces it, the list shows this loading layout in
        // place of rows.
        mAdapter.setEmptyView(R.layout.view_loading);
    }

    @Override
    public void initData() {
        // doInBackground builds the size list off the calling thread, and onSuccess then puts the
        // result into the adapter.
        ThreadUtil.executeByIo(new ThreadUtil.SimpleTask<List<IdPhotoSizeEntity>>(){
            @Override
            public List<IdPhotoSizeEntity> doInBackground() throws Throwable {
                return DataUtil.getIdPhotoSizeList(index);
            }

            @Override
            public void onSuccess(List<IdPhotoSizeEntity> result) {
                // A non-empty result replaces the adapter data through setNewInstance. An empty
                // result swaps the loading view for the empty layout, so the spinner never stays
                // on screen.
                if(!result.isEmpty()){
                    mAdapter.setNewInstance(result);
                }else {
                    mAdapter.setEmptyView(R.layout.view_empty);
                }
            }
        });
    }

    @Override
    public void initListener(View mView) {
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // A second tap inside the double-click window returns early, so the camera
                // activity is not started twice.
                if(CountDownUtil.isDoubleClick()) return;
                Intent intent = new Intent(frg, IdPhotoCameraActivity.class);
                // The item is cast to Parcelable to be sent as an extra, so the adapter's entries
                // must be Parcelable. The camera activity reads them back under the same item_bean
                // key.
                intent.putExtra("item_bean", (Parcelable) mAdapter.getData().get(position));
                startActivity(intent);
            }
        });
    }

    /**
     * Requests the storage permission group together with the camera permission. It opens the same
     * camera screen as the item click, but only after the request succeeds.
     */
    private void checkPermissions(int position) {
        XXPermissions.with(frg)
                .permission(Permission.Group.STORAGE)
                .permission(Permission.CAMERA)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // all is true only when every requested permission was granted; with a
                        // partial grant nothing is started.
                        if (all) {
                            Intent intent = new Intent(frg, IdPhotoCameraActivity.class);
                            intent.putExtra("item_bean", (Parcelable) mAdapter.getData().get(position));
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        // never marks a permission denied permanently. Only then does a
                        // non-cancellable dialog offer to go to settings; an ordinary denial shows
                        // nothing.
                        if (never) {
                            new MaterialDialog.Builder(frg)
                                    .title("权限提示")
                                    .content("此功能需要获取相机和存储权限，否则无法正常使用，请前往设置打开")
                                    .cancelable(false)
                                    .canceledOnTouchOutside(false)
                                    .negativeText("取消")
                                    .positiveText("去设置")
                                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(MaterialDialog dialog, DialogAction which) {
                                            // Opens the system permission page for the denied
                                            // permissions passed into onDenied.
                                            XXPermissions.startPermissionActivity(frg, permissions);
                                        }
                                    }).show();
                        }
                    }
                });
    }

    @Override
    protected int loadView() {
        return R.layout.fragment_id_photo_list;
    }
}
