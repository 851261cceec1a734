/*
 * Builds the home screen, which holds an image banner and a set of feature tiles that each start a
 * scan or tool flow. Each tile tap in onClick passes the same two guards: a double-click check,
 * then the agreement check. It then records a scan type on the shared DataManager singleton and
 * either starts a camera or list activity or opens a multi-photo picker. The picker callback reads
 * that scan type back from DataManager to choose its destination, so the type must be set before
 * showPhotoPicker is called. Banner taps are forwarded to tiles through performClick, so they pass
 * the same guards, and the VIP banner's visibility follows membership in onVisible.
 */
package com.jalletia.textscanner.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.jalletia.textscanner.R;
import com.jalletia.textscanner.base.BaseFragment;
import com.jalletia.textscanner.databinding.FragmentHomeBinding;
import com.jalletia.textscanner.entity.WorkItem;
import com.jalletia.textscanner.entity.WorksEntity;
import com.jalletia.textscanner.helper.PictureSelectorHelper;
import com.jalletia.textscanner.manager.DataManager;
import com.jalletia.textscanner.ui.activity.CommonCameraActivity;
import com.jalletia.textscanner.ui.activity.IDCameraActivity;
import com.jalletia.textscanner.ui.activity.IdPhotoListActivity;
import com.jalletia.textscanner.ui.activity.Image2PDFActivity;
import com.jalletia.textscanner.ui.activity.PdfToolsActivity;
import com.jalletia.textscanner.ui.activity.PuzzleActivity;
import com.jalletia.textscanner.ui.activity.SpliceSortActivity;
import com.jalletia.textscanner.utils.AppUtil;
import com.jalletia.textscanner.utils.CountDownUtil;
import com.mivetec.jar.uitls.MemberSanUtil;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseFragment<FragmentHomeBinding> {
    /**
     * These keys store the two newInstance arguments in the fragment's Bundle and read them back
     * in onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    public HomeFragment() {
        // Required empty public constructor
    }

    /**
     * The strings go into the arguments Bundle rather than fields, and onCreate restores them from
     * there.
     */
    public static HomeFragment newInstance(String param1, String param2) {
        HomeFragment fragment = new HomeFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is null when the fragment was built with the bare constructor, and the
        // fields then stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    protected int loadView() {
        return R.layout.fragment_home;
    }

    @Override
    protected FragmentHomeBinding getViewBinding(LayoutInflater inflater, ViewGroup viewGroup) {
        // attachToRoot is false, so the inflated view is not added to the container here.
        return FragmentHomeBinding.inflate(inflater, viewGroup, false);
    }

    @Override
    public void initView(View view) {
        initBanner();
    }


    @Override
    public void initListener(View view) {
        mViewBinding.vipBanner.setOnClickListener(this);
        mViewBinding.viewDocument.setOnClickListener(this);
        mViewBinding.viewOcr.setOnClickListener(this);
        mViewBinding.viewTable.setOnClickListener(this);
        mViewBinding.viewCredential.setOnClickListener(this);
        mViewBinding.viewTranslation.setOnClickListener(this);
        mViewBinding.viewPdfTools.setOnClickListener(this);
        mViewBinding.viewImage2Pdf.setOnClickListener(this);
        mViewBinding.viewImage2Word.setOnClickListener(this);
        mViewBinding.viewMultiDocument.setOnClickListener(this);
        mViewBinding.viewMultiOcr.setOnClickListener(this);
        mViewBinding.viewHandwriting.setOnClickListener(this);
        mViewBinding.viewIdPhoto.setOnClickListener(this);
        mViewBinding.viewPhotoFix.setOnClickListener(this);
        mViewBinding.viewPuzzle.setOnClickListener(this);
        mViewBinding.viewLongimage.setOnClickListener(this);
        mViewBinding.viewTestPaper.setOnClickListener(this);
    }

    /**
     * The slide list is built once, and its length records membership at that moment: 3 slides for
     * a non-member and 2 for a member.
     */
    private void initBanner() {
        List<Integer> datas = new ArrayList<>();
        if (!MemberSanUtil.isMember()) {
            // Only non-members get the extra leading slide, which shifts the positions of the
            // other two slides by one.
            datas.add(R.drawable.banner_1);
        }
        datas.add(R.drawable.banner_3);
        datas.add(R.drawable.banner_2);
        mViewBinding.banner.setAdapter(new BannerImageAdapter<Integer>(datas) {
                    @Override
                    public void onBindView(BannerImageHolder holder, Integer data, int position, int size) {
                        // FIT_XY stretches each drawable to fill the slide and ignores its aspect
                        // ratio.
                        holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        Glide.with(holder.itemView)
                                .load(data)
                                .into(holder.imageView);
                    }
                }).addBannerLifecycleObserver(this)
                .setIndicator(new CircleIndicator(frg))
                .setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(Object data, int position) {
                        // The list size tells the two layouts apart. With 2 slides, position 0
                        // opens document scanning; with 3, position 0 opens the VIP banner's flow
                        // and position 1 opens document scanning.
                        if(datas.size()==2){
                            switch (position){
                                case 0:
                                    // performClick goes through onClick, so banner taps get the
                                    // same double-click and agreement guards as direct taps on the
                                    // tiles.
                                    mViewBinding.viewDocument.performClick();
                                    break;
                                case 1:
                                    mViewBinding.viewOcr.performClick();
                                    break;
                            }
                        }else{
                            switch (position){
                                case 0:
                                    mViewBinding.vipBanner.performClick();
                                    break;
                                case 1:
                                    mViewBinding.viewDocument.performClick();
                                    break;
                                case 2:
                                    mViewBinding.viewOcr.performClick();
                                    break;
                            }
                        }


                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.vip_banner:
                // Every case starts with the same two early returns, in the same order; a blocked
                // tap leaves DataManager unchanged and starts nothing.
                if(CountDownUtil.isDoubleClick()) return;
                if (!AppUtil.isAgreeXieyi(frg)) return;
                JumpRecharge();
                break;
            case R.id.view_document:
                if(CountDownUtil.isDoubleClick()) return;
                if (!AppUtil.isAgreeXieyi(frg)) return;
                // The scan type is kept on the DataManager singleton rather than in the Intent,
                // and the document tile uses type 1.
                DataManager.getInstance().setScanType(1);
                startActivity(new Intent(frg, CommonCameraActivity.class));
                break;
            case R.id.view_multi_document:
                if(CountDownUtil.isDoubleClick()) return;
                if (!AppUtil.isAgreeXieyi(frg)) return;
                // The multi-page variants need membership. Non-members are sent to JumpRecharge
                // and return before any DataManager state changes.
                if (!MemberSanUtil.isMember()) {
                    JumpRecharge();
                    return;
                }
                DataManager.getInstance().setScanType(1);
                // The multi-document flow shares scan type 1 with the single document tile and
                // differs only by setting isMulti to true.
                DataManager.getInstance().isMulti = true;
                startActivity(new Intent(frg, CommonCameraActivity.class));
                break;
            case R.id.view_ocr:
                if(CountDownUtil.isDoubleClick()) return;
                if (!AppUtil.isAgreeXieyi(frg)) return;
                DataManager.getInstance().setScanType(2);
                startActivity(new Intent(frg, CommonCameraActivity.class));
                break;
            case R.id.view_multi_ocr:
                if(CountDownUtil.isDoubleClick()) return;
                if (!AppUtil.isAgreeXieyi(frg)) return;
                if (!MemberSanUtil.isMember()) {
                    JumpRecharge();
                    return;
                }
                DataManager.getInstance().setScanType(2);
                // The multi-OCR flow likewise reuses type 2 from the single OCR tile, with isMulti
                // set to true.
                DataManager.getInstance().isMulti = true;
                startActivity(new Intent(frg, CommonCameraActivity.class));
                break;
            case R.id.view_table:
                if(CountDownUtil.isDoubleClick()) return;
                if (!AppUtil.isAgreeXieyi(frg)) return;
                DataManager.getInstance().setScanType(3);
                startActivity(new Intent(frg, CommonCameraActivity.class));
                break;
            case R.id.view_translation:
                if(CountDownUtil.isDoubleClick()) return;
                if (!AppUtil.isAgreeXieyi(frg)) return;
                DataManager.getInstance().setScanType(5);
                startActivity(new Intent(frg, CommonCameraActivity.class));
                break;
            case R.id.view_credential:
                if(CountDownUtil.isDoubleClick()) return;
                if (!AppUtil.isAgreeXieyi(frg)) return;
                DataManager.getInstance().setScanType(4);
                // The credential tile sets type 4 and opens IDCameraActivity, unlike the other
                // camera tiles, which open CommonCameraActivity.
                startActivity(new Intent(frg, IDCameraActivity.class));
                break;
            case R.id.view_handwriting:
                if(CountDownUtil.isDoubleClick()) return;
                if (!AppUtil.isAgreeXieyi(frg)) return;
                DataManager.getInstance().setScanType(8);
                startActivity(new Intent(frg, CommonCameraActivity.class));
                break;
            case R.id.view_image_2_pdf:
                if(CountDownUtil.isDoubleClick()) return;
                if (!AppUtil.isAgreeXieyi(frg)) return;
                // Type 6 must be stored before the picker opens, because the picker callback
                // switches on DataManager's scanType to pick the destination.
                DataManager.getInstance().setScanType(6);
                showPhotoPicker();
                break;
            case R.id.view_longimage:
                if(CountDownUtil.isDoubleClick()) return;
                if (!AppUtil.isAgreeXieyi(frg)) return;
                // Type 9 routes the picker result to SpliceSortActivity.
                DataManager.getInstance().setScanType(9);
                showPhotoPicker();
                break;
            case R.id.view_id_photo:
                if(CountDownUtil.isDoubleClick()) return;
                if (!AppUtil.isAgreeXieyi(frg)) return;
                // The ID photo tile sets type 10 and opens a list screen instead of a camera.
                DataManager.getInstance().setScanType(10);
                startActivity(new Intent(frg, IdPhotoListActivity.class));
                break;
            case R.id.view_pdf_tools:
                if(CountDownUtil.isDoubleClick()) return;
                if (!AppUtil.isAgreeXieyi(frg)) return;
                // PDF tools sets no scan type and clears the stored scan data instead.
                DataManager.getInstance().clearScanData();
                startActivity(new Intent(frg, PdfToolsActivity.class));
                break;
            case R.id.view_image_2_word:
                if(CountDownUtil.isDoubleClick()) return;
                if (!AppUtil.isAgreeXieyi(frg)) return;
                DataManager.getInstance().setScanType(12);
                startActivity(new Intent(frg, CommonCameraActivity.class));
                break;
            case R.id.view_photo_fix:
                if(CountDownUtil.isDoubleClick()) return;
                if (!AppUtil.isAgreeXieyi(frg)) return;
                DataManager.getInstance().setScanType(11);
                startActivity(new Intent(frg, CommonCameraActivity.class));
                break;
            case R.id.view_puzzle:
                if(CountDownUtil.isDoubleClick()) return;
                if (!AppUtil.isAgreeXieyi(frg)) return;
                // Type 7 routes the picker result to PuzzleActivity.
                DataManager.getInstance().setScanType(7);
                showPhotoPicker();
                break;
            case R.id.view_test_paper:
                if(CountDownUtil.isDoubleClick()) return;
                if (!AppUtil.isAgreeXieyi(frg)) return;
                DataManager.getInstance().setScanType(13);
                startActivity(new Intent(frg, CommonCameraActivity.class));
                break;
        }
    }

    @Override
    protected void onVisible() {
        // Membership is checked again on every call, so the VIP banner hides or reappears if
        // membership changes while the banner slides stay as built.
        if(MemberSanUtil.isMember()){
            mViewBinding.vipBanner.setVisibility(View.GONE);
        }else{
            mViewBinding.vipBanner.setVisibility(View.VISIBLE);
        }
    }

    private void showPhotoPicker() {
        PictureSelectorHelper.showPhotoMultiPicker(frg, new PictureSelectorHelper.OnResultCompleteListener() {
            @Override
            public void onResult(ArrayList<String> list) {
                // An empty selection returns without building items or starting anything.
                if (list.isEmpty()) {
                    return;
                }
                ArrayList<WorkItem> datas = new ArrayList<>();
                for (String path : list) {
                    WorkItem entity = new WorkItem();
                    // Each chosen path becomes a WorkItem marked as new, in the order the picker
                    // returned them.
                    entity.setNew(true);
                    entity.setPath(path);
                    datas.add(entity);
                }
                // The scan type is read when the picker returns, not when it opens; any value
                // other than 6, 7 or 9 starts no activity.
                int scanType = DataManager.getInstance().scanType;
                Intent intent;
                // 6: image to PDF, 7: puzzle, 9: long image
                switch (scanType) {
                    case 6:
                        intent = new Intent(frg, Image2PDFActivity.class);
                        // Image-to-PDF receives the WorkItems as a parcelable list under the key
                        // "image_list".
                        intent.putParcelableArrayListExtra("image_list", datas);
                        startActivity(intent);
                        break;
                    case 7:
                        WorksEntity worksEntity = new WorksEntity();
                        // The puzzle screen receives the items wrapped in one WorksEntity under
                        // the key "work_info".
                        worksEntity.setWorkList(datas);
                        intent = new Intent(frg, PuzzleActivity.class);
                        intent.putExtra("work_info", worksEntity);
                        startActivity(intent);
                        break;
                    case 9:
                        intent = new Intent(frg, SpliceSortActivity.class);
                        // The long-image flow receives the raw path strings from the picker, not
                        // the WorkItems, under the same "image_list" key.
                        intent.putStringArrayListExtra("image_list", list);
                        startActivity(intent);
                        break;
                }

            }
        });
    }
}
