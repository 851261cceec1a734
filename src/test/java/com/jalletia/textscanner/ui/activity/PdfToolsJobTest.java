/*
 * Drives the PDF tools end to end, each from the screen a user starts it on. Screens are started
 * through AppHost, whose front activity and dialog the tests then inspect. setUp starts a local
 * server and reports external storage as mounted with all-files access granted. It also empties
 * the works and watermark databases and the two source folders, and resets the PDF settings and
 * taps. tearDown stops the server and wipes both preference stores. The helpers write sample PDFs
 * with iText and JPEGs with Canvas, tap list rows through their adapters' click listeners after
 * the debounce interval, and find popups by walking the view tree. Results are read from the works
 * database and output files with iText, POI and BitmapFactory.
 */
package com.jalletia.textscanner.ui.activity;

import static com.jalletia.textscanner.start.AppHost.becomeMember;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.itextpdf.text.Document;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.PdfWriter;
import com.itextpdf.text.pdf.parser.ImageRenderInfo;
import com.itextpdf.text.pdf.parser.PdfReaderContentParser;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;
import com.itextpdf.text.pdf.parser.RenderListener;
import com.itextpdf.text.pdf.parser.TextRenderInfo;
import com.jalletia.standin.StandInServer;
import com.jalletia.textscanner.R;
import com.jalletia.textscanner.adapter.PdfPreviewAdapter;
import com.jalletia.textscanner.adapter.SearchFileAdapter;
import com.jalletia.textscanner.adapter.ToolsAdapter;
import com.jalletia.textscanner.entity.WatermarkEntity;
import com.jalletia.textscanner.entity.WorkItem;
import com.jalletia.textscanner.entity.WorksEntity;
import com.jalletia.textscanner.helper.WatermarkDbHelper;
import com.jalletia.textscanner.helper.WorksDbHelper;
import com.jalletia.textscanner.manager.DataManager;
import com.jalletia.textscanner.start.AppHost;
import com.jalletia.textscanner.utils.MediaUtils;
import com.lxj.xpopup.core.BasePopupView;

import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The PDF tools, each from the screen it starts on. */
@RunWith(RobolectricTestRunner.class)
public class PdfToolsJobTest {
    private StandInServer server;
    /**
     * Replaced by every call to open(). The waiting helpers use whichever host was made last.
     */
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port.
        server = StandInServer.start(0);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        // The database is closed before both tables are emptied, so each test starts with no works
        // and no watermarks.
        AppHost.closeDatabase();
        WorksDbHelper.deleteAll();
        WatermarkDbHelper.deleteAll();
        FileUtils.deleteAllInDir(MediaUtils.PATH_DING_WAI);
        FileUtils.deleteAllInDir(MediaUtils.PATH_WX_WAI_DOWNLOAD);
        // This resets the singleton's PDF settings. For example, the settings test expects the
        // password to be "" afterwards.
        DataManager.getInstance().reSetPDF();
        AppHost.freshTaps();
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("textscanner.server");
        // Both the san_sdk store and the default store are cleared, so the next test starts from
        // empty preferences.
        SPUtils.getInstance("san_sdk").clear();
        SPUtils.getInstance().clear();
    }

    /**
     * Writes a PDF with one page per text. iText ignores newPage() on a still-empty document, so
     * the first text lands on page 1. For example, "a", "b", "c" gives a three-page file. Missing
     * parent folders are created first.
     */
    private static File pdf(String dir, String name, String... pages) throws Exception {
        File file = new File(dir, name);
        file.getParentFile().mkdirs();
        Document document = new Document();
        PdfWriter.getInstance(document, new FileOutputStream(file));
        document.open();
        for (String text : pages) {
            document.newPage();
            document.add(new Paragraph(text));
        }
        document.close();
        return file;
    }

    /**
     * Draws the name at 60 px on a light pink background and saves it as name.jpg in the files
     * directory at quality 95. Reusing a name overwrites that file.
     */
    private static String jpg(String name, int w, int h) throws Exception {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.rgb(255, 235, 235));
        Paint p = new Paint();
        p.setTextSize(60);
        new Canvas(b).drawText(name, 40, 120, p);
        File f = new File(RuntimeEnvironment.getApplication().getFilesDir(), name + ".jpg");
        try (FileOutputStream o = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.JPEG, 95, o);
        }
        return f.getPath();
    }

    /** Two picked images, as the picker hands them to Image2PDFActivity. */
    private static ArrayList<WorkItem> pickedImages() throws Exception {
        // One portrait page of 800x1100 and one landscape page of 1100x800. Each is marked new.
        ArrayList<WorkItem> list = new ArrayList<>();
        for (String p : new String[]{jpg("p1", 800, 1100), jpg("p2", 1100, 800)}) {
            WorkItem item = new WorkItem();
            item.setNew(true);
            item.setPath(p);
            list.add(item);
        }
        return list;
    }

    /**
     * Each call makes a new AppHost, then starts the activity from the application context.
     * FLAG_ACTIVITY_NEW_TASK is required for a start from outside an activity. The host runs for
     * 600 ms, and the method returns whatever activity is in front, which may be a different one
     * if the screen redirected.
     */
    private Activity open(Class<? extends Activity> cls, Intent extras) {
        host = new AppHost(true, null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (extras != null) intent.putExtras(extras);
        RuntimeEnvironment.getApplication().startActivity(intent);
        host.run(Duration.ofMillis(600));
        return host.front();
    }

    /**
     * Every file tool starts on the search screen, and the tool is chosen only by the tool_type
     * extra.
     */
    private Activity search(int toolType) {
        return open(SearchFileActivity.class, new Intent().putExtra("tool_type", toolType));
    }

    private void waitUntil(String what, BooleanSupplier done) {
        // Up to 100 rounds of 200 ms host time, 20 s in all. The message names what was awaited
        // when it times out.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) host.run(Duration.ofMillis(200));
        assertTrue(what, done.getAsBoolean());
    }

    private <T extends Activity> T waitFront(Class<T> cls) {
        // The message captures the front activity at call time, so a failure shows what was in
        // front when the wait began.
        waitUntil("front is " + cls.getSimpleName() + ", not " + host.front(), () -> cls.isInstance(host.front()));
        return cls.cast(host.front());
    }

    private SearchFileAdapter files(int atLeast) {
        // Waits until both the adapter's item count and its data list reach atLeast, then returns
        // that adapter.
        RecyclerView rv = host.front().findViewById(R.id.rv_file);
        waitUntil("the search lists " + atLeast + " files", () -> rv.getAdapter().getItemCount() >= atLeast
                && ((SearchFileAdapter) rv.getAdapter()).getData().size() >= atLeast);
        return (SearchFileAdapter) rv.getAdapter();
    }

    /** Taps the row of the named file, as the user does, then lets the debounce interval pass. */
    private void tap(String name) {
        // files(1) first waits until at least one row exists. The row is then found by exact file
        // name, and its click listener is called with a throwaway View.
        SearchFileAdapter adapter = files(1);
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (adapter.getItem(i).getName().equals(name)) {
                pastDebounce();
                adapter.getOnItemClickListener().onItemClick(adapter, new View(host.front()), i);
                host.run(Duration.ofMillis(600));
                return;
            }
        }
        // No row with that name fails the test at once.
        fail("no row " + name);
    }

    /** Lets the app's double-tap interval (500 ms of the device clock) pass before the next tap. */
    private static void pastDebounce() {
        // Advancing the main looper's clock by 600 ms moves past the 500 ms window. Without it, a
        // second tap within that window would be dropped.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    private void click(Activity a, int id) {
        // The debounce interval passes before each click, so back-to-back clicks in a test all
        // register.
        pastDebounce();
        a.findViewById(id).performClick();
        host.run(Duration.ofMillis(600));
    }

    /**
     * Collects the simple class name of every BasePopupView in the tree, depth first, each
     * followed by a space. Callers test the result with contains().
     */
    private static String popups(View v) {
        StringBuilder found = new StringBuilder(v instanceof BasePopupView ? v.getClass().getSimpleName() + " " : "");
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) found.append(popups(((ViewGroup) v).getChildAt(i)));
        }
        return found.toString();
    }

    private String popupsOnFront() {
        return popups(host.front().getWindow().getDecorView());
    }

    private static List<WorksEntity> works() {
        return WorksDbHelper.queryAll();
    }

    /** Pixels in the bottom rows of the first page's image that are clearly blue (the branding strip's text). */
    private static int bluePixelsAtBottom(String pdf, String password) throws Exception {
        // The password is sent as bytes to open an encrypted file.
        PdfReader reader = password == null ? new PdfReader(pdf) : new PdfReader(pdf, password.getBytes());
        // A one-element array lets the anonymous listener add to the count.
        int[] blue = {0};
        // Only page 1 is parsed. Text callbacks do nothing, and only drawn images are scanned.
        new PdfReaderContentParser(reader).processContent(1, new RenderListener() {
            public void beginTextBlock() {
            }

            public void endTextBlock() {
            }

            public void renderText(TextRenderInfo info) {
            }

            public void renderImage(ImageRenderInfo info) {
                try {
                    java.awt.image.BufferedImage image = info.getImage().getBufferedImage();
                    // Only the bottom tenth of rows is scanned. For a 1000-row image that means
                    // rows 900 to 999, and counts add up across every image on the page.
                    for (int y = image.getHeight() * 9 / 10; y < image.getHeight(); y++) {
                        for (int x = 0; x < image.getWidth(); x++) {
                            int c = image.getRGB(x, y);
                            // A pixel counts when its blue byte exceeds its red byte by more than
                            // 80. For example, 0xFF2050C0 has blue 192 and red 32, a difference of
                            // 160, so it counts. White gives 0 and does not count.
                            if ((c & 0xff) - ((c >> 16) & 0xff) > 80) blue[0]++;
                        }
                    }
                } catch (java.io.IOException e) {
                    throw new RuntimeException(e);
                }
            }
        });
        reader.close();
        return blue[0];
    }

    // ---- images to PDF ----

    @Test
    public void imagesToPdfWithTextWatermarkSharedWithBrandingThenSaved() throws Exception {
        Activity a = open(Image2PDFActivity.class, new Intent().putParcelableArrayListExtra("image_list", pickedImages()));
        // The text watermark is typed into et_text and confirmed. The preview adapter must then
        // hold it.
        click(a, R.id.ll_pdf_text);
        ((EditText) a.findViewById(R.id.et_text)).setText("CONFIDENTIAL");
        click(a, R.id.tv_confirm);
        PdfPreviewAdapter pages = (PdfPreviewAdapter) ((RecyclerView) a.findViewById(R.id.rv_pdf)).getAdapter();
        assertNotNull(pages.getTextWatermark());

        // Sharing builds the PDF first. pdfPath is read by reflection once the share popup shows.
        click(a, R.id.btn_share);
        waitUntil("the PDF is made and the share popup shows", () -> popupsOnFront().contains("ShareFilePopup"));
        String pdf = ReflectionHelpers.getField(a, "pdfPath");
        // The two picked images give two pages.
        assertEquals(2, new PdfReader(pdf).getNumberOfPages());
        assertTrue("a non-member's page carries the branding strip", bluePixelsAtBottom(pdf, null) > 50);

        // Printing must leave at least one file under files/print.
        click(a, R.id.ll_pdf_print);
        assertTrue(new File(a.getFilesDir(), "print").list().length > 0);

        // Saving finishes the activity and stores a type-6 work with both pages and the watermark
        // details.
        click(a, R.id.tv_save);
        waitUntil("saved", a::isFinishing);
        WorksEntity saved = works().get(0);
        assertEquals(6, saved.getType());
        assertEquals(2, saved.getWorkList().size());
        assertNotNull(saved.getTextWatermarkDetails());
        assertTrue(new File(saved.getWorkList().get(0).getPath()).isFile());
    }

    /** A scan work made into a PDF, once as it is and once filtered: the new work gets its own crop files. */
    @Test
    public void scanWorkSavedAsPdfKeepsItsOwnCropFile() throws Exception {
        String crop = jpg("crop", 600, 800);
        // The scan work's only page is marked edited, and its retPath points at the crop file.
        WorksEntity scan = ScanJobs.work(1, jpg("scan", 800, 1100));
        scan.getWorkList().get(0).setEdited(true);
        scan.getWorkList().get(0).setRetPath(crop);
        WorksDbHelper.update(scan);
        // The same scan work is saved twice, first unfiltered and then with filter index 1. Each
        // run opens a new host and stores a new type-6 work.
        for (boolean filter : new boolean[]{false, true}) {
            Activity a = open(Image2PDFActivity.class, new Intent().putExtra("work_id", scan.getId()));
            PdfPreviewAdapter pages = (PdfPreviewAdapter) ((RecyclerView) a.findViewById(R.id.rv_pdf)).getAdapter();
            if (filter) {
                BaseQuickAdapter<?, ?> filters = (BaseQuickAdapter<?, ?>) ((RecyclerView) a.findViewById(R.id.rv_filter)).getAdapter();
                filters.getOnItemClickListener().onItemClick(filters, new View(a), 1);
                // Filtering counts as done once page 0 has a bitmap and no dialog is open.
                waitUntil("filtered", () -> pages.getData().get(0).getBitmap() != null && host.dialog() == null);
            }
            click(a, R.id.tv_save);
            waitUntil("saved", a::isFinishing);
        }
        // The crop file must survive both saves. No saved type-6 work may point its retPath at it.
        assertTrue("the scan's crop file stays", new File(crop).isFile());
        for (WorksEntity w : works()) {
            if (w.getType() == 6) assertFalse(crop.equals(w.getWorkList().get(0).getRetPath()));
        }
    }

    /** A second filter replaces pages that the list still shows; they stay drawable until it shows the new ones. */
    @Test
    public void aSecondFilterLeavesTheShownPagesDrawable() throws Exception {
        Activity a = open(Image2PDFActivity.class, new Intent().putParcelableArrayListExtra("image_list", pickedImages()));
        PdfPreviewAdapter pages = (PdfPreviewAdapter) ((RecyclerView) a.findViewById(R.id.rv_pdf)).getAdapter();
        BaseQuickAdapter<?, ?> filters = (BaseQuickAdapter<?, ?>) ((RecyclerView) a.findViewById(R.id.rv_filter)).getAdapter();
        filters.getOnItemClickListener().onItemClick(filters, new View(a), 1);
        // The first filter is done once page 1 has a bitmap and the dialog has closed.
        waitUntil("filtered", () -> pages.getData().get(1).getBitmap() != null && host.dialog() == null);
        // These are the bitmap the page view shows now and the last page the first filter
        // produced.
        Bitmap shown = ((BitmapDrawable) ((ImageView) a.findViewById(R.id.pdf_view)).getDrawable()).getBitmap();
        Bitmap last = pages.getData().get(1).getBitmap();
        // Tapping filter 2 starts the second filter. The thread then sleeps without running the
        // host, for at most 500 × 20 ms, until page 1's bitmap is replaced. Because the host does
        // not run, the UI has not yet switched to the new pages.
        filters.getOnItemClickListener().onItemClick(filters, new View(a), 2);
        // the main looper is held, so the list still shows the first filter's pages when the work is done
        for (int i = 0; i < 500 && pages.getData().get(1).getBitmap() == last; i++) Thread.sleep(20);
        // The bitmap still on screen must not have been recycled by the second filter.
        assertFalse("the shown page is not freed while it is shown", shown.isRecycled());
        waitUntil("filtered again", () -> host.dialog() == null);
    }

    @Test
    public void memberPdfHasNoBrandingAndCarriesPasswordAndSettingsOnSave() throws Exception {
        // Membership comes first, because password and branding both depend on it.
        becomeMember();
        Activity a = open(Image2PDFActivity.class, new Intent().putParcelableArrayListExtra("image_list", pickedImages()));
        click(a, R.id.ll_pdf_setting);
        Activity settings = waitFront(PdfSettingActivity.class);
        // The password dialog is answered by typing into its input and pressing 确定. The settings
        // page then reports the password as set.
        click(settings, R.id.cl_pdf_password);
        MaterialDialog dialog = (MaterialDialog) host.dialog();
        dialog.getInputEditText().setText("pw1");
        assertTrue(host.click("确定"));
        host.run(Duration.ofMillis(600));
        assertEquals("已设置密码", ((TextView) settings.findViewById(R.id.tv_password)).getText().toString());
        click(settings, R.id.tv_confirm);
        // Confirming the settings copies the password into the DataManager singleton.
        assertEquals("pw1", DataManager.getInstance().password);

        click(a, R.id.btn_share);
        waitUntil("the PDF is made", () -> popupsOnFront().contains("ShareFilePopup"));
        String pdf = ReflectionHelpers.getField(a, "pdfPath");
        // The shared PDF opens only with pw1, and its first page has no blue branding pixels.
        PdfReader reader = new PdfReader(pdf, "pw1".getBytes());
        assertTrue(reader.isEncrypted());
        assertEquals(0, bluePixelsAtBottom(pdf, "pw1"));

        click(a, R.id.tv_save);
        waitUntil("saved", a::isFinishing);
        // Saving stores the password on the new work.
        assertEquals("pw1", works().get(0).getPassword());
    }

    @Test
    public void signatureWatermarkIsForMembersAndComesBackOnThePages() throws Exception {
        Activity a = open(Image2PDFActivity.class, new Intent().putParcelableArrayListExtra("image_list", pickedImages()));
        // A non-member tapping signature lands on VipCentreActivity.
        click(a, R.id.ll_pdf_signature);
        assertTrue("a non-member is sent to recharge", host.front() instanceof VipCentreActivity);

        // The san_sdk store is cleared before becomeMember. Then a watermark image is added to the
        // database, so the watermark page lists exactly one entry.
        SPUtils.getInstance("san_sdk").clear();
        becomeMember();
        WatermarkEntity mark = new WatermarkEntity();
        mark.setPath(jpg("mark", 200, 100));
        WatermarkDbHelper.add(mark);
        // The screen is reopened in a new host, and `a` now names the new activity.
        a = open(Image2PDFActivity.class, new Intent().putParcelableArrayListExtra("image_list", pickedImages()));
        click(a, R.id.ll_pdf_signature);
        Activity w = waitFront(PdfAddWatermarkActivity.class);
        BaseQuickAdapter<?, ?> marks = (BaseQuickAdapter<?, ?>) ((RecyclerView) w.findViewById(R.id.rv_watermark)).getAdapter();
        assertEquals(1, marks.getData().size());
        pastDebounce();
        marks.getOnItemClickListener().onItemClick(marks, new View(w), 0);
        host.run(Duration.ofMillis(600));
        click(w, R.id.tv_save);
        // Saving the chosen watermark returns to the same Image2PDFActivity instance.
        assertTrue(host.front() == a);
        PdfPreviewAdapter pages = (PdfPreviewAdapter) ((RecyclerView) a.findViewById(R.id.rv_pdf)).getAdapter();
        // The watermark is put only on page 0. Page 1's list stays null.
        assertEquals(mark.getPath(), pages.getData().get(0).getWaterList().get(0).getPath());
        assertNull(pages.getData().get(1).getWaterList());
    }

    // ---- PDF settings gates ----

    @Test
    public void nonMemberMeetsRechargeForPasswordAndPageNumbers() {
        // Without membership, the password row and the page-number row each open
        // VipCentreActivity. That activity is finished before the next click.
        Activity s = open(PdfSettingActivity.class, new Intent().putExtra("has_watermark", false));
        click(s, R.id.cl_pdf_password);
        assertTrue(host.front() instanceof VipCentreActivity);
        host.front().finish();
        host.run(Duration.ofMillis(300));
        click(s, R.id.cl_page_num);
        assertTrue(host.front() instanceof VipCentreActivity);
        // The refused password gate leaves the password at "".
        assertEquals("", DataManager.getInstance().password);
        host.front().finish();
        host.run(Duration.ofMillis(300));
        // The page-size row needs no membership. Choosing index 2 and confirming shows
        // A4(21.0x29.7cm).
        click(s, R.id.cl_page_size);
        MaterialDialog sizes = (MaterialDialog) host.dialog();
        sizes.setSelectedIndex(2);
        assertTrue(host.click("确认"));
        assertEquals("A4(21.0x29.7cm)", ((TextView) s.findViewById(R.id.tv_page_size)).getText().toString());
    }

    // ---- PDF to images, and finding the source ----

    @Test
    public void pdfToImagesSavesANewWorkOfAllPages() throws Exception {
        // One PDF goes into each source folder, so the list must show both files.
        pdf(MediaUtils.PATH_DING_WAI, "two.pdf", "one", "two");
        pdf(MediaUtils.PATH_WX_WAI_DOWNLOAD, "three.pdf", "a", "b", "c");
        // Tool type 100 is followed here to a new type-1 work titled PDF转图片….
        search(100);
        files(2);
        tap("three.pdf");
        waitFront(WorksDetailsActivity.class);
        WorksEntity work = works().get(0);
        assertEquals(1, work.getType());
        assertTrue(work.getTitle().startsWith("PDF转图片"));
        assertEquals(3, work.getWorkList().size());
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        // Only the bounds of the third page's image are decoded. Its height must be 1798.
        BitmapFactory.decodeFile(work.getWorkList().get(2).getPath(), o);
        assertEquals(1798, o.outHeight);
    }

    @Test
    public void searchListsEachSourceAndFiltersByName() throws Exception {
        pdf(MediaUtils.PATH_DING_WAI, "report.pdf", "r");
        pdf(MediaUtils.PATH_WX_WAI_DOWNLOAD, "invoice.pdf", "i");
        // A file ending in .doc is not listed by tool 106, so only the two PDFs appear.
        pdf(MediaUtils.PATH_WX_WAI_DOWNLOAD, "notes.txt.doc", "n");
        Activity s = search(106);
        assertEquals(2, files(2).getData().size());
        // Each source label shows its own file count.
        assertEquals("钉钉(1)", ((TextView) s.findViewById(R.id.tv_dingtalk)).getText().toString());
        assertEquals("微信(1)", ((TextView) s.findViewById(R.id.tv_wechat)).getText().toString());

        // Tapping the DingTalk source narrows the list and the title to that source. Back restores
        // the full list and the plain title.
        click(s, R.id.ll_dingtalk);
        assertEquals("PDF文件(钉钉)", ((TextView) s.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(1, files(1).getData().size());
        assertEquals("report.pdf", files(1).getItem(0).getName());
        s.onBackPressed();
        host.run(Duration.ofMillis(300));
        assertEquals("PDF文件", ((TextView) s.findViewById(R.id.tv_title)).getText().toString());

        ((EditText) s.findViewById(R.id.et_word)).setText("voice");
        // The host runs 1000 ms after typing, and then only names containing "voice" remain.
        host.run(Duration.ofMillis(1000));
        assertEquals(1, files(1).getData().size());
        assertEquals("invoice.pdf", files(1).getItem(0).getName());
        ((EditText) s.findViewById(R.id.et_word)).setText("nothing-like-this");
        host.run(Duration.ofMillis(1000));
        // The adapter is read directly, because files(0) would not wait and could pass before
        // filtering ends.
        assertEquals(0, ((SearchFileAdapter) ((RecyclerView) s.findViewById(R.id.rv_file)).getAdapter()).getData().size());
    }

    // ---- long image ----

    @Test
    public void pdfToLongImageIsStitchedSortedAndShared() throws Exception {
        pdf(MediaUtils.PATH_DING_WAI, "three.pdf", "a", "b", "c");
        // Tool type 101 leads to WorkLongExportActivity, after a work of the three pages is
        // stored.
        search(101);
        tap("three.pdf");
        Activity a = waitFront(WorkLongExportActivity.class);
        assertEquals(3, works().get(0).getWorkList().size());
        click(a, R.id.btn_share);
        waitUntil("the long image is made", () -> popupsOnFront().contains("ShareFilePopup"));
        // sharePath is read by reflection, and only the image bounds are decoded.
        String image = ReflectionHelpers.getField(a, "sharePath");
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(image, o);
        assertEquals(1080, o.outWidth);
        // The stitched image is 1080 wide and taller than 3 × 1400 = 4200.
        assertTrue("three pages stacked: " + o.outHeight, o.outHeight > 3 * 1400);

        click(a, R.id.ll_sort);
        assertTrue(host.front() instanceof SortActivity);
    }

    // ---- extract pages ----

    @Test
    public void extractChosenPagesIntoANewWork() throws Exception {
        pdf(MediaUtils.PATH_DING_WAI, "three.pdf", "a", "b", "c");
        // Tool type 105 opens PdfExtractActivity, and no work is stored until pages are chosen.
        search(105);
        tap("three.pdf");
        Activity a = waitFront(PdfExtractActivity.class);
        assertTrue("nothing is stored before the pages are chosen", works().isEmpty());
        TextView toggle = a.findViewById(R.id.tv_right);
        // All pages start ticked, so the toggle offers 取消全选. Tapping it unticks all, and btn_next
        // is then refused with a toast.
        assertEquals("取消全选", toggle.getText().toString());
        click(a, R.id.tv_right);
        click(a, R.id.btn_next);
        assertEquals("请至少选择一项", ShadowToast.getTextOfLatestToast());
        assertTrue(works().isEmpty());

        List<WorkItem> pages = ((BaseQuickAdapter<WorkItem, ?>) ((RecyclerView) a.findViewById(R.id.recyclerView)).getAdapter()).getData();
        // Pages 0 and 2 are ticked directly in the adapter's data, giving a work of 2 pages.
        pages.get(0).setChecked(true);
        pages.get(2).setChecked(true);
        click(a, R.id.btn_next);
        waitFront(WorksDetailsActivity.class);
        WorksEntity work = works().get(0);
        assertTrue(work.getTitle().startsWith("PDF提取"));
        assertEquals(2, work.getWorkList().size());
    }

    /** A PDF picked with 浏览 goes on as a listed one does. */
    @Test
    public void browsedPdfGoesOnAsAListedOne() throws Exception {
        File file = pdf(RuntimeEnvironment.getApplication().getCacheDir().getPath(), "picked.pdf", "a", "b");
        Activity s = search(105);
        click(s, R.id.tv_right);
        pastDebounce();
        shadowOf(s).receiveResult(new Intent(Intent.ACTION_GET_CONTENT).setType("application/pdf")
                .addCategory(Intent.CATEGORY_OPENABLE), Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(file)));
        Activity a = waitFront(PdfExtractActivity.class);
        // The picked two-page file reaches PdfExtractActivity with both pages listed.
        assertEquals(2, ((RecyclerView) a.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void wordToPdfBrowsesForWordFiles() {
        Activity s = search(109);
        click(s, R.id.tv_right);
        // Tool type 109 starts a picker whose EXTRA_MIME_TYPES include application/msword.
        Intent picker = shadowOf(s).getNextStartedActivityForResult().intent;
        assertTrue(Arrays.asList(picker.getStringArrayExtra(Intent.EXTRA_MIME_TYPES)).contains("application/msword"));
    }

    @Test
    public void extractCompleteShowsTheFileFromItsIntentAndExports() throws Exception {
        File file = pdf(RuntimeEnvironment.getApplication().getFilesDir().getPath(), "x.pdf", "first", "second");
        // The activity takes the file only from its pdf_path extra.
        Activity a = open(PdfExtractCompleteActivity.class, new Intent().putExtra("pdf_path", file.getPath()));
        // tv_remark must show the file size formatted by ConvertUtils with 2 decimals.
        waitUntil("first page shown", () -> ((android.widget.ImageView) a.findViewById(R.id.iv_img)).getDrawable() != null);
        assertEquals(com.blankj.utilcode.util.ConvertUtils.byte2FitMemorySize(file.length(), 2),
                ((TextView) a.findViewById(R.id.tv_remark)).getText().toString());
        click(a, R.id.btn_export);
        assertTrue(popupsOnFront().contains("ShareFilePopup"));
    }

    // ---- merge, preview and the export gate ----

    @Test
    public void mergeTickedPdfsInTickOrderThenPreviewWithExportGate() throws Exception {
        pdf(MediaUtils.PATH_DING_WAI, "two.pdf", "two-1", "two-2");
        pdf(MediaUtils.PATH_DING_WAI, "three.pdf", "three-1", "three-2", "three-3");
        // Tool type 104 lists the PDFs for merging.
        Activity s = search(104);
        files(2);
        // btn_next with nothing ticked shows a toast.
        click(s, R.id.btn_next);
        assertEquals("请选择需要合并的PDF文件", ShadowToast.getTextOfLatestToast());
        // three.pdf is ticked before two.pdf, so the merge follows tick order rather than list
        // order.
        tap("three.pdf");
        tap("two.pdf");
        click(s, R.id.btn_next);
        Activity preview = waitFront(DocumentPreviewActivity.class);
        WorksEntity work = works().get(0);
        assertEquals(104, work.getType());
        PdfReader merged = new PdfReader(work.getWorkList().get(0).getRetPath());
        // 3 + 2 gives 5 pages. Page 1 starts three.pdf, and page 4 is two.pdf's first page.
        assertEquals(5, merged.getNumberOfPages());
        assertTrue(PdfTextExtractor.getTextFromPage(merged, 1).contains("three-1"));
        assertTrue(PdfTextExtractor.getTextFromPage(merged, 4).contains("two-1"));

        host.run(Duration.ofMillis(600));
        click(preview, R.id.ll_exprot);
        // The export from the preview meets ConvertPayPopup instead of the share popup.
        assertTrue("a non-member who has not paid meets the pay popup", popupsOnFront().contains("ConvertPayPopup"));
        assertFalse(popupsOnFront().contains("ShareFilePopup"));
    }

    @Test
    public void passwordProtectedPdfOpensWithItsPasswordAndMembersExport() throws Exception {
        becomeMember();
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "locked.pdf");
        Document document = new Document();
        PdfWriter writer = PdfWriter.getInstance(document, new FileOutputStream(file));
        // User and owner passwords are both pw, with AES-128 and printing allowed.
        writer.setEncryption("pw".getBytes(), "pw".getBytes(), PdfWriter.ALLOW_PRINTING, PdfWriter.ENCRYPTION_AES_128);
        document.open();
        document.add(new Paragraph("secret"));
        document.close();
        long id = pdfWork(file);

        Activity a = open(DocumentPreviewActivity.class, new Intent().putExtra("work_id", id));
        // Opening the stored work asks for the password. pw leads to the one-page copy being
        // shown, and the export then opens the share popup.
        waitUntil("the password dialog", () -> host.dialog() != null);
        ((MaterialDialog) host.dialog()).getInputEditText().setText("pw");
        assertTrue(host.click("确定"));
        waitUntil("the decrypted copy is shown", () -> pdfViewPages(a) == 1);
        click(a, R.id.ll_exprot);
        assertTrue(popupsOnFront().contains("ShareFilePopup"));

        a.finish();
        // A second preview of the same work, given the wrong password, finishes itself and shows a
        // toast.
        Activity b = open(DocumentPreviewActivity.class, new Intent().putExtra("work_id", id));
        waitUntil("the password dialog", () -> host.dialog() != null);
        ((MaterialDialog) host.dialog()).getInputEditText().setText("wrong");
        assertTrue(host.click("确定"));
        waitUntil("a wrong password closes the preview", b::isFinishing);
        assertEquals("输入的密码错误", ShadowToast.getTextOfLatestToast());
    }

    /** A work of one PDF, as the PDF tools save it. */
    private static long pdfWork(File file) {
        // A type-103 work whose single page uses the PDF as both path and retPath.
        WorkItem item = new WorkItem();
        item.setPath(file.getPath());
        item.setRetPath(file.getPath());
        WorksEntity work = new WorksEntity();
        work.setTitle(file.getName());
        work.setType(103);
        work.setWorkList(new ArrayList<>(java.util.Collections.singletonList(item)));
        return WorksDbHelper.add(work);
    }

    @Test
    public void previewScrolledToItsEndNamesTheLastPage() throws Exception {
        Activity a = open(DocumentPreviewActivity.class, new Intent().putExtra("work_id",
                pdfWork(pdf(MediaUtils.PATH_DING_WAI, "three.pdf", "one", "two", "three"))));
        // The page list is the first RecyclerView inside pdf_view.
        RecyclerView list = findRecycler(a.findViewById(R.id.pdf_view));
        waitUntil("the pages are shown", () -> list.getVisibility() == View.VISIBLE && pdfViewPages(a) == 3);
        // Scrolling far past the end must make the counter read 3/3.
        list.scrollBy(0, 100000);
        assertEquals("3/3", ((TextView) a.findViewById(R.id.pageNo)).getText().toString());
    }

    /** A preview closed while its pages render stops rendering and frees every page it rendered. */
    @Test
    public void previewClosedWhileRenderingFreesItsPages() throws Exception {
        // Twelve pages give rendering time to be cut short.
        String[] texts = new String[12];
        Arrays.fill(texts, "page");
        host = new AppHost(true, null);
        RuntimeEnvironment.getApplication().startActivity(new Intent(RuntimeEnvironment.getApplication(), DocumentPreviewActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("work_id", pdfWork(pdf(MediaUtils.PATH_DING_WAI, "twelve.pdf", texts))));
        // The host is stepped by hand, not run, so the preview can be closed after its first page.
        host.step();
        Activity a = host.front();
        // The rendered-page list of pdf_view is read by reflection.
        List<Bitmap> rendered = ReflectionHelpers.getField(a.findViewById(R.id.pdf_view), "pageList");
        // not open(): all pages may render in its wait, so the preview is closed once its first page is there
        for (int i = 0; i < 100 && rendered.isEmpty(); i++) host.step();
        // Finishing the activity while rendering runs, then waiting 2 s, must leave fewer than 12
        // pages rendered.
        a.finish();
        host.step();
        Thread.sleep(2000);
        assertTrue("rendering stopped", rendered.size() < texts.length);
        // The list is copied before iterating. Each rendered bitmap must be recycled.
        for (Bitmap page : new ArrayList<>(rendered)) assertTrue("a rendered page is freed", page.isRecycled());
    }

    /**
     * Returns -1 when there is no list or no adapter yet, so that case stays distinct from zero
     * pages.
     */
    private static int pdfViewPages(Activity a) {
        View pdfView = a.findViewById(R.id.pdf_view);
        RecyclerView list = findRecycler(pdfView);
        return list == null || list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    /**
     * Depth first, and returns the first RecyclerView found, or null.
     */
    private static RecyclerView findRecycler(View v) {
        if (v instanceof RecyclerView) return (RecyclerView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                RecyclerView r = findRecycler(((ViewGroup) v).getChildAt(i));
                if (r != null) return r;
            }
        }
        return null;
    }

    // ---- conversions through the service, the one-trial gate ----

    @Test
    public void compressIsFreeOnceForANonMemberThenRecharge() throws Exception {
        pdf(MediaUtils.PATH_DING_WAI, "two.pdf", "one", "two");
        // Tool type 103 offers a trial to a non-member. Accepting with 试用 stores a two-page
        // type-103 work.
        search(103);
        tap("two.pdf");
        assertTrue("the trial is offered", host.click("试用"));
        waitFront(DocumentPreviewActivity.class);
        WorksEntity work = works().get(0);
        assertEquals(103, work.getType());
        assertEquals(2, new PdfReader(work.getWorkList().get(0).getRetPath()).getNumberOfPages());

        // A second try sends the user to VipCentreActivity, and no second work is stored.
        search(103);
        tap("two.pdf");
        assertTrue("the trial is used up", host.front() instanceof VipCentreActivity);
        assertEquals(1, works().size());
    }

    @Test
    public void memberConvertsPdfToWordAndWordToPdf() throws Exception {
        becomeMember();
        pdf(MediaUtils.PATH_DING_WAI, "two.pdf", "hello one", "hello two");
        // A member converting with tool 106 gets a .doc result, and the source PDF stays on disk.
        search(106);
        tap("two.pdf");
        waitFront(DocumentPreviewActivity.class);
        WorksEntity toWord = works().get(0);
        assertEquals(106, toWord.getType());
        assertTrue(toWord.getWorkList().get(0).getRetPath().endsWith(".doc"));
        assertTrue("the source is kept", new File(toWord.getWorkList().get(0).getPath()).isFile());

        // A .docx is written with POI into the DingTalk folder for tool 109, which lists Word
        // files.
        File memo = new File(MediaUtils.PATH_DING_WAI, "memo.docx");
        try (XWPFDocument d = new XWPFDocument(); FileOutputStream o = new FileOutputStream(memo)) {
            d.createParagraph().createRun().setText("hello memo");
            d.write(o);
        }
        search(109);
        assertEquals("Word文件", ((TextView) host.front().findViewById(R.id.tv_title)).getText().toString());
        tap("memo.docx");
        waitFront(DocumentPreviewActivity.class);
        WorksEntity toPdf = works().get(0);
        assertEquals(109, toPdf.getType());
        // The converted PDF's first page must contain the Word text.
        assertTrue(PdfTextExtractor.getTextFromPage(new PdfReader(toPdf.getWorkList().get(0).getRetPath()), 1).contains("hello memo"));
    }

    // ---- print a page ----

    @Test
    public void printAPageFromItsPreviewWritesAPrintJob() throws Exception {
        WorkItem item = new WorkItem();
        item.setPath(jpg("page", 600, 800));
        WorksEntity work = new WorksEntity();
        work.setTitle("scan");
        work.setType(1);
        work.setWorkList(new ArrayList<>(java.util.Collections.singletonList(item)));
        long id = WorksDbHelper.add(work);
        // The page preview opens on page index 0 of a one-page type-1 work.
        Activity a = open(WorkItemPreviewActivity.class, new Intent().putExtra("work_id", id).putExtra("index", 0));
        click(a, R.id.ll_more);
        click(a, R.id.ll_print);
        // The print file is named after the source image plus .pdf, under files/print.
        File printed = new File(a.getFilesDir(), "print/page.jpg.pdf");
        waitUntil("the page is printed", printed::isFile);
        PdfReader reader = new PdfReader(printed.getPath());
        assertEquals(1, reader.getNumberOfPages());
    }

    // ---- PdfToolsActivity tiles ----

    @Test
    public void eachToolTileOpensItsTool() {
        // Each tile is tapped in turn after the debounce interval.
        Activity a = open(PdfToolsActivity.class, null);
        ToolsAdapter tools = (ToolsAdapter) ((RecyclerView) a.findViewById(R.id.tools_recycleview)).getAdapter();
        int tiles = 0;
        for (int i = 0; i < tools.getData().size(); i++) {
            pastDebounce();
            tools.getOnItemClickListener().onItemClick(tools, new View(a), i);
            // getNextStartedActivity consumes the start, so each tile is checked only against its
            // own tap.
            Intent next = shadowOf(a).getNextStartedActivity();
            host.run(Duration.ofMillis(600));
            if (tools.getItem(i).isHeader()) {
                // Header rows start nothing.
                assertNull(next);
            } else if (tools.getItem(i).getType() == 102) {
                // The type-102 tile opens a class whose name contains picture. Every other tile
                // opens SearchFileActivity with its own type as tool_type.
                assertTrue(next.getComponent().getClassName().contains("picture"));
                tiles++;
            } else {
                assertEquals(SearchFileActivity.class.getName(), next.getComponent().getClassName());
                assertEquals(tools.getItem(i).getType(), next.getIntExtra("tool_type", 0));
                tiles++;
            }
        }
        // Exactly 12 tiles start something.
        assertEquals(12, tiles);
    }
}
