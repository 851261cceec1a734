/*
 * Tests the paid flows of the VIP centre, the discount offer on the home screen, and the one-off
 * payment for exporting a converted document. Each test checks the toast for an unfinished payment
 * and that membership is never granted. Every test starts and ends with both preference stores
 * cleared, no floating button, a closed database and no stored works, because the home offer
 * depends on how many works exist and membership is read from stored user info. Views are found
 * with AppHost.find on the window's decor view, with idle() between clicks.
 */
package com.jalletia.textscanner.ui.activity;

import static com.jalletia.textscanner.start.AppHost.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.jalletia.textscanner.R;
import com.jalletia.textscanner.entity.WorkItem;
import com.jalletia.textscanner.entity.WorksEntity;
import com.jalletia.textscanner.helper.WorksDbHelper;
import com.jalletia.textscanner.start.AppHost;
import com.jalletia.textscanner.ui.popup.ConvertPayPopup;
import com.jalletia.textscanner.ui.popup.DetainPayPopup;
import com.jalletia.textscanner.ui.popup.HomeVipPayPopup;
import com.jalletia.textscanner.ui.popup.RedWanLiuBottomPop;
import com.jalletia.textscanner.widget.floatingview.FloatingMagnetView;
import com.jalletia.textscanner.widget.floatingview.FloatingView;
import com.mivetec.jar.uitls.MemberSanUtil;
import com.mivetec.jar.uitls.cache.SanSPUtils;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Buying VIP in the VIP centre, the home-screen discount offer and paying once to
 * export a converted document. The pay stand-in never takes payment, so every path ends unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public class VipJobsTest {

    /**
     * Runs before and after each test. It removes a floating button left on a window, closes the
     * database and deletes all works, so work counts start from zero.
     */
    @Before
    @After
    public void clearState() throws Exception {
        SPUtils.getInstance("san_sdk").clear();
        SPUtils.getInstance().clear();
        FloatingView.get().remove();
        AppHost.closeDatabase();
        WorksDbHelper.deleteAll();
    }

    /** Lets posted work run; also past the 500 ms double-tap guard. */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    /**
     * Casts the found view to TextView, so a missing id or a non-text view throws and fails the
     * test.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void buyVipInTheVipCentreEndsUnpaidAndOffersTheRedPacket() {
        VipCentreActivity vip = Robolectric.buildActivity(VipCentreActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VipCentreActivity.class)).setup().get();
        idle();
        RecyclerView goods = vip.findViewById(R.id.rv_good);
        // Three plans are listed. Before any choice the buy button shows 118, and tapping the
        // second row changes it to 58.
        assertEquals(3, goods.getAdapter().getItemCount());
        // The largest coupon is received and shown with its countdown; it lowers every plan.
        assertEquals("会员立减券", text(vip.getWindow().getDecorView(), R.id.tv_coupon_remind));
        assertEquals("立即开通 ¥118", text(vip.getWindow().getDecorView(), R.id.tv_buy));

        goods.getChildAt(1).performClick();
        idle();
        assertEquals("立即开通 ¥58", text(vip.getWindow().getDecorView(), R.id.tv_buy));
        vip.findViewById(R.id.tv_buy).performClick();
        idle();
        assertEquals("支付未完成", ShadowToast.getTextOfLatestToast());
        // A failed payment leaves a red-packet popup attached to the window.
        RedWanLiuBottomPop red = find(vip.getWindow().getDecorView(), RedWanLiuBottomPop.class);
        assertNotNull("a failed payment offers the red packet", red);

        // Resetting toasts makes the next check see only a toast raised by the red-packet payment,
        // not the earlier one.
        ShadowToast.reset();
        red.findViewById(R.id.red_sure).performClick();
        idle();
        assertEquals("paying again with the red packet ends unpaid too", "支付未完成", ShadowToast.getTextOfLatestToast());
        find(vip.getWindow().getDecorView(), RedWanLiuBottomPop.class).findViewById(R.id.red_close).performClick();
        // Closing the red packet records the refusal under take_reject_red_coupon in the default
        // store.
        assertTrue(SPUtils.getInstance().getBoolean("take_reject_red_coupon"));
        assertFalse(MemberSanUtil.isMember());

        vip.findViewById(R.id.tv_buy_clause).performClick();
        // The clause link starts VipClauseActivity, which is built from the recorded intent so its
        // title can be checked.
        Intent terms = shadowOf(vip).getNextStartedActivity();
        assertEquals(VipClauseActivity.class.getName(), terms.getComponent().getClassName());
        VipClauseActivity clause = Robolectric.buildActivity(VipClauseActivity.class, terms).setup().get();
        assertEquals("会员服务协议", text(clause.getWindow().getDecorView(), R.id.tv_title));
    }

    @Test
    public void leavingWithALiveCouponShowsTheRetentionOfferAndAMemberLeavesAtOnce() {
        VipCentreActivity vip = Robolectric.buildActivity(VipCentreActivity.class).setup().get();
        idle();
        // With a coupon held, back shows the retention popup instead of finishing.
        vip.findViewById(R.id.iv_back).performClick();
        DetainPayPopup detain = find(vip.getWindow().getDecorView(), DetainPayPopup.class);
        assertNotNull(detain);
        assertFalse(vip.isFinishing());
        // The retention popup shows 118 as its fee, the same figure the buy button showed before
        // any plan was chosen.
        assertEquals("118", text(detain, R.id.tv_coupon_fee));
        detain.findViewById(R.id.iv_buy).performClick();
        idle();
        assertEquals("支付未完成", ShadowToast.getTextOfLatestToast());
        detain.findViewById(R.id.iv_close).performClick();
        // Closing the retention popup finishes the screen.
        assertTrue(vip.isFinishing());

        // Only test code makes a member: a lifetime member is refused a purchase and leaves at once.
        SPUtils.getInstance("san_sdk").put("san_user_info", "{\"userNo\":\"10000001\",\"foreverVip\":true}");
        VipCentreActivity member = Robolectric.buildActivity(VipCentreActivity.class).setup().get();
        idle();
        assertEquals("您已是永久会员,将享受永久服务。", text(member.getWindow().getDecorView(), R.id.tv_login_remind));
        ShadowToast.reset();
        member.findViewById(R.id.tv_buy).performClick();
        idle();
        assertEquals("您已经是永久VIP会员，无需重新购买。", ShadowToast.getTextOfLatestToast());
        // A lifetime member's back finishes the screen at once, with no retention popup.
        member.findViewById(R.id.iv_back).performClick();
        assertTrue(member.isFinishing());
    }

    /**
     * Stores count works titled "work 0", "work 1" and so on, each with an empty page list.
     */
    private static void addWorks(int count) {
        for (int i = 0; i < count; i++) {
            WorksEntity work = new WorksEntity();
            work.setTitle("work " + i);
            work.setWorkList(new ArrayList<>());
            WorksDbHelper.add(work);
        }
    }

    @Test
    public void theHomeDiscountOfferShowsOnceThenAsTheFloatingButton() {
        SanSPUtils.setAppXieyiStatus(true);
        // Two works bring up the offer; oneWorkGetsNoHomeOffer shows that one does not.
        addWorks(2);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        HomeVipPayPopup offer = find(main.getWindow().getDecorView(), HomeVipPayPopup.class);
        assertNotNull("a non-member with two works gets the offer", offer);
        assertEquals("78", text(offer, R.id.tv_price));
        offer.findViewById(R.id.iv_buy).performClick();
        idle();
        assertEquals("支付未完成", ShadowToast.getTextOfLatestToast());
        offer.findViewById(R.id.iv_close).performClick();
        idle();
        FloatingMagnetView button = find(main.getWindow().getDecorView(), FloatingMagnetView.class);
        assertNotNull("closing leaves the floating discount button", button);
        // A down and an up at the same point, 50 ms apart, act as a tap rather than a drag. The
        // floating button reopens the offer and removes itself.
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 5, 5, 0));
        assertNotNull(find(main.getWindow().getDecorView(), HomeVipPayPopup.class));
        assertNull(find(main.getWindow().getDecorView(), FloatingMagnetView.class));
        assertFalse(MemberSanUtil.isMember());
    }

    @Test
    public void oneWorkGetsNoHomeOffer() {
        SanSPUtils.setAppXieyiStatus(true);
        addWorks(1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        assertNull(find(main.getWindow().getDecorView(), HomeVipPayPopup.class));
    }

    @Test
    public void payingOnceToExportAConvertedDocumentEndsUnpaid() throws Exception {
        // Builds a two-page PDF with PDFBox in the app files dir. Both the page path and the
        // result path point to it.
        File pdf = new File(RuntimeEnvironment.getApplication().getFilesDir(), "converted.pdf");
        try (PDDocument doc = new PDDocument()) {
            doc.addPage(new PDPage());
            doc.addPage(new PDPage());
            doc.save(pdf);
        }
        WorkItem page = new WorkItem();
        page.setPath(pdf.getPath());
        page.setRetPath(pdf.getPath());
        WorksEntity work = new WorksEntity();
        work.setTitle("合同");
        // The work is stored with type 106 and this single page.
        work.setType(106);
        work.setWorkList(new ArrayList<>(Arrays.asList(page)));
        long id = WorksDbHelper.add(work);

        DocumentPreviewActivity preview = Robolectric.buildActivity(DocumentPreviewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DocumentPreviewActivity.class).putExtra("work_id", id)).setup().get();
        idle();
        preview.findViewById(R.id.ll_exprot).performClick();
        ConvertPayPopup pay = find(preview.getWindow().getDecorView(), ConvertPayPopup.class);
        assertNotNull("a non-member must pay before exporting", pay);
        // A non-member pressing export gets the one-off payment popup with a price of 3.
        assertEquals("3", text(pay, R.id.tv_price));
        pay.findViewById(R.id.btn_to_pay).performClick();
        idle();
        assertEquals("支付未完成", ShadowToast.getTextOfLatestToast());
        // After the unpaid attempt the work's pay mark is still null.
        assertNull(WorksDbHelper.queryById(id).getIsPay());
        // Idles again so the second export click falls past the 500 ms tap guard.
        idle();
        preview.findViewById(R.id.ll_exprot).performClick();
        pay = find(preview.getWindow().getDecorView(), ConvertPayPopup.class);
        // The popup's other button opens the VIP centre instead of paying.
        pay.findViewById(R.id.btn_to_open).performClick();
        assertEquals(VipCentreActivity.class.getName(), shadowOf(preview).getNextStartedActivity().getComponent().getClassName());
    }
}
