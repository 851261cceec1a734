/*
 * Opens each share popup over a completed-scan screen and checks what its entries do: toasts, a
 * storage permission dialog, files written to the album or to Documents, and intents for the
 * system share sheet. Helpers come from ShareTestKit: the tests use them to store images and a
 * work, wait, tap by text, read a started intent and find a popup. Setup writes two image files
 * and opens SingleCompleteActivity on a one-page work, so each test only shows a popup and taps.
 * Popups are shown afresh after most taps because an entry can close its popup.
 */
package com.jalletia.textscanner.ui.popup;

import static com.jalletia.textscanner.ui.popup.ShareTestKit.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;

import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.PathUtils;
import com.jalletia.textscanner.ui.activity.SingleCompleteActivity;
import com.jalletia.textscanner.utils.FileUtil;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

/** Sharing or saving a file, an image set or a text through the share popups. */
@RunWith(RobolectricTestRunner.class)
public class ShareJobTest {
    /**
     * Host activity that every popup in these tests is built on.
     */
    private Activity screen;
    /**
     * Paths of the two image files written in setup; red is also the work's only page.
     */
    private String red, blue;

    @Before
    public void setUp() throws Exception {
        freshPhone();
        red = image("red.jpg", Color.RED, 300, 400);
        blue = image("blue.png", Color.BLUE, 400, 300);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SingleCompleteActivity.class);
        // The activity needs a stored work; its id is passed as the work_id extra.
        intent.putExtra("work_id", work("scan", 1, page(red, null)).getId());
        screen = Robolectric.buildActivity(SingleCompleteActivity.class, intent).setup().get();
        idle(300);
    }

    /**
     * Drag is disabled and the looper is idled after show, so the popup is on screen before the
     * next tap.
     */
    private void show(BasePopupView popup) throws InterruptedException {
        new XPopup.Builder(screen).enableDrag(false).asCustom(popup).show();
        idle(600);
    }

    /**
     * Until this is called, the save entries ask for permission first.
     */
    private void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** One image: WeChat and QQ are not installed, as the WeChat SDK and the share SDK report; the album gets a copy. */
    @Test
    public void imageGoesToTheAlbumAndWechatReportsItIsMissing() throws Exception {
        show(new ShareFilePopup(screen, red, true));
        tap(screen, "微信");
        waitFor(() -> "WEIXIN 分享失败".equals(ShadowToast.getTextOfLatestToast()));
        // A null result means the tap started no activity.
        assertNull(started(false));
        show(new ShareFilePopup(screen, red, true));
        tap(screen, "QQ");
        waitFor(() -> "QQ 分享失败".equals(ShadowToast.getTextOfLatestToast()));

        // without the storage permission the popup first explains why it asks
        show(new ShareFilePopup(screen, red, true));
        tap(screen, "保存到相册");
        // Without the permission a MaterialDialog with the permission title appears; dismissing it
        // leaves the share popup open, so the same popup is tapped again once storage is granted.
        assertEquals("权限申请", ((com.afollestad.materialdialogs.MaterialDialog) ShadowDialog.getLatestDialog()).getTitleView().getText().toString());
        ShadowDialog.getLatestDialog().dismiss();
        assertNotNull(popup(screen, ShareFilePopup.class));

        grantStorage();
        tap(screen, "保存到相册");
        waitFor(() -> "已保存到相册".equals(ShadowToast.getTextOfLatestToast()));
        File[] album = new File(PathUtils.getExternalPicturesPath(), "jalletiaScanner").listFiles();
        assertEquals(1, album.length);
        // The album copy is byte-for-byte the source image.
        assertArrayEquals(FileIOUtils.readFile2BytesByStream(red), FileIOUtils.readFile2BytesByStream(album[0]));
    }

    /** A file is saved under Documents/jalletiaScanner, offered to the share sheet, and refused for a missing WeChat. */
    @Test
    public void fileIsSavedToDocumentsAndSharedThroughTheSheet() throws Exception {
        File pdf = new File(RuntimeEnvironment.getApplication().getFilesDir(), "report.pdf");
        // Only a PDF header is written; the test compares content, not a valid document.
        FileIOUtils.writeFileFromString(pdf, "%PDF-1.4");
        grantStorage();
        show(new ShareFilePopup(screen, pdf.getPath(), false));
        tap(screen, "保存到本地");
        File saved = new File(FileUtil.getExportPdfFile("report.pdf", false));
        // Saving finishes asynchronously, so the test polls until the exported file has content
        // and then until a dialog is showing.
        waitFor(() -> saved.length() > 0);
        assertEquals("%PDF-1.4", FileIOUtils.readFile2String(saved));
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());

        show(new ShareFilePopup(screen, pdf.getPath(), false));
        tap(screen, "微信");
        // For a file, a missing messaging app gives a toast and starts nothing.
        assertEquals("您需要安装微信客户端", ShadowToast.getTextOfLatestToast());
        assertNull(started(false));
        show(new ShareFilePopup(screen, pdf.getPath(), false));
        tap(screen, "更多");
        Intent send = started(true);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The sheet gets a single ACTION_SEND typed by the file's extension.
        assertEquals("application/pdf", send.getType());
    }

    /** Several images go out in one SEND_MULTIPLE; an empty set shares nothing and leaves the popup open. */
    @Test
    public void imageSetIsSharedTogether() throws Exception {
        show(new ShareImagePopup(screen, new ArrayList<>(Arrays.asList(red, blue))));
        tap(screen, "微信");
        assertEquals("您需要安装微信客户端", ShadowToast.getTextOfLatestToast());
        show(new ShareImagePopup(screen, new ArrayList<>(Arrays.asList(red, blue))));
        tap(screen, "更多");
        Intent send = started(true);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        // Both images travel in one EXTRA_STREAM list of size 2.
        assertEquals(2, send.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());

        // An empty list starts nothing and the popup stays open.
        show(new ShareImagePopup(screen, Collections.emptyList()));
        tap(screen, "更多");
        assertNull(started(false));
        assertNotNull(popup(screen, ShareImagePopup.class));
    }

    /** A text goes to the sheet as text, or as a TXT file holding it. */
    @Test
    public void textIsSharedAsTextOrAsTxtFile() throws Exception {
        show(new ShareTxtPopup(screen, "line one\n第二行"));
        tap(screen, "更多");
        Intent send = started(true);
        assertEquals("text/plain", send.getType());
        // The text reaches the sheet unchanged, newline and non-ASCII characters included.
        assertEquals("line one\n第二行", send.getStringExtra(Intent.EXTRA_TEXT));

        show(new ShareTxtPopup(screen, "line one\n第二行"));
        tap(screen, "TXT");
        // The TXT entry opens a ShareFilePopup for a file that holds the exact text; await waits
        // for that popup to appear.
        assertEquals("line one\n第二行", FileIOUtils.readFile2String(sharedPath(await(screen, ShareFilePopup.class))));
    }
}
