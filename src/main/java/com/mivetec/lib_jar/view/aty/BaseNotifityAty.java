package com.mivetec.lib_jar.view.aty;

import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.mivetec.jar.impl.LoginPresenter;
import com.mivetec.jar.impl.RecognizeServer;
import com.mivetec.jar.impl.parmars.PdfBean;
import com.mivetec.jar.uitls.cache.SanSPUtils;
import com.mivetec.jar.view.aty.BaseSanAty;
import com.mivetec.jar.view.bean.UserBean;

import java.io.File;

/**
 * Base of the app's screens. Adds the recognition services (table OCR, handwriting removal, PDF
 * to Word) with their callbacks, and the account history. A failed recognition call answers
 * with an empty result (null PdfBean), as the callbacks expect.
 */
public abstract class BaseNotifityAty extends BaseSanAty {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Screens that show the account get it once more after they are built.
        if (isOpenLoadUser() && SanSPUtils.isUserLogin()) {
            loginNotifity(0);
        }
    }

    protected boolean isOpenLoadUser() {
        return false;
    }

    /**
     * Recognises the table in the image; callBackOcrExcel gets the path and a Base64 xlsx, or ""
     * on failure.
     */
    public void ocrExcel(String imagePath, boolean showLoading) {
        if (showLoading) showDialogLoading("识别中…");
        RecognizeServer.ocrExcel(imagePath, value -> {
            hideDialogLoading();
            if (!isDestroyed()) callBackOcrExcel(imagePath, value == null ? "" : value);
        });
    }

    /** Erases handwriting; callBackTestPaper gets a Base64 jpeg, or "" on failure. */
    public void removeTestPaper(String imagePath, boolean showLoading) {
        if (showLoading) showDialogLoading("擦除中…");
        RecognizeServer.removeTestPaper(imagePath, value -> {
            hideDialogLoading();
            if (!isDestroyed()) callBackTestPaper(value == null ? "" : value);
        });
    }

    /** Turns the PDF into Word; callPdfInfo gets the download address, or null on failure. */
    public void pdf2docxSelf(File pdf, int quality, boolean showLoading) {
        if (showLoading) showDialogLoading("转换中…");
        RecognizeServer.pdf2docx(pdf, value -> {
            hideDialogLoading();
            if (!isDestroyed()) callPdfInfo(value == null ? null : new PdfBean(value));
        });
    }

    public void callBackOcrExcel(String originalPath, String excelBase64) {
    }

    public void callBackTestPaper(String imageBase64) {
    }

    public void callPdfInfo(PdfBean pdfBean) {
    }

    /** Offers the account last used on this device; picking it logs in with it again. */
    public void getUserHistoryAccounts() {
        UserBean last = SanSPUtils.getLastUserInfo();
        if (last == null) {
            showDialogWarning("暂无历史账号");
            return;
        }
        new AlertDialog.Builder(this)
                .setTitle("历史账号")
                .setItems(new String[]{last.getNickName() + "（ID：" + last.getUserNo() + "）"},
                        (dialog, which) -> LoginPresenter.login(9, last.getCode()))
                .setNegativeButton("取消", null)
                .show();
    }
}
