/*
 * Keeps usage limits and flags in the default SPUtils store: per-type trial flags, a comment flag
 * reset each day, a member's remaining PDF conversion count, a member's daily image-to-word
 * counter, and the works sort mode. The daily checks compare a stored yyyy-MM-dd date with today's
 * date and reset their flag or counter when the two differ. On a new day, the check method must
 * therefore run before its matching setter. Membership comes from MemberSanUtil.isMember.
 */
package com.jalletia.textscanner.utils;

import android.text.TextUtils;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.mivetec.jar.uitls.MemberSanUtil;
import com.mivetec.jar.uitls.cache.SanSPUtils;

import java.text.SimpleDateFormat;

public class SpUtil {

    /**
     * Running total of PDF conversions, raised by saveTotalPdfNum.
     */
    public static final String PDF_CHANGE_TOTAL_NUM = "pdf_change_total_num";
    //pdf转word的次数
    public static final String PDF_2_WORD_NUM = "pdf_2_word_num";
    //pdf转excel的次数
    public static final String PDF_2_EXCEL_NUM = "pdf_2_excel_num";
    //pdf转ppt的次数
    public static final String PDF_2_PPT_NUM = "pdf_2_ppt_num";
    //word转pdf的次数
    public static final String WORD_2_PDF_NUM = "word_2_pdf_num";
    //excel转pdf的次数
    public static final String EXCEL_2_PDF_NUM = "excel_2_pdf_num";
    //ppt转pdf的次数
    public static final String PPT_2_PDF_NUM = "ppt_2_pdf_num";

    //记录点评
    public static final String TAKE_IS_COMMENT = "take_is_comment";
    public static final String TAKE_COMMENT_USE = "take_comment_use";
    public static final String TAKE_COMMENT_TIME = "take_comment_time";

    //是否使用过非会员功能
    public static final String TAKE_TRY_OUT = "take_fun_try";

    //是否可以使用pdf转换
    public static boolean isCanUsePdfChange(int type) {
        // Members are always allowed. Non-members are allowed until setTryOutFinish writes the
        // per-type key; for example, type 2 uses "take_fun_try_2", and that key is never cleared
        // here.
        if (MemberSanUtil.isMember()) {
            return true;
        } else {
            return !SPUtils.getInstance().getBoolean(TAKE_TRY_OUT + "_" + type, false);
        }
    }

    //标记pdf转换试用已结束
    public static void setTryOutFinish(int type) {
        SPUtils.getInstance().put(TAKE_TRY_OUT + "_" + type, true);
    }

    //是否已经评论
    public static Boolean hasComment() {

        // A stored comment flag ends the check at once. Otherwise TAKE_COMMENT_USE counts only for
        // today: on the first call of a new day, the new date is stored and the flag is reset to
        // false.
        if (SPUtils.getInstance().getBoolean(TAKE_IS_COMMENT, false)) {
            //已经评论过
            return true;
        }
        SimpleDateFormat spf = new SimpleDateFormat("yyyy-MM-dd");
        String time = TimeUtils.getNowString(spf);
        String timeSp = SPUtils.getInstance().getString(TAKE_COMMENT_TIME);
        if (TextUtils.equals(timeSp, time)) {
            return SPUtils.getInstance().getBoolean(TAKE_COMMENT_USE, false);
        } else {
            SPUtils.getInstance().put(TAKE_COMMENT_TIME, time);
            SPUtils.getInstance().put(TAKE_COMMENT_USE, false);
            return false;
        }
    }

    //保存pdf转换总次数
    public static void saveTotalPdfNum(int num) {
        // num is added to the stored total, which starts at 0; a negative num lowers the total.
        int total = SPUtils.getInstance().getInt(PDF_CHANGE_TOTAL_NUM, 0);
        total = total + num;
        SPUtils.getInstance().put(PDF_CHANGE_TOTAL_NUM, total);
    }

    //记录会员PDF转换剩余次数
    public static final String RECORD_PDF_CHANGE_NUM = "record_pdf_change_num";


    //会员PDF转换是否可以使用
    public static boolean isCanUsePdfPay() {
        if (!MemberSanUtil.isMember()) {
            return true;//非会员可以使用
        } else {
            // Until RECORD_PDF_CHANGE_NUM is written, the default from SanSPUtils.getPdfChangeNum
            // is read as the remaining count. Non-members get true here, so this limit applies
            // only to members.
            return SPUtils.getInstance().getInt(RECORD_PDF_CHANGE_NUM, SanSPUtils.getPdfChangeNum()) > 0;//会员的次数大于0
        }
    }


    //扣减一次会员PDF转换次数
    public static void setUsePdfPay() {
        // Takes one from the count and never goes below 0. With a default of 5 and nothing stored,
        // the first call stores 4; at 0 the count stays 0.
        int num = SPUtils.getInstance().getInt(RECORD_PDF_CHANGE_NUM, SanSPUtils.getPdfChangeNum());
        if (num <= 0) {
            num = 0;
        } else {
            num--;
        }
        SPUtils.getInstance().put(RECORD_PDF_CHANGE_NUM, num);
    }


    //记录试用情况
    public static final String ON_TRIAL_TIME = "on_trial_time";
    public static final String ON_TRIAL_USE = "on_trial_use";
    public static final String ON_TRIAL_SINGLE = "on_trial_single";

    public static boolean hasOnTrial(int type) {
        SimpleDateFormat spf = new SimpleDateFormat("yyyy-MM-dd");
        String time = TimeUtils.getNowString(spf);
        // The keys put the type first; for example, type 3 reads "3_on_trial_time" and
        // "3_on_trial_use". On a new date the use flag is reset, which gives one trial per type
        // per day.
        String timeSp = SPUtils.getInstance().getString(type + "_" + ON_TRIAL_TIME);
        if (TextUtils.equals(timeSp, time)) {
            return SPUtils.getInstance().getBoolean(type + "_" + ON_TRIAL_USE, false);
        } else {
            SPUtils.getInstance().put(type + "_" + ON_TRIAL_TIME, time);
            SPUtils.getInstance().put(type + "_" + ON_TRIAL_USE, false);
            return false;
        }

    }

    //标记当天已试用
    public static void setTrialed(int type) {
        // Sets only the flag; the date is written by hasOnTrial, so that method should be called
        // first on any given day.
        SPUtils.getInstance().put(type + "_" + ON_TRIAL_USE, true);
    }

    //是否试用过
    public static boolean hasOnTrialSingle(int type) {
        // A per-type flag with no date, so once setTrialSingle has set it, it stays true.
        return SPUtils.getInstance().getBoolean(type + "_" + ON_TRIAL_SINGLE, false);
    }

    //设置使用过
    public static void setTrialSingle(int type) {
        SPUtils.getInstance().put(type + "_" + ON_TRIAL_SINGLE, true);
    }

    //OCR每天限制3次
    public static final String TAKE_IMAGE2WORD_TIME = "take_image2word_time";
    public static final String TAKE_IMAGE2WORD_NUM = "take_image2word_num";
    //每天可用次数
    public static final int IMAGE2WORD_COUNT = 3;

    /**
     * Non-members are refused, and members get IMAGE2WORD_COUNT uses a day. For example, a stored
     * count of 2 today allows one more use; once setImage2WordNum stores 3, the check returns
     * false until the date changes and the count resets to 0.
     */
    public static boolean isCanUseImage2Word() {
        if (MemberSanUtil.isMember()) {
            SimpleDateFormat spf = new SimpleDateFormat("yyyy-MM-dd");
            String time = TimeUtils.getNowString(spf);
            String timeSp = SPUtils.getInstance().getString(TAKE_IMAGE2WORD_TIME);
            if (TextUtils.equals(timeSp, time)) {
                return SPUtils.getInstance().getInt(TAKE_IMAGE2WORD_NUM, 0) < IMAGE2WORD_COUNT;
            } else {
                SPUtils.getInstance().put(TAKE_IMAGE2WORD_TIME, time);
                SPUtils.getInstance().put(TAKE_IMAGE2WORD_NUM, 0);
                return true;
            }
        } else {
            return false;
        }
    }

    //设置使用次数
    public static void setImage2WordNum() {
        // Uses by non-members are not counted, and the count stops at IMAGE2WORD_COUNT, so it
        // never goes above 3.
        if (!MemberSanUtil.isMember()) {
            return;
        }
        int num = SPUtils.getInstance().getInt(TAKE_IMAGE2WORD_NUM, 0);
        if (num < IMAGE2WORD_COUNT) {
            SPUtils.getInstance().put(TAKE_IMAGE2WORD_NUM, num + 1);
        }
    }

    public static final String WORKS_SORT = "works_sort";

    /**
     * Returns 0 when no sort mode has been saved.
     */
    public static int getWorksSortMode() {
        return SPUtils.getInstance().getInt(WORKS_SORT, 0);
    }

    public static void setWorksSortMode(int value) {
        SPUtils.getInstance().put(WORKS_SORT, value);
    }
}
