/*
 * Static configuration shared across the app: a server base address resolved at call time, integer
 * codes for card kinds, crop kinds, task types and page parts, preference key names,
 * per-conversion count limits, and credential strings for the translation and OCR services. Every
 * field is static final; serviceUrl is the only member that computes anything.
 */
package com.jalletia.textscanner.base;

public class Constants {

    /** The remote services' base address: the setting textscanner.server, by default this machine. */
    public static String serviceUrl() {
        // The property is read on every call, so setting it at runtime changes later results
        // without editing this class.
        return System.getProperty("textscanner.server", "http://127.0.0.1:8765");
    }


    /**
     * Each code is distinct, from 0 through 10; a code stored elsewhere keeps its meaning only
     * while these numbers stay unchanged.
     */
    public static class CARD_TYPE {
        /**
         * 单面
         */
        public final static int SINGLE_SIDE = 0;
        /**
         * 身份证卡识别
         */
        public final static int ID_CARD = 1;
        /**
         * 银行卡识别
         */
        public final static int BANK_CARD = 2;
        /**
         * 户口本
         */
        public final static int HOUSEHOLD_REGISTER = 3;
        /**
         * 护照
         */
        public final static int PASSPORT = 4;
        /**
         * 驾照/行驶证
         */
        public final static int DRIVING_LICENSE = 5;
        /**
         * 行驶证
         */
        public final static int VEHICLE_REGISTRATION = 6;
        /**
         * 不动产证
         */
        public final static int PROPERTY_OWNERSHIP_CERTIFICATE = 7;
        /**
         * 营业执照
         */
        public final static int BUSINESS_LICENSE = 8;
        /**
         * 结婚证
         */
        public final static int MARRIAGE_LICENSE = 9;
        /**
         * 残疾证
         */
        public final static int DEFORMITY_LICENSE = 10;
    }

    //各种裁剪的类型
    public static class CROP_TYPE {

        //图片转pdf
        public static final int IMAGE_TO_PDF = 10000;
    }


    /**
     * Preference key names; renaming a value orphans whatever was saved under the old name.
     * BaseMainActivity keeps a JSON list of coupon ids under TAKE_RECEIVED_TESHU_COUPON and a
     * boolean under TAKE_HOME_VIP_PAY.
     */
    public static class SpUtils {
        public static final String AUTO_CROP = "auto_crop";
        public static final String EXPIRE_TIME = "expire_time";
        public static final String TAKE_RECEIVED_NORMAL_COUPON = "take_received_normal_coupon";
        public static final String TAKE_RECEIVED_TESHU_COUPON = "take_received_teshu_coupon";
        public static final String TAKE_REJECT_RED_COUPON = "take_reject_red_coupon";
        public static final String TAKE_IS_COMMENT = "take_is_comment";
        public static final String TAKE_HOME_VIP_PAY = "take_home_vip_pay";
        public static final String TAKE_COMMENT_TIME = "take_comment_time";
        public static final String TAKE_COMMENT_USE = "take_comment_use";
        public static final String CAMERA_SIZE = "camera_size";
        public static final String REMIND_PERMISS_DATA = "remind_permiss_data";
        public static final String WORK_DETAIL_SHOW_CHA_TIME = "work_detail_show_cha_time";
        public static final String WORK_DETAIL_SHOW_CHA_NUM = "work_detail_show_cha_num";


    }

    //限制裁剪大小
    public static final int PDF_CHANGE_SIZE = 100;
    //PDF转PPT限制
    public static final int PDF_2_PPT_NUM = 1;
    //PPT转PDF限制
    public static final int PPT_2_PDF_NUM = 1;
    //EXCEL转PDF限制
    public static final int EXCEL_2_PDF_NUM = 1;
    //PDF转EXCEL限制
    public static final int PDF_2_EXCEL_NUM = 1;
    //WORD转PDF
    public static final int WORD_2_PDF_NUM = 1;
    //PDF转WORD
    public static final int PDF_2_WORD_NUM = 1;

    /**
     * HEAD, CONTENT and FOOT take the values 1, 2 and 3; none of them is 0, so a zero value
     * matches none of them.
     */
    public static final int HEAD = 1;
    public static final int CONTENT = 2;
    public static final int FOOT = 3;

    /**
     * 百度翻译
     */
    public static class BaiduTranslate {
        /**
         * 翻译的app id
         */
        public final static String APP_ID = "YOUR_TRANSLATE_APP_ID";
        /**
         * 翻译的app key
         */
        public final static String APP_KEY = "YOUR_TRANSLATE_APP_KEY";
    }

    /**
     * OCR
     */
    public static class OCR {
        /**
         * Id
         */
        public final static String SECRET_ID = "YOUR_OCR_SECRET_ID";
        /**
         * Key
         */
        public final static String SECRET_KEY = "YOUR_OCR_SECRET_KEY";
    }

    /**
     * 任务执行的接口types
     */
    public static class Type {
        /**
         * 普通任务，非合并任务，非OCR等识别任务
         */
        public static final int NORMAL = 0;

        /**
         * 扫一扫任务
         */
        public static final int FILE_SCAN = 1;

        /**
         * 文字OCR
         */
        public static final int TEXT_OCR = 2;

        /**
         * TABLE_OCR
         */
        public static final int TABLE_OCR = 3;
        /**
         * 各种证件OCR
         */
        public static final int CARD_OCR = 4;
        /**
         * 翻译
         */
        public static final int TRANSLATE = 5;
        /**
         * PDF
         */
        public static final int PDF = 6;
        /**
         * Codes 0 to 13 cover capture, recognition and image tasks; PDF and office conversions
         * start at 100, which leaves a gap between the two groups.
         */
        public static final int PUZZLE = 7;
        public static final int HANDWRITING_OCR = 8;

        public static final int LONG_IMAGE =9;
        public static final int ID_PHOTO =10;
        public static final int OLD_PHOTO =11;
        public static final int IMAGE_TO_WORD = 12;
        public static final int TEST_PAPER = 13;


        /**
         * This IMAGE_TO_PDF is 102, not the 10000 of CROP_TYPE.IMAGE_TO_PDF; the two constants
         * share a name, so qualify each with its class.
         */
        public static final int PDF_TO_IMAGE = 100;
        public static final int PDF_TO_LONG_IMAGE = 101;
        public static final int IMAGE_TO_PDF = 102;
        public static final int PDF_SLIM = 103;
        public static final int PDF_SPLICE = 104;
        public static final int PDF_EXTRACT = 105;// 抽取页面
        public static final int PDF_TO_WORD = 106;
        public static final int PDF_TO_EXCEL = 107;
        public static final int PDF_TO_PPT = 108;
        public static final int WORD_TO_PDF = 109;
        public static final int EXCEL_TO_PDF = 110;
        public static final int PPT_TO_PDF = 111;
        public static final int PDF_LOCK = 112;
        public static final int PDF_WATERMARK = 113;
        /**
         * WATERMARK is 99, just below the conversion block, and differs from PDF_WATERMARK at 113;
         * no two Type values are equal, so each task type maps to exactly one code.
         */
        public static final int WATERMARK = 99;
    }

    /**
     * Like the other credential strings, these are compile-time constants, so the classes that use
     * them embed the values and must be rebuilt after an edit.
     */
    public static final class BaiduApi {
        // 设置APPID/AK/SK
        public static final String APP_ID = "YOUR_BAIDU_APP_ID";
        public static final String API_KEY = "YOUR_BAIDU_API_KEY";
        public static final String SECRET_KEY = "YOUR_BAIDU_SECRET_KEY";
    }

}
