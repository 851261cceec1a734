/*
 * Tests the table-recognition screen against the recognition service managed by the
 * RecognitionPages.Service rule. Pages are made with page(), stored as a work with work(), and the
 * activity is opened on page 0. waitFor() polls until the stored item changes. Results are checked
 * in three places: the Excel file read back with Apache POI, the HTML loaded into the WebView, and
 * the popup that export adds on top of the content frame. Calling service.stop() part way through
 * either forces a failure or proves that no new recognition was needed.
 */
package com.jalletia.textscanner.ui.activity;

import static com.jalletia.textscanner.start.AppHost.becomeMember;
import static com.jalletia.textscanner.ui.activity.RecognitionPages.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.jalletia.textscanner.R;
import com.jalletia.textscanner.helper.WorksDbHelper;
import com.jalletia.textscanner.ui.popup.ConvertPayPopup;
import com.jalletia.textscanner.ui.popup.ShareFilePopup;

import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** A photographed table recognised into an Excel file, shown as HTML and exported. */
@RunWith(RobolectricTestRunner.class)
public class TableOcrJobTest {
    /**
     * One rule instance per test. After stop() the tests expect recognition requests to fail.
     */
    @Rule
    public final RecognitionPages.Service service = new RecognitionPages.Service();

    /**
     * Opens the screen on page 0 of the stored work, passed through the work_id and index extras.
     */
    private static TableOcrActivity open(long workId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TableOcrActivity.class);
        intent.putExtra("work_id", workId);
        intent.putExtra("index", 0);
        return Robolectric.buildActivity(TableOcrActivity.class, intent).setup().get();
    }

    /**
     * Flattens the first sheet into one string per row, with cells joined by '|' and formatted as
     * displayed text. A row holding NAME and AGE becomes "NAME|AGE", the same form given to
     * page(). DataFormatter turns a missing cell into an empty string.
     */
    private static List<String> rows(String xlsx) throws Exception {
        List<String> rows = new ArrayList<>();
        DataFormatter formatter = new DataFormatter();
        try (Workbook workbook = WorkbookFactory.create(new File(xlsx))) {
            for (Row row : workbook.getSheetAt(0)) {
                StringBuilder line = new StringBuilder();
                // getLastCellNum is one past the last cell index, so for a two-column row it is 2
                // and c takes the values 0 and 1.
                for (int c = 0; c < row.getLastCellNum(); c++) {
                    line.append(c > 0 ? "|" : "").append(formatter.formatCellValue(row.getCell(c)));
                }
                rows.add(line.toString());
            }
        }
        return rows;
    }

    /**
     * Returns the HTML last passed to loadDataWithBaseURL on the container's first child. Before
     * any load it returns "", so a contains() check inside waitFor just fails and retries instead
     * of throwing.
     */
    private static String html(TableOcrActivity activity) {
        WebView web = (WebView) ((ViewGroup) activity.findViewById(R.id.container)).getChildAt(0);
        return shadowOf(web).getLastLoadDataWithBaseURL() == null ? "" : shadowOf(web).getLastLoadDataWithBaseURL().data;
    }

    /**
     * Looks only at the last child of the content frame, where an attached popup sits, and returns
     * null when that child is of another type.
     */
    private static <T> T popup(TableOcrActivity activity, Class<T> type) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        View last = content.getChildAt(content.getChildCount() - 1);
        return type.isInstance(last) ? type.cast(last) : null;
    }

    /** A member's table: the Excel file holds the cells and is shown, export offers the file. */
    @Test
    public void memberRecognisesTableShowsAndExportsIt() throws Exception {
        becomeMember();
        long id = work(3, page("table", "NAME|AGE", "ALICE|30", "BOB|41"));
        TableOcrActivity activity = open(id);
        // Recognition runs in the background, so the test waits for the stored flag before reading
        // the Excel path.
        waitFor(() -> item(id, 0).isTableOcr());
        assertEquals(List.of("NAME|AGE", "ALICE|30", "BOB|41"), rows(item(id, 0).getExcelPath()));
        waitFor(() -> html(activity).contains("<td>ALICE</td><td>30</td>"));

        tap(activity.findViewById(R.id.ll_exprot));
        assertTrue(popup(activity, ShareFilePopup.class) != null);
    }

    /**
     * Reopened, the saved table is shown without recognising again; a non-member's export meets
     * the one-off payment, which answers unpaid.
     */
    @Test
    public void reopenedTableShowsSavedExcelAndNonMemberExportMeetsPayment() throws Exception {
        long id = work(3, page("table", "CITY|SIZE", "ROME|9"));
        open(id);
        waitFor(() -> item(id, 0).isTableOcr());
        String excel = item(id, 0).getExcelPath();
        // With the service stopped, the reopened screen can only show the table from the saved
        // Excel file.
        service.stop();

        TableOcrActivity reopened = open(id);
        waitFor(() -> html(reopened).contains("<td>ROME</td><td>9</td>"));
        // The stored path is unchanged, so no new Excel file was written for the page.
        assertEquals(excel, item(id, 0).getExcelPath());

        tap(reopened.findViewById(R.id.ll_exprot));
        assertTrue(popup(reopened, ConvertPayPopup.class) != null);
        // The payment popup appeared, but the work's pay mark is still not "1".
        assertNotEquals("1", WorksDbHelper.queryById(id).getIsPay());
    }

    /** An empty answer from the first service falls back to the Tencent client, whose file replaces it. */
    @Test
    public void emptyServiceAnswerFallsBackToTencentClient() throws Exception {
        becomeMember();
        long id = work(3, page("table", "KEY|VALUE"));
        TableOcrActivity activity = open(id);
        waitFor(() -> item(id, 0).isTableOcr());
        String first = item(id, 0).getExcelPath();
        // A short pause before the fallback runs. The next check relies on the new Excel path
        // differing from the first one.
        Thread.sleep(5);

        // Calls the recognition callback directly with an empty answer for the page's image, which
        // sends the screen down the fallback path.
        activity.callBackOcrExcel(item(id, 0).getPath(), "");
        waitFor(() -> !first.equals(item(id, 0).getExcelPath()));
        assertEquals(List.of("KEY|VALUE"), rows(item(id, 0).getExcelPath()));
    }

    /** Both services unreachable: the failure is shown and the page is not marked recognised. */
    @Test
    public void unreachableServicesShowFailure() throws Exception {
        becomeMember();
        // Stopped before the page is made and opened, so every recognition attempt on this page
        // fails.
        service.stop();
        long id = work(3, page("table", "A|B"));
        open(id);
        waitFor(() -> "识别失败！".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(item(id, 0).isTableOcr());
    }
}
