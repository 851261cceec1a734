/*
 * Exercises the works tab of the main screen and the screens it opens: listing, sort order,
 * search, opening each kind of work, merge, rename, move, delete and export from the select bar.
 * Setup stores a folder and three works with falling modify times, so the default order is newest
 * first. The public static helpers work, settle and click are imported by WorksDetailsJobTest;
 * settle is what lets background database loads post their results before any view is inspected.
 * Views are clicked through their ids or, for menus, through their visible text.
 */
package com.jalletia.textscanner.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.SPUtils;
import com.jalletia.textscanner.R;
import com.jalletia.textscanner.entity.WorkItem;
import com.jalletia.textscanner.entity.WorksEntity;
import com.jalletia.textscanner.helper.WorksDbHelper;
import com.jalletia.textscanner.start.AppHost;
import com.jalletia.textscanner.ui.activity.DocumentPreviewActivity;
import com.jalletia.textscanner.ui.activity.Image2PDFActivity;
import com.jalletia.textscanner.ui.activity.MainActivity;
import com.jalletia.textscanner.ui.activity.MoveToActivity;
import com.jalletia.textscanner.ui.activity.SearchWorksActivity;
import com.jalletia.textscanner.ui.activity.WorksDetailsActivity;
import com.jalletia.textscanner.ui.activity.WorksDirActivity;
import com.jalletia.textscanner.utils.SpUtil;
import com.mivetec.jar.uitls.cache.SanSPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The works tab lists, searches, sorts, opens and organises works and folders. */
@RunWith(RobolectricTestRunner.class)
public class WorksJobTest {
    /**
     * Ids returned by WorksDbHelper.add, compared with the work_id extras and used for database
     * checks.
     */
    private long folderId, scanId, pdfId, docId;

    @Before
    public void worksOnFile() throws Exception {
        AppHost.closeDatabase();
        WorksDbHelper.deleteAll();
        SPUtils.getInstance("san_sdk").clear();
        SPUtils.getInstance().clear();
        SanSPUtils.setAppXieyiStatus(true);
        // Reset so the list starts in sort mode 0, the modify-time order the first assertion
        // expects, whatever an earlier test stored.
        SpUtil.setWorksSortMode(0);
        // Arguments are title, type, modify time, folder flag and page count; times 400, 300, 200,
        // 100 give the order Folder, Scan A, Pdf B, Word C.
        folderId = WorksDbHelper.add(work("Folder", 0, 400, true, 0));
        scanId = WorksDbHelper.add(work("Scan A", 1, 300, false, 2));
        pdfId = WorksDbHelper.add(work("Pdf B", 6, 200, false, 1));
        docId = WorksDbHelper.add(work("Word C", 106, 100, false, 0));
    }

    /**
     * Builds an unsaved work whose pages are paths only, with no file written: "Scan A" with 2
     * pages gets /sdcard/Scan A0.jpg and /sdcard/Scan A1.jpg.
     */
    public static WorksEntity work(String title, int type, long time, boolean dir, int pages) {
        WorksEntity w = new WorksEntity();
        w.setTitle(title);
        w.setType(type);
        w.setModifyTime(time);
        w.setIsDir(dir);
        List<WorkItem> items = new ArrayList<>();
        for (int i = 0; i < pages; i++) {
            WorkItem item = new WorkItem();
            item.setPath("/sdcard/" + title + i + ".jpg");
            items.add(item);
        }
        w.setWorkList(items);
        return w;
    }

    /**
     * Runs 15 rounds of advancing the main looper by 50 ms and sleeping 15 ms of real time, so
     * work on background threads can finish and its posted results run in the next round; the
     * final idle runs anything still due. In all that is 750 ms simulated and about 225 ms real.
     */
    public static void settle() {
        for (int i = 0; i < 15; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(15);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search that skips any view not VISIBLE with its whole subtree, so hidden menus
     * are never matched. For a TextView whose text equals the target it returns the nearest view,
     * itself or an ancestor, with a click listener. A match with no clickable ancestor gives null
     * and the search goes on with the next child; the first match in child order wins.
     */
    static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        // contentEquals compares against any CharSequence, including styled text, without a
        // toString.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            View p = v;
            while (p != null && !p.hasOnClickListeners()) p = p.getParent() instanceof View ? (View) p.getParent() : null;
            return p;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    /**
     * Fails with the missing text in the message instead of a NullPointerException, and settles
     * after the click.
     */
    public static void click(Activity a, String text) {
        View v = find(a.getWindow().getDecorView(), text);
        assertNotNull("no view with text " + text, v);
        v.performClick();
        settle();
    }

    private MainActivity worksTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Opens the works tab, then settles so the list is loaded.
        main.findViewById(R.id.tab_2).performClick();
        settle();
        return main;
    }

    /**
     * Same forced 1080 by 1920 layout as in WorksDetailsJobTest, so every row has a bound holder.
     */
    private static RecyclerView list(Activity a) {
        RecyclerView rv = a.findViewById(R.id.rv_works);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv;
    }

    /**
     * Reads the title of every adapter position; it needs all rows to fit in the 1920-pixel
     * layout, or findViewHolderForAdapterPosition returns null for the ones off screen.
     */
    private static List<String> titles(RecyclerView rv) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            titles.add(((TextView) rv.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tv_title)).getText().toString());
        }
        return titles;
    }

    /**
     * Returns the intent the tap started, or null when it started nothing.
     */
    private static Intent tapRow(Activity a, int position) {
        list(a).findViewHolderForAdapterPosition(position).itemView.performClick();
        settle();
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void browseSortSearchAndOpenEachWorkInItsScreen() {
        MainActivity main = worksTab();
        RecyclerView rv = list(main);
        assertEquals(List.of("Folder", "Scan A", "Pdf B", "Word C"), titles(rv));

        // Each type opens its own screen: the folder (type 0) a folder screen, the scan (type 1)
        // the details screen, type 6 the image-to-PDF screen and type 106 a document preview.
        Intent folder = tapRow(main, 0);
        assertEquals(WorksDirActivity.class.getName(), folder.getComponent().getClassName());
        assertEquals(folderId, folder.getLongExtra("work_id", 0));
        Intent scan = tapRow(main, 1);
        assertEquals(WorksDetailsActivity.class.getName(), scan.getComponent().getClassName());
        assertEquals(scanId, scan.getLongExtra("work_id", 0));
        Intent pdf = tapRow(main, 2);
        assertEquals(Image2PDFActivity.class.getName(), pdf.getComponent().getClassName());
        assertEquals(pdfId, pdf.getLongExtra("work_id", 0));
        assertEquals(DocumentPreviewActivity.class.getName(), tapRow(main, 3).getComponent().getClassName());

        // sort by name ascending through the "more" menu
        main.findViewById(R.id.iv_more).performClick();
        settle();
        // The first text is the entry for the current time-based order and the second picks name
        // ascending, which SpUtil stores as mode 3.
        click(main, "按修改时间从新到旧");
        click(main, "按名称升序");
        assertEquals(3, SpUtil.getWorksSortMode());
        // Ascending names give Folder, Pdf B, Scan A, Word C.
        assertEquals(List.of("Folder", "Pdf B", "Scan A", "Word C"), titles(list(main)));

        main.findViewById(R.id.iv_search).performClick();
        Intent search = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchWorksActivity.class.getName(), search.getComponent().getClassName());
        SearchWorksActivity searching = Robolectric.buildActivity(SearchWorksActivity.class, search).setup().get();
        TextView word = searching.findViewById(R.id.et_word);
        word.setText("Scan");
        settle();
        // The count label reflects one match for "Scan" and none for the second word.
        assertEquals("共有1条搜索结果", ((TextView) searching.findViewById(R.id.tv_num)).getText().toString());
        word.setText("nothing like it");
        settle();
        assertEquals("共有0条搜索结果", ((TextView) searching.findViewById(R.id.tv_num)).getText().toString());
    }

    @Test
    public void selectBarMergesRenamesMovesAndDeletes() {
        MainActivity main = worksTab();
        main.findViewById(R.id.iv_select).performClick();
        settle();
        RecyclerView rv = list(main);
        // Positions 1 and 2 are Scan A with 2 pages and Pdf B with 1 page.
        rv.findViewHolderForAdapterPosition(1).itemView.performClick();
        rv.findViewHolderForAdapterPosition(2).itemView.performClick();
        main.findViewById(R.id.ll_merge).performClick();
        settle();
        List<WorksEntity> works = WorksDbHelper.queryWorks();
        assertEquals(4, works.size());
        WorksEntity merged = works.get(0);
        assertTrue(merged.getTitle().startsWith("合并"));
        // The merged work is listed first and holds 2 + 1 = 3 pages.
        assertEquals(3, merged.getWorkList().size());

        // rename the single checked work: an empty name and a taken name change nothing
        main.findViewById(R.id.iv_select).performClick();
        settle();
        // Position 2 now holds Scan A, as the title check on scanId below shows.
        list(main).findViewHolderForAdapterPosition(2).itemView.performClick();
        main.findViewById(R.id.ll_rename).performClick();
        MaterialDialog rename = (MaterialDialog) ShadowDialog.getLatestDialog();
        rename.getInputEditText().setText("");
        rename.getActionButton(DialogAction.POSITIVE).performClick();
        // A title already used by another work is refused like an empty one, so Scan A keeps its
        // title after both attempts.
        rename.getInputEditText().setText("Pdf B");
        rename.getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals("Scan A", WorksDbHelper.queryById(scanId).getTitle());
        rename.getInputEditText().setText("Contract");
        rename.getActionButton(DialogAction.POSITIVE).performClick();
        settle();
        assertEquals("Contract", WorksDbHelper.queryById(scanId).getTitle());

        // move the checked work into the folder
        main.findViewById(R.id.iv_select).performClick();
        settle();
        rv = list(main);
        // Merge and rename changed the order, so the row is looked up by its new title.
        int row = titles(rv).indexOf("Contract");
        rv.findViewHolderForAdapterPosition(row).itemView.performClick();
        main.findViewById(R.id.ll_move).performClick();
        Intent moveIntent = shadowOf(main).getNextStartedActivity();
        assertEquals(MoveToActivity.class.getName(), moveIntent.getComponent().getClassName());
        MoveToActivity move = Robolectric.buildActivity(MoveToActivity.class, moveIntent).setup().get();
        settle();
        RecyclerView dirs = move.findViewById(R.id.recyclerView);
        dirs.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        dirs.layout(0, 0, 1080, 1920);
        // Position 0 of the move screen's list is the target folder, as the dirId check confirms.
        dirs.findViewHolderForAdapterPosition(0).itemView.performClick();
        move.findViewById(R.id.tv_move).performClick();
        settle();
        assertEquals(folderId, (long) WorksDbHelper.queryById(scanId).getDirId());
        // The folder now holds exactly this one work.
        assertEquals(1, WorksDbHelper.queryWorksByDir(folderId).size());

        // delete the folder with the work in it from its own menu
        settle();
        rv = list(main);
        // Row 0 is the folder; its own more button opens its menu.
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_more).performClick();
        settle();
        click(main, "删除");
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        settle();
        assertNull(WorksDbHelper.queryById(folderId));
        // Deleting the folder also removes the work moved into it.
        assertNull(WorksDbHelper.queryById(scanId));
    }

    @Test
    public void exportFromTheSelectBarFollowsItsOwnState() {
        MainActivity main = worksTab();
        main.findViewById(R.id.iv_select).performClick();
        settle();
        RecyclerView rv = list(main);
        // After a fresh setup, positions 2 and 3 are Pdf B (type 6) and Word C (type 106).
        rv.findViewHolderForAdapterPosition(2).itemView.performClick();
        rv.findViewHolderForAdapterPosition(3).itemView.performClick();
        // a converted document among several checked works cannot be exported, though it can be moved
        assertTrue(main.findViewById(R.id.ll_move).isSelected());
        assertFalse(main.findViewById(R.id.tv_export).isSelected());
        // The child count of the content view is used to detect a popup being added.
        ViewGroup content = main.findViewById(android.R.id.content);
        int before = content.getChildCount();
        main.findViewById(R.id.tv_export).performClick();
        settle();
        // Tapping the disabled export adds nothing.
        assertEquals(before, content.getChildCount());
        rv.findViewHolderForAdapterPosition(3).itemView.performClick();
        // Unchecking Word C and checking Scan A leaves two works without a converted document, so
        // export is enabled and its tap adds exactly one view.
        rv.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertTrue(main.findViewById(R.id.tv_export).isSelected());
        main.findViewById(R.id.tv_export).performClick();
        settle();
        assertEquals(before + 1, content.getChildCount());
    }
}
