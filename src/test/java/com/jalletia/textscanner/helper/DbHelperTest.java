/*
 * Tests the works and watermark helpers against the database: saving, sorting by the stored sort
 * mode, JSON columns read back, moving works into a folder, search, name clashes and deletion,
 * then watermark queries by type. The setup method empties both tables before every test, so each
 * test's counts and orders start from nothing.
 */
package com.jalletia.textscanner.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.jalletia.textscanner.entity.TextWatermarkItem;
import com.jalletia.textscanner.entity.WatermarkEntity;
import com.jalletia.textscanner.entity.WorkItem;
import com.jalletia.textscanner.entity.WorksEntity;
import com.jalletia.textscanner.start.AppHost;
import com.jalletia.textscanner.utils.SpUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** WorksDbHelper and WatermarkDbHelper through the greenDAO layer on a real SQLite file. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DbHelperTest {

    /**
     * Runs before every test, closing the shared database first and then clearing both tables, so
     * rows stored by an earlier test never show up in this one's queries.
     */
    @Before
    public void freshDatabase() throws Exception {
        AppHost.closeDatabase();
        WorksDbHelper.deleteAll();
        WatermarkDbHelper.deleteAll();
    }

    /**
     * Copies the pages into an ArrayList because Arrays.asList gives a fixed-size list; with no
     * pages the list is empty, not null.
     */
    private static WorksEntity work(String title, long time, boolean dir, WorkItem... pages) {
        WorksEntity entity = new WorksEntity();
        entity.setTitle(title);
        entity.setModifyTime(time);
        entity.setIsDir(dir);
        entity.setWorkList(new ArrayList<>(Arrays.asList(pages)));
        return entity;
    }

    /**
     * Reduces entities to their titles so that result orders can be compared as plain lists.
     */
    private static List<String> titles(List<WorksEntity> list) {
        List<String> titles = new ArrayList<>();
        for (WorksEntity entity : list) {
            titles.add(entity.getTitle());
        }
        return titles;
    }

    @Test
    public void worksAreSavedSortedSearchedAndMovedIntoFolders() {
        WorkItem page = new WorkItem();
        page.setPath("/sdcard/invoice.jpg");
        TextWatermarkItem mark = new TextWatermarkItem();
        mark.setText("secret");
        mark.setTextColor(0xFFFF0000);
        WorksEntity invoice = work("Invoice", 100, false, page);
        invoice.setTextWatermarkDetails(mark);
        // Each add returns the new row id, which is used below to read rows back and to file works
        // into the folder.
        long invoiceId = WorksDbHelper.add(invoice);
        WorksDbHelper.add(work("Receipt", 200, false, new WorkItem()));
        long dirId = WorksDbHelper.add(work("Folder", 150, true));
        WorksEntity legacy = work("Legacy", 50, false);
        // Null isDir and dirId give a row like those without these values; it still counts as a
        // top-level work below.
        legacy.setIsDir(null);
        legacy.setDirId(null);
        WorksDbHelper.add(legacy);

        SpUtil.setWorksSortMode(0);
        // Sort mode 0 gives the folder first even though its time, 150, lies between Receipt's 200
        // and Invoice's 100, and then the works newest first: 200, 100, 50.
        assertEquals(Arrays.asList("Folder", "Receipt", "Invoice", "Legacy"), titles(WorksDbHelper.queryAll()));
        SpUtil.setWorksSortMode(3);
        // Sort mode 3 orders by title, and queryWorks leaves out the folder, so three works
        // remain.
        assertEquals(Arrays.asList("Invoice", "Legacy", "Receipt"), titles(WorksDbHelper.queryWorks()));
        assertEquals(3, WorksDbHelper.queryWorksCount());

        // The JSON columns read back into a new instance.
        WorksEntity loaded = WorksDbHelper.queryById(invoiceId);
        assertNotSame(invoice, loaded);
        assertEquals("/sdcard/invoice.jpg", loaded.getWorkList().get(0).getPath());
        assertEquals("secret", loaded.getTextWatermarkDetails().getText());
        assertEquals(0xFFFF0000, loaded.getTextWatermarkDetails().getTextColor());
        // The folder was saved with an empty page list, yet it reads back as null.
        assertNull(WorksDbHelper.queryById(dirId).getWorkList());

        // Move into the folder.
        loaded.setDirId(dirId);
        // Setting dirId and updating moves Invoice out of the top-level list and into the folder's
        // list.
        WorksDbHelper.update(loaded);
        assertEquals(Arrays.asList("Legacy", "Receipt"), titles(WorksDbHelper.queryWorks()));
        assertEquals(Arrays.asList("Invoice"), titles(WorksDbHelper.queryWorksByDir(dirId)));
        // queryAllWorks includes works inside folders, and it comes back newest first (200, 100,
        // 50) rather than in title order.
        assertEquals(Arrays.asList("Receipt", "Invoice", "Legacy"), titles(WorksDbHelper.queryAllWorks()));

        // The search matches part of a title: "voic" finds only Invoice.
        assertEquals(Arrays.asList("Invoice"), titles(WorksDbHelper.selWorksByWord("voic")));
        assertTrue(WorksDbHelper.isExistName(true, "Folder"));
        // A folder name already in use comes back with "(1)" appended.
        assertEquals("Folder(1)", WorksDbHelper.setDirReleaseNames("Folder"));

        // Deleting the folder also removes Invoice, which was filed in it.
        WorksDbHelper.deleteDir(dirId);
        assertEquals(Arrays.asList("Legacy", "Receipt"), titles(WorksDbHelper.queryAll()));
    }

    @Test
    public void watermarksAreQueriedByType() {
        WatermarkEntity signature = new WatermarkEntity();
        signature.setPath("/sign.png");
        signature.setType(1);
        WatermarkEntity image = new WatermarkEntity();
        image.setPath("/image.png");
        image.setType(2);
        // Saving the list assigns ids to these same objects, so image.getId() can be used below.
        WatermarkDbHelper.addList(Arrays.asList(signature, image));

        List<WatermarkEntity> signatures = WatermarkDbHelper.queryByType(1);
        assertEquals(1, signatures.size());
        assertEquals("/sign.png", signatures.get(0).getPath());

        WatermarkDbHelper.deleteById(image.getId());
        assertEquals(0, WatermarkDbHelper.queryByType(2).size());
        // Only the signature is left after the image is deleted.
        assertEquals(1, WatermarkDbHelper.queryAll().size());
    }
}
