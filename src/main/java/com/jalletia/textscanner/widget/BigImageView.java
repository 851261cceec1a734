/*
 * Shows one large image that can be zoomed and panned, from either a file path or a Bitmap. The
 * layout inflated in init supplies a SubsamplingScaleImageView and a progress bar. Both load
 * methods choose a minimum scale type by comparing the image's aspect ratio with the screen's.
 * They then hand the progress bar and the error drawable to an SSIVListener, which reacts to load
 * events.
 */
package com.jalletia.textscanner.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.FileUtils;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.lxj.xpopup.util.SSIVListener;
import com.lxj.xpopup.util.XPopupUtils;
import com.jalletia.textscanner.R;
import com.jalletia.textscanner.helper.Compresser;

import java.io.File;

public class BigImageView extends FrameLayout {

    /**
     * Read at the start of each load, so it must be set before loadImage or loadBitmap is called
     * to have any effect. It is package-private and defaults to true.
     */
    boolean isShowProgressBar = true;
    private Context mContext;
    private SubsamplingScaleImageView bigImageView;
    private ProgressBar progressBar;

    /**
     * Set only by loadImage. loadBitmap leaves it unchanged, so after a bitmap load getPath still
     * returns the last file path, or null.
     */
    private String imagePath;


    public BigImageView(@NonNull Context context) {
        this(context, null);
    }

    public BigImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.view_custom_big_image, this, true);
        bigImageView = findViewById(R.id.siv);
        progressBar = findViewById(R.id.progressBar);
    }

    /**
     * 加载图片
     * @param path
     */
    public void loadImage(String path) {
        imagePath = path;
        progressBar.setVisibility(isShowProgressBar ? VISIBLE : GONE);
        // Zoom is capped at 10x the image's native size, for both file and bitmap loads.
        bigImageView.setMaxScale(10.0f);
        File file = FileUtils.getFileByPath(imagePath);
        // The angle comes from the file, and getImageSize is given it, so the width and height in
        // size are used as the view will show them after rotation.
        int orientation = Compresser.getImageAngle(file.getAbsolutePath());
        int [] size = Compresser.getImageSize(file.getAbsolutePath(), orientation);
        boolean isTallImage;
        // An image counts as tall when its height/width ratio is greater than screen height over
        // app width. For example, a 1080x4000 image has a ratio of about 3.7, which beats
        // 2340/1080 ≈ 2.17, so it starts anchored at the top instead of being shrunk to fit.
        if ((size[1] * 1f / size[0]) > (XPopupUtils.getScreenHeight(mContext) * 1f / XPopupUtils.getAppWidth(mContext))) { //说明是长图
            bigImageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_START);
            isTallImage = true;
        } else {
            bigImageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_INSIDE);
            isTallImage = false;
        }
        // Orientation, scale type and listener are all set before setImage, so they apply to this
        // load.
        bigImageView.setOrientation(orientation);
        bigImageView.setOnImageEventListener(new SSIVListener(bigImageView,progressBar, R.drawable.img_error, isTallImage, file));
        // Passing dimensions up front gives the view the image size before decoding, so the
        // initial scale can be laid out right away.
        bigImageView.setImage(ImageSource.uri(Uri.fromFile(file)).dimensions(size[0], size[1]));
    }

    /**
     * 加载图片
     * @param bitmap
     */
    public void loadBitmap(Bitmap bitmap) {
        progressBar.setVisibility(isShowProgressBar ? VISIBLE : GONE);
        bigImageView.setMaxScale(10.0f);
        int [] size = new int[] {bitmap.getWidth(), bitmap.getHeight()};
        boolean isTallImage;
        if ((size[1] * 1f / size[0]) > (XPopupUtils.getScreenHeight(mContext) * 1f / XPopupUtils.getAppWidth(mContext))) { //说明是长图
            bigImageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_START);
            isTallImage = true;
        } else {
            bigImageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_INSIDE);
            isTallImage = false;
        }
        // A Bitmap is taken as already upright, so no rotation is applied. The listener gets null
        // instead of a file.
        bigImageView.setOrientation(0);
        bigImageView.setOnImageEventListener(new SSIVListener(bigImageView,progressBar, R.drawable.img_error, isTallImage, null));
        bigImageView.setImage(ImageSource.bitmap(bitmap).dimensions(size[0], size[1]));
    }

    public String getPath() {
        return imagePath;
    }

    /**
     * Frees the view's decoded image data. The view must be loaded again before it can show
     * anything.
     */
    public void recycle() {
        bigImageView.recycle();
    }
}
