/*
 * Opens the PictureSelector gallery for images in single or multi selection and hands the chosen
 * file paths to an OnResultCompleteListener. Each picker call builds a fresh style from
 * setSelectorStyle, plugs in a Luban compress engine whose filter asks isCanCompress whether a
 * file exceeds version-based limits, and attaches two permission listeners. While a permission is
 * being requested, a tagged explanation view is added to the picker's root view, and it is later
 * found by that tag and removed. A refused permission shows a dialog that leads to the app's
 * settings page. On a result, each item maps to its compressed path when it has one, else to its
 * real path.
 */
package com.jalletia.textscanner.helper;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.dialog.RemindDialog;
import com.luck.picture.lib.engine.CompressFileEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnCallbackListener;
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener;
import com.luck.picture.lib.interfaces.OnPermissionDeniedListener;
import com.luck.picture.lib.interfaces.OnPermissionDescriptionListener;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.luck.picture.lib.permissions.PermissionConfig;
import com.luck.picture.lib.permissions.PermissionUtil;
import com.luck.picture.lib.style.BottomNavBarStyle;
import com.luck.picture.lib.style.PictureSelectorStyle;
import com.luck.picture.lib.style.PictureWindowAnimationStyle;
import com.luck.picture.lib.style.SelectMainStyle;
import com.luck.picture.lib.style.TitleBarStyle;
import com.luck.picture.lib.utils.DensityUtil;
import com.luck.picture.lib.widget.MediumBoldTextView;
import com.jalletia.textscanner.R;
import com.jalletia.textscanner.ui.view.GlideEngine;
import com.jalletia.textscanner.utils.FileUtil;
import com.jalletia.textscanner.utils.LogUtils;
import com.jalletia.textscanner.utils.VersionTool;

import java.io.File;
import java.util.ArrayList;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnNewCompressListener;

/**
 * 图片选择工具类
 */
public class PictureSelectorHelper {


    /**
     * Receives one path per selected item, in the order the picker returns them; it is called only
     * when at least one image was picked, never on cancel.
     */
    public interface OnResultCompleteListener {
        /**
         * 选择图片完成
         */
        void onResult(ArrayList<String> retList);
    }


    /**
     * Shortcut for single selection with the camera entry shown in the grid.
     */
    public static void showPhotoSinglePicker(Context context, OnResultCompleteListener l) {
        showPhotoSinglePicker(context, true, l);
    }

    /**
     * 判断图片是否需要压缩，像素数或文件大小超过当前系统版本对应的上限时压缩
     *
     * @param path
     * @return boolean
     */

    private static boolean isCanCompress(String path) {
        // With inJustDecodeBounds set, decodeFile reads only the image header and fills outWidth
        // and outHeight without allocating pixels; if the file can't be decoded both are -1, their
        // product is 1, and the decision falls to the file-size test.
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        int width = opts.outWidth;
        int height = opts.outHeight;
        int maxWidth;
        int maxHeight;
        float maxSize;
        // Branches are tested from the newest version down, and the first one that holds sets the
        // pixel and size limits; a device matching none gets the smallest limits, 2160x2880 pixels
        // and 2.5 MB.
        if (VersionTool.isAndroid13()) {
            maxWidth = 3880;
            maxHeight = 5184;
            maxSize = 5;
        } else if (VersionTool.isAndroid12()) {
            maxWidth = 3456;
            maxHeight = 4608;
            maxSize = 4.5f;
        } else if (VersionTool.isAndroid11()) {
            maxWidth = 3000;
            maxHeight = 4000;
            maxSize = 4;
        } else if (VersionTool.isAndroid9()) {
            maxWidth = 2448;
            maxHeight = 3264;
            maxSize = 3.25f;
        } else {
            maxWidth = 2160;
            maxHeight = 2880;
            maxSize = 2.5f;
        }

        boolean isCompress = false;

        if (!isCompress) {
            // Pixel counts are compared rather than sides, so orientation doesn't matter: on the
            // Android 11 branch a 4000x3000 photo gives 12,000,000, equal to 3000*4000, and is not
            // over, while a 4001x3000 photo is.
            if (width * height > maxWidth * maxHeight) {
                isCompress = true;
            }
        }

        // Reached only when the pixel test passed, so a heavy file with modest dimensions is still
        // compressed.
        if (!isCompress) {
            // maxSize 单位为 MB
            long fileLength = FileUtils.getFileLength(path);
            // Converts MB to bytes: 4.5 becomes 4.5*1024*1024 = 4,718,592.
            int maxFileLength = (int) (maxSize * 1024 * 1024);
            if (fileLength > maxFileLength) {
                isCompress = true;
            }
        }

        return isCompress;
    }

    /**
     * Single-image picker with at most one item, selection mode 1 and fast sliding always off;
     * displayCamera toggles the camera entry.
     */
    public static void showPhotoSinglePicker(Context context, boolean displayCamera, OnResultCompleteListener l) {
        PictureSelectorStyle selectorStyle = setSelectorStyle();
        PictureSelector.create(context)
                .openGallery(SelectMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                // 外部传入图片加载引擎，必传项
                .setImageEngine(GlideEngine.createGlideEngine())
                //设置主题样式
                .setSelectorUIStyle(selectorStyle)
                // 最大图片选择数量
                .setMaxSelectNum(1)
                // 每行显示个数
                .setImageSpanCount(3)
                // 是否显示相机按钮
                .isDisplayCamera(displayCamera)
                // 1单选，2多选
                .setSelectionMode(1)
                // 是否开启快速滑动选择
                .isFastSlidingSelect(false)
                .setCompressEngine(new CompressFileEngine() {
                    @Override
                    public void onStartCompress(Context context, ArrayList<Uri> list, OnKeyValueResultCallbackListener listener) {
                        // Compresses the chosen Uris into the temp directory. Luban's
                        // ignoreBy(200) leaves files under 200 KB alone, and the filter adds the
                        // GIF and size rules. Each finished file is reported to the picker's
                        // listener, keyed by its source.
                        Luban.with(context)
                                .load(list)
                                .setTargetDir(FileUtil.getTempPathDir())
                                .ignoreBy(200)
                                .filter(new CompressionPredicate() {
                                    @Override
                                    public boolean apply(String path) {
                                        // GIFs, matched by a case-insensitive extension check, are
                                        // never compressed; every other path is decided by
                                        // isCanCompress.
                                        if (path.toLowerCase().endsWith(".gif")){
                                            return false;
                                        }
                                        boolean isCompress = isCanCompress(path);
                                        return isCompress;
                                    }
                                })
                                .setCompressListener(new OnNewCompressListener() {
                                    @Override
                                    public void onStart() {

                                    }

                                    @Override
                                    public void onSuccess(String source, File compressFile) {
                                        LogUtils.LogShow("compressFile：" + compressFile.getAbsolutePath());
                                        if (listener != null) {
                                            // Maps the source to the absolute path of the
                                            // compressed copy, which the result handler later
                                            // reads back through getCompressPath.
                                            listener.onCallback(source, compressFile.getAbsolutePath());
                                        }
                                    }

                                    @Override
                                    public void onError(String source, Throwable e) {
                                        if (listener != null) {
                                            // On failure the source is reported with a null path,
                                            // so that item has no compressed copy to return.
                                            listener.onCallback(source, null);
                                        }
                                    }
                                }).launch();
                    }
                })
                .setPermissionDescriptionListener(new MeOnPermissionDescriptionListener())
                .setPermissionDeniedListener(new MeOnPermissionDeniedListener())
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        // An empty result sends nothing to the caller.
                        if (!result.isEmpty()) {
                            ArrayList<String> urls = new ArrayList<>();
                            for (LocalMedia media : result) {
                                String path;
                                // Uses the compressed copy when the picker marks the item
                                // compressed; otherwise the real file path is used, as for a file
                                // the filter skipped or whose compression failed.
                                if (media.isCompressed()) {
                                    path = media.getCompressPath();
                                } else {
                                    path = media.getRealPath();
                                }
                                urls.add(path);
                            }
                            // The caller's listener may be null, in which case the collected paths
                            // are dropped.
                            if (l != null) l.onResult(urls);
                        }
                    }

                    // Cancel is not passed on, so callers get no signal that the user closed the
                    // picker.
                    @Override
                    public void onCancel() {
                        // 取消
                    }
                });
    }

    /**
     * Defaults to up to 300 images, with the camera shown and fast sliding selection on.
     */
    public static void showPhotoMultiPicker(Context context, OnResultCompleteListener l) {
        showPhotoMultiPicker(context, 300, true, true, l);
    }

    /**
     * Keeps the 300-image limit and fast sliding selection, and lets the caller hide the camera
     * entry.
     */
    public static void showPhotoMultiPicker(Context context, boolean displayCamera, OnResultCompleteListener l) {
        showPhotoMultiPicker(context, 300, displayCamera, true, l);
    }

    public static void showPhotoMultiPicker(Context context, int maxSelectNum, OnResultCompleteListener l) {
        showPhotoMultiPicker(context, maxSelectNum, true, true, l);
    }

    /**
     * A limit of exactly 1 goes to the single picker, which ignores fastSlidingSelect and keeps it
     * off; any other limit opens selection mode 2 with that maximum.
     */
    public static void showPhotoMultiPicker(Context context, int maxSelectNum, boolean displayCamera, boolean fastSlidingSelect, OnResultCompleteListener l) {
        if (maxSelectNum == 1) {
            showPhotoSinglePicker(context, displayCamera, l);
            return;
        }
        PictureSelectorStyle selectorStyle = setSelectorStyle();
        PictureSelector.create(context)
                .openGallery(SelectMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                // 外部传入图片加载引擎，必传项
                .setImageEngine(GlideEngine.createGlideEngine())
                //设置主题样式
                .setSelectorUIStyle(selectorStyle)
                // 最大图片选择数量
                .setMaxSelectNum(maxSelectNum)
                // 每行显示个数
                .setImageSpanCount(3)
                // 是否显示相机按钮
                .isDisplayCamera(displayCamera)
                // 1单选，2多选
                .setSelectionMode(2)
                // 是否开启快速滑动选择
                .isFastSlidingSelect(fastSlidingSelect)
                .setCompressEngine(new CompressFileEngine() {
                    @Override
                    public void onStartCompress(Context context, ArrayList<Uri> list, OnKeyValueResultCallbackListener listener) {
                        // Follows the same compression path as the single picker: Luban writes
                        // into the temp directory, skips files under 200 KB and GIFs, and filters
                        // the rest through isCanCompress. The two copies must stay in step.
                        Luban.with(context)
                                .load(list)
                                .setTargetDir(FileUtil.getTempPathDir())
                                .ignoreBy(200)
                                .filter(new CompressionPredicate() {
                                    @Override
                                    public boolean apply(String path) {
                                        if (path.toLowerCase().endsWith(".gif")){
                                            return false;
                                        }
                                        boolean isCompress = isCanCompress(path);
                                        return isCompress;
                                    }
                                })
                                .setCompressListener(new OnNewCompressListener() {
                                    @Override
                                    public void onStart() {

                                    }

                                    @Override
                                    public void onSuccess(String source, File compressFile) {
                                        LogUtils.LogShow("compressFile：" + compressFile.getAbsolutePath());
                                        if (listener != null) {
                                            listener.onCallback(source, compressFile.getAbsolutePath());
                                        }
                                    }

                                    @Override
                                    public void onError(String source, Throwable e) {
                                        if (listener != null) {
                                            listener.onCallback(source, null);
                                        }
                                    }
                                }).launch();

                    }
                })
                .setPermissionDescriptionListener(new MeOnPermissionDescriptionListener())
                .setPermissionDeniedListener(new MeOnPermissionDeniedListener())
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        // Uses the same mapping as the single picker: one path per selected item,
                        // preferring the compressed copy.
                        if (!result.isEmpty()) {
                            ArrayList<String> urls = new ArrayList<>();
                            for (LocalMedia media : result) {
                                String path;
                                if (media.isCompressed()) {
                                    path = media.getCompressPath();
                                } else {
                                    path = media.getRealPath();
                                }
                                urls.add(path);
                            }
                            if (l != null) l.onResult(urls);
                        }
                    }

                    @Override
                    public void onCancel() {
                        // 取消
                    }
                });
    }


    /**
     * Builds a new style object on each call from color, drawable and string resources; the title
     * bar, bottom bar, main selection and window animation parts are configured separately and
     * attached together at the end.
     */
    private static PictureSelectorStyle setSelectorStyle() {
        PictureSelectorStyle selectorStyle = new PictureSelectorStyle();
        // 标题栏样式 TitleBar style
        TitleBarStyle titleBarStyle = new TitleBarStyle();
        // 标题栏背景色 TitleBar background color
        titleBarStyle.setTitleBackgroundColor(ColorUtils.getColor(R.color.ps_color_white));
        // 标题下拉箭头╰样式
        titleBarStyle.setTitleDrawableRightResource(R.drawable.ps_ic_grey_arrow);
        // 标题栏左返回箭头样式
        titleBarStyle.setTitleLeftBackResource(R.drawable.ps_ic_black_back);
        // 标题文字颜色 Title text color
        titleBarStyle.setTitleTextColor(ColorUtils.getColor(R.color.ps_color_33));
        titleBarStyle.setDisplayTitleBarLine(true);
        titleBarStyle.setHideCancelButton(true);
        // 相册标题相对于当前左变或者右边
        titleBarStyle.setAlbumTitleRelativeLeft(true);

        // 底部导航栏样式 Bottom navigation bar style
        BottomNavBarStyle bottomNavBarStyle = new BottomNavBarStyle();
        // 底部导航栏背景色
        bottomNavBarStyle.setBottomNarBarBackgroundColor(ColorUtils.getColor(R.color.ps_color_white));

        bottomNavBarStyle.setBottomPreviewNarBarBackgroundColor(ColorUtils.getColor(R.color.ps_color_white));  // 底部预览栏背景色
        // 底部预览字体默认颜色
        bottomNavBarStyle.setBottomPreviewNormalTextColor(ColorUtils.getColor(R.color.ps_color_9b));
        // 底部预览字体选中颜色
        bottomNavBarStyle.setBottomPreviewSelectTextColor(ColorUtils.getColor(R.color.colorAccent));
        // 已选?/?样式
        bottomNavBarStyle.setCompleteCountTips(false);
        // NavBar 主体样式 Main NavBar Style
        SelectMainStyle selectMainStyle = new SelectMainStyle();
        // 状态栏字体是否为黑色
        selectMainStyle.setDarkStatusBarBlack(true);
        // Numbered selection marks are used in the grid but not on the preview page.
        selectMainStyle.setSelectNumberStyle(true);
        selectMainStyle.setPreviewSelectNumberStyle(false);
        // 预览页是否显示已选图片列表
        selectMainStyle.setPreviewDisplaySelectGallery(true);
        // 完成按钮是否位于顶部
        selectMainStyle.setCompleteSelectRelativeTop(true);
        // 预览勾选位置是否在最低预览底部做相对
        selectMainStyle.setPreviewSelectRelativeBottom(true);
        // 列表 item 间距是否包含边缘
        selectMainStyle.setAdapterItemIncludeEdge(true);
        selectMainStyle.setStatusBarColor(ColorUtils.getColor(R.color.ps_color_white));

        // 相册列表背景颜色
        selectMainStyle.setMainListBackgroundColor(ColorUtils.getColor(R.color.ps_color_e));

        // 列表 item 间距
        selectMainStyle.setAdapterItemSpacingSize(SizeUtils.dp2px(6));
        // 选择样式背景
        selectMainStyle.setSelectBackground(R.drawable.ps_default_num_selector);
        selectMainStyle.setAdapterSelectStyleGravity(new int[]{10, 9});
        selectMainStyle.setAdapterSelectTextColor(ColorUtils.getColor(R.color.ps_color_white));
        selectMainStyle.setAdapterSelectTextSize(12);
        selectMainStyle.setSelectText(StringUtils.getString(R.string.ps_send_selected));
        // 按钮选中样式
        selectMainStyle.setSelectTextColor(ColorUtils.getColor(R.color.ps_color_white));
        selectMainStyle.setSelectTextSize(13);
        selectMainStyle.setSelectBackgroundResources(R.drawable.ps_select_complete_bg);
        // 按钮未选中样式 select Complete Button text
        selectMainStyle.setSelectNormalText(StringUtils.getString(R.string.ps_send));
        selectMainStyle.setSelectNormalTextSize(13);
        selectMainStyle.setSelectNormalTextColor(ColorUtils.getColor(R.color.ps_color_light_grey));
        selectMainStyle.setSelectNormalBackgroundResources(R.drawable.ps_select_complete_normal_bg);
        // 相册预览下面的列表样式 Rc_PreviewGallery Item Style
        selectMainStyle.setAdapterPreviewGalleryItemSize(SizeUtils.dp2px(54));
        selectMainStyle.setAdapterPreviewGalleryBackgroundResource(R.drawable.ps_preview_gallery_bg);
        selectMainStyle.setAdapterPreviewGalleryFrameResource(R.drawable.ps_preview_gallery_frame);
        // 预览页面底部列表预览选中的样式 Rc_PreviewGallery Select Style
        selectMainStyle.setPreviewSelectText(StringUtils.getString(R.string.ps_select));
        // 预览页面底部列表预览选中的样式 Rc_PreviewGallery Select Style
        selectMainStyle.setPreviewSelectTextSize(14);
        // 预览页面底部列表预览选中的样式 Rc_PreviewGallery Select Style
        selectMainStyle.setPreviewSelectTextColor(ColorUtils.getColor(R.color.colorAccent));
        // 预览页面底部列表预览选中的样式 Rc_PreviewGallery Select Style
        selectMainStyle.setPreviewSelectMarginRight(SizeUtils.dp2px(6));

        selectMainStyle.setPreviewSelectBackground(R.drawable.ps_preview_checkbox_selector);
        selectMainStyle.setPreviewBackgroundColor(ColorUtils.getColor(R.color.ps_color_e));

        // 调整列表第一项的显示样式 (拍照)
        // 设置相机图标
        selectMainStyle.setAdapterCameraDrawableTop(R.drawable.ps_camera_icon);
        // 拍照文字颜色
        selectMainStyle.setAdapterCameraTextColor(ColorUtils.getColor(R.color.ps_color_white));
        // 拍照文字大小
        selectMainStyle.setAdapterCameraTextSize(14);
        // 拍照文字
        selectMainStyle.setAdapterCameraText(StringUtils.getString(R.string.ps_take_picture));

        // 窗口动画
        PictureWindowAnimationStyle animationStyle = new PictureWindowAnimationStyle();
        // Only the enter animation is set; the other animations keep the values
        // PictureWindowAnimationStyle starts with.
        animationStyle.setActivityEnterAnimation(R.anim.ps_anim_enter);

        // Attaches the four sub-styles built above to the returned PictureSelectorStyle.
        selectorStyle.setTitleBarStyle(titleBarStyle);
        selectorStyle.setBottomBarStyle(bottomNavBarStyle);
        selectorStyle.setSelectMainStyle(selectMainStyle);
        selectorStyle.setWindowAnimationStyle(animationStyle);
        return selectorStyle;
    }

    /**
     * Shown when a permission request is refused. The message depends only on the first entry of
     * permissionArray: camera, record audio, or anything else, which is treated as storage. The
     * dialog's button opens the app's settings page with the same requestCode and then closes the
     * dialog.
     */
    private static class MeOnPermissionDeniedListener implements OnPermissionDeniedListener {
        @Override
        public void onDenied(Fragment fragment, String[] permissionArray, int requestCode, OnCallbackListener<Boolean> call) {
            String tip;
            // permissionArray must hold at least one element; TextUtils.equals lets a null entry
            // fall through to the storage message.
            if (TextUtils.equals(permissionArray[0], PermissionConfig.CAMERA[0])) {
                tip = "缺少相机权限\n可能会导致不能使用摄像头功能";
            } else if (TextUtils.equals(permissionArray[0], "android.permission.RECORD_AUDIO")) {
                tip = "缺少录音权限\n访问您设备上的音频、媒体内容和文件";
            } else {
                tip = "缺少存储权限\n访问您设备上的照片、媒体内容和文件";
            }
            RemindDialog dialog = RemindDialog.buildDialog(fragment.getContext(), tip);
            dialog.setButtonText("去设置");
            // The button and body text colors are opaque ARGB values.
            dialog.setButtonTextColor(0xFF7D7DFF);
            dialog.setContentTextColor(0xFF333333);
            dialog.setOnDialogClickListener(new RemindDialog.OnDialogClickListener() {
                @Override
                public void onClick(View v) {
                    PermissionUtil.goIntentSetting(fragment, requestCode);
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    /**
     * 应用内权限描述布局
     */
    private static class MeOnPermissionDescriptionListener implements OnPermissionDescriptionListener {

        /**
         * Adds the explanation only when the fragment's root view is a ViewGroup; requireView
         * throws if the fragment has no view yet.
         */
        @Override
        public void onPermissionDescription(Fragment fragment, String[] permissionArray) {
            View rootView = fragment.requireView();
            if (rootView instanceof ViewGroup) {
                addPermissionDescription((ViewGroup) rootView, permissionArray);
            }
        }

        @Override
        public void onDismiss(Fragment fragment) {
            // Removes the view added in onPermissionDescription, found by its tag.
            ViewGroup container = (ViewGroup) fragment.requireView();
            removePermissionDescription(container);
        }
    }


    /**
     * Builds a text view whose first line is a title and whose remaining line explains the use.
     * The camera permission gets the camera wording; every other permission gets the storage
     * wording.
     */
    private static void addPermissionDescription(ViewGroup container, String[] permissionArray) {
        int padding = DensityUtil.dip2px(container.getContext(), 10);
        int paddingY = DensityUtil.dip2px(container.getContext(), 15);
        MediumBoldTextView explainView = new MediumBoldTextView(container.getContext());
        explainView.setTag("TAG_EXPLAIN_VIEW");
        explainView.setTextSize(14);
        explainView.setTextColor(0xff333333);
        explainView.setPadding(padding, paddingY, padding, paddingY);
        String title;
        String tip;
        if (TextUtils.equals(permissionArray[0], PermissionConfig.CAMERA[0])) {
            title = "相机权限使用说明";
            tip = title + "\n用户用于拍照/录视频";
        } else {
            title = "存储权限使用说明";
            tip = title + "\n用户用于写入/下载/保存/读取/修改/删除图片、视频、文件等信息";
        }
        // The spans cover only the title. In the camera case the title is 8 characters, so indices
        // 0 to 8 get the 16dp size and the body keeps the 14sp base size.
        int startIndex = 0;
        int endIndex = startIndex + title.length();
        SpannableStringBuilder spannableString = new SpannableStringBuilder(tip);
        // 设置字体大小（绝对值,单位：像素）
        spannableString.setSpan(new AbsoluteSizeSpan(DensityUtil.dip2px(container.getContext(), 16)), startIndex, endIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(0xff333333), startIndex, endIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        explainView.setText(spannableString);
        Drawable background = ContextCompat.getDrawable(container.getContext(), R.drawable.ps_permission_desc_bg);
        explainView.setBackground(background);
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT);
        // Places the view below the view with id title_bar and against the parent's left edge,
        // where 0 is ConstraintLayout's parent id; these constraints apply when the container is a
        // ConstraintLayout.
        params.topToBottom = R.id.title_bar;
        params.leftToLeft = 0;
        params.leftMargin = padding;
        params.rightMargin = padding;
        container.addView(explainView, params);
    }

    private static void removePermissionDescription(ViewGroup container) {
        // Finds the view by the same tag string set in addPermissionDescription, searching the
        // container and its descendants.
        View removeView = container.findViewWithTag("TAG_EXPLAIN_VIEW");
        container.removeView(removeView);
    }

}
