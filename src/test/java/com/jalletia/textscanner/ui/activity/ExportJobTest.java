/*
 * Checks the export and share routes that SingleCompleteActivity offers, using ShareTestKit
 * helpers called with on-screen labels to tap, await popups and read the intents the app starts.
 * setUp calls freshPhone and writes a 300x400 red JPEG and a 400x300 blue PNG, whose sizes feed
 * the long-image arithmetic. The shared files are opened with PDFBox, java.util.zip and POI to
 * count pages and entries and to read back text. VIP formats are tried once without membership and
 * once after becomeMember.
 */
package com.jalletia.textscanner.ui.activity;

import static com.jalletia.textscanner.start.AppHost.becomeMember;
import static com.jalletia.textscanner.ui.popup.ShareTestKit.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;

import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.PathUtils;
import com.jalletia.textscanner.R;
import com.jalletia.textscanner.entity.WorkItem;
import com.jalletia.textscanner.entity.WorksEntity;
import com.jalletia.textscanner.ui.popup.ShareFilePopup;
import com.jalletia.textscanner.ui.popup.ShareImagePopup;
import com.jalletia.textscanner.ui.popup.WorkExportPopup;
import com.lxj.xpopup.XPopup;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.poi.hwpf.HWPFDocument;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipFile;

/** Exporting works and saving a finished scan to the album, from the scan's complete screen. */
@RunWith(RobolectricTestRunner.class)
public class ExportJobTest {
    /**
     * Paths of the two images; their different colour, type and shape let the tests tell the
     * exported files apart.
     */
    private String red, blue;

    @Before
    public void setUp() throws Exception {
        freshPhone();
        red = image("red.jpg", Color.RED, 300, 400);
        blue = image("blue.png", Color.BLUE, 400, 300);
    }

    private SingleCompleteActivity complete(WorksEntity work) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SingleCompleteActivity.class);
        intent.putExtra("work_id", work.getId());
        // setup() takes the activity through create, start and resume; idle(600) then gives the
        // screen time to load the work before any tap.
        SingleCompleteActivity activity = Robolectric.buildActivity(SingleCompleteActivity.class, intent).setup().get();
        idle(600);
        return activity;
    }

    /** Every page lands in Pictures/jalletiaScanner, an edited page as edited. */
    @Test
    public void exportSavesEveryPageToTheAlbum() throws Exception {
        WorkItem edited = page(red, null);
        edited.setRetPath(blue);
        edited.setEdited(true);
        // The first page has a retPath and is marked edited, so its export is the blue PNG; the
        // second page exports its original red JPEG.
        SingleCompleteActivity activity = complete(work("scan", 1, edited, page(red, null)));

        tap(activity, "导出");
        waitFor(() -> "已保存到相册".equals(ShadowToast.getTextOfLatestToast()));

        File[] saved = new File(PathUtils.getExternalPicturesPath(), "jalletiaScanner").listFiles();
        assertEquals(2, saved.length);
        // Sorting fixes the order; the first file is then the PNG copy of the edited page,
        // compared byte for byte.
        Arrays.sort(saved);
        assertTrue(saved[0].getName().endsWith(".png"));
        assertArrayEquals(FileIOUtils.readFile2BytesByStream(blue), FileIOUtils.readFile2BytesByStream(saved[0]));
        assertArrayEquals(FileIOUtils.readFile2BytesByStream(red), FileIOUtils.readFile2BytesByStream(saved[1]));
    }

    /** 分享 -> 以PDF导出 renders every page into one PDF and hands it to the share sheet. */
    @Test
    public void shareExportsThePagesAsOnePdf() throws Exception {
        SingleCompleteActivity activity = complete(work("scan", 1, page(red, null), page(blue, null)));

        tap(activity, "分享");
        tap(activity, "以PDF导出");

        ShareFilePopup share = await(activity, ShareFilePopup.class);
        try (PDDocument pdf = PDDocument.load(new File(sharedPath(share)))) {
            assertEquals(2, pdf.getNumberOfPages());
        }
        tap(activity, "更多");
        // The intent the app started must be an ACTION_SEND of a PDF with the file as
        // EXTRA_STREAM.
        Intent send = started(true);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("application/pdf", send.getType());
        assertNotNull(send.<Uri>getParcelableExtra(Intent.EXTRA_STREAM));
    }

    /** Long image, ZIP and recognised-text export are for members; a non-member meets the VIP centre. */
    @Test
    public void vipFormatsSendNonMembersToTheVipCentre() throws Exception {
        // Type 2 works carry text for each page ("a", "b"); TXT and Word are tried on that work,
        // long image and ZIP on a type 1 work.
        SingleCompleteActivity activity = complete(work("ocr", 2, page(red, "a"), page(blue, "b")));
        for (String format : new String[]{"以TXT导出", "以Word导出"}) {
            tap(activity, "分享");
            tap(activity, format);
            assertEquals(VipCentreActivity.class.getName(), started(false).getComponent().getClassName());
            // No file popup opens for a non-member.
            assertNull(popup(activity, ShareFilePopup.class));
        }
        WorksEntity doc = work("doc", 1, page(red, null), page(blue, null));
        activity = complete(doc);
        for (String format : new String[]{"以长图导出", "以ZIP导出"}) {
            tap(activity, "分享");
            tap(activity, format);
            assertEquals(VipCentreActivity.class.getName(), started(false).getComponent().getClassName());
        }
    }

    /** A member gets the ZIP of all pages, the joined long image and the recognised text as TXT and Word. */
    @Test
    public void memberFormatsBuildTheirFiles() throws Exception {
        becomeMember();
        SingleCompleteActivity activity = complete(work("doc", 1, page(red, null), page(blue, null)));
        tap(activity, "分享");
        tap(activity, "以ZIP导出");
        ShareFilePopup share = await(activity, ShareFilePopup.class);
        try (ZipFile zip = new ZipFile(sharedPath(share))) {
            assertEquals(2, zip.size());
        }
        share.dismiss();
        tap(activity, "分享");
        tap(activity, "以长图导出");
        share = await(activity, ShareFilePopup.class);
        android.graphics.Bitmap joined = android.graphics.BitmapFactory.decodeFile(sharedPath(share));
        share.dismiss();
        // Each page is scaled to 1080 wide with its shape kept: 1080*400/300 = 1440 for the red
        // page plus 1080*300/400 = 810 for the blue, 2250 in all.
        assertEquals(1080, joined.getWidth());
        assertEquals(1080 * 400 / 300 + 1080 * 300 / 400, joined.getHeight());

        activity = complete(work("ocr", 2, page(red, "第一页"), page(blue, "second")));
        tap(activity, "分享");
        tap(activity, "以TXT导出");
        share = await(activity, ShareFilePopup.class);
        // Each page's text is written followed by a newline.
        assertEquals("第一页\nsecond\n", FileIOUtils.readFile2String(sharedPath(share)));
        share.dismiss();
        tap(activity, "分享");
        tap(activity, "以Word导出");
        try (HWPFDocument word = new HWPFDocument(new FileInputStream(sharedPath(await(activity, ShareFilePopup.class))))) {
            // As HWPF reads it back, the Word text starts with \r and ends each page's text with
            // \r\n.
            assertEquals("\r第一页\r\nsecond\r\n", word.getRange().text());
        }
    }

    /** Several works export together as images; a converted work not yet converted says so and stays open. */
    @Test
    public void severalWorksShareAllPagesAndMissingResultIsReported() throws Exception {
        SingleCompleteActivity activity = complete(work("one", 1, page(red, null)));
        // Two works with one and two pages must give three images in one ACTION_SEND_MULTIPLE
        // intent.
        List<WorksEntity> both = new ArrayList<>(Arrays.asList(work("a", 1, page(red, null)), work("b", 4, page(blue, null), page(red, null))));
        // WorkExportPopup is shown directly for a list of works, not through the complete screen's
        // buttons.
        new XPopup.Builder(activity).asCustom(new WorkExportPopup(activity, both)).show();
        idle(300);
        tap(activity, "以图片导出");
        await(activity, ShareImagePopup.class);
        tap(activity, "更多");
        Intent send = started(true);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        assertEquals(3, send.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());

        // The type-107 work has no conversion result, so Excel export shows "请先进行转换" and the popup
        // stays open.
        WorksEntity pdfToExcel = work("pdf", 107, page(red, null));
        new XPopup.Builder(activity).asCustom(new WorkExportPopup(activity, new ArrayList<>(Arrays.asList(pdfToExcel)))).show();
        idle(300);
        tap(activity, "以Excel导出");
        assertEquals("请先进行转换", ShadowToast.getTextOfLatestToast());
        assertNotNull(popup(activity, WorkExportPopup.class));
    }
}
