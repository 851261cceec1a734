/*
 * Drives whole scan jobs under Robolectric, from a camera shot or an album pick through the
 * multi-crop and multi-filter screens to SingleCompleteActivity, then reads the works database to
 * check what was stored. A per-test ScanJobs instance does the taps and waits, and its static
 * setUp and tearDown run around every test. Saved pages are judged by where their files lie, by
 * the edited flag and by the decoded bounds of the cropped result. Other tests set up a batch of
 * two shots behind the VIP gate, append a page to an existing work, store camera settings, and
 * deny the camera permission.
 */
package com.jalletia.textscanner.ui.activity;

import static com.jalletia.textscanner.start.AppHost.becomeMember;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalletia.standin.shadow.ShadowAlbumApplication;
import com.jalletia.textscanner.R;
import com.jalletia.textscanner.entity.WorkItem;
import com.jalletia.textscanner.entity.WorksEntity;
import com.jalletia.textscanner.helper.ConfigureHelper;
import com.jalletia.textscanner.helper.WorksDbHelper;
import com.jalletia.textscanner.manager.DataManager;
import com.luck.picture.lib.basic.PictureSelectorSupporterActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

/** Scanning pages with the camera into a work, the VIP gate, adding pages, camera settings. */
@RunWith(RobolectricTestRunner.class)
public class CameraScanJobTest {
    /**
     * JUnit builds a new test instance for each test method, so each test gets its own driver.
     */
    private final ScanJobs phone = new ScanJobs();

    @Before
    public void setUp() throws Exception {
        ScanJobs.setUp();
    }

    @After
    public void tearDown() {
        ScanJobs.tearDown();
    }

    /** Camera shot, crop, filter, complete: the page (cropped and filtered) is saved as a new type-1 work. */
    private void cropFilterComplete() {
        // The waits order the taps: btn_next is tapped only once MultiCropActivity is in front,
        // and btn_complete only once MultiPictureFilterActivity is.
        phone.waitFront(MultiCropActivity.class);
        phone.tap(R.id.btn_next);
        phone.waitFront(MultiPictureFilterActivity.class);
        phone.tap(R.id.btn_complete);
    }

    /**
     * A saved page needs an original that is a real file under a /picture/ folder, the edited
     * flag, and a result under /picture/crop/; the first message prints both paths so a failure
     * shows where the files went.
     */
    private static void assertSavedPage(WorkItem page) {
        assertTrue(page.getPath() + " " + page.getRetPath(), page.getPath().contains("/picture/") && new File(page.getPath()).isFile());
        assertTrue(page.isEdited());
        assertTrue(page.getRetPath().contains("/picture/crop/"));
        // the crop keeps the page only: smaller than the 600x800 photo
        BitmapFactory.Options o = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeFile fills only outWidth and outHeight and loads no
        // pixels, so the size check stays cheap.
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(page.getRetPath(), o);
        // The ranges accept a portrait crop that lies inside the photo: 480x700 passes, while the
        // uncropped 600x800 fails both upper limits.
        assertTrue(o.outWidth > 300 && o.outWidth < 560 && o.outHeight > 500 && o.outHeight < 760);
    }

    @Test
    public void shotIsCroppedFilteredAndSavedAsAWork() {
        phone.start(ScanJobs.intent(CommonCameraActivity.class));
        phone.tap(R.id.iv_shot);
        cropFilterComplete();
        SingleCompleteActivity done = phone.waitFront(SingleCompleteActivity.class);

        List<WorksEntity> works = WorksDbHelper.queryAll();
        assertEquals(1, works.size());
        WorksEntity work = works.get(0);
        // Ties the complete screen to the stored row: its work_id extra must equal the id of the
        // only work in the database.
        assertEquals(work.getId().longValue(), done.getIntent().getLongExtra("work_id", 0));
        assertEquals(1, work.getType());
        assertTrue(work.getTitle().startsWith("文档"));
        assertEquals(1, work.getWorkList().size());
        assertSavedPage(work.getWorkList().get(0));
        assertEquals("the default filter 扫描件1", 5, work.getWorkList().get(0).getFilterType());
    }

    /** The album instead of the camera: the photo picked in the album picker screen is cropped, filtered and saved. */
    @Test
    public void albumPhotoIsPickedCroppedAndSaved() throws Exception {
        File album = new File(RuntimeEnvironment.getApplication().getCacheDir(), "Camera");
        album.mkdirs();
        Files.copy(ScanJobs.photo("p1.jpg", Color.BLUE).toPath(), new File(album, "p1.jpg").toPath());
        Files.copy(ScanJobs.photo("p2.jpg", Color.BLACK).toPath(), new File(album, "p2.jpg").toPath());
        // The property is set before the onCreate call below, which is when the photos in this
        // folder are read in.
        System.setProperty(ShadowAlbumApplication.PROPERTY, album.getPath());
        // the phone's photos are read into the media store when the app starts
        RuntimeEnvironment.getApplication().onCreate();
        phone.start(ScanJobs.intent(CommonCameraActivity.class));
        phone.tap(R.id.view_album_import);
        // Waits until the picker is in front and its grid has bound both photos, so the first cell
        // exists before it is clicked.
        phone.waitFor(() -> phone.host.front() instanceof PictureSelectorSupporterActivity
                && ((RecyclerView) phone.host.front().findViewById(com.luck.picture.lib.R.id.recycler)).getChildCount() == 2);
        RecyclerView grid = phone.host.front().findViewById(com.luck.picture.lib.R.id.recycler);
        // Checks the first cell, confirms, and is back on the camera screen, where view_next
        // starts the crop of the picked photo.
        grid.getChildAt(0).findViewById(com.luck.picture.lib.R.id.btnCheck).performClick();
        phone.tap(com.luck.picture.lib.R.id.ps_complete_select);
        phone.waitFront(CommonCameraActivity.class);
        phone.tap(R.id.view_next);
        cropFilterComplete();
        phone.waitFront(SingleCompleteActivity.class);

        WorksEntity work = WorksDbHelper.queryAll().get(0);
        assertEquals(1, work.getWorkList().size());
        assertSavedPage(work.getWorkList().get(0));
    }

    @Test
    public void batchOfPagesNeedsVipThenIsSavedAsOneWork() {
        // With isMulti set the shots build up: the badge counts 1 and then 2, and view_next opens
        // the crop holding both pages, shown as "1/2".
        DataManager.getInstance().isMulti = true;
        Activity camera = phone.start(ScanJobs.intent(CommonCameraActivity.class));
        phone.tap(R.id.iv_shot);
        // Waiting for each count before the next shot keeps the two shots apart; contentEquals
        // compares the badge's CharSequence as it is.
        phone.waitFor(() -> "1".contentEquals(((TextView) camera.findViewById(R.id.tv_next_badge)).getText()));
        phone.tap(R.id.iv_shot);
        phone.waitFor(() -> "2".contentEquals(((TextView) camera.findViewById(R.id.tv_next_badge)).getText()));
        phone.tap(R.id.view_next);
        MultiCropActivity crop = phone.waitFront(MultiCropActivity.class);
        assertEquals("1/2", ((TextView) crop.findViewById(R.id.tv_num)).getText().toString());
        phone.tap(R.id.btn_next);
        phone.waitFront(MultiPictureFilterActivity.class);

        // a non-member is sent to the VIP centre and nothing is saved
        phone.tap(R.id.btn_complete);
        // Finishing the VIP centre brings the filter screen back with its pages, so the second
        // btn_complete below can still save both.
        phone.waitFront(VipCentreActivity.class).finish();
        assertTrue(WorksDbHelper.queryAll().isEmpty());

        // After becomeMember the same btn_complete passes the gate, and both pages are stored in
        // one work rather than two.
        becomeMember();
        phone.waitFront(MultiPictureFilterActivity.class);
        phone.tap(R.id.btn_complete);
        phone.waitFront(SingleCompleteActivity.class);
        List<WorksEntity> works = WorksDbHelper.queryAll();
        assertEquals(1, works.size());
        assertEquals(2, works.get(0).getWorkList().size());
        for (WorkItem page : works.get(0).getWorkList()) assertSavedPage(page);
    }

    @Test
    public void addedPagesAreAppendedToTheWork() throws Exception {
        // 0xFF0000FF is opaque blue in ARGB.
        String first = ScanJobs.photo("first.jpg", 0xFF0000FF).getPath();
        WorksEntity old = ScanJobs.work(1, first);
        phone.start(ScanJobs.intent(SingleCompleteActivity.class).putExtra("work_id", old.getId()));
        // btn_add leads back to the camera; the new page must join the same work, so there is
        // still one work, now with two pages, the old one first at its own path.
        phone.tap(R.id.btn_add);
        Activity cam = phone.waitFront(CommonCameraActivity.class);
        phone.tap(R.id.iv_shot);
        cropFilterComplete();
        phone.waitFront(SingleCompleteActivity.class);

        List<WorksEntity> works = WorksDbHelper.queryAll();
        assertEquals(1, works.size());
        List<WorkItem> pages = works.get(0).getWorkList();
        assertEquals(2, pages.size());
        assertEquals(first, pages.get(0).getPath());
        assertSavedPage(pages.get(1));
        // The isModify flag must be false again once the append is done.
        assertFalse(DataManager.getInstance().isModify);
    }

    /**
     * Opens the size list from iv_hd and waits until exactly one row is bound; the test below
     * reads that row as "600 x 800".
     */
    private RecyclerView openSizePopup(Activity camera) {
        phone.tap(R.id.iv_hd);
        phone.steps(2);
        RecyclerView sizes = camera.findViewById(R.id.recyclerView);
        phone.waitFor(() -> sizes.getChildCount() == 1);
        return sizes;
    }

    @Test
    public void settingsAreKeptAndTheLargestSizeIsVip() {
        CommonCameraActivity camera = (CommonCameraActivity) phone.start(ScanJobs.intent(CommonCameraActivity.class));
        // iv_grid shows its state through isSelected; auto-crop starts on, and iv_crop turns the
        // stored setting off.
        phone.tap(R.id.iv_grid);
        assertTrue(camera.findViewById(R.id.iv_grid).isSelected());
        assertTrue(ConfigureHelper.getIsAutoCrop());
        phone.tap(R.id.iv_crop);
        assertFalse(ConfigureHelper.getIsAutoCrop());

        // the camera's sizes, largest first; the largest opens the VIP centre for a non-member
        RecyclerView sizes = openSizePopup(camera);
        assertEquals("600 x 800", ((TextView) sizes.getChildAt(0).findViewById(R.id.tv)).getText().toString());
        sizes.getChildAt(0).performClick();
        phone.waitFront(VipCentreActivity.class).finish();
        // A non-member's pick of the largest size is not stored once the VIP centre is closed.
        assertFalse(ConfigureHelper.hasSetCameraSize());
        becomeMember();
        phone.waitFront(CommonCameraActivity.class);
        // The list is opened again because the first pick left for the VIP centre; a member's pick
        // stores 600x800 at position 0, the first and largest entry.
        openSizePopup(camera).getChildAt(0).performClick();
        phone.steps(2);
        assertEquals(600, ConfigureHelper.getCameraSizeInfo().getWidth());
        assertEquals(800, ConfigureHelper.getCameraSizeInfo().getHeight());
        assertEquals(0, ConfigureHelper.getCameraSizePosition());

        // with auto-crop off the shot goes straight to the filters
        phone.tap(R.id.iv_shot);
        phone.waitFront(MultiPictureFilterActivity.class);
    }

    @Test
    public void cameraRefusedClosesTheScreen() {
        // Denying CAMERA on the application shadow makes the permission check fail when the camera
        // screen starts, so it shows a dialog, and its "取消" button must finish the screen.
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication())
                .denyPermissions(android.Manifest.permission.CAMERA);
        Activity camera = phone.start(ScanJobs.intent(CommonCameraActivity.class));
        assertTrue(phone.host.dialog() != null);
        assertTrue(phone.host.click("取消"));
        assertTrue(camera.isFinishing());
    }
}
