/*
 * Keeps scan-session state and PDF export settings in one process-wide object, reached through
 * getInstance(), whose public fields other code reads and writes directly. setScanType,
 * setScanData and clearScanData change the scan state: type, continuous flag, modify flag and
 * target entity. reSetPDF returns the export settings (password, page numbering, paper size and
 * orientation) to their defaults. getPdfHeight turns paper size and orientation into a pixel
 * height that keeps the paper's proportions against getPdfWidth.
 */
package com.jalletia.textscanner.manager;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.jalletia.textscanner.entity.WorksEntity;
import com.jalletia.textscanner.helper.Compresser;
import com.jalletia.textscanner.utils.DataUtil;

public class DataManager {

    /**
     * Created lazily on the first getInstance() call and never replaced afterwards.
     */
    private static DataManager mInstance;

    /**
     * 扫描类型
     */
    public int scanType=1;

    /**
     * 是否连扫
     */
    public boolean isMulti = false;

    /**
     * 判断是修改标签还是创建标签
     */
    public boolean isModify = false;//默认为false

    /**
     * 标签,如果为null,则新建相关标签
     */
    public WorksEntity worksEntity = null;

    /**
     * 导出pdf时的密码
     */
    public String password = "";

    /**
     * 导出pdf 页码 0不显示页码 1左下 2中下 3右下
     */
    public int pageNumType = 0;

    /**
     * 导出pdf类型 分别为 1A3  2A4  3A5  4B3  5B4  6B5  7Letter  8Legal  6：B5图纸（176*250）
     */
    public int pageSizeType = 2;

    /**
     * 导出pdf 纸张方向  1：竖向 2：横向
     */
    public int pageOrientation = 0;

    /**
     * Returns the one shared instance and creates it only on the first call.
     */
    public static DataManager getInstance() {
        if (mInstance == null) {
            mInstance = new DataManager();
        }
        return mInstance;
    }

    /**
     * Restores the export defaults: no password, no page number, A4 (type 2) and orientation 0.
     * Every size switch treats orientation 0 as portrait, because only 2 selects landscape.
     */
    public void reSetPDF() {
        password = "";
        pageNumType = 0;
        pageSizeType = 2;
        pageOrientation = 0;
    }

    /**
     * 获得导出PDF的宽度
     */
    public int getPdfWidth() {
        // Page width in pixels is the screen width less 20dp; for example, a 1080px screen at
        // density 1.0 gives 1060.
        return ScreenUtils.getScreenWidth() - SizeUtils.dp2px(20);
    }

    /**
     * 获得导出PDF的高度
     */
    public int getPdfHeight() {
        // Each branch multiplies before it divides, so integer division drops only the final
        // fraction. With baseWidth 1060, A4 portrait gives 297*1060/210 = 1499 and landscape gives
        // 210*1060/297 = 749.
        int finalHeight;
        int baseWidth = getPdfWidth();
        // Reads the settings through getInstance(), which is this same object once the singleton
        // exists. Each case uses the paper's side lengths in millimetres, type 6 uses 176 by 250,
        // and unknown types fall back to A4.
        switch (getInstance().pageSizeType) {
            case 1: {
                if (getInstance().pageOrientation == 2) {
                    finalHeight = 297 * baseWidth / 420;
                } else {
                    finalHeight = 420 * baseWidth / 297;
                }
            }
            break;
            case 2: {
                if (getInstance().pageOrientation == 2) {
                    finalHeight = 210 * baseWidth / 297;
                } else {
                    finalHeight = 297 * baseWidth / 210;
                }
            }
            break;
            case 3: {
                if (getInstance().pageOrientation == 2) {
                    finalHeight = 148 * baseWidth / 210;
                } else {
                    finalHeight = 210 * baseWidth / 148;
                }
            }
            break;
            case 4: {
                if (getInstance().pageOrientation == 2) {
                    finalHeight = 353 * baseWidth / 500;
                } else {
                    finalHeight = 500 * baseWidth / 353;
                }
            }
            break;
            case 5: {
                if (getInstance().pageOrientation == 2) {
                    finalHeight = 250 * baseWidth / 353;
                } else {
                    finalHeight = 353 * baseWidth / 250;
                }
            }
            break;
            case 6: {
                if (getInstance().pageOrientation == 2) {
                    finalHeight = 176 * baseWidth / 250;
                } else {
                    finalHeight = 250 * baseWidth / 176;
                }
            }
            break;
            case 7: {
                if (getInstance().pageOrientation == 2) {
                    finalHeight = 216 * baseWidth / 279;
                } else {
                    finalHeight = 279 * baseWidth / 216;
                }
            }
            break;
            case 8: {
                if (getInstance().pageOrientation == 2) {
                    finalHeight = 216 * baseWidth / 356;
                } else {
                    finalHeight = 356 * baseWidth / 216;
                }
            }
            break;

            default: {
                if (getInstance().pageOrientation == 2) {
                    finalHeight = 210 * baseWidth / 297;
                } else {
                    finalHeight = 297 * baseWidth / 210;
                }
            }
        }
        return finalHeight;
    }


    public int getPdfHeightByImage(String path) {
        int width = getPdfWidth();
        int[] imageSize = Compresser.getImageSize(path);
        // Scales the PDF width by imageSize[1]/imageSize[0] from Compresser.getImageSize. For
        // entries 3000 and 4000 with width 1060, it returns 1060*4000/3000 = 1413. A zero first
        // entry throws ArithmeticException.
        return width * imageSize[1] / imageSize[0];
    }

    /**
     * 设置扫描类型
     */
    public void setScanType(int scanType) {
        // Choosing a scan type starts a fresh session, so the continuous, modify and entity values
        // left from the previous scan are dropped.
        this.scanType = scanType;
        this.isMulti = false;
        this.isModify = false;
        this.worksEntity = null;
    }

    /**
     * 设置扫描数据
     */
    public void setScanData(boolean isModify, WorksEntity worksEntity) {
        // Leaves scanType and isMulti untouched. Call it after setScanType, which would otherwise
        // clear the two values set here.
        this.isModify = isModify;
        this.worksEntity = worksEntity;
    }

    /**
     * 清空扫描数据
     */
    public void clearScanData() {
        // Performs the same reset as setScanType and also returns scanType to its default of 1.
        this.scanType = 1;
        this.isMulti = false;
        this.isModify = false;
        this.worksEntity = null;
    }

    /**
     * 作品拍摄类型名称
     *
     * @return String
     */
    public String getScanName() {
        // The name comes from DataUtil.getWorkTypeName for the current scanType.
        return DataUtil.getWorkTypeName(scanType);
    }
}
