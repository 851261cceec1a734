/*
 * Shows the PDF at the "pdf_path" extra as a result screen: a preview of its first page, its file
 * size, and an export button. The preview is rendered on an IO thread, and the size is read
 * directly from the file.
 */
package com.jalletia.textscanner.ui.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.FileUtils;
import com.lxj.xpopup.XPopup;
import com.jalletia.textscanner.R;
import com.jalletia.textscanner.base.BaseActivity;
import com.jalletia.textscanner.databinding.ActivityPdfExtractCompleteBinding;
import com.jalletia.textscanner.ui.popup.ShareFilePopup;
import com.jalletia.textscanner.utils.BitmapUtil;
import com.jalletia.textscanner.utils.CountDownUtil;
import com.jalletia.textscanner.utils.ThreadUtil;

public class PdfExtractCompleteActivity extends BaseActivity<ActivityPdfExtractCompleteBinding> {

    private String pdfPath;

    @Override
    protected ActivityPdfExtractCompleteBinding getViewBinding() {
        return ActivityPdfExtractCompleteBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView(View rootView) {
        pdfPath = getIntent().getStringExtra("pdf_path");

    }

    @Override
    public void initData() {
        ThreadUtil.executeByIo(new ThreadUtil.SimpleTask<Bitmap>() {
            @Override
            public Bitmap doInBackground() throws Throwable {
               // Renders the first page off the main thread, since decoding a PDF page can be
               // slow.
               return BitmapUtil.getPdfFirstImage(pdfPath);
            }

            @Override
            public void onSuccess(Bitmap result) {
                // A null bitmap leaves the placeholder image unchanged.
                if(result != null){
                    mViewBinding.ivImg.setImageBitmap(result);
                }
            }
        });

        long length = FileUtils.getLength(pdfPath);
        // Formats the byte count in a fitting unit with 2 decimal places, so 1536 bytes shows 1.50
        // in KB.
        mViewBinding.tvRemark.setText(ConvertUtils.byte2FitMemorySize(length, 2));
    }

    @Override
    public void initListener(View rootView) {
        mViewBinding.ivBack.setOnClickListener(this);
        mViewBinding.btnExport.setOnClickListener(this);
        mViewBinding.tvComplete.setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_export:
                if(CountDownUtil.isDoubleClick()){
                    return;
                }
                // Dragging is disabled on the share popup, which receives the PDF path to export.
                new XPopup.Builder(aty)
                        .enableDrag(false)
                        .asCustom(new ShareFilePopup(aty, pdfPath, false))
                        .show();
                break;
            case R.id.iv_back:
            // Back and complete both simply close the screen.
            case R.id.tv_complete:
                finishActivity();
                break;

        }
    }


    @Override
    protected int loadView() {
        return R.layout.activity_pdf_extract_complete;
    }
}
