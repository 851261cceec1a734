/*
 * Exercises the export menu of the recognition screen. Before each test the device state is reset
 * and a work of two pages on the same white image is built. The screen then opens at the first
 * page, whose text has two lines. Menu entries are tapped by their labels through the ShareTestKit
 * helpers. Each exported file is then read back from the path that the share popup carries, using
 * FileIOUtils, PDFBox or POI. The member-only formats are run once as a member, and once without
 * membership to check that they are refused.
 */
package com.jalletia.textscanner.ui.activity;

import static com.jalletia.textscanner.start.AppHost.becomeMember;
import static com.jalletia.textscanner.ui.popup.ShareTestKit.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.graphics.Color;
import android.widget.EditText;

import com.blankj.utilcode.util.FileIOUtils;
import com.jalletia.textscanner.R;
import com.jalletia.textscanner.ui.popup.ShareFilePopup;
import com.jalletia.textscanner.ui.popup.ShareTxtPopup;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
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

/** Exporting the recognised text from the recognition screen. */
@RunWith(RobolectricTestRunner.class)
public class OcrTextExportJobTest {
    /**
     * Rebuilt for every test in setUp, always showing page index 0.
     */
    private TextOcrActivity screen;

    @Before
    public void setUp() throws Exception {
        freshPhone();
        String page = image("page.jpg", Color.WHITE, 300, 400);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TextOcrActivity.class);
        // The two pages share one image file. Only the first page's text, 第一行 and second line, is
        // what these tests export.
        intent.putExtra("work_id", work("ocr", 2, page(page, "第一行\nsecond line"), page(page, "other")).getId());
        intent.putExtra("index", 0);
        screen = Robolectric.buildActivity(TextOcrActivity.class, intent).setup().get();
        // Lets startup work settle before any tap.
        idle(600);
    }

    /** The edited text goes out as TXT; the page goes out as an image PDF. */
    @Test
    public void editedTextExportsAsTxtAndPageAsPdf() throws Exception {
        EditText text = screen.findViewById(R.id.et_result);
        // The text is edited in the field before exporting, so the TXT content proves the export
        // takes the field's current text.
        text.setText("第一行\nsecond line, edited");
        tap(screen, "导出");
        tap(screen, "TXT");
        ShareFilePopup share = await(screen, ShareFilePopup.class);
        assertEquals("第一行\nsecond line, edited", FileIOUtils.readFile2String(sharedPath(share)));
        share.dismiss();

        tap(screen, "导出");
        tap(screen, "PDF(图片)");
        // The image PDF has a single page, for the one page being shown.
        try (PDDocument pdf = PDDocument.load(new File(sharedPath(await(screen, ShareFilePopup.class))))) {
            assertEquals(1, pdf.getNumberOfPages());
        }
        tap(screen, "导出");
        tap(screen, "复制文字");
        // The copy entry opens a ShareTxtPopup instead of producing a file.
        assertEquals(ShareTxtPopup.class, popup(screen, ShareTxtPopup.class).getClass());
    }

    /** A member gets the text line by line in a Word file from the template, and as a text PDF. */
    @Test
    public void memberGetsWordAndTextPdf() throws Exception {
        // Membership must be set before the taps, because Word and text PDF are the formats the
        // third test shows being refused.
        becomeMember();
        tap(screen, "导出");
        tap(screen, "Word");
        ShareFilePopup share = await(screen, ShareFilePopup.class);
        try (HWPFDocument word = new HWPFDocument(new FileInputStream(sharedPath(share)))) {
            // The expected range text begins with a lone \r, then ends each of the two lines with
            // \r\n.
            assertEquals("\r第一行\r\nsecond line\r\n", word.getRange().text());
        }
        share.dismiss();
        tap(screen, "导出");
        tap(screen, "文字");
        try (PDDocument pdf = PDDocument.load(new File(sharedPath(await(screen, ShareFilePopup.class))))) {
            // trim() drops the line breaks that the stripper adds around the page text.
            assertEquals("第一行\nsecond line", new PDFTextStripper().getText(pdf).trim());
        }
    }

    /** Word and text PDF are for members; an empty text is refused. */
    @Test
    public void vipFormatsAndEmptyTextAreRefused() throws Exception {
        // For each member-only format, the tap must start VipCentreActivity.
        // getNextStartedActivity also consumes that start, so the next format is checked on its
        // own.
        for (String format : new String[]{"Word", "文字"}) {
            tap(screen, "导出");
            tap(screen, format);
            Intent next = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(VipCentreActivity.class.getName(), next.getComponent().getClassName());
        }
        ((EditText) screen.findViewById(R.id.et_result)).setText("");
        // With the field emptied, the TXT export shows a toast and opens no share popup.
        tap(screen, "导出");
        tap(screen, "TXT");
        assertEquals("分享文字为空！", ShadowToast.getTextOfLatestToast());
        assertNull(popup(screen, ShareFilePopup.class));
    }
}
