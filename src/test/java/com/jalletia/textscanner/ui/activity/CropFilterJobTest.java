/*
 * Tests the crop, filter and edit screens on their own, starting each from intent extras rather
 * than from the camera. setUp writes a black and a red photo whose paths go into the page lists
 * and works that ScanJobs builds. Small helpers read image bounds, click a list row by adapter
 * position and wait for MyCropImageView to hold a bitmap, and the tests use them between taps.
 * Bounds are checked against the 600x800 photos: a crop must fit inside 560x760, and a quarter
 * turn swaps width and height.
 */
package com.jalletia.textscanner.ui.activity;

import static com.jalletia.textscanner.start.AppHost.becomeMember;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalletia.textscanner.R;
import com.jalletia.textscanner.enums.FilterTypeEnum;
import com.jalletia.textscanner.entity.WorkItem;
import com.jalletia.textscanner.entity.WorksEntity;
import com.jalletia.textscanner.helper.WorksDbHelper;
import com.jalletia.textscanner.manager.DataManager;
import com.jalletia.textscanner.utils.DataUtil;
import com.jalletia.textscanner.widget.MyCropImageView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Cropping and rotating photos, the filters, editing a saved page, the single-shot screens. */
@RunWith(RobolectricTestRunner.class)
public class CropFilterJobTest {
    private final ScanJobs phone = new ScanJobs();
    /**
     * Paths of the two photos made in setUp, used by the tests as page originals.
     */
    private String first;
    private String second;

    @Before
    public void setUp() throws Exception {
        ScanJobs.setUp();
        first = ScanJobs.photo("first.jpg", Color.BLACK).getPath();
        second = ScanJobs.photo("second.jpg", 0xFFCC0000).getPath();
    }

    @After
    public void tearDown() {
        ScanJobs.tearDown();
    }

    /**
     * Reads only the header and returns {width, height}.
     */
    private static int[] size(String path) {
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, o);
        return new int[]{o.outWidth, o.outHeight};
    }

    private void clickRow(Activity screen, int recycler, int position) {
        RecyclerView list = screen.findViewById(recycler);
        // Scrolling first makes sure a view holder exists at that position, since
        // findViewHolderForAdapterPosition returns null for a row that is not laid out.
        list.scrollToPosition(position);
        phone.steps(2);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        phone.host.step();
    }

    private void waitForPicture(Activity screen) {
        MyCropImageView crop = screen.findViewById(R.id.iv_crop);
        // Crop actions need the loaded picture, so each test waits for the view's bitmap before
        // going on.
        phone.waitFor(() -> crop.getBitmap() != null);
    }

    @Test
    public void pagesAreRotatedAndCroppedToTheDetectedEdges() {
        phone.start(ScanJobs.intent(MultiCropActivity.class).putParcelableArrayListExtra("picture_list", ScanJobs.pages(first, second)));
        // ll_rotate turns the first page; the test then waits for ll_xifu to be selected before it
        // steps to page "2/2".
        phone.tap(R.id.ll_rotate);
        MultiCropActivity crop = phone.waitFront(MultiCropActivity.class);
        phone.waitFor(() -> crop.findViewById(R.id.ll_xifu).isSelected());
        phone.tap(R.id.iv_step_next);
        assertEquals("2/2", ((TextView) crop.findViewById(R.id.tv_num)).getText().toString());
        phone.tap(R.id.btn_next);
        MultiPictureFilterActivity filter = phone.waitFront(MultiPictureFilterActivity.class);

        ArrayList<WorkItem> pages = filter.getIntent().getParcelableArrayListExtra("picture_list");
        assertEquals(2, pages.size());
        int[] turned = size(pages.get(0).getRetPath());
        // The turned page must lie across and fit in the swapped photo with a margin: 700x500
        // passes, while 800x600 fails both limits.
        assertTrue("the turned page lies across " + turned[0] + "x" + turned[1], turned[0] > turned[1] && turned[0] < 760 && turned[1] < 560);
        int[] upright = size(pages.get(1).getRetPath());
        assertTrue("the page only", upright[1] > upright[0] && upright[0] < 560 && upright[1] < 760);
        // The original path is kept; only retPath holds the crop.
        assertEquals(first, pages.get(0).getPath());
    }

    @Test
    public void imageToPdfCropCutsEveryPageToItsEdges() {
        // Type 10000 sends the cropped list to Image2PDFActivity under image_list, and the crop
        // screen finishes.
        Activity crop = phone.start(ScanJobs.intent(CommonMultiCropActivity.class).putExtra("type", 10000)
                .putParcelableArrayListExtra("picture_list", ScanJobs.pages(first, second)));
        phone.steps(10);
        phone.tap(R.id.btn_next);
        phone.waitFor(() -> phone.host.front() instanceof Image2PDFActivity);
        assertTrue(crop.isFinishing());
        ArrayList<WorkItem> pages = phone.host.front().getIntent().getParcelableArrayListExtra("image_list");
        assertEquals(2, pages.size());
        for (WorkItem page : pages) {
            int[] s = size(page.getRetPath());
            assertTrue("the page only: " + s[0] + "x" + s[1], page.isEdited() && s[0] < 560 && s[1] < 760 && s[1] > s[0]);
        }
    }

    @Test
    public void eachFilterMakesItsPageAndAllPagesCanTakeOne() {
        ArrayList<WorkItem> pages = ScanJobs.pages(first, second);
        MultiPictureFilterActivity screen = (MultiPictureFilterActivity) phone.start(
                ScanJobs.intent(MultiPictureFilterActivity.class).putParcelableArrayListExtra("picture_list", pages));
        phone.waitFront(MultiPictureFilterActivity.class);
        // Filter results are read from the adapter's data list after each click.
        List<WorkItem> shown = ((com.jalletia.textscanner.adapter.MultiFilterAdapter)
                ((RecyclerView) screen.findViewById(R.id.rv_data)).getAdapter()).getData();
        int filters = DataUtil.getFilters().size();
        // Every filter in DataUtil.getFilters() is applied in turn to the first page: its ordinal
        // becomes the page's filter type, NONE leaves filterPath as "", and any other filter must
        // write a non-empty file.
        for (int i = 0; i < filters; i++) {
            phone.steps(6);
            clickRow(screen, R.id.rv_filter, i);
            phone.waitFront(MultiPictureFilterActivity.class);
            FilterTypeEnum type = DataUtil.getFilters().get(i).getType();
            WorkItem page = shown.get(0);
            assertEquals(type.ordinal(), page.getFilterType());
            if (type == FilterTypeEnum.NONE) {
                assertEquals("", page.getFilterPath());
            } else {
                assertTrue(type + " made its file", new File(page.getFilterPath()).length() > 0);
            }
        }
        // Without cb_all a filter changes only the selected page, so page 2 still holds SHARPEN1.
        assertEquals("the second page keeps the opening filter", FilterTypeEnum.SHARPEN1.ordinal(), shown.get(1).getFilterType());

        ((CheckBox) screen.findViewById(R.id.cb_all)).setChecked(true);
        phone.waitFront(MultiPictureFilterActivity.class);
        // Checking cb_all gives every page the filter the loop left selected, COLORREVERSE here.
        assertEquals(FilterTypeEnum.COLORREVERSE.ordinal(), shown.get(1).getFilterType());
        // background removal puts the page on white
        phone.steps(6);
        // Row 9 is the filter the loop below expects on every page, REMOVEBG.
        clickRow(screen, R.id.rv_filter, 9);
        phone.waitFront(MultiPictureFilterActivity.class);
        for (WorkItem page : shown) {
            assertEquals(FilterTypeEnum.REMOVEBG.ordinal(), page.getFilterType());
            android.graphics.Bitmap b = BitmapFactory.decodeFile(page.getFilterPath());
            // Pixel (5,5) is a corner sample; a value above 240 in each channel counts as white.
            int corner = b.getPixel(5, 5);
            assertTrue("white corner, not " + Integer.toHexString(corner), Color.red(corner) > 240 && Color.green(corner) > 240 && Color.blue(corner) > 240);
        }

        // a PDF preview and back leave the filtered pages to be saved
        phone.tap(R.id.ll_pdf_preview);
        // Back from the PDF preview returns to the filter screen with the filtered pages still in
        // place.
        phone.waitFront(Image2PDFActivity.class).onBackPressed();
        phone.waitFront(MultiPictureFilterActivity.class);
        // Membership is set first so btn_complete saves instead of opening the VIP centre.
        becomeMember();
        phone.tap(R.id.btn_complete);
        SingleCompleteActivity done = phone.waitFront(SingleCompleteActivity.class);
        for (WorkItem page : WorksDbHelper.queryById(done.getIntent().getLongExtra("work_id", 0)).getWorkList()) {
            // Stored originals keep the photo's 600-pixel width, and each result file shows the
            // white corner of background removal.
            assertEquals(600, size(page.getPath())[0]);
            assertTrue("the filtered photo", Color.red(BitmapFactory.decodeFile(page.getRetPath()).getPixel(5, 5)) > 240);
        }
    }

    @Test
    public void editedPageIsFilteredRotatedAndSaved() {
        // A two-page work opens in the editor at index 1, so only the second page may change.
        WorksEntity work = ScanJobs.work(1, first, second);
        Activity edit = phone.start(ScanJobs.intent(WorkItemEditActivity.class)
                .putExtra("work_id", work.getId()).putExtra("index", 1));
        waitForPicture(edit);
        // Filter row 4 is applied before the turn; aFilterAfterATurnKeepsTheTurn checks the
        // opposite order.
        clickRow(edit, R.id.rv_filter, 4);
        phone.steps(20);
        phone.tap(R.id.ll_rotate);
        phone.waitFront(WorkItemEditActivity.class);
        phone.tap(R.id.btn_save);
        phone.waitFor(edit::isFinishing);

        List<WorkItem> pages = WorksDbHelper.queryById(work.getId()).getWorkList();
        assertEquals(first, pages.get(0).getPath());
        assertFalse(pages.get(0).isEdited());
        WorkItem page = pages.get(1);
        assertTrue(page.getPath().contains("/picture/"));
        int[] original = size(page.getPath());
        // Saving rewrites the original file itself turned, 600x800 becoming 800x600, while page 0
        // keeps its path and stays unedited.
        assertTrue("the original is rewritten turned", original[0] == 800 && original[1] == 600);
        assertTrue(page.isEdited() && page.getRetPath().contains("/picture/crop/"));
        int[] crop = size(page.getRetPath());
        assertTrue("cropped to the page", crop[0] > crop[1] && crop[0] < 760);
    }

    @Test
    public void aFilterAfterATurnKeepsTheTurn() {
        WorksEntity work = ScanJobs.work(1, first);
        Activity edit = phone.start(ScanJobs.intent(WorkItemEditActivity.class).putExtra("work_id", work.getId()));
        waitForPicture(edit);
        phone.tap(R.id.ll_rotate);
        phone.waitFront(WorkItemEditActivity.class);
        clickRow(edit, R.id.rv_filter, 4);
        phone.steps(20);
        phone.tap(R.id.btn_save);
        phone.waitFor(edit::isFinishing);
        int[] original = size(WorksDbHelper.queryById(work.getId()).getWorkList().get(0).getPath());
        assertTrue("the original is rewritten turned", original[0] == 800 && original[1] == 600);
    }

    @Test
    public void singleShotScreensSaveTheCroppedPage() throws Exception {
        Activity crop = phone.start(ScanJobs.intent(SingleCropActivity.class).putExtra("picture_item", ScanJobs.pages(first).get(0)));
        waitForPicture(crop);
        phone.tap(R.id.btn_next);
        phone.waitFront(SinglePictureFilterActivity.class);
        phone.tap(R.id.btn_complete);
        SingleCompleteActivity done = phone.waitFront(SingleCompleteActivity.class);

        WorksEntity work = WorksDbHelper.queryById(done.getIntent().getLongExtra("work_id", 0));
        assertEquals(1, work.getType());
        assertEquals(1, work.getWorkList().size());
        WorkItem page = work.getWorkList().get(0);
        // Reads the result if the page was edited and the original if not; either one must fit
        // inside 560x760.
        int[] s = size(page.isEdited() ? page.getRetPath() : page.getPath());
        assertTrue("cropped to the page", s[0] < 560 && s[1] < 760);
        assertTrue(crop.isFinishing());
    }

    @Test
    public void singleCropHandsAnIdCardToTheCardFilters() {
        // With scanType 4, the single crop's next step is CardFilterActivity, given a one-page
        // picture_list.
        DataManager.getInstance().scanType = 4;
        waitForPicture(phone.start(ScanJobs.intent(SingleCropActivity.class).putExtra("picture_item", ScanJobs.pages(first).get(0))));
        phone.tap(R.id.btn_next);
        CardFilterActivity cards = phone.waitFront(CardFilterActivity.class);
        assertEquals(1, cards.getIntent().getParcelableArrayListExtra("picture_list").size());
    }
}
