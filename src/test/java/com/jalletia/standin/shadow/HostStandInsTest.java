package com.jalletia.standin.shadow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.Looper;
import android.os.ParcelFileDescriptor;

import androidx.activity.ComponentActivity;

import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectorConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.entity.LocalMediaFolder;
import com.luck.picture.lib.interfaces.OnQueryDataResultListener;
import com.luck.picture.lib.loader.LocalMediaPageLoader;
import com.mivetec.cameralibrary.BaseCameraView;
import com.mivetec.cameralibrary.CameraView;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The host stand-ins (PDF renderer, camera, media store) driven as the app's code drives them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HostStandInsTest {
    /**
     * Gives each test its own empty directory for the PNG, PDF, saved picture and album files,
     * removed once the test ends.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Runs after every test: system properties are process-wide, so without this the camera image
     * or album path set by one test would still be in place for tests that run after it.
     */
    @After
    public void clearSettings() {
        System.clearProperty(ShadowCameraView.PROPERTY);
        System.clearProperty(ShadowAlbumApplication.PROPERTY);
    }

    /**
     * Polls at most 400 times, idling the main looper and then sleeping 25 ms each round, so it
     * waits roughly ten seconds plus the idle work; idling runs tasks posted to the main looper,
     * which lets callbacks delivered there fire.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        // Checks once more after the loop, so a condition that turned true on the last round still
        // passes and one that never did fails with "timed out".
        assertTrue("timed out", done.getAsBoolean());
    }

    /**
     * Writes a w-by-h image filled with one colour as a PNG in the temporary folder and returns
     * the file.
     */
    private File png(String name, int w, int h, int color) throws Exception {
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        new Canvas(bmp).drawColor(color);
        File f = tmp.newFile(name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    @Test
    public void pdfRendererDrawsPdfBoxPagesIntoTheBitmap() throws Exception {
        // Builds two A4 pages, each with a filled black rectangle from x 50 to 250 and y 500 to
        // 800 in points measured from the bottom edge.
        File pdf = tmp.newFile("a.pdf");
        try (PDDocument d = new PDDocument()) {
            for (int i = 0; i < 2; i++) {
                PDPage page = new PDPage(PDRectangle.A4);
                d.addPage(page);
                try (PDPageContentStream cs = new PDPageContentStream(d, page)) {
                    // a black box in the page's top-left quarter (PDF y runs upwards)
                    cs.addRect(50, 500, 200, 300);
                    cs.fill();
                }
            }
            d.save(pdf);
        }
        try (PdfRenderer renderer = new PdfRenderer(ParcelFileDescriptor.open(pdf, ParcelFileDescriptor.MODE_READ_ONLY))) {
            assertEquals(2, renderer.getPageCount());
            try (PdfRenderer.Page page = renderer.openPage(1)) {
                // The A4 size reads back in whole points, 595 by 841.
                assertEquals(595, page.getWidth());
                assertEquals(841, page.getHeight());
                // The bitmap is twice the page size, 1190 by 1682; with a null clip and a null
                // transform the page is scaled to fill it, so one point spans two pixels.
                Bitmap bmp = Bitmap.createBitmap(page.getWidth() * 2, page.getHeight() * 2, Bitmap.Config.ARGB_8888);
                // Pre-filled with white so that pixels the page does not cover read as white.
                bmp.eraseColor(Color.WHITE);
                page.render(bmp, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                // Pixel (300, 300) is point (150, 150) from the top, which is about 692 from the
                // bottom, so it lies inside the box; pixel (900, 1400) is point (450, 700), and x
                // 450 lies right of the box.
                assertEquals(Color.BLACK, bmp.getPixel(300, 300));
                assertEquals(Color.WHITE, bmp.getPixel(900, 1400));
            }
        }
    }

    @Test
    public void cameraDeliversTheSettingImageAsThePicture() throws Exception {
        // A 300 by 400 red PNG, named through the property, becomes the camera's picture.
        File image = png("shot.png", 300, 400, Color.RED);
        System.setProperty(ShadowCameraView.PROPERTY, image.getPath());
        ActivityController<ComponentActivity> controller = Robolectric.buildActivity(ComponentActivity.class).setup();
        CameraView camera = new CameraView(controller.get());
        controller.get().setContentView(camera);
        // The lifecycle owner is attached after setup has resumed the activity, and the pause and
        // resume that follow give the camera lifecycle events once it is attached.
        camera.setLifecycleOwner(controller.get());
        controller.pause().resume();
        File saved = new File(tmp.getRoot(), "saved.jpg");
        // Collects either the saved path or "error", so await stops on whichever callback arrives
        // first.
        List<String> result = new ArrayList<>();
        camera.takePicture(saved, new BaseCameraView.OnTakePictureListener() {
            @Override
            public void onPictureSuccess(String file) {
                result.add(file);
            }

            @Override
            public void onError() {
                result.add("error");
            }
        });
        await(() -> !result.isEmpty());
        assertEquals(saved.getPath(), result.get(0));
        // the PNG comes back as the camera's JPEG
        Bitmap picture = BitmapFactory.decodeFile(saved.getPath());
        assertEquals(300, picture.getWidth());
        assertEquals(400, picture.getHeight());
        // The centre pixel has to stay almost pure red; the limits leave room for JPEG loss.
        assertTrue(Color.red(picture.getPixel(150, 200)) > 240 && Color.green(picture.getPixel(150, 200)) < 20);
        byte[] head = Files.readAllBytes(saved.toPath());
        // 0xFF 0xD8 is the JPEG start-of-image marker; masking with 0xFF turns each signed byte
        // into 0 to 255 before comparing.
        assertTrue((head[0] & 0xFF) == 0xFF && (head[1] & 0xFF) == 0xD8);
    }

    @Test
    public void pictureSelectorListsTheAlbumFolder() throws Exception {
        // The folder name "Camera" is the album name looked up below.
        File album = tmp.newFolder("Camera");
        // A fixed seed makes the noisy images the same on every run.
        java.util.Random random = new java.util.Random(1);
        for (int i = 0; i < 3; i++) {
            // a noisy photo: the picker leaves out images under 1 KB
            Bitmap bmp = Bitmap.createBitmap(200 + i, 150, Bitmap.Config.ARGB_8888);
            for (int y = 0; y < 150; y++) {
                for (int x = 0; x < 200 + i; x++) {
                    // Sets alpha to fully opaque and fills RGB with random noise.
                    bmp.setPixel(x, y, 0xFF000000 | random.nextInt(0xFFFFFF));
                }
            }
            try (FileOutputStream out = new FileOutputStream(new File(album, "img" + i + ".jpg"))) {
                bmp.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        }
        // A non-image file in the same folder; the count of 3 below shows it is left out.
        new File(album, "notes.txt").createNewFile();
        System.setProperty(ShadowAlbumApplication.PROPERTY, album.getPath());
        // the album is read into the media store when the app starts
        org.robolectric.RuntimeEnvironment.getApplication().onCreate();

        // Images only, loaded in pages of 60.
        SelectorConfig config = new SelectorConfig();
        config.chooseMode = SelectMimeType.ofImage();
        config.isPageStrategy = true;
        config.pageSize = 60;
        LocalMediaPageLoader loader = new LocalMediaPageLoader(org.robolectric.RuntimeEnvironment.getApplication(), config);
        List<List<LocalMediaFolder>> albums = new ArrayList<>();
        loader.loadAllAlbum(albums::add);
        await(() -> !albums.isEmpty());
        LocalMediaFolder camera = null;
        // Picks the album named "Camera"; if more than one had that name, the last would win.
        for (LocalMediaFolder f : albums.get(0)) {
            if ("Camera".equals(f.getFolderName())) {
                camera = f;
            }
        }
        assertNotNull(camera);
        assertEquals(3, camera.getFolderTotalNum());

        List<ArrayList<LocalMedia>> pages = new ArrayList<>();
        // Asks for page 1 of the Camera album with 60 items per page, so all three images fit on
        // it.
        loader.loadPageMediaData(camera.getBucketId(), 1, 60, new OnQueryDataResultListener<LocalMedia>() {
            @Override
            public void onComplete(ArrayList<LocalMedia> result, boolean isHasMore) {
                pages.add(result);
            }
        });
        await(() -> !pages.isEmpty());
        assertEquals(3, pages.get(0).size());
        LocalMedia media = pages.get(0).get(0);
        // The widths are 200, 201 and 202, all with height 150, so the check holds whichever image
        // comes first.
        assertTrue(media.getWidth() >= 200 && media.getHeight() == 150);
        assertTrue(new File(media.getRealPath()).isFile());
    }
}
