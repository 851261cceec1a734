/*
 * Static bitmap helpers for a document scanner. They load images from paths and turn them upright
 * by their EXIF angle, then compress, rotate, resize, crop or filter them. They also lay one or
 * two pictures onto a fixed 2100×2970 white page, draw a tiled diagonal text watermark or an
 * app-name banner, save to the public Pictures folder and render a PDF's first page. Apart from
 * the page-size type read from DataManager for compression bounds, the methods share no state and
 * can be called in any order. Many of them recycle their inputs, either always or when an
 * isRecycle flag is set, so a caller must not touch a bitmap it passed in after such a call;
 * recycledBitmap is the shared release step that skips null and already-recycled bitmaps.
 */
package com.jalletia.textscanner.utils;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.pdf.PdfRenderer;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.util.Log;
import android.util.TypedValue;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.UriUtils;
import com.blankj.utilcode.util.Utils;
import com.nanchen.compresshelper.CompressHelper;
import com.jalletia.textscanner.R;
import com.jalletia.textscanner.entity.TextWatermarkItem;
import com.jalletia.textscanner.enums.FilterTypeEnum;
import com.jalletia.textscanner.helper.Compresser;
import com.jalletia.textscanner.manager.DataManager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

import me.pqpo.smartcropperlib.SmartCropper;

public class BitmapUtil {
    /**
     * 使用默认JPEG格式进行图片压缩
     *
     * @param context
     * @param strFilePathName
     * @return
     */
    public static Bitmap compressBitmapByPath(Context context, String strFilePathName) {
        // The path is turned into a File and JPEG is chosen, so every compress overload ends in
        // the File-and-format version below.
        return compressBitmapByPath(context, FileUtils.getFileByPath(strFilePathName), Bitmap.CompressFormat.JPEG);
    }

    /**
     * 使用默认JPEG格式进行图片压缩
     *
     * @param context
     * @param file
     * @return
     */
    public static Bitmap compressBitmapByPath(Context context, File file) {
        // Shortcut for callers that already hold a File and want the default JPEG output.
        return compressBitmapByPath(context, file, Bitmap.CompressFormat.JPEG);
    }

    /**
     * 按指定格式进行图片压缩
     *
     * @param context
     * @param strFilePathName
     * @param compressFormat  压缩格式
     * @return
     */
    public static Bitmap compressBitmapByPath(Context context, String strFilePathName, Bitmap.CompressFormat compressFormat) {
        // Converts the path to a File and hands all the work to the File overload with the
        // caller's format.
        return compressBitmapByPath(context, FileUtils.getFileByPath(strFilePathName), compressFormat);
    }

    /**
     * 按指定格式进行图片压缩
     *
     * @param context
     * @param orig
     * @param compressFormat 压缩格式
     * @return
     */
    public static Bitmap compressBitmapByPath(Context context, File orig, Bitmap.CompressFormat compressFormat) {
        // 压缩图片
        CompressHelper compressHelper = new CompressHelper.Builder(context)
                .setMaxWidth(getMaxWidth())
                .setMaxHeight(getMaxHeight())
                .setQuality(100)
                .setCompressFormat(compressFormat)
                .build();
        // CompressHelper decodes the file and shrinks it to fit the bounds. Quality 100 keeps the
        // encoder at its highest setting, so the size reduction comes from the width and height
        // limits.
        Bitmap bitmap1 = compressHelper.compressToBitmap(orig);

        return bitmap1;
    }

    /**
     * The maximum width is the screen width less a 20 dp margin; a 1080 px screen at density 3
     * gives 1080 - 60 = 1020.
     */
    private static int getMaxWidth(){
        return ScreenUtils.getScreenWidth() - SizeUtils.dp2px(20);
    }

    // 按当前纸张比例计算最大高度
    private static int getMaxHeight(){
        // The height is derived from the width, so the bound box has the height-to-width ratio of
        // the selected page type.
        int max_width = getMaxWidth();
        int temp;

        // Integer math multiplies first and then divides, truncating the result. With width 1020
        // and type 0: 1020 * 297 = 302940, and 302940 / 210 = 1442. The products stay far below
        // int overflow for screen-sized widths.
        switch (DataManager.getInstance().pageSizeType){
            case 0: temp = max_width * 297 / 210; break;
            case 1: temp = max_width * 420 / 297; break;
            case 2: temp = max_width * 297 / 210; break;
            case 3: temp = max_width * 210 / 148; break;

            // Types 4 to 6 use their own ratios; any unlisted type falls back to the same ratio as
            // types 0 and 2.
            case 4: temp = max_width * 500 / 353; break;
            case 5: temp = max_width * 353 / 250; break;
            case 6: temp = max_width * 250 / 176; break;
            default: temp = max_width * 297 / 210; break;
        }
        return temp;
    }

    /**
     * 旋转变换
     *
     * @param origin 原图
     * @param alpha  旋转角度，可正可负
     * @return 旋转后的图片
     */
    public static Bitmap rotateBitmap(Bitmap origin, int alpha) {
        // Defaults to recycling the source, so the caller must use only the returned bitmap.
        return rotateBitmap(origin, alpha, true);
    }


    /**
     * @param origin    原图
     * @param alpha     旋转角度
     * @param isRecycle 是否回收
     * @return 旋转后的图片
     */
    public static Bitmap rotateBitmap(Bitmap origin, int alpha, boolean isRecycle) {
        // A null input gives null without building a matrix.
        if (origin == null) {
            return null;
        }
        Matrix matrix = new Matrix();
        // createBitmap sizes the result to the rotated bounds, so a 4000x3000 image turned -90
        // becomes 3000x4000. Angles that are not multiples of 90 give a larger bitmap with
        // transparent corners.
        matrix.postRotate(alpha);
        Bitmap newBM = null;

        try {
            // The source is recycled only after createBitmap succeeds. An OutOfMemoryError
            // therefore leaves the source intact and the result null.
            newBM = Bitmap.createBitmap(origin, 0, 0, origin.getWidth(), origin.getHeight(), matrix, true);

            if (isRecycle && !origin.isRecycled()) {
                origin.recycle();
            }
        }catch (OutOfMemoryError e){
            // Out of memory is only printed; the method returns null and the caller keeps the
            // original.
            e.printStackTrace();
        }
        return newBM;
    }

    /**
     * 对bitmap进行质量压缩
     *
     * @param bm
     * @return
     */
    public static Bitmap compressImage(Bitmap bm) {
        // The first encode is at quality 100. The first pass inside the loop also uses 100, and
        // later passes use 80, 60 and so on until the size test passes.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int options = 100;
        bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);

        // The size test uses integer KB, so up to 1023 bytes above 500 KB still stops the loop:
        // 512500 bytes / 1024 = 500.
        while (baos.toByteArray().length / 1024 > 500)  //循环判断压缩后图片是否大于500kb,大于继续压缩
        {
            baos.reset();//重置baos即清空baos
            bm.compress(Bitmap.CompressFormat.JPEG, options, baos);
            options -= 20;//每次都减少20
        }
        // Decoding the JPEG bytes gives a new bitmap with the compression loss built in. The input
        // bitmap is neither changed nor recycled.
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());//把压缩后的数据baos存放到ByteArrayInputStream中
        Bitmap newBm = BitmapFactory.decodeStream(isBm, null, null);//把ByteArrayInputStream数据生成图片

        return newBm;
    }

    /**
     * 将Bitmap转化为字节数组
     *
     * @param bitmap
     * @return
     */
    public static byte[] getByteByBitmap(Bitmap bitmap) {
        // Null input and any failure while encoding both return null.
        if(bitmap == null){
            return null;
        }

        try{
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // JPEG has no alpha channel, so transparency is not kept in the returned bytes.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            // Flushing and closing a ByteArrayOutputStream has no effect on its buffer, so
            // toByteArray still returns the full data.
            baos.flush();
            baos.close();
            return baos.toByteArray();
        }catch (Exception e){
        }
        return null;
    }

    /**
     * 支持倾斜，多行交错的文字水印
     *
     * @param context
     * @param content
     * @param screenWidth
     * @param screenHeight
     * @return
     */
    public static Drawable getMarkTextBitmapDrawable(Context context, String content, int screenWidth, int screenHeight) {
        //Drawble 重复填充 TileMode.REPEAT
        Bitmap bitmap = getMarkTextBitmap(context, content, 0xFF000000, 1, 0.36f, screenWidth, screenHeight);
        // The style is fixed: color 0xFF000000, size factor 1 and alpha 0.36 (0.36 * 255 = 91). A
        // null tile, which comes from running out of memory, gives a null drawable.
        if (bitmap != null) {
            BitmapDrawable bitmap_drawable = new BitmapDrawable(context.getResources(), bitmap);
            // Repeating the tile on both axes lets one square bitmap fill a view larger than
            // itself.
            bitmap_drawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            bitmap_drawable.setDither(true);
            return bitmap_drawable;
        } else {
            return null;
        }

    }

    /**
     * 支持倾斜，多行交错的文字水印
     *
     * @param context
     * @param item
     * @param screenWidth
     * @param screenHeight
     * @return
     */
    public static Drawable getMarkTextBitmapDrawable(Context context, TextWatermarkItem item, int screenWidth, int screenHeight) {
        //Drawble 重复填充 TileMode.REPEAT
        Bitmap bitmap = getMarkTextBitmap(context, item.getText(), item.getTextColor(), item.getTextSize(),
                item.getTextAlpha(), screenWidth, screenHeight);
        // Same tiling as the plain-text version, but color, size factor and alpha come from the
        // item.
        if (bitmap != null) {
            BitmapDrawable bitmap_drawable = new BitmapDrawable(context.getResources(), bitmap);
            bitmap_drawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            bitmap_drawable.setDither(true);
            return bitmap_drawable;
        } else {
            return null;
        }

    }

    /**
     * Returns the raw tile without a drawable wrapper; the caller owns and must free it.
     */
    public static Bitmap getMarkTextBitmap(Context context, TextWatermarkItem item, int screenWidth, int screenHeight) {
        return getMarkTextBitmap(context, item.getText(), item.getTextColor(), item.getTextSize(),
                item.getTextAlpha(), screenWidth, screenHeight);
    }

    /**
     * 支持倾斜，多行交错的文字水印
     *
     * @param context
     * @param content
     * @param color        字体颜色
     * @param textSizeSp   字体大小倍数，同时影响间距
     * @param textAlpha    字体透明度，最大值为1
     * @param screenWidth
     * @param screenHeight
     * @return
     */
    public static Bitmap getMarkTextBitmap(Context context, String content, int color, float textSizeSp, float textAlpha, int screenWidth, int screenHeight) {
        // Text size (16 sp) and spacing (26 dp) are multiplied by the same factor, so the pattern
        // scales evenly. Factor 1.5 at density 2 and font scale 1 gives 48 px text and 78 px
        // spacing.
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16 * textSizeSp, context.getResources().getDisplayMetrics());
        float spacing = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 26 * textSizeSp, context.getResources().getDisplayMetrics());
        // A negative angle turns the canvas counter-clockwise, so text runs from lower left to
        // upper right.
        int degrees = -45; //角度设置

        // The square side is the longer screen side times √2, the diagonal of a square of that
        // side, so the rotated rows still cover the screen. For 1080x2340: √(2340² * 2) ≈ 3309.
        int temp = (int) (screenWidth > screenHeight ? Math.sqrt(screenWidth * screenWidth * 2) : Math.sqrt(screenHeight * screenHeight * 2)); //画布

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Rect rect = new Rect();

        // textAlpha from 0 to 1 maps to 0–255, truncated; 0.36 becomes 91.
        int channelAlpha = (int) (textAlpha * 255);

        paint.setTextSize(textSize);
        // The measured glyph bounds set the column step (width), the row step (height) and the
        // half-width offset of odd rows.
        paint.getTextBounds(content, 0, content.length(), rect);
        int contentWidth = rect.width();
        int contentHeight = rect.height();
        Bitmap bitmap = null;

        try {
            // 创建bitmap 为控件大小
            bitmap = Bitmap.createBitmap(temp, temp, Bitmap.Config.ARGB_4444);
            // 初始化画布绘制的图像到bitmap
            Canvas canvas = new Canvas(bitmap);
            // drawColor uses SRC_OVER by default, so transparent over a freshly created
            // transparent bitmap leaves it unchanged.
            canvas.drawColor(Color.TRANSPARENT);

            paint.setColor(color);
            // setAlpha must follow setColor, because setColor replaces the alpha with the color's
            // own alpha.
            paint.setAlpha(channelAlpha);
            paint.setDither(true);//获取跟清晰的图像采样
            paint.setFilterBitmap(true);//过滤一些

            //平移画布
            if (screenWidth > screenHeight) {
                // The origin is moved before rotating so the turned grid lands over the visible
                // area. For 1080x2340 with 78 px spacing, temp 3309 gives translate(-1047, 1047).
                canvas.translate(screenWidth - temp - spacing, temp - screenWidth + spacing);
            } else {
                canvas.translate(screenHeight - temp - spacing, temp - screenHeight + spacing); //画布平移
            }
            // The rotation pivots on the already-translated origin; doing it before the translate
            // would move the grid along the rotated axes.
            canvas.rotate(degrees);

            //坐标原点已经经过平移
            for (int x = 0; x <= temp; x = (int) (x + contentWidth + spacing)) { //画文字
                int y = 0;
                int i = 0;
                while (y <= temp) {
                    // Even rows start at x and odd rows start half a text width further right,
                    // which staggers the rows like brickwork.
                    if (i % 2 == 0) {
                        canvas.drawText(content, x, y, paint);
                    } else {
                        canvas.drawText(content, x + (contentWidth / 2), y, paint);
                    }
                    y = (int) (y + spacing + contentHeight);
                    ++i;
                }
            }

            canvas.save();
        }catch (OutOfMemoryError e){
            // On out of memory the partly drawn tile is recycled and null is returned; both
            // drawable wrappers check for that null.
            if(bitmap != null && !bitmap.isRecycled()){
                bitmap.recycle();
                bitmap = null;
            }
        }

        return bitmap;
    }

    /**
     * 生成一张不包含水印的A4纸
     *
     * @param filename
     * @param isLandscape 是否旋转为横向显示
     * @param pageSize    纸张类型
     * @return
     */
    public static Bitmap createA4cardBitmap(String filename, boolean isLandscape, int pageSize) {
        // The page is 2100x2970 ARGB_8888, which takes 2100 * 2970 * 4 = 24948000 bytes, about 24
        // MB, for every call.
        int a4_default_width = 2100;
        int a4_default_height = 2970;

        Bitmap a4_bitmap = Bitmap.createBitmap(a4_default_width, a4_default_height, Bitmap.Config.ARGB_8888);
        Bitmap bitmap = null, result;

        // ImageUtils.getBitmap does not apply EXIF rotation here, unlike this class's getBitmap.
        // The landscape branch turns the image -90 and recycles the loaded copy.
        if (isLandscape) { //旋转图像
            bitmap = BitmapUtil.rotateBitmap(ImageUtils.getBitmap(filename), -90);
        } else { //从本地获取图像
            bitmap = ImageUtils.getBitmap(filename);
        }

        //根据纸张类型进行缩放
        float scaleX = 1, scaleY = 1;
        // The scale factors set exact target sizes, so the aspect ratio is not kept. Type 0 with a
        // 3000x2000 photo gives 941.6 / 3000 ≈ 0.314 and 594 / 2000 = 0.297, about 941x594. Types
        // not listed keep scale 1 and are drawn at their own size.
        switch (pageSize) {
            case 0: case 2:
                scaleX = 941.6f / (bitmap.getWidth() * 1.0f);
                scaleY = 594.0f / (bitmap.getHeight() * 1.0f);
                break;
            case 9:
                scaleX = 1333.8948f / (bitmap.getWidth() * 1.0f);
                scaleY = 1980.0f / (bitmap.getHeight() * 1.0f);
                break;
            case 4:
                scaleX = 792.0f / (bitmap.getWidth() * 1.0f);
                scaleY = 1188.0f / (bitmap.getHeight() * 1.0f);
                break;
            case 5: case 6:
                scaleX = 742.5f / (bitmap.getWidth() * 1.0f);
                scaleY = 1980.0f / (bitmap.getHeight() * 1.0f);
                break;
        }

        // Scaling with recycle true frees the loaded bitmap. The scaled copy then gets 20 px
        // rounded corners in a new bitmap.
        result = getRoundedCornerBitmap(ImageUtils.scale(bitmap, scaleX, scaleY, true), 20.0f);

        Canvas canvas = new Canvas(a4_bitmap);

        canvas.drawColor(Color.WHITE);
        // The picture is centred with integer halves; 941x594 lands at (579, 1188). A picture
        // larger than the page gets negative offsets and is clipped.
        canvas.drawBitmap(result, (a4_bitmap.getWidth() - result.getWidth()) / 2, (a4_bitmap.getHeight() - result.getHeight()) / 2, null);

        // The intermediate is no longer needed once drawn; only the page bitmap goes back to the
        // caller.
        if (!result.isRecycled()) {
            result.recycle();
        }

        return a4_bitmap;
    }

    /**
     * 生成A4户口本证件照
     *
     * @param filename1 第一张户口本内页照片
     * @param filename2 第二张户口本内页照片
     * @return
     */
    public static Bitmap createA4HukouBitmap(String filename1, String filename2) {
        // Both pages are loaded upright by EXIF and then turned -90; rotateBitmap recycles each
        // loaded copy.
        Bitmap bitmap1 = BitmapUtil.rotateBitmap(getBitmap(filename1), -90);
        Bitmap bitmap2 = BitmapUtil.rotateBitmap(getBitmap(filename2), -90);

        int a4_default_width = 2100;//a4纸的宽度
        int a4_default_height = 2970;//a4纸的高度


        Bitmap a4_bitmap = Bitmap.createBitmap(a4_default_width, a4_default_height, Bitmap.Config.ARGB_8888);

        // Each image is forced to exactly 1320x990 whatever its shape.
        float scale_height1 = 990.0f / (bitmap1.getHeight() * 1.0f);
        float scale_width1 = 1320.0f / (bitmap1.getWidth() * 1.0f);

        float scale_height2 = 990.0f / (bitmap2.getHeight() * 1.0f);
        float scale_width2 = 1320.0f / (bitmap2.getWidth() * 1.0f);

        //根据A4的长宽进行缩放
        bitmap1 = ImageUtils.scale(bitmap1, scale_width1, scale_height1, true);
        bitmap2 = ImageUtils.scale(bitmap2, scale_width2, scale_height2, true);

        Canvas canvas = new Canvas(a4_bitmap);

        canvas.drawColor(Color.WHITE);

        // Two 990 px images plus a 60 px gap are centred vertically: (2970 - 990 - 990 - 60) / 2 =
        // 465 is the top offset.
        int interval = 60;

        int pos_x1 = (a4_bitmap.getWidth() - bitmap1.getWidth()) / 2;
        int pos_y1 = (a4_default_height - bitmap1.getHeight() - bitmap2.getHeight() - interval) / 2;

        canvas.drawBitmap(bitmap1, pos_x1, pos_y1, null);

        if (!bitmap1.isRecycled()) {
            bitmap1.recycle();
        }

        // Horizontal centring gives (2100 - 1320) / 2 = 390 for the second image.
        int pos_x2 = (a4_bitmap.getWidth() - bitmap2.getWidth()) / 2;
        int pos_y2 = pos_y1 + bitmap1.getHeight() + interval;

        canvas.drawBitmap(bitmap2, pos_x2, pos_y2, null);

        if (!bitmap2.isRecycled()) {
            bitmap2.recycle();
        }

        return a4_bitmap;
    }

    /**
     * 生成A4身份证证件照
     *
     * @param filename1 身份证正面照片
     * @param filename2 身份证反面照片
     * @return
     */
    public static Bitmap createA4IDcardBitmap(String filename1, String filename2) {
        Bitmap bitmap1, bitmap2;

        int a4_default_width = 2100;
        int a4_default_height = 2970;
        float scale_height1, scale_width1, scale_height2, scale_width2;

        //解决身份证照片方向问题
        int[] size1 = Compresser.getImageSize(filename1);

        //旋转图像
        if (size1[0] > size1[1]) { // 横屏
            // Per the branch comments, index 0 larger than index 1 counts as landscape and is kept
            // as is. Otherwise the image is turned -90, so each card is drawn sideways-corrected
            // the same way.
            bitmap1 = getBitmap(filename1);
        } else { //竖屏
            bitmap1 = BitmapUtil.rotateBitmap(getBitmap(filename1), -90);
        }

        int[] size2 = Compresser.getImageSize(filename2);
        //旋转图像
        if (size2[0] > size2[1]) { // 横屏
            bitmap2 = getBitmap(filename2);
        } else { //竖屏
            bitmap2 = BitmapUtil.rotateBitmap(getBitmap(filename2), -90);
        }

        Bitmap a4_bitmap = Bitmap.createBitmap(a4_default_width, a4_default_height, Bitmap.Config.ARGB_8888);

        // Each card is forced to 856x540 and then given 20 px rounded corners; the unscaled and
        // unrounded copies are recycled along the way.
        scale_height1 = 540.0f / (bitmap1.getHeight() * 1.0f);
        scale_width1 = 856.0f / (bitmap1.getWidth() * 1.0f);

        scale_height2 = 540.0f / (bitmap2.getHeight() * 1.0f);
        scale_width2 = 856.0f / (bitmap2.getWidth() * 1.0f);

        //根据A4的长宽进行缩放
        bitmap1 = getRoundedCornerBitmap(ImageUtils.scale(bitmap1, scale_width1, scale_height1, true), 20.0f);
        bitmap2 = getRoundedCornerBitmap(ImageUtils.scale(bitmap2, scale_width2, scale_height2, true), 20.0f);

        LogUtils.LogShow("width : " + bitmap1.getWidth() + ", height : " + bitmap1.getHeight());
        LogUtils.LogShow("width : " + bitmap2.getWidth() + ", height : " + bitmap2.getHeight());

        Canvas canvas = new Canvas(a4_bitmap);

        canvas.drawColor(Color.WHITE);

        // Cards are centred at x = (2100 - 856) / 2 = 622. With fixed y values of 594 and 1782,
        // the page has 594 px above, 648 px between and 648 px below the cards.
        int pos_x1 = (a4_bitmap.getWidth() - bitmap1.getWidth()) / 2;
        int pos_y1 = 594;

        canvas.drawBitmap(bitmap1, pos_x1, pos_y1, null);

        // The canvas has already copied the pixels, so the card can be freed right away.
        recycledBitmap(bitmap1);

        int pos_x2 = (a4_bitmap.getWidth() - bitmap2.getWidth()) / 2;
        int pos_y2 = 1782;

        canvas.drawBitmap(bitmap2, pos_x2, pos_y2, null);

        recycledBitmap(bitmap2);


        return a4_bitmap;
    }

    /**
     * 给bitmap添加白色背景
     *
     * @param bitmap
     * @param isRecycle
     * @return
     */
    public static Bitmap addWhiteBg(Bitmap bitmap, boolean isRecycle) {
        // 加白色背景
        Bitmap nBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        // The copy is a mutable ARGB_8888 version. It is filled white and the original is drawn
        // over it, so transparent pixels turn white and opaque ones are kept.
        Canvas nCanvas = new Canvas(nBitmap);

        nCanvas.drawColor(Color.WHITE);
        nCanvas.drawBitmap(bitmap, 0, 0, null);

        // Only the source is recycled; the white-backed copy is returned.
        if (isRecycle && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        return nBitmap;
    }

    // bitmap 是否为空
    private static boolean isEmptyBitmap(final Bitmap src) {
        // A null bitmap and a zero-sized bitmap both count as empty.
        return src == null || src.getWidth() == 0 || src.getHeight() == 0;
    }

    // 生成绘有图片的A4白底图
    public static Bitmap createA4Image(Bitmap bm, Matrix mMatrix, boolean isRecycle) {
        // bm is drawn through mMatrix onto a white 2100x2970 page, so the matrix must map it in
        // page pixels.
        int a4_default_width = 2100;
        int a4_default_height = 2970;
        return addImageWatermark(a4_default_width, a4_default_height, bm, mMatrix, isRecycle);
    }

    //添加图片水印
    public static Bitmap addImageWatermark(int outWidth, int outHeight, Bitmap bm, Matrix mMatrix, boolean isRecycle) {
        // A white canvas of the requested size is built first. A mutable copy of it receives the
        // drawing, and the blank original is freed when isRecycle is set.
        Bitmap img = Bitmap.createBitmap(outWidth, outHeight, Bitmap.Config.ARGB_8888);
        // 加白色背景
        Canvas tmpCanvas = new Canvas(img);
        tmpCanvas.drawColor(Color.WHITE);

        if (isEmptyBitmap(img)) return null;
        Bitmap ret = img.copy(img.getConfig(), true);
        // An empty bm skips drawing, so a plain white page is returned.
        if (!isEmptyBitmap(bm)) {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            Canvas canvas = new Canvas(ret);
            canvas.drawBitmap(bm, mMatrix, paint);
        }

        if (isRecycle && !img.isRecycled()) {
            img.recycle();
        }
        return ret;
    }

    /**
     * <p>生成水印栏，绘制应用名和徽标</p>
     *
     * @param width            图片宽度
     * @param height           图片高度
     * @return 带有应用名和徽标的图片
     */
    public static Bitmap createWaterLayout(final int width, final int height) {
        // The banner is white, with the app name right-aligned 8 dp from the edge and an 18 dp
        // logo 8 dp to its left, both centred vertically.
        Bitmap layout = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(layout);
        canvas.drawColor(Color.WHITE);

        int textSize = SizeUtils.sp2px(12);
        String adText = AppUtils.getAppName();

        // 应用名文字
        Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(ColorUtils.string2Int("#3280FF"));
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(textSize);

        Rect rect = new Rect();
        textPaint.getTextBounds(adText, 0, adText.length(), rect);
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        // Subtracting half of top plus bottom centres the font box on height / 2. With height 100,
        // top -40 and bottom 10: 50 + 20 - 5 = 65.
        float baseline = height / 2.0f - fontMetrics.top / 2.0f - fontMetrics.bottom / 2.0f;
        // The x position uses the measured glyph width, so longer app names move further left.
        float text_postion_x = width - rect.width() - SizeUtils.dp2px(8);
        canvas.drawText(adText, text_postion_x, baseline, textPaint);

        // The logo is loaded from resources and scaled to 18 dp square; it is drawn at (text x -
        // logo width - 8 dp).
        Bitmap logoBitmap = ImageUtils.scale(ImageUtils.getBitmap(R.drawable.watermark_logo), SizeUtils.dp2px(18), SizeUtils.dp2px(18));
        Paint imagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // logo图标
        canvas.drawBitmap(logoBitmap, text_postion_x - logoBitmap.getWidth() - SizeUtils.dp2px(8), (height - logoBitmap.getHeight()) / 2.0f, imagePaint);

        return layout;
    }

    /**
     * Stacks bitmap3 under bitmap2 using bitmap2's width only, so a wider bitmap3 is clipped. Both
     * inputs are recycled.
     */
    public static Bitmap spliceBitmap(Bitmap bitmap2, Bitmap bitmap3){
        Bitmap bitmap1 = Bitmap.createBitmap(bitmap2.getWidth(), bitmap2.getHeight() + bitmap3.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap1);
        canvas.drawBitmap(bitmap2, 0, 0, null);
        canvas.drawBitmap(bitmap3, 0, bitmap2.getHeight(), null);

        recycledBitmap(bitmap2);
        recycledBitmap(bitmap3);
        return bitmap1;
    }

    // 添加图片水印
    public static Bitmap addImageWatermark(Bitmap srcimg, Bitmap bm, Matrix mMatrix, boolean isRecycle) {
        // An empty source returns null before any copy, and isRecycle is ignored in that case.
        if (isEmptyBitmap(srcimg)) return null;
        // The copy keeps srcimg's config. srcimg is recycled when isRecycle is set; bm is never
        // recycled.
        Bitmap ret = srcimg.copy(srcimg.getConfig(), true);
        // An empty watermark skips drawing, so an unmarked copy of the source is returned.
        if (!isEmptyBitmap(bm)) {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            Canvas canvas = new Canvas(ret);
            canvas.drawBitmap(bm, mMatrix, paint);
        }

        if (isRecycle) {
            recycledBitmap(srcimg);
        }
        return ret;
    }

    // 给图片添加水印
    public static Bitmap addWatermark(Bitmap srcimg, Bitmap bm, boolean isRecycle) {
        // bm is drawn unscaled at the top-left. srcimg is recycled when isRecycle is set; bm is not.
        Bitmap ret = srcimg.copy(srcimg.getConfig(), true);
        Canvas canvas = new Canvas(ret);
        canvas.drawBitmap(bm, 0, 0, null);

        if (isRecycle) {
            recycledBitmap(srcimg);
        }
        return ret;
    }

    // 生成圆角图片
    public static Bitmap getRoundedCornerBitmap(Bitmap bitmap, float pixels) {
        // The output is a transparent ARGB_8888 bitmap the same size as the input; the radius is
        // in pixels.
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final Paint paint = new Paint();
        paint.setAntiAlias(true);
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF = new RectF(rect);

        canvas.drawARGB(0, 0, 0, 0);
        // The round rect acts as a mask: an opaque shape where the picture should show and
        // transparent corners.
        canvas.drawRoundRect(rectF, pixels, pixels, paint);

        // SRC_IN keeps source pixels only where the mask is opaque. The mask must be drawn first;
        // drawing the bitmap first would leave square corners.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);

        if (bitmap.isRecycled()) bitmap.recycle();
        return output;
    }

    /**
     * 保存bitmap到相册
     *
     * @param bitmap  bitmap
     * @param format  格式
     * @param recycle {@code true}: 是<br>{@code false}: 否
     * @return 保存后的文件
     */
    public static File save2Album(final Bitmap bitmap, final Bitmap.CompressFormat format, final boolean recycle) {
        // Any format other than JPEG or PNG gets the "webp" suffix.
        String suffix;
        if (Bitmap.CompressFormat.JPEG.equals(format)) {
            suffix = "jpg";
        } else if (Bitmap.CompressFormat.PNG.equals(format)) {
            suffix = "png";
        } else {
            suffix = "webp";
        }
        // The file name is the current time in milliseconds plus the suffix.
        String fileName = System.currentTimeMillis() + "." + suffix;
        // Below Android 10 the file is written under Pictures/ExamplePictures, which needs
        // WRITE_EXTERNAL_STORAGE. ImageUtils.save applies the recycle flag, and the media scanner
        // is then told about the file.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            if (!PermissionUtils.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                Log.e("ImageUtils", "save to album need storage permission");
                return null;
            }
            File absolutePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            File file = new File(absolutePath, "ExamplePictures" + File.separator + fileName);
            if (!ImageUtils.save(bitmap, file, format, 100, recycle)) return null;
            FileUtils.notifySystemToScan(file);
            return file;
        } else {
            // From Android 10 the image goes through MediaStore. IS_PENDING = 1 hides the entry
            // while it is written and 0 publishes it. The recycle flag is not used in this branch.
            ContentResolver resolver = Utils.getApp().getContentResolver();
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, fileName);
            values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/*");
            // The external volume is used when mounted; otherwise the internal images collection
            // is used.
            Uri external = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.INTERNAL_CONTENT_URI;

            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/ExamplePictures");
            values.put(MediaStore.Images.Media.IS_PENDING, 1);

            // A null insert result means no row was created, so nothing is written and null is
            // returned.
            Uri insertUri = resolver.insert(external, values);
            if (insertUri == null) {
                return null;
            }
            OutputStream os = null;
            try {
                os = Utils.getApp().getContentResolver().openOutputStream(insertUri);
                bitmap.compress(format, 100, os);
                values.clear();
                values.put(MediaStore.Images.Media.IS_PENDING, 0);
                Utils.getApp().getContentResolver().update(insertUri, values, null, null);
                // The content Uri is mapped back to a File for the caller.
                return UriUtils.uri2File(insertUri);
            } catch (Exception e) {
                // On any failure the pending row is deleted, so no half-written entry stays in the
                // gallery.
                Utils.getApp().getContentResolver().delete(insertUri, null, null);
                e.printStackTrace();
                return null;
            } finally {
                // The stream is closed on every exit once opened; a failure while closing is only
                // printed.
                if (os != null) {
                    try {
                        os.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Renders page 0 at the page's own size in points, so a 595x842 pt page gives a 595x842
     * bitmap. A missing file, an unreadable file or an empty document gives null.
     */
    public static Bitmap getPdfFirstImage(String pdfPath){

        try {
            ParcelFileDescriptor fileDescriptor = ParcelFileDescriptor.open(FileUtils.getFileByPath(pdfPath), ParcelFileDescriptor.MODE_READ_ONLY);
            // 显示 PDF
            PdfRenderer renderer = null;
            try {
            renderer = new PdfRenderer(fileDescriptor);

            // An empty document skips rendering and falls through to return null after the finally
            // block releases the resources.
            if (renderer.getPageCount() > 0) {
                PdfRenderer.Page page = renderer.openPage(0); // 打开第一页

                // 在CreateBitmap 中设置长宽即 PDF长宽
                Bitmap bitmap = Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888);
                // The renderer draws only the page's content: the paper is made white first.
                bitmap.eraseColor(Color.WHITE);

                // 将页面渲染到bitmap
                try {
                // The page is closed in its own finally, before the renderer is closed in the
                // outer one, so the page never outlives the renderer.
                page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                } finally {
                if (page != null) {
                    page.close();
                }
                }

                return bitmap;
            }
            } finally {
                // The renderer and the descriptor are released on every exit, including the early
                // return of the rendered bitmap.
                if (renderer != null) {
                    renderer.close();
                }

                if (fileDescriptor != null) {
                    fileDescriptor.close();
                }
            }
        } catch (Exception e) {
            // Any exception, such as failing to open the file, is printed and ends in null.
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 重置尺寸
     *
     * @param bitmap
     * @param w
     * @param h
     * @param isRecycle 是否回收
     * @return
     */
    public static Bitmap resizeBitmap(Bitmap bitmap, int w, int h, boolean isRecycle) {
        // Width and height are scaled separately, so the aspect ratio is not kept: 400x300 to
        // 200x200 uses 0.5 and about 0.667.
        float scaleWidth = (float) w / bitmap.getWidth();
        float scaleHeight = (float) h / bitmap.getHeight();
        // 取得想要缩放的matrix参数
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);

        // 得到新的图片
        Bitmap newbm = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

        // The source is freed only after the new bitmap exists and only when asked.
        if (isRecycle) {
            BitmapUtil.recycledBitmap(bitmap);
        }
        return newbm;
    }

    /**
     * 合并两张宽度不同长度也不同的bitmap
     *
     * @param bitmap1
     * @param bitmap2
     * @return
     */
    public static Bitmap newBitmap(Bitmap bitmap1, Bitmap bitmap2) {
        // The result takes bitmap1's width, and bitmap2 is rescaled to that width with its aspect
        // kept. For 1000 wide and a 500x300 bitmap2: h = 300 * 1000 / 500 = 600.
        int width = bitmap1.getWidth();
        Bitmap bmp_newBitmap;
        Bitmap bm2;
        if (bitmap2.getWidth() != width) {
            int h = bitmap2.getHeight() * width / bitmap2.getWidth();
            bmp_newBitmap = Bitmap.createBitmap(width, bitmap1.getHeight() + h, Bitmap.Config.ARGB_8888);
            Canvas cv = new Canvas(bmp_newBitmap);

            //调整bitmap2的尺寸
            bm2 = resizeBitmap(bitmap2, width, h, true);

            cv.drawBitmap(bitmap1, 0, 0, null);
            cv.drawBitmap(bm2, 0, bitmap1.getHeight(), null);
        } else {
            bmp_newBitmap = Bitmap.createBitmap(width, bitmap1.getHeight() + bitmap2.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas cv = new Canvas(bmp_newBitmap);
            cv.drawBitmap(bitmap1, 0, 0, null);
            cv.drawBitmap(bitmap2, 0, bitmap1.getHeight(), null);
        }

        // Both inputs are freed, so the caller keeps only the combined bitmap.
        recycledBitmap(bitmap1);
        recycledBitmap(bitmap2);

        return bmp_newBitmap;
    }

    /**
     * From KitKat the allocation size is returned, which can be larger than the pixel bytes of a
     * reused bitmap. Older versions fall back to the byte count or row bytes times height. A
     * 1000x1000 ARGB_8888 bitmap gives 4000000.
     */
    public static int getBitmapSize(Bitmap bitmap) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return bitmap.getAllocationByteCount();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
            return bitmap.getByteCount();
        }
        // Pre HC-MR1
        return bitmap.getRowBytes() * bitmap.getHeight();
    }

    public static Bitmap getScaledBitmap(String imgAbsolutePath, float reqWidth, float reqHeight) {

        // A missing file or one that is not an image returns null before any decoding.
        if (!ImageUtils.isImage(imgAbsolutePath)) {//如果文件不存在，或者文件不是图片
            return null;
        }

        return getScaledBitmap(getBitmap(imgAbsolutePath), reqWidth, reqHeight, Bitmap.Config.ARGB_8888);
    }

    /**
     * Fits the bitmap inside reqWidth x reqHeight with its aspect kept and only shrinks it;
     * smaller images keep their size.
     */
    public static Bitmap getScaledBitmap(Bitmap bm, float reqWidth, float reqHeight, Bitmap.Config config) {

        if (isEmptyBitmap(bm)) return null;

        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inJustDecodeBounds = true;

        int dstWidth = bm.getWidth();
        int dstHeight = bm.getHeight();
        float srcWidth = dstWidth;
        float srcHeight = dstHeight;

        float srcAspect = srcWidth / srcHeight;
        float dstAspect = reqWidth / reqHeight;

        // For 4000x3000 into 1000x1000, the source aspect 1.333 is greater than 1, so the width is
        // capped at 1000 and the height is 1000 / 4000 * 3000 = 750.
        if (srcHeight > reqHeight || srcWidth > reqWidth) {
            if (srcAspect < dstAspect) {
                dstWidth = (int) (reqHeight / srcHeight * srcWidth);
                dstHeight = (int) reqHeight;
            } else if (srcAspect > dstAspect) {
                dstHeight = (int) (reqWidth / srcWidth * srcHeight);
                dstWidth = (int) reqWidth;
            } else {
                dstHeight = (int) reqHeight;
                dstWidth = (int) reqWidth;
            }
        }

        opt.inSampleSize = calculateInSampleSize(opt, dstWidth, dstHeight);
        opt.inJustDecodeBounds = false;

        opt.inPurgeable = true;
        opt.inInputShareable = true;
        opt.inTempStorage = new byte[16 * 1024];
        Bitmap src_bm = null;
        // A target dimension truncated to 0 skips drawing, so null is returned.
        if (dstHeight > 0 && dstWidth > 0) {
            try {
                src_bm = Bitmap.createBitmap(dstWidth, dstHeight, config);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            }

            // The canvas matrix maps the original onto the target size, and the filter flag gives
            // a smoothed downscale.
            float scaleWidth = (float) dstWidth / bm.getWidth();
            float scaleHeight = (float) dstHeight / bm.getHeight();
            Matrix matrix = new Matrix();
            matrix.setScale(scaleWidth, scaleHeight, 0, 0);

            Canvas canvas = new Canvas(src_bm);
            canvas.setMatrix(matrix);
            canvas.drawBitmap(bm, 0, 0, new Paint(Paint.FILTER_BITMAP_FLAG));
        }

        return src_bm;
    }

    /**
     * Starts from the smaller of the rounded height and width ratios, then raises the sample size
     * until the pixel count is at most twice the request. 4000x3000 with a request of 1000x750
     * gives ratios 4 and 4, and 12000000 / 16 = 750000 ≤ 1500000, so the result is 4.
     */
    private static int calculateInSampleSize(BitmapFactory.Options opt, int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = opt.outHeight;
        final int width = opt.outWidth;

        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            final int heightRatio = Math.round(height / ((float) reqHeight));
            final int widthRatio = Math.round(width / ((float) reqWidth));

            // Choose the smallest ratio as inSampleSize value, this will guarantee
            // a final image with both dimensions larger than or equal to the
            // requested height and width.
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }

        final float totalPixels = width * height;

        // Anything more than 2x the requested pixels we'll sample down further
        final float totalReqPixelsCap = reqWidth * reqHeight * 2;

        while (totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap) {
            inSampleSize++;
        }

        return inSampleSize;
    }

    /**
     * 读取图片并按照EXIF旋转角度摆正
     *
     * @param path
     * @return
     */
    public static Bitmap getBitmap(String path) {
        // The image is loaded and then turned by its EXIF angle. An angle of 0 returns the decoded
        // bitmap as is.
        try {
            Bitmap bitmap = ImageUtils.getBitmap(path);
            int degree = readPictureDegree(path);
            if (degree > 0) {
                Matrix matrix = new Matrix();
                matrix.postRotate(degree);
                // The unrotated decode is freed once the rotated copy exists.
                Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                recycledBitmap(bitmap);
                return rotated;
            }
            return bitmap;
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 读取JPEG图片旋转角度，否则部分手机拍照出来的图片会被旋转
     *
     * @param path
     * @return
     */
    public static int readPictureDegree(String path) {
        // Returns 0 for normal, unknown or unreadable orientation, and for flip-horizontal.
        // Transpose, flip-vertical and transverse are mapped to 90, 180 and 270, so only their
        // rotation part is undone, not the mirroring.
        int degree = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                case ExifInterface.ORIENTATION_TRANSPOSE:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                case ExifInterface.ORIENTATION_TRANSVERSE:
                    degree = 270;
                    break;
                default:
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return degree;
    }

    /**
     * 矩形居中裁剪
     *
     * @param bm
     * @param width
     * @param height
     * @return
     */
    public static Bitmap centerCropBitmap(Bitmap bm, int width, int height) {
        // The crop fills width x height. The image is scaled by the smaller overshoot ratio and
        // the excess along the other axis is cut evenly from both sides. The source is not
        // recycled.
        if (bm == null) {
            return null;
        }
        int w = bm.getWidth(); // 得到图片的宽，高
        int h = bm.getHeight();

        float ratio_w = (w * 1.0f) / width;
        float ratio_h = (h * 1.0f) / height;

        Matrix matrix = new Matrix();

        // When the image is relatively taller, a centred horizontal strip is kept. For 1000x2000
        // into 500x500: ratio 2, strip height 1000 from y 500, scaled by 0.5.
        if (ratio_h > ratio_w) {
            int resultH = (int) (height * ratio_w);

            int height_gap = h / 2 - resultH / 2;

            float scale = 1.0f / ratio_w;
            matrix.setScale(scale, scale);

            // filter false means nearest-neighbour scaling, with no smoothing.
            return Bitmap.createBitmap(bm, 0, height_gap, w, resultH, matrix, false);
        } else {
            int resultW = (int) (width * ratio_h);

            int width_gap = w / 2 - resultW / 2;

            float scale = 1.0f / ratio_h;
            matrix.setScale(scale, scale);

            // For 2000x1000 into 500x500: ratio_h is 2, the kept width is 1000 starting at x 500,
            // scaled by 0.5 to 500x500.
            return Bitmap.createBitmap(bm, width_gap, 0, resultW, h, matrix, false);
        }

    }

    /**
     * 处理图像并返回结果
     *
     * @param type
     * @param srcBitmap
     * @param isRecycle
     * @return
     */
    public static Bitmap dealFilterBitmap(FilterTypeEnum type, Bitmap srcBitmap, boolean isRecycle) {
        // Each filter case passes isRecycle to SmartCropper, which decides whether to free the
        // source; only the default case frees it here.
        Bitmap newBmp = null;

        switch (type) {
            case BRIGHTENING: // 爆炸
                newBmp = SmartCropper.picBlast(srcBitmap, isRecycle);
                break;
            case COLORFUL: // 白平衡
                newBmp = SmartCropper.picColour(srcBitmap, isRecycle);
                break;
            case SHADOWS: // 去阴影
                newBmp = SmartCropper.picShadow(srcBitmap, isRecycle);
                break;

            case BLACKLITTER: // 美化灰度
                newBmp = SmartCropper.picBlackLitter(srcBitmap, isRecycle);
                break;

            case SHARPEN1: // 清晰1
                newBmp = SmartCropper.picSharpen(srcBitmap, isRecycle);
                break;
            case SHARPEN2: // 清晰2
                newBmp = SmartCropper.picSharpen2(srcBitmap, isRecycle);
                break;

            case GRAY: // 黑白1
                newBmp = SmartCropper.picGray(srcBitmap, isRecycle);
                break;
            case GRAYWHITE: // 黑白2
                newBmp = SmartCropper.picGrayWhite(srcBitmap, isRecycle);
                break;

            case REMOVEBG: // 移除背景
                newBmp = SmartCropper.picRemoveBg(srcBitmap, isRecycle);
                break;
            case COLORREVERSE: // 颜色反转
                newBmp = SmartCropper.picChangeColor(srcBitmap, isRecycle);
                break;

            default: // 其他类型返回原图副本
                // Unlisted types return a mutable ARGB_8888 copy, or null for a null source, and
                // free the source when asked.
                newBmp = srcBitmap == null ? null : srcBitmap.copy(Bitmap.Config.ARGB_8888, true);

                if(isRecycle){
                    recycledBitmap(srcBitmap);
                }
                break;
        }

        return newBmp;
    }

    /**
     * Null and already-recycled bitmaps are skipped, so a second call on the same bitmap does
     * nothing.
     */
    public static void recycledBitmap(Bitmap bm) {
        if (bm != null && !bm.isRecycled()) bm.recycle();
    }
}
