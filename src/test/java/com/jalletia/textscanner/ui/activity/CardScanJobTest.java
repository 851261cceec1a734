/*
 * Covers two capture paths: two ID card shots that CardFilterActivity lays out on one A4-shaped
 * page, and a signature photo that CommonCropActivity crops into the watermark table.
 * DataManager.scanType, set before the screen starts, chooses the path, 4 for the card and 99 for
 * the signature. The card job is checked for its watermark label, for the VIP gate and for the
 * stored work's type, title and page size. The signature job is checked for the stored watermark's
 * type, folder and width.
 */
package com.jalletia.textscanner.ui.activity;

import static com.jalletia.textscanner.start.AppHost.becomeMember;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.widget.EditText;
import android.widget.TextView;

import com.jalletia.textscanner.R;
import com.jalletia.textscanner.entity.WatermarkEntity;
import com.jalletia.textscanner.entity.WorkItem;
import com.jalletia.textscanner.entity.WorksEntity;
import com.jalletia.textscanner.helper.WatermarkDbHelper;
import com.jalletia.textscanner.helper.WorksDbHelper;
import com.jalletia.textscanner.manager.DataManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.List;

/** ID cards onto an A4 sheet, and a signature captured into the watermark library. */
@RunWith(RobolectricTestRunner.class)
public class CardScanJobTest {
    private final ScanJobs phone = new ScanJobs();

    @Before
    public void setUp() throws Exception {
        ScanJobs.setUp();
    }

    @After
    public void tearDown() {
        ScanJobs.tearDown();
    }

    @Test
    public void idCardSidesMakeOneA4PageWithItsWatermarkForMembers() {
        DataManager.getInstance().scanType = 4;
        phone.start(ScanJobs.intent(IDCameraActivity.class));
        // btn_make comes before the two shots, one for each side of the card, and both then go to
        // the multi-crop screen.
        phone.tap(R.id.btn_make);
        phone.tap(R.id.iv_shot);
        phone.tap(R.id.iv_shot);
        phone.waitFront(MultiCropActivity.class);
        phone.tap(R.id.btn_next);
        CardFilterActivity filter = phone.waitFront(CardFilterActivity.class);

        // Opening the watermark panel, typing COPY and confirming applies a text watermark; the
        // label then reads "移除水印", which is how the test knows one is set.
        phone.tap(R.id.ll_watermark);
        EditText text = filter.findViewById(R.id.et_text);
        text.setText("COPY");
        filter.findViewById(R.id.tv_confirm).performClick();
        phone.steps(2);
        assertEquals("移除水印", ((TextView) filter.findViewById(R.id.tv_watermark)).getText().toString());

        // a non-member is sent to the VIP centre and nothing is saved
        phone.tap(R.id.btn_complete);
        phone.waitFront(VipCentreActivity.class).finish();
        assertTrue(WorksDbHelper.queryAll().isEmpty());

        becomeMember();
        phone.waitFront(CardFilterActivity.class);
        phone.tap(R.id.btn_complete);
        // The filter screen finishes after it saves, so its finishing state is the signal to read
        // the database.
        phone.waitFor(filter::isFinishing);
        List<WorksEntity> works = WorksDbHelper.queryAll();
        assertEquals(1, works.size());
        assertEquals(4, works.get(0).getType());
        assertTrue(works.get(0).getTitle().startsWith("身份证"));
        assertEquals(1, works.get(0).getWorkList().size());
        WorkItem page = works.get(0).getWorkList().get(0);
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(page.getPath(), o);
        // 2100x2970 keeps A4's 210:297 proportion, and the test expects these exact numbers.
        assertEquals(2100, o.outWidth);
        assertEquals(2970, o.outHeight);
    }

    @Test
    public void signaturePhotoIsCroppedIntoTheWatermarkLibrary() {
        // Scan type 99 makes the shot open CommonCropActivity with crop_type 1000 instead of the
        // multi-crop screen.
        DataManager.getInstance().scanType = 99;
        phone.start(ScanJobs.intent(CommonCameraActivity.class));
        phone.tap(R.id.iv_shot);
        Activity crop = phone.waitFront(CommonCropActivity.class);
        assertEquals(1000, crop.getIntent().getIntExtra("crop_type", 0));
        phone.tap(R.id.btn_complete);
        phone.waitFor(crop::isFinishing);

        List<WatermarkEntity> marks = WatermarkDbHelper.queryAll();
        assertEquals(1, marks.size());
        assertEquals(1, marks.get(0).getType());
        File file = new File(marks.get(0).getPath());
        // The stored file must be non-empty and sit in a folder named watermark; 1 is the type
        // this path records.
        assertTrue(file.getParent().endsWith("watermark") && file.length() > 0);
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), o);
        // A width above 0 and below the photo's 600 shows the crop kept only part of the photo.
        assertTrue("the page only, not the whole photo", o.outWidth > 0 && o.outWidth < 600);
    }
}
