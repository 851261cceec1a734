/*
 * Drives the work details screen and the single-page preview against a real database holding one
 * work with three JPEG pages on disk. Setup empties the database and both preference stores,
 * re-marks the agreement as accepted, writes the page images under the app's files directory and
 * stores the work. Each test starts an activity with that id as the work_id extra, then uses
 * settle from WorksJobTest to let background loads and main-looper tasks finish. After taps, it
 * checks started intents, dialogs, database rows and whether page files still exist.
 */
package com.jalletia.textscanner.ui.activity;

import static com.jalletia.textscanner.ui.fragment.WorksJobTest.click;
import static com.jalletia.textscanner.ui.fragment.WorksJobTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.PathUtils;
import com.jalletia.textscanner.R;
import com.jalletia.textscanner.entity.WorkItem;
import com.jalletia.textscanner.entity.WorksEntity;
import com.jalletia.textscanner.helper.WorksDbHelper;
import com.jalletia.textscanner.start.AppHost;
import com.mivetec.jar.MiveTec;
import com.mivetec.jar.uitls.cache.SanSPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** A work's pages are opened, deleted, renamed, gated for batch OCR and saved to the album. */
@RunWith(RobolectricTestRunner.class)
public class WorksDetailsJobTest {
    /**
     * Id returned by WorksDbHelper.add; every activity here is started with it as the work_id
     * extra.
     */
    private long workId;
    /**
     * Page files in the order they were stored, so pages.get(i) is page i; tests check which of
     * them survive a delete.
     */
    private final List<File> pages = new ArrayList<>();

    @Before
    public void workWithThreePages() throws Exception {
        // The database is closed and emptied, then both preference stores are cleared, so no work,
        // membership or dialog state carries over from an earlier test.
        AppHost.closeDatabase();
        WorksDbHelper.deleteAll();
        SPUtils.getInstance("san_sdk").clear();
        SPUtils.getInstance().clear();
        // Set after the clears above, which would otherwise wipe it again.
        SanSPUtils.setAppXieyiStatus(true);
        WorksEntity work = new WorksEntity();
        work.setTitle("Scan A");
        work.setType(1);
        List<WorkItem> items = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            File f = new File(RuntimeEnvironment.getApplication().getFilesDir(), "picture/p" + i + ".jpg");
            Bitmap b = Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888);
            // Gives each page its own colour: i = 0, 1, 2 yields 0xff000040, 0xff000080 and
            // 0xff0000c0, so the three saved files differ.
            b.eraseColor(0xff000000 | (0x40 * (i + 1)));
            ImageUtils.save(b, f, Bitmap.CompressFormat.JPEG);
            pages.add(f);
            WorkItem item = new WorkItem();
            item.setPath(f.getPath());
            items.add(item);
        }
        work.setWorkList(items);
        workId = WorksDbHelper.add(work);
    }

    /**
     * Measures and lays out the grid at 1080 by 1920 so RecyclerView binds its view holders;
     * without a layout pass findViewHolderForAdapterPosition returns null.
     */
    private static RecyclerView grid(WorksDetailsActivity a) {
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv;
    }

    @Test
    public void pagesAreOpenedDeletedAndTheWorkRenamed() {
        WorksDetailsActivity details = Robolectric.buildActivity(WorksDetailsActivity.class,
                new Intent().putExtra("work_id", workId)).setup().get();
        settle();
        // Adapter positions run one ahead of page indexes: tapping position 2 must open the
        // preview at index 1, which is also how the edit-mode taps below map to pages.
        grid(details).findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent preview = shadowOf(details).getNextStartedActivity();
        assertEquals(WorkItemPreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(workId, preview.getLongExtra("work_id", 0));
        assertEquals(1, preview.getIntExtra("index", -1));

        // non-members go to the recharge screen for batch OCR
        details.findViewById(R.id.ll_text_recognition).performClick();
        assertEquals(MiveTec.RECHARGEATY, shadowOf(details).getNextStartedActivity().getAction());

        settle();
        details.findViewById(R.id.iv_edit).performClick();
        settle();
        // Laid out again because entering edit mode rebinds the rows.
        RecyclerView rv = grid(details);
        // Positions 1 and 3 check pages 0 and 2, so after the delete only page 1 should remain.
        rv.findViewHolderForAdapterPosition(1).itemView.performClick();
        rv.findViewHolderForAdapterPosition(3).itemView.performClick();
        // The delete asks first; the positive button of the latest MaterialDialog confirms it.
        details.findViewById(R.id.tv_delete).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        settle();
        List<WorkItem> left = WorksDbHelper.queryById(workId).getWorkList();
        assertEquals(1, left.size());
        assertEquals(pages.get(1).getPath(), left.get(0).getPath());
        // Deleting removes the page file from disk as well as its row, while the kept page's file
        // stays.
        assertFalse(pages.get(0).exists());
        assertTrue(pages.get(1).exists());

        settle();
        details.findViewById(R.id.tv_title).performClick();
        MaterialDialog rename = (MaterialDialog) ShadowDialog.getLatestDialog();
        // An empty title is refused and the stored title stays "Scan A"; the same dialog object is
        // then reused for the valid name.
        rename.getInputEditText().setText("");
        rename.getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals("Scan A", WorksDbHelper.queryById(workId).getTitle());
        rename.getInputEditText().setText("Receipts");
        rename.getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals("Receipts", WorksDbHelper.queryById(workId).getTitle());
    }

    @Test
    public void backBeforeThePagesHaveLoadedKeepsTheWork() throws Exception {
        // Only create() runs, not setup(), so the screen never starts or resumes before back is
        // pressed.
        WorksDetailsActivity details = Robolectric.buildActivity(WorksDetailsActivity.class,
                new Intent().putExtra("work_id", workId)).create().get();
        // the work is read, but the page list has not reached the screen yet
        for (int i = 0; i < 200 && ReflectionHelpers.getField(details, "mWorksEntity") == null; i++) Thread.sleep(10);
        details.onBackPressed();
        settle();
        assertNotNull("the work is kept", WorksDbHelper.queryById(workId));
        // All three pages must still be stored after leaving early.
        assertEquals(3, WorksDbHelper.queryById(workId).getWorkList().size());
    }

    @Test
    public void previewSavesThePageToTheAlbumAndDeletesIt() {
        // Granted up front so the album save goes ahead without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Index 1 opens the middle page, the one saved and then deleted below.
        WorkItemPreviewActivity preview = Robolectric.buildActivity(WorkItemPreviewActivity.class,
                new Intent().putExtra("work_id", workId).putExtra("index", 1)).setup().get();
        settle();
        preview.findViewById(R.id.ll_more).performClick();
        settle();
        // Clicks the menu entry by its visible text through WorksJobTest.click, which settles
        // afterwards.
        click(preview, "保存到相册");
        settle();
        File[] saved = new File(PathUtils.getExternalPicturesPath(), "jalletiaScanner").listFiles();
        assertEquals(1, saved.length);
        // Comparing byte lengths shows the album copy has the same size as page 1's file.
        assertEquals(pages.get(1).length(), saved[0].length());

        preview.findViewById(R.id.ll_more).performClick();
        settle();
        click(preview, "删除");
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        settle();
        List<WorkItem> left = WorksDbHelper.queryById(workId).getWorkList();
        assertEquals(2, left.size());
        // With page 1 gone the work keeps two pages, and page 2 has moved up to index 1.
        assertEquals(pages.get(2).getPath(), left.get(1).getPath());
        assertFalse(pages.get(1).exists());
    }
}
