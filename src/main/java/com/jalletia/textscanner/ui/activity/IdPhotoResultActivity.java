/*
 * Shows a finished ID photo next to a six-inch print sheet tiled with copies of it, and either
 * stores both images as a new work or copies an already stored pair into the public pictures
 * folder. initView picks the mode from the "is_save" extra. In stored mode it reads the work from
 * WorksDbHelper and loads the sheet image saved with it. In edit mode it takes the photo path and
 * size data from the intent and builds the sheet in the background through showArrayBitmap, whose
 * result lands in arrayBitmap for save to write later. The four layout builders share one recipe:
 * size a white canvas from the size data, tile the photo with fixed gaps, centre it above a
 * printed tip, and recycle their intermediate bitmaps. save and export run on ThreadUtil's IO
 * executor behind a loading dialog that their onSuccess and onFail callbacks hide.
 */
package com.jalletia.textscanner.ui.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.PathUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jalletia.textscanner.R;
import com.jalletia.textscanner.base.BaseActivity;
import com.jalletia.textscanner.databinding.ActivityIdPhotoResultBinding;
import com.jalletia.textscanner.entity.IdPhotoSizeEntity;
import com.jalletia.textscanner.entity.IdPhotoTypeEnum;
import com.jalletia.textscanner.entity.WorkItem;
import com.jalletia.textscanner.entity.WorksEntity;
import com.jalletia.textscanner.event.MessageEvent;
import com.jalletia.textscanner.helper.WorksDbHelper;
import com.jalletia.textscanner.manager.DataManager;
import com.jalletia.textscanner.utils.CountDownUtil;
import com.jalletia.textscanner.utils.FileUtil;
import com.jalletia.textscanner.utils.ThreadUtil;
import com.jalletia.textscanner.utils.ToastUtil;
import com.mivetec.jar.uitls.MemberSanUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The mode is fixed once in initView, and fields filled for one mode stay null in the other.
 * onClick sends stored mode only to export, which uses mWorksEntity, and edit mode only to save,
 * which uses idPhotoSizeEntity.
 */
public class IdPhotoResultActivity extends BaseActivity<ActivityIdPhotoResultBinding> {

    //是否是列表点进或者证件照制作
    private boolean isSaved = false;
    /**
     * Loaded from the database in stored mode only; export reads just its first item's path,
     * retPath and name.
     */
    private WorksEntity mWorksEntity;
    /**
     * Path of the single ID photo: the intent's "path" in edit mode, or the first stored item's
     * path in stored mode. Every layout builder decodes it again from disk.
     */
    private String mPath;
    /**
     * Size data from the "size_data" extra, set in edit mode only. Its type picks the layout, its
     * millimetre and pixel sizes scale the sheet, and its title and pixel size go into the saved
     * file names.
     */
    private IdPhotoSizeEntity idPhotoSizeEntity;
    //大图
    private Bitmap arrayBitmap;

    //间距
    private int imageInterval = 25;
    //排版尺寸
    private int sizeWidth6 = 152;
    /**
     * sizeWidth6 and sizeHeight6 are in the same unit as getWidthMm and getHeightMm, since the
     * builders divide them by those values. The 152 by 102 pair also sets the preview's aspect
     * ratio in initView.
     */
    private int sizeHeight6 = 102;

    @Override
    protected ActivityIdPhotoResultBinding getViewBinding() {
        return ActivityIdPhotoResultBinding.inflate(getLayoutInflater());
    }

    @Override
    protected int loadView() {
        return R.layout.activity_id_photo_result;
    }

    @Override
    public void initView(View view) {
        // A missing extra means edit mode.
        isSaved = getIntent().getBooleanExtra("is_save", false);
        if (isSaved) {
            //保存状态
            long library_id = getIntent().getLongExtra("work_id", 0);
            // work_id defaults to 0 when absent, and the result and its first item are used
            // without a check, so the caller must pass the id of an existing work that holds at
            // least one item.
            mWorksEntity = WorksDbHelper.queryById(library_id);
            mPath = mWorksEntity.getWorkList().get(0).getPath();
            mViewBinding.btnSave.setText("导出证件照到相册");
        } else {
            //编辑状态
            mPath = getIntent().getStringExtra("path");
            idPhotoSizeEntity = getIntent().getParcelableExtra("size_data");
            mViewBinding.btnSave.setText("保存");
        }

        // The first load decodes the file only to read its pixel size, and the view is resized
        // from that before the second Glide load puts the image into the view.
        Glide.with(aty).asBitmap().load(mPath)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        int width = resource.getWidth();
                        int height = resource.getHeight();

                        ViewGroup.LayoutParams param = mViewBinding.ivPhoto.getLayoutParams();
                        //按图片比例调整控件宽度
                        param.height = SizeUtils.dp2px(174);
                        // Width keeps the photo's ratio at a 174 dp height; for example, a 295x413
                        // photo at a 522 px height gives 522*295/413 = 372 px. Multiplying before
                        // dividing means the integer division truncates only once.
                        param.width = param.height * width / height;

                        Glide.with(aty).load(mPath).into(mViewBinding.ivPhoto);
                    }
                });

        ViewGroup.LayoutParams param = mViewBinding.ivGiveaway.getLayoutParams();
        //按排版尺寸比例调整控件宽度
        param.height = SizeUtils.dp2px(150);
        // This keeps the sheet's 152:102 ratio; at a 450 px height the width becomes 450*152/102 =
        // 670 px.
        param.width = param.height * sizeWidth6 / sizeHeight6;

        // Stored mode shows the sheet image saved with the work, while edit mode has to build it
        // off the main thread first.
        if (isSaved) {
            Glide.with(aty).load(mWorksEntity.getWorkList().get(0).getRetPath())
                    .into(mViewBinding.ivGiveaway);
        } else {
            showArrayBitmap();
        }
    }

    @Override
    public void initListener(View view) {
        mViewBinding.ivBack.setOnClickListener(this);
        mViewBinding.btnSave.setOnClickListener(this);
    }

    /**
     * 基于当前尺寸，显示排图结果
     */
    private void showArrayBitmap() {
        //子线程生成
        ThreadUtil.executeByIo(new ThreadUtil.SimpleTask<Bitmap>() {
            // Maps each size type to a layout. ONE_INCHES and SMALL_ONE_INCHES get eight copies,
            // and BIG_ONE_INCHES, TWO_INCHES, SMALL_TWO_INCHES and BIG_TWO_INCHES get four rotated
            // copies. THREE_INCHES gets two copies, and any other type gets one rotated copy.
            @Override
            public Bitmap doInBackground() throws Throwable {

                if (idPhotoSizeEntity.getIdPhotoTypeEnum() == IdPhotoTypeEnum.ONE_INCHES) {
                    //一寸
                    return getEightBitmap();
                } else if (idPhotoSizeEntity.getIdPhotoTypeEnum() == IdPhotoTypeEnum.SMALL_ONE_INCHES) {
                    //小一寸
                    return getEightBitmap();
                } else if (idPhotoSizeEntity.getIdPhotoTypeEnum() == IdPhotoTypeEnum.BIG_ONE_INCHES) {
                    //大一寸
                    return getFourBitmap();
                } else if (idPhotoSizeEntity.getIdPhotoTypeEnum() == IdPhotoTypeEnum.TWO_INCHES) {
                    //二寸
                    return getFourBitmap();
                } else if (idPhotoSizeEntity.getIdPhotoTypeEnum() == IdPhotoTypeEnum.SMALL_TWO_INCHES) {
                    //小二寸
                    return getFourBitmap();
                } else if (idPhotoSizeEntity.getIdPhotoTypeEnum() == IdPhotoTypeEnum.BIG_TWO_INCHES) {
                    //大二寸
                    return getFourBitmap();
                } else if (idPhotoSizeEntity.getIdPhotoTypeEnum() == IdPhotoTypeEnum.THREE_INCHES) {
                    //三寸
                    return getTwoBitmap();
                } else {
                    // A null type also lands here, because the comparisons use == and never call a
                    // method on it.
                    return getOneBitmap();
                }
            }

            @Override
            public void onSuccess(Bitmap result) {
                // A null result hides the preview instead of showing an empty view, and
                // arrayBitmap then keeps its previous value.
                if (result != null) {
                    //先回收旧的
                    recycleBitmap(arrayBitmap);
                    //显示新的
                    arrayBitmap = result;
                    // From here arrayBitmap is the sheet that save will write, and the one
                    // onDestroy recycles.
                    mViewBinding.ivGiveaway.setVisibility(View.VISIBLE);
                    mViewBinding.ivGiveaway.setImageBitmap(arrayBitmap);
                } else {
                    mViewBinding.ivGiveaway.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_save) {
            //保存
            if (CountDownUtil.isDoubleClick()) {
                // A tap that CountDownUtil reports as a double click is dropped, so a quick second
                // tap does not start another save or export.
                return;
            }
            if (!isSaved) {
                // Saving needs membership, so non-members are sent to recharge and nothing is
                // written. Export in stored mode has no such check.
                if (!MemberSanUtil.isMember()) {
                    JumpRecharge();
                    return;
                }
                //编辑状态有按钮：保存
                save();
            } else {
                //保存状态有按钮：导出到相册
                export();
            }
        } else if (id == R.id.iv_back) {
            finishActivity();
        }
    }

    /**
     * 保存到库
     */
    private void save() {
        // The dialog stays up until onSuccess or onFail hides it.
        showLoading("保存中…");
        ThreadUtil.executeByIo(new ThreadUtil.SimpleTask<WorksEntity>() {
            // Steps run in order on the IO thread: copy the photo and write the sheet into app
            // storage, store the work, then copy both files to the public Pictures folder. Only a
            // failed sheet write returns null; the result of the first copy and of the public
            // copies does not change what is returned.
            @Override
            public WorksEntity doInBackground() throws Throwable {
                //1.获取保存路径
                String path = FileUtil.getSaveJpgImageFile(
                        "id_photo" + File.separator + "证件照_"
                                + idPhotoSizeEntity.getTitle() + "_" + idPhotoSizeEntity.getWidthPx()+"x"+idPhotoSizeEntity.getHeightPx()+ "_" + TimeUtils.getNowMills() + ".jpg");
                //2.拷贝采集图
                FileUtils.copy(mPath, path);

                //3.保存提取图
                String retPath = FileUtil.getSaveJpgImageFile(
                        "id_photo" + File.separator + "排版照_"
                                + idPhotoSizeEntity.getTitle() + "_" + idPhotoSizeEntity.getWidthPx()+"x"+idPhotoSizeEntity.getHeightPx()+  "_" + TimeUtils.getNowMills() + ".jpg");
                // The sheet is written from arrayBitmap as JPEG. Each file name reads the clock on
                // its own, so the photo, the sheet and their public copies may carry different
                // timestamps, for example 证件照_<title>_295x413_<millis>.jpg.
                if (ImageUtils.save(arrayBitmap, retPath, Bitmap.CompressFormat.JPEG, false)) {
                    List<WorkItem> workItemList = new ArrayList<>();
                    WorkItem workItem = new WorkItem();
                    // The size title becomes the item name, and export later puts it into the
                    // exported file names.
                    workItem.setName(idPhotoSizeEntity.getTitle());
                    workItem.setPath(path);
                    workItem.setRetPath(retPath);
                    workItemList.add(workItem);

                    //4.保存到证件照库
                    long nowMills = TimeUtils.getNowMills();
                    WorksEntity worksEntity = new WorksEntity();
                    worksEntity.setTitle("证件照" + TimeUtils.millis2String(nowMills));
                    worksEntity.setType(10);
                    worksEntity.setWorkList(workItemList);
                    worksEntity.setModifyTime(nowMills);
                    WorksDbHelper.add(worksEntity);

                    DataManager.getInstance().isModify = false;
                    DataManager.getInstance().worksEntity = null;
                    //发送消息
                    EventBus.getDefault().post(new MessageEvent(MessageEvent.EVENT_WORKS_SAVE_SUCCESS));

                    /*
                     * 拷贝到相册
                     */
                    //5.获取采集图在系统相册的路径
                    String srcPath = PathUtils.getExternalPicturesPath() + File.separator + "jalletiaScanner" + File.separator + "id_photo" + File.separator + "证件照_"
                            + idPhotoSizeEntity.getTitle() + "_" + idPhotoSizeEntity.getWidthPx()+"x"+idPhotoSizeEntity.getHeightPx()+ "_" + TimeUtils.getNowMills() + ".jpg";
                    //6.获取排版照在系统相册的路径
                    String destPath = PathUtils.getExternalPicturesPath() + File.separator + "jalletiaScanner" + File.separator + "id_photo" + File.separator + "排版照_"
                            + idPhotoSizeEntity.getTitle() + "_" + idPhotoSizeEntity.getWidthPx()+"x"+idPhotoSizeEntity.getHeightPx()+ "_" + TimeUtils.getNowMills() + ".jpg";
                    // Creates the public files before copying into them. A copy that fails has its
                    // file deleted, so no empty file is left for the gallery.
                    FileUtils.createOrExistsFile(srcPath);
                    FileUtils.createOrExistsFile(destPath);

                    //7.保存成功需要扫描通知，失败请删除本地文件
                    if (FileUtils.copy(path, srcPath)) {
                        // Scanning makes the new copy show up in the system gallery.
                        FileUtils.notifySystemToScan(srcPath);
                    } else {
                        FileUtils.delete(srcPath);
                    }
                    if (FileUtils.copy(retPath, destPath)) {
                        FileUtils.notifySystemToScan(destPath);
                    } else {
                        FileUtils.delete(destPath);
                    }
                    // Returned even if the public copies failed, because the work is already in
                    // the database by this point.
                    return worksEntity;
                } else {
                    return null;
                }
            }

            @Override
            public void onSuccess(WorksEntity result) {
                hideLoading();
                if (result != null) {
                    // On success the works tab is requested, and the background editor and the
                    // list screen are closed along with this one, so going back does not return to
                    // the finished flow.
                    EventBus.getDefault().post(new MessageEvent(MessageEvent.EVENT_JUMP_WORKS_TAB));

                    //关闭之前的编辑页
                    ActivityUtils.finishActivity(IdPhotoEditBgActivity.class);
                    //关闭证件照列表
                    ActivityUtils.finishActivity(IdPhotoListActivity.class);
                    finish();
                } else {
                    ToastUtil.showShortToast("保存失败！");
                }
            }

            @Override
            public void onFail(Throwable t) {
                // Any exception from the background steps ends here; if it came after
                // WorksDbHelper.add, the work is already stored even though failure is shown.
                super.onFail(t);
                hideLoading();
                ToastUtil.showShortToast("保存失败！");
            }
        });

    }

    /**
     * 将已保存的证件照和排版照导出到相册
     */
    private void export() {
        showLoading("导出中…");
        ThreadUtil.executeByIo(new ThreadUtil.SimpleTask<String>() {
            @Override
            public String doInBackground() throws Throwable {
                //只读取尺寸，不解码图片
                final BitmapFactory.Options options = new BitmapFactory.Options();
                // A bounds-only decode fills outWidth and outHeight with the stored photo's pixel
                // size for the file names without allocating its pixels. If the file cannot be
                // decoded, they are -1, and the names then carry -1x-1.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(mWorksEntity.getWorkList().get(0).getPath(), options);
                int width = options.outWidth;
                int height = options.outHeight;

                String modelPath;
                String retModelPath;
                // The item name, which save set from the size title, fills the same slot in the
                // exported names.
                String name = mWorksEntity.getWorkList().get(0).getName();
                modelPath = FileUtil.getExportAlbumImageFile("id_photo" + File.separator + "证件照_"
                        + name + "_" + width + "x" + height + "_" + TimeUtils.getNowMills() + ".jpg");
                retModelPath = FileUtil.getExportAlbumImageFile("id_photo" + File.separator + "排版照_"
                        + name + "_"+ width + "x" + height + "_" + TimeUtils.getNowMills() + ".jpg");

                //保存成功需要扫描通知，失败请删除本地文件
                boolean copied = FileUtils.copy(mWorksEntity.getWorkList().get(0).getPath(), modelPath);
                // copied starts as the photo copy's result and is cleared if the sheet copy fails.
                // A half export therefore reports failure, while the file that did copy stays in
                // the gallery.
                if (copied) {
                    FileUtils.notifySystemToScan(modelPath);
                } else {
                    FileUtils.delete(modelPath);
                }
                if (FileUtils.copy(mWorksEntity.getWorkList().get(0).getRetPath(), retModelPath)) {
                    FileUtils.notifySystemToScan(retModelPath);
                } else {
                    FileUtils.delete(retModelPath);
                    copied = false;
                }
                // The result is null when either copy failed, otherwise the exported photo path.
                return copied ? modelPath : null;
            }

            @Override
            public void onSuccess(String result) {
                // Only the null check picks the toast; the returned path itself is not shown.
                hideLoading();
                if (result != null) {
                    ToastUtil.showShortToast("导出到相册成功！");
                } else {
                    ToastUtil.showShortToast("导出失败！");
                }
            }

            @Override
            public void onFail(Throwable t) {
                // Unlike save, a thrown error here only hides the dialog and shows no toast.
                super.onFail(t);
                hideLoading();
            }
        });

    }

    /**
     * 六寸相纸上排八张
     */
    private Bitmap getEightBitmap() {
        // The photo is decoded at full size and drawn unscaled, so its own pixel size sets the
        // tile size, not the size data.
        Bitmap sizeBitmap = ImageUtils.getBitmap(mPath);

        //8张
        //按六寸尺寸换算出背景图分辨率
        int imageWidth = (int) (sizeWidth6 * 1.0f / idPhotoSizeEntity.getWidthMm() * idPhotoSizeEntity.getWidthPx());
        // Sheet size in pixels is the sheet size times the photo's pixels per millimetre, on each
        // axis separately. For example, 25 mm at 295 px wide gives 152/25*295 = 1793.6, cut to
        // 1793, and 35 mm at 413 px high gives 102/35*413 = 1203.6, cut to 1203.
        int imageHeight = (int) (sizeHeight6 * 1.0f / idPhotoSizeEntity.getHeightMm() * idPhotoSizeEntity.getHeightPx());

        //先准备一个背景图
        Bitmap returnBitmap = Bitmap.createBitmap(imageWidth, imageHeight, Bitmap.Config.ARGB_8888);
        //6寸宽度。一个中间有间隔的显示
        int sumWidth = sizeBitmap.getWidth() * 4 + imageInterval * 3;
        // Four columns and two rows with imageInterval between neighbours: a 295x413 photo gives
        // 4*295+3*25 = 1255 by 2*413+25 = 851.
        int sumHeight = sizeBitmap.getHeight() * 2 + imageInterval;
        // Tiles go onto a separate transparent grid bitmap first, so the whole grid can be centred
        // on the sheet as one piece.
        Bitmap sumBitmap = Bitmap.createBitmap(sumWidth, sumHeight, Bitmap.Config.ARGB_8888);
        Canvas sumBitmapCanvas = new Canvas(sumBitmap);

        //证件照比例的六寸背景
        for (int i = 0; i < 4; i++) {

            // Column i starts at i*(tile width + gap): 0, 320, 640 and 960 for a 295 px tile.
            sumBitmapCanvas.drawBitmap(sizeBitmap, (sizeBitmap.getWidth() + imageInterval) * i * 1.0f, 0, null);
        }
        for (int i = 0; i < 4; i++) {

            // The second row starts one tile height plus the gap below the first.
            sumBitmapCanvas.drawBitmap(sizeBitmap, (sizeBitmap.getWidth() + imageInterval) * i * 1.0f, (sizeBitmap.getHeight() + imageInterval) * 1.0f, null);
        }
        // The source is no longer needed once both rows are on the grid.
        recycleBitmap(sizeBitmap);

        Canvas resultBitmapCanvas = new Canvas(returnBitmap);
        //先填充背景颜色
        resultBitmapCanvas.drawColor(Color.WHITE);

        //居中显示
        float moveWidth = (imageWidth - sumWidth) / 2.0f;
        //预留文字提示，适当上移
        float moveHeight = (imageHeight - sumHeight - SizeUtils.dp2px(20)) / 2.0f;

        // The offsets centre the grid across the sheet and within the height left above a 20 dp
        // bottom band. With the 1793x1203 sheet and 1255x851 grid above, moveWidth is
        // (1793-1255)/2 = 269. A grid larger than the sheet gets a negative offset and is clipped
        // at the edges.
        resultBitmapCanvas.drawBitmap(sumBitmap, moveWidth, moveHeight, null);
        recycleBitmap(sumBitmap);

        // Text size and left inset scale with screen density rather than with the sheet, so the
        // tip's size relative to the photos varies with the sheet's pixel size.
        int textSize = SizeUtils.sp2px(14);
        float textX = SizeUtils.dp2px(25);

        Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(ColorUtils.string2Int("#2c2c2c"));
        textPaint.setTextSize(textSize);
        Rect textRect = new Rect();
        String printTipText = "请使用六寸或明信片尺寸相纸冲印";
        textPaint.getTextBounds(printTipText, 0, printTipText.length(), textRect);
        // The baseline sits dp2px(20) above the bottom edge, inside the band kept free by
        // moveHeight.
        resultBitmapCanvas.drawText(printTipText, textX, imageHeight - SizeUtils.dp2px(20), textPaint);

        // The caller takes the returned sheet, and showArrayBitmap's onSuccess stores it in
        // arrayBitmap.
        return returnBitmap;
    }

    /**
     * 六寸相纸上排四张
     */
    private Bitmap getFourBitmap() {
        // Same recipe as getEightBitmap, but with a two by two grid of rotated copies.
        Bitmap sizeBitmap = ImageUtils.getBitmap(mPath);

        //调整左右上下起来
        sizeBitmap = ImageUtils.rotate(sizeBitmap, -90, 0, 0);

        //按六寸尺寸换算出背景图分辨率
        int imageWidth = (int) (sizeWidth6 * 1.0f / idPhotoSizeEntity.getWidthMm() * idPhotoSizeEntity.getWidthPx());
        int imageHeight = (int) (sizeHeight6 * 1.0f / idPhotoSizeEntity.getHeightMm() * idPhotoSizeEntity.getHeightPx());

        //先准备一个背景图
        Bitmap returnBitmap = Bitmap.createBitmap(imageWidth, imageHeight, Bitmap.Config.ARGB_8888);
        //6寸宽度。一个中间有间隔的显示
        int sumWidth = sizeBitmap.getWidth() * 2 + imageInterval;
        // Rotating by -90 degrees swaps the tile's sides, so a 295x413 photo becomes a 413x295
        // tile and the grid is 2*413+25 = 851 by 2*295+25 = 615.
        int sumHeight = sizeBitmap.getHeight() * 2 + imageInterval;
        Bitmap sumBitmap = Bitmap.createBitmap(sumWidth, sumHeight, Bitmap.Config.ARGB_8888);
        Canvas sumBitmapCanvas = new Canvas(sumBitmap);

        //证件照比例的六寸背景
        for (int i = 0; i < 2; i++) {

            sumBitmapCanvas.drawBitmap(sizeBitmap, (sizeBitmap.getWidth() + imageInterval) * i, 0, null);
        }
        for (int i = 0; i < 2; i++) {

            // The second row sits one rotated tile height plus the gap below the first.
            sumBitmapCanvas.drawBitmap(sizeBitmap, (sizeBitmap.getWidth() + imageInterval) * i, sizeBitmap.getHeight() + imageInterval, null);
        }
        recycleBitmap(sizeBitmap);

        Canvas resultBitmapCanvas = new Canvas(returnBitmap);
        //先填充背景颜色
        resultBitmapCanvas.drawColor(Color.WHITE);

        //居中显示
        float moveWidth = (imageWidth - sumWidth) / 2.0f;
        //预留文字提示
        float moveHeight = (imageHeight - sumHeight - SizeUtils.dp2px(20)) / 2.0f;

        resultBitmapCanvas.drawBitmap(sumBitmap, moveWidth, moveHeight, null);
        recycleBitmap(sumBitmap);

        int textSize = SizeUtils.sp2px(14);
        float textX = SizeUtils.dp2px(25);

        //显示
        Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(ColorUtils.string2Int("#2c2c2c"));
        textPaint.setTextSize(textSize);
        Rect textRect = new Rect();
        String printTipText = "请使用六寸或明信片尺寸相纸冲印";
        textPaint.getTextBounds(printTipText, 0, printTipText.length(), textRect);
        resultBitmapCanvas.drawText(printTipText, textX, imageHeight - SizeUtils.dp2px(20), textPaint);

        return returnBitmap;
    }

    /**
     * 六寸相纸上排两张
     */
    private Bitmap getTwoBitmap() {
        // Two unrotated copies side by side in one row, centred the same way as in the other
        // layouts.
        Bitmap sizeBitmap = ImageUtils.getBitmap(mPath);

        //按六寸尺寸换算出背景图分辨率
        int imageWidth = (int) (sizeWidth6 * 1.0f / idPhotoSizeEntity.getWidthMm() * idPhotoSizeEntity.getWidthPx());
        int imageHeight = (int) (sizeHeight6 * 1.0f / idPhotoSizeEntity.getHeightMm() * idPhotoSizeEntity.getHeightPx());

        //先准备一个背景图
        Bitmap returnBitmap = Bitmap.createBitmap(imageWidth, imageHeight, Bitmap.Config.ARGB_8888);
        //6寸宽度。一个中间有间隔的显示
        int sumWidth = sizeBitmap.getWidth() * 2 + imageInterval;
        // There is a single row, so the grid is as tall as one photo: a 295x413 photo gives
        // 2*295+25 = 615 by 413.
        int sumHeight = sizeBitmap.getHeight();
        Bitmap sumBitmap = Bitmap.createBitmap(sumWidth, sumHeight, Bitmap.Config.ARGB_8888);
        Canvas sumBitmapCanvas = new Canvas(sumBitmap);

        //证件照比例的六寸背景
        for (int i = 0; i < 2; i++) {

            sumBitmapCanvas.drawBitmap(sizeBitmap, (sizeBitmap.getWidth() + imageInterval) * i, 0, null);
        }
        recycleBitmap(sizeBitmap);

        Canvas resultBitmapCanvas = new Canvas(returnBitmap);
        //先填充背景颜色
        resultBitmapCanvas.drawColor(Color.WHITE);

        //居中显示
        float moveWidth = (imageWidth - sumWidth) / 2.0f;
        //预留文字提示
        float moveHeight = (imageHeight - sumHeight - SizeUtils.dp2px(20)) / 2.0f;

        resultBitmapCanvas.drawBitmap(sumBitmap, moveWidth, moveHeight, null);
        recycleBitmap(sumBitmap);

        int textSize = SizeUtils.sp2px(14);
        float textX = SizeUtils.dp2px(25);

        //显示
        Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(ColorUtils.string2Int("#2c2c2c"));
        textPaint.setTextSize(textSize);
        Rect textRect = new Rect();
        String printTipText = "请使用六寸或明信片尺寸相纸冲印";
        textPaint.getTextBounds(printTipText, 0, printTipText.length(), textRect);
        resultBitmapCanvas.drawText(printTipText, textX, imageHeight - SizeUtils.dp2px(20), textPaint);

        return returnBitmap;
    }

    /**
     * 六寸相纸上排一张
     */
    private Bitmap getOneBitmap() {
        // One rotated copy is drawn straight onto the sheet, since a single tile needs no grid
        // bitmap.
        Bitmap sizeBitmap = ImageUtils.getBitmap(mPath);
        //调整左右上下起来
        sizeBitmap = ImageUtils.rotate(sizeBitmap, -90, 0, 0);

        //按六寸尺寸换算出背景图分辨率
        int imageWidth = (int) (sizeWidth6 * 1.0f / idPhotoSizeEntity.getWidthMm() * idPhotoSizeEntity.getWidthPx());
        int imageHeight = (int) (sizeHeight6 * 1.0f / idPhotoSizeEntity.getHeightMm() * idPhotoSizeEntity.getHeightPx());

        //先准备一个背景图
        Bitmap returnBitmap = Bitmap.createBitmap(imageWidth, imageHeight, Bitmap.Config.ARGB_8888);

        int sumWidth = sizeBitmap.getWidth();
        // With no gap or grid, the rotated tile's own size is what gets centred; a 295x413 photo
        // is centred as 413x295.
        int sumHeight = sizeBitmap.getHeight();
        //证件照比例的六寸背景
        Canvas resultBitmapCanvas = new Canvas(returnBitmap);
        //先填充背景颜色
        resultBitmapCanvas.drawColor(Color.WHITE);

        //居中显示
        float moveWidth = (imageWidth - sumWidth) / 2.0f;
        //预留文字提示
        float moveHeight = (imageHeight - sumHeight - SizeUtils.dp2px(20)) / 2.0f;

        resultBitmapCanvas.drawBitmap(sizeBitmap, moveWidth, moveHeight, null);
        recycleBitmap(sizeBitmap);

        int textSize = SizeUtils.sp2px(14);
        float textX = SizeUtils.dp2px(25);

        //显示
        Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(ColorUtils.string2Int("#2c2c2c"));
        textPaint.setTextSize(textSize);
        Rect textRect = new Rect();
        String printTipText = "请使用六寸或明信片尺寸相纸冲印";
        textPaint.getTextBounds(printTipText, 0, printTipText.length(), textRect);
        resultBitmapCanvas.drawText(printTipText, textX, imageHeight - SizeUtils.dp2px(20), textPaint);

        return returnBitmap;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Recycles the last built sheet after the base class's own teardown has run.
        recycleBitmap(arrayBitmap);
    }
}
