/*
 * Shows the cropped photo at its template's aspect ratio over a background colour chosen from a
 * three-column grid. On "next", a background IO task builds the final image: it crops the photo to
 * the template's pixel size, paints the chosen background, draws the photo over it and saves the
 * result as a JPEG. It then opens IdPhotoResultActivity with that file and the template. The
 * adapter's selected index is the shared state between the preview and the rendered output.
 */
package com.jalletia.textscanner.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.ResourceUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.jalletia.textscanner.R;
import com.jalletia.textscanner.adapter.IdPhotobgAdapter;
import com.jalletia.textscanner.base.BaseActivity;
import com.jalletia.textscanner.databinding.ActivityIdPhotoEditBgBinding;
import com.jalletia.textscanner.entity.IdPhotoSizeEntity;
import com.jalletia.textscanner.utils.BitmapUtil;
import com.jalletia.textscanner.utils.DataUtil;
import com.jalletia.textscanner.utils.FileUtil;
import com.jalletia.textscanner.utils.ThreadUtil;

public class IdPhotoEditBgActivity extends BaseActivity<ActivityIdPhotoEditBgBinding> {

    private String path;
    private IdPhotobgAdapter mAdapter;
    private IdPhotoSizeEntity idPhotoSizeEntity;

    @Override
    protected ActivityIdPhotoEditBgBinding getViewBinding() {
        return ActivityIdPhotoEditBgBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView(@Nullable View rootView) {
        path = getIntent().getStringExtra("path");
        // The size template arrives from the camera screen, and the pixel sizes in the layout math
        // below come from it.
        idPhotoSizeEntity = getIntent().getParcelableExtra("size_data");

        ViewGroup.LayoutParams layoutParams = mViewBinding.ivPhoto.getLayoutParams();
        int maxSize = SizeUtils.dp2px(250);
        // Height is fixed at 250dp and width keeps the template ratio. For example, a 295×413 px
        // template with maxSize 750 px gives 295*750/413 = 535 after integer division.
        layoutParams.width = (idPhotoSizeEntity.getWidthPx() * maxSize) / idPhotoSizeEntity.getHeightPx();
        layoutParams.height = maxSize;

        Glide.with(aty).load(path).into(mViewBinding.ivPhoto);

        mViewBinding.tvPxWidth.setText(idPhotoSizeEntity.getWidthPx() + "px");
        mViewBinding.tvPxHeight.setText(idPhotoSizeEntity.getHeightPx() + "px");

        mViewBinding.tvMmWidth.setText(idPhotoSizeEntity.getWidthMm() + "mm");
        mViewBinding.tvMmHeight.setText(idPhotoSizeEntity.getHeightMm() + "mm");

        mAdapter = new IdPhotobgAdapter(DataUtil.getIdBgList());
        mViewBinding.rvBg.setLayoutManager(new GridLayoutManager(aty, 3));
        mViewBinding.rvBg.setAdapter(mAdapter);

        // The preview starts with the first colour, so the background list must not be empty.
        mViewBinding.ivPhoto.setBackgroundResource(mAdapter.getData().get(0).getColor());
    }

    @Override
    public void initListener(@Nullable View rootView) {
        mViewBinding.ivBack.setOnClickListener(this);
        mViewBinding.btnNext.setOnClickListener(this);

        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The chosen position is stored in the adapter, and next() reads it from there for
                // the saved image.
                mAdapter.setIndex(position);
                mAdapter.notifyDataSetChanged();

                mViewBinding.ivPhoto.setBackgroundResource(mAdapter.getData().get(position).getColor());
            }
        });
    }

    @Override
    public void onClick(@NonNull View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finishActivity();
                break;

            case R.id.btn_next://下一步

                next();

                break;
        }
    }

    private void next() {
        showLoading();

        ThreadUtil.executeByIo(new ThreadUtil.SimpleTask<String>() {

            @Override
            public String doInBackground() throws Throwable {

                int widthPx = idPhotoSizeEntity.getWidthPx();
                int heightPx = idPhotoSizeEntity.getHeightPx();

                Bitmap inputBitmap = ImageUtils.getBitmap(path);

                // Cropping comes first, so the output bitmap created below takes the cropped
                // photo's dimensions.
                inputBitmap = BitmapUtil.centerCropBitmap(inputBitmap, widthPx, heightPx);

                // 创建一个空白的Bitmap
                Bitmap outputBitmap = Bitmap.createBitmap(inputBitmap.getWidth(), inputBitmap.getHeight(), Bitmap.Config.ARGB_8888);
                // 创建Canvas并将输入的Bitmap绘制到输出Bitmap上
                Canvas canvas = new Canvas(outputBitmap);

                // The background drawable is bounded to the template's widthPx by heightPx and
                // drawn before the photo, so only transparent parts of the photo show it.
                Drawable drawable = ResourceUtils.getDrawable(mAdapter.getData().get(mAdapter.getIndex()).getColor());
                drawable.setBounds(0, 0, widthPx, heightPx);
                drawable.draw(canvas);

                canvas.drawBitmap(inputBitmap, 0, 0, null);

                String savePath = FileUtil.getTempJpgImageFile();
                // A failed save returns null; onSuccess then only hides the loading view and opens
                // nothing.
                if (ImageUtils.save(outputBitmap, savePath, Bitmap.CompressFormat.JPEG, true)) {
                    return savePath;
                } else {
                    return null;
                }
            }

            @Override
            public void onSuccess(String filePath) {
                hideLoading();

                if (!TextUtils.isEmpty(filePath)) {
                    Intent intent = new Intent(aty, IdPhotoResultActivity.class);
                    intent.putExtra("path", filePath);
                    intent.putExtra("size_data", idPhotoSizeEntity);
                    startActivity(intent);
                }
            }

            @Override
            public void onFail(Throwable t) {
                super.onFail(t);

                hideLoading();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Temp images are cleared when this screen is destroyed.
        FileUtil.deleteTempFile();
    }

    @Override
    protected int loadView() {
        return R.layout.activity_id_photo_edit_bg;
    }
}
