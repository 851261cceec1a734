/*
 * Drives the image tools end to end under Robolectric: ID photo, old photo restoration, collage,
 * long-image stitching and watermarking. Each test builds the screens in turn from the intents the
 * previous screen started. Shared helpers write solid or person-shaped images into the cache
 * directory, step the main looper's clock between taps, poll for background work, and force
 * RecyclerView layout so item views can be clicked. setUp empties the works and watermark tables
 * and the album folder, and tearDown resets the preference store and scan type. Saves are tried
 * first without membership, which must start the recharge action, then again after becomeMember.
 */
package com.jalletia.textscanner.ui.activity;

import static com.jalletia.textscanner.start.AppHost.becomeMember;
import static com.jalletia.textscanner.start.AppHost.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.PathUtils;
import com.blankj.utilcode.util.SPUtils;
import com.jalletia.standin.StandInServer;
import com.jalletia.textscanner.R;
import com.jalletia.textscanner.entity.WatermarkEntity;
import com.jalletia.textscanner.entity.WorkItem;
import com.jalletia.textscanner.entity.WorksEntity;
import com.jalletia.textscanner.helper.WatermarkDbHelper;
import com.jalletia.textscanner.helper.WorksDbHelper;
import com.jalletia.textscanner.manager.DataManager;
import com.jalletia.textscanner.start.AppHost;
import com.jalletia.textscanner.ui.popup.ShareFilePopup;
import com.jalletia.textscanner.widget.MyCropImageView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

/** The image tools, each from the screen it starts on. */
@RunWith(RobolectricTestRunner.class)
public class ImageToolsJobTest {

    /**
     * Mounting external storage lets the external pictures path used by album() be written.
     * Emptying both tables and the album folder makes the later first-work and file-count checks
     * exact.
     */
    @Before
    public void setUp() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        AppHost.closeDatabase();
        WorksDbHelper.deleteAll();
        WatermarkDbHelper.deleteAll();
        AppHost.freshTaps();
        FileUtils.deleteAllInDir(album());
    }

    /**
     * The app's album folder under external Pictures; each tool's exported copies are checked in a
     * subfolder of it.
     */
    private static File album() {
        return new File(PathUtils.getExternalPicturesPath(), "jalletiaScanner");
    }

    /**
     * Tests change the scan type (the ID photo test sets 10) and the san_sdk preferences; clearing
     * them here keeps that state out of the next test.
     */
    @After
    public void tearDown() {
        SPUtils.getInstance("san_sdk").clear();
        DataManager.getInstance().scanType = 0;
    }

    /** Lets the main looper and the clock (which the tap debounce reads) move on. */
    private static void later() {
        // Each call advances 600 ms, so two clicks made through click() are never closer than that
        // on the looper clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        later();
    }

    /**
     * Polls up to 200 times. Each round sleeps 50 ms of real time for background threads and
     * advances the looper clock 50 ms to run what they posted. After about 10 s the final assert
     * fails the test.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * The file extension picks the format: a .png name is written as PNG, which keeps
     * transparency, and any other name as JPEG at quality 95. Files go to the cache directory, and
     * a reused name overwrites the earlier file.
     */
    private static String save(Bitmap b, String name) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (OutputStream os = new FileOutputStream(f)) {
            b.compress(name.endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 95, os);
        }
        return f.getPath();
    }

    /**
     * A single-colour image of the given size, e.g. plain("a.jpg", 400, 300, Color.RED) gives a
     * 400×300 red JPEG.
     */
    private static String plain(String name, int w, int h, int color) throws Exception {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        return save(b, name);
    }

    /** A brown head and shoulders on a light grey wall. */
    private static String person(String name) throws Exception {
        // The oval head spans x 200–400 and y 150–400, and the body x 120–480 from y 380 to the
        // bottom edge. The middle of the picture is therefore brown and the corners are wall grey.
        Bitmap b = Bitmap.createBitmap(600, 800, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.rgb(230, 230, 230));
        Canvas c = new Canvas(b);
        Paint p = new Paint();
        p.setColor(Color.rgb(120, 70, 40));
        c.drawOval(new RectF(200, 150, 400, 400), p);
        c.drawRect(120, 380, 480, 800, p);
        return save(b, name);
    }

    /**
     * Under Robolectric a RecyclerView may not have laid out its children, and
     * findViewHolderForAdapterPosition then returns null. Measuring it at exactly 1080×2000 and
     * laying it out binds the rows that fit; a position beyond them still gives null.
     */
    private static RecyclerView.ViewHolder holder(RecyclerView rv, int position) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rv.layout(rv.getLeft(), rv.getTop(), rv.getLeft() + 1080, rv.getTop() + 2000);
        return rv.findViewHolderForAdapterPosition(position);
    }

    /** ID photo: size list, camera screen, crop with the face check, background colour, print sheet, saved for members. */
    @Test
    public void idPhotoIsCutOutOnTheChosenBackgroundAndSavedWithItsPrintSheet() throws Exception {
        IdPhotoListActivity list = Robolectric.buildActivity(IdPhotoListActivity.class).setup().get();
        RecyclerView sizes = list.findViewById(R.id.recyclerView);
        // The size list fills asynchronously; more than one entry means it has loaded before the
        // first row is tapped.
        waitFor(() -> sizes.getAdapter().getItemCount() > 1);
        holder(sizes, 0).itemView.performClick();
        later();
        Intent toCamera = shadowOf(list).getNextStartedActivity();
        assertEquals(IdPhotoCameraActivity.class.getName(), toCamera.getComponent().getClassName());

        // Set before the camera screen opens; the saved work is later expected to carry type 10.
        DataManager.getInstance().scanType = 10;
        IdPhotoCameraActivity camera = Robolectric.buildActivity(IdPhotoCameraActivity.class, toCamera).setup().get();

        // A shot with nobody on it is refused; a shot of one person, cropped to the full image, is cut out.
        String[] shots = {plain("wall.jpg", 600, 800, Color.rgb(230, 230, 230)), person("me.jpg")};
        // The wall shot goes first, so its refusal is checked before the person shot makes the
        // camera start the next screen. The test shot == shots[0] compares references, which works
        // because each shot is the array's own element.
        for (String shot : shots) {
            ArrayList<WorkItem> picture = new ArrayList<>();
            WorkItem item = new WorkItem();
            item.setPath(shot);
            picture.add(item);
            Intent toCrop = new Intent(camera, MultiCropActivity.class).putParcelableArrayListExtra("picture_list", picture);
            MultiCropActivity crop = Robolectric.buildActivity(MultiCropActivity.class, toCrop).setup().get();
            // The crop screen loads its bitmap in the background; later() then moves the
            // tap-debounce clock on before the first click.
            waitFor(() -> ((MyCropImageView) crop.findViewById(R.id.iv_crop)).getBitmap() != null);
            later();
            if (shot == shots[0]) {
                click(crop, R.id.btn_next);
                waitFor(() -> "未检测到人脸".equals(ShadowToast.getTextOfLatestToast()));
                // Nothing was started from the camera screen, so the refused shot did not move the
                // flow on.
                assertNull(shadowOf(camera).peekNextStartedActivity());
            } else {
                click(crop, R.id.ll_xifu);
                click(crop, R.id.btn_next);
                // The next screen is expected to be started from the camera activity, the context
                // the crop intent was built with.
                waitFor(() -> shadowOf(camera).peekNextStartedActivity() != null);
            }
        }
        Intent toBg = shadowOf(camera).getNextStartedActivity();
        assertEquals(IdPhotoEditBgActivity.class.getName(), toBg.getComponent().getClassName());

        IdPhotoEditBgActivity bg = Robolectric.buildActivity(IdPhotoEditBgActivity.class, toBg).setup().get();
        later();
        // Position 1 of the background list; the wall check below expects red above 150 and green
        // below 100 from this choice.
        holder(bg.findViewById(R.id.rv_bg), 1).itemView.performClick();
        later();
        click(bg, R.id.btn_next);
        waitFor(() -> shadowOf(bg).peekNextStartedActivity() != null);

        IdPhotoResultActivity result = Robolectric.buildActivity(IdPhotoResultActivity.class, shadowOf(bg).getNextStartedActivity()).setup().get();
        waitFor(() -> result.findViewById(R.id.iv_giveaway).getVisibility() == View.VISIBLE
                && ((android.widget.ImageView) result.findViewById(R.id.iv_giveaway)).getDrawable() != null);
        // Without membership the save tap starts the recharge action and stores nothing.
        click(result, R.id.btn_save);
        assertEquals("com.jalletia.textscanner.recharge", shadowOf(result).getNextStartedActivity().getAction());
        assertTrue(WorksDbHelper.queryAll().isEmpty());

        becomeMember();
        click(result, R.id.btn_save);
        // The screen finishes once the save is done, so the database can then be read.
        waitFor(result::isFinishing);
        WorksEntity saved = WorksDbHelper.queryAll().get(0);
        assertEquals(10, saved.getType());
        Bitmap photo = BitmapFactory.decodeFile(saved.getWorkList().get(0).getPath());
        assertEquals(295, photo.getWidth());
        assertEquals(413, photo.getHeight());
        // (3, 3) is a corner, which was plain wall in the person image, so it must now show the
        // chosen background.
        int wall = photo.getPixel(3, 3);
        assertTrue("the wall became the chosen colour", Color.red(wall) > 150 && Color.green(wall) < 100);
        // (147, 150) in the 295×413 photo falls on the figure, so its red and green must stay
        // within 30 of the drawn rgb(120, 70, 40).
        int face = photo.getPixel(147, 150);
        assertTrue("the person stays", Math.abs(Color.red(face) - 120) < 30 && Math.abs(Color.green(face) - 70) < 30);
        // One inch on a six-inch sheet: 152x102 mm at the photo's resolution.
        Bitmap sheet = BitmapFactory.decodeFile(saved.getWorkList().get(0).getRetPath());
        // The sizes fit 11.8 px per mm: 152 × 11.8 = 1793.6 and 102 × 11.8 = 1203.6, with the
        // fraction dropped.
        assertEquals(1793, sheet.getWidth());
        assertEquals(1203, sheet.getHeight());
        // Both also went to the app's album.
        String[] copies = new File(album(), "id_photo").list();
        // File.list() gives no fixed order, so sorting makes each prefix check land on one known
        // file.
        java.util.Arrays.sort(copies);
        assertEquals(2, copies.length);
        assertTrue(copies[0].startsWith("排版照_一寸") && copies[1].startsWith("证件照_一寸"));

        // Opened again from the works list, the saved photo exports to the album without a gate.
        SPUtils.getInstance("san_sdk").clear();
        Intent reopen = new Intent(RuntimeEnvironment.getApplication(), IdPhotoResultActivity.class)
                .putExtra("is_save", true).putExtra("work_id", saved.getId());
        IdPhotoResultActivity again = Robolectric.buildActivity(IdPhotoResultActivity.class, reopen).setup().get();
        click(again, R.id.btn_save);
        waitFor(() -> "导出到相册成功！".equals(ShadowToast.getTextOfLatestToast()));
        // The reopened export adds two more copies to the two from the first save.
        assertEquals(4, new File(album(), "id_photo").list().length);
    }

    /** Members have the photo restored by the service and export the result; others go to recharge. */
    @Test
    public void oldPhotoIsRestoredByTheServiceAndExported() throws Exception {
        // The server is stopped and the textscanner.server system property cleared in finally, so
        // a failing assert leaves neither behind for other tests.
        StandInServer server = StandInServer.start(0);
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), OldPhotoConfirmActivity.class)
                    .putExtra("image_path", person("old.jpg"));
            OldPhotoConfirmActivity confirm = Robolectric.buildActivity(OldPhotoConfirmActivity.class, intent).setup().get();
            later();
            click(confirm, R.id.tv_example);
            assertEquals(OldPhotoExampleActivity.class.getName(), shadowOf(confirm).getNextStartedActivity().getComponent().getClassName());
            click(confirm, R.id.ll_repair);
            // Before becomeMember the repair tap only starts the recharge action.
            assertEquals("com.jalletia.textscanner.recharge", shadowOf(confirm).getNextStartedActivity().getAction());

            becomeMember();
            click(confirm, R.id.ll_repair);
            waitFor(() -> shadowOf(confirm).peekNextStartedActivity() != null);
            Intent toResult = shadowOf(confirm).getNextStartedActivity();
            // The result screen gets the work id in its intent; the work was stored as type 11
            // before that screen started.
            WorksEntity work = WorksDbHelper.queryById(toResult.getLongExtra("work_id", 0));
            assertEquals(11, work.getType());
            WorkItem item = work.getWorkList().get(0);
            // The input photo is copied into an old_photo/original folder, and the restored image
            // at the result path must decode.
            assertTrue(new File(item.getPath()).getParent().endsWith("old_photo/original"));
            assertNotNull(BitmapFactory.decodeFile(item.getRetPath()));

            OldPhotoResultActivity result = Robolectric.buildActivity(OldPhotoResultActivity.class, toResult).setup().get();
            later();
            click(result, R.id.tv_save);
            waitFor(result::isFinishing);
            assertEquals("导出到相册成功！", ShadowToast.getTextOfLatestToast());
            // Exactly one file in the album's old_photo folder, since setUp emptied the album.
            assertEquals(1, new File(album(), "old_photo").list().length);
        } finally {
            server.stop();
            System.clearProperty("textscanner.server");
        }
    }

    /** One image a page, a text watermark, saved by members as a new work of A4 pages. */
    @Test
    public void collageIsSavedAsANewWorkWithOnePagePerLayoutCell() throws Exception {
        // Three pages of different shapes and colours; the red, green and blue fills let each
        // output page be matched to its source by its centre pixel.
        WorksEntity source = ScanJobs.work(0, plain("a.jpg", 400, 300, Color.RED), plain("b.jpg", 300, 400, Color.GREEN),
                plain("c.jpg", 400, 400, Color.BLUE));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PuzzleActivity.class).putExtra("work_info", source);
        PuzzleActivity puzzle = Robolectric.buildActivity(PuzzleActivity.class, intent).setup().get();
        RecyclerView pages = puzzle.findViewById(R.id.rv_pdf);
        // The starting layout gives two page items plus the footer; reaching that count means the
        // pictures have loaded.
        waitFor(() -> pages.getAdapter().getItemCount() == 2 + 1);
        later();
        assertFalse("the progress dialog stays closed once the pictures are loaded", ShadowDialog.getLatestDialog().isShowing());

        click(puzzle, R.id.ll_layout);
        // Layout 0 is the one-image-a-page choice the next assert checks.
        holder(puzzle.findViewById(R.id.rv_layout), 0).itemView.performClick();
        later();
        assertEquals("one image a page, plus the footer", 3 + 1, pages.getAdapter().getItemCount());
        click(puzzle, R.id.ll_watermark);
        click(puzzle, R.id.tv_confirm);
        // The watermark button's label changes once a watermark is on, which is how the confirm
        // tap is checked.
        assertEquals("移除水印", ((android.widget.TextView) puzzle.findViewById(R.id.tv_watermark)).getText().toString());

        click(puzzle, R.id.ll_save);
        assertEquals("com.jalletia.textscanner.recharge", shadowOf(puzzle).getNextStartedActivity().getAction());
        becomeMember();
        click(puzzle, R.id.ll_save);
        waitFor(puzzle::isFinishing);

        WorksEntity collage = null;
        // queryAll also returns the source work, so the new collage is picked out by type 7; the
        // loop keeps the last match.
        for (WorksEntity w : WorksDbHelper.queryAll()) if (w.getType() == 7) collage = w;
        assertNotNull(collage);
        int[] colours = {Color.RED, Color.GREEN, Color.BLUE};
        assertEquals(3, collage.getWorkList().size());
        for (int i = 0; i < 3; i++) {
            Bitmap page = BitmapFactory.decodeFile(collage.getWorkList().get(i).getPath());
            // 2100×2970 is A4's 210×297 mm at 10 px per mm.
            assertEquals(2100, page.getWidth());
            assertEquals(2970, page.getHeight());
            int centre = page.getPixel(1050, 1485);
            // Only red and green are compared, within 40. That is enough to tell the sources
            // apart, since in those two channels RED is (255, 0), GREEN (0, 255) and BLUE (0, 0).
            assertTrue(Math.abs(Color.red(centre) - Color.red(colours[i])) < 40
                    && Math.abs(Color.green(centre) - Color.green(colours[i])) < 40);
        }
    }

    /** An image deleted from the sort list is left out of the stitched long image offered for sharing. */
    @Test
    public void sortedImagesAreStitchedIntoOneLongImage() throws Exception {
        ArrayList<String> paths = new ArrayList<>();
        paths.add(plain("a.jpg", 540, 300, Color.RED));
        paths.add(plain("b.jpg", 1080, 500, Color.GREEN));
        paths.add(plain("c.jpg", 400, 400, Color.BLUE));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SpliceSortActivity.class).putStringArrayListExtra("image_list", paths);
        SpliceSortActivity sort = Robolectric.buildActivity(SpliceSortActivity.class, intent).setup().get();
        later();
        // Deleting position 2 removes the blue 400×400 image before the list is submitted.
        holder(sort.findViewById(R.id.rv), 2).itemView.findViewById(R.id.iv_delete).performClick();
        later();
        click(sort, R.id.tv_submit);

        SplicePreviewActivity preview = Robolectric.buildActivity(SplicePreviewActivity.class, shadowOf(sort).getNextStartedActivity()).setup().get();
        later();
        click(preview, R.id.tv_save);
        // The share popup is attached to the window's view tree once stitching ends; its private
        // path field holds the stitched file.
        waitFor(() -> find(preview.getWindow().getDecorView(), ShareFilePopup.class) != null);
        String path = ReflectionHelpers.getField(find(preview.getWindow().getDecorView(), ShareFilePopup.class), "path");
        Bitmap stitched = BitmapFactory.decodeFile(path);
        // Each kept image is drawn 1080 px wide: the 540×300 red one doubles to 1080×600 and the
        // green one stays 1080×500, giving 600 + 500 in height. The deleted blue one would have
        // added 1080 more.
        assertEquals(1080, stitched.getWidth());
        assertEquals(600 + 500, stitched.getHeight());
        // (540, 300) is inside the red band (rows 0–599) and (540, 850) inside the green one (rows
        // 600–1099). The 0x0F0F0F mask absorbs small JPEG shifts in each channel.
        assertEquals(Color.RED | 0x0F0F0F, stitched.getPixel(540, 300) | 0x0F0F0F);
        assertEquals(Color.GREEN | 0x0F0F0F, stitched.getPixel(540, 850) | 0x0F0F0F);
    }

    /** The long image's limit: above 20 images the user is asked first, and only the first 20 are stitched. */
    @Test
    public void moreThanTwentyImagesAreConfirmedAndCutToTwenty() throws Exception {
        ArrayList<String> paths = new ArrayList<>();
        // 21 strips of 1080×10, one more than the limit.
        for (int i = 0; i < 21; i++) paths.add(plain("p" + i + ".jpg", 1080, 10, Color.GRAY));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SplicePreviewActivity.class).putStringArrayListExtra("image_list", paths);
        SplicePreviewActivity preview = Robolectric.buildActivity(SplicePreviewActivity.class, intent).setup().get();
        later();
        click(preview, R.id.tv_save);
        // The first save tap asks instead of stitching, so no share popup exists yet.
        assertNull(find(preview.getWindow().getDecorView(), ShareFilePopup.class));
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((com.afollestad.materialdialogs.MaterialDialog) dialog).getActionButton(com.afollestad.materialdialogs.DialogAction.POSITIVE).performClick();
        waitFor(() -> find(preview.getWindow().getDecorView(), ShareFilePopup.class) != null);
        String path = ReflectionHelpers.getField(find(preview.getWindow().getDecorView(), ShareFilePopup.class), "path");
        // 20 × 10 px: the 21st strip was left out.
        assertEquals(200, BitmapFactory.decodeFile(path).getHeight());
    }

    /** A watermark from the library is burnt into the chosen page; the signature option opens the pad. */
    @Test
    public void watermarkStickerIsBurntIntoThePage() throws Exception {
        // Index 1 selects the 800×600 second page; the first page must stay unedited.
        WorksEntity work = ScanJobs.work(0, plain("p1.jpg", 1000, 1400, Color.WHITE), plain("p2.jpg", 800, 600, Color.WHITE));
        Bitmap sign = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        sign.eraseColor(Color.BLACK);
        // A black 200×100 PNG stored as the only library watermark before the screen opens.
        WatermarkDbHelper.add(new WatermarkEntity(null, save(sign, "sign.png"), 1));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageAddWatermarkActivity.class)
                .putExtra("work_id", work.getId()).putExtra("index", 1);
        ImageAddWatermarkActivity activity = Robolectric.buildActivity(ImageAddWatermarkActivity.class, intent).setup().get();
        later();
        click(activity, R.id.ll_add);
        click(activity, R.id.tv_singture);
        // A signature written on the pad joins the library and goes onto the page.
        WriteSingtureActivity pad = Robolectric.buildActivity(WriteSingtureActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        View palette = pad.findViewById(R.id.paletteView);
        long t = android.os.SystemClock.uptimeMillis();
        // A drag at half height from x 10 to 10 px short of the right edge, so the pad has a
        // stroke to save.
        int mid = palette.getHeight() / 2;
        palette.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 10, mid, 0));
        palette.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 10, android.view.MotionEvent.ACTION_MOVE, palette.getWidth() / 2f, mid, 0));
        palette.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 20, android.view.MotionEvent.ACTION_UP, palette.getWidth() - 10, mid, 0));
        click(pad, R.id.tv_save);
        waitFor(pad::isFinishing);
        RecyclerView library = activity.findViewById(R.id.rv_watermark);
        // The library now holds the stored watermark plus the new signature, and the signature is
        // on the page as one sticker.
        assertEquals(2, library.getAdapter().getItemCount());
        assertEquals(1, ((com.mivetec.sticker.StickerView) activity.findViewById(R.id.sticker_view)).getStickers().size());
        // Library item 0 is tapped before the page is saved.
        holder(activity.findViewById(R.id.rv_watermark), 0).itemView.performClick();
        later();
        click(activity, R.id.tv_save);
        waitFor(activity::isFinishing);

        WorksEntity saved = WorksDbHelper.queryById(work.getId());
        assertTrue(saved.getWorkList().get(1).isEdited());
        assertNotEquals(null, saved.getWorkList().get(1).getRetPath());
        Bitmap page = BitmapFactory.decodeFile(saved.getWorkList().get(1).getRetPath());
        assertEquals(800, page.getWidth());
        int dark = 0;
        // Samples every 10 px, 80 × 60 = 4800 points, counting those with red below 60. More than
        // 50 means black ink covers a real area of the white page.
        for (int x = 0; x < 800; x += 10) for (int y = 0; y < 600; y += 10) if (Color.red(page.getPixel(x, y)) < 60) dark++;
        assertTrue("the black signature is on the page: " + dark, dark > 50);
        assertTrue(!saved.getWorkList().get(0).isEdited());
    }
}
