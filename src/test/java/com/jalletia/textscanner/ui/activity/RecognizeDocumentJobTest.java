package com.jalletia.textscanner.ui.activity;

import static com.jalletia.textscanner.start.AppHost.becomeMember;
import static com.jalletia.textscanner.ui.activity.RecognitionPages.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.jalletia.textscanner.R;
import com.jalletia.textscanner.entity.WorkItem;
import com.jalletia.textscanner.entity.WorksEntity;
import com.jalletia.textscanner.helper.WorksDbHelper;

import org.apache.poi.xwpf.extractor.XWPFWordExtractor;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Method;

/**
 * The document page nothing opens, started with its own intent: the photo's words become an
 * editable page, which is copied, saved as a type-12 work and exported as Word. The page's script
 * (no WebView engine runs here) is played by calling the page's "android" bridge as it would.
 */
@RunWith(RobolectricTestRunner.class)
public class RecognizeDocumentJobTest {
    @Rule
    public final RecognitionPages.Service service = new RecognitionPages.Service();

    private static RecognizeDocumentActivity open(String image) {
        WorkItem item = new WorkItem();
        item.setPath(image);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecognizeDocumentActivity.class);
        intent.putExtra("picture_item", item);
        return Robolectric.buildActivity(RecognizeDocumentActivity.class, intent).setup().get();
    }

    private static WebView web(RecognizeDocumentActivity activity) {
        // This assumes the screen adds its WebView as the first child of the container.
        return (WebView) ((ViewGroup) activity.findViewById(R.id.web_container)).getChildAt(0);
    }

    private static void bridge(WebView web, String method, String html) throws Exception {
        Object bridge = shadowOf(web).getJavascriptInterface("android");
        // getMethod finds only public methods, here one taking a single String. setAccessible is
        // still needed when the bridge's class is not public, or invoke would throw
        // IllegalAccessException.
        Method m = bridge.getClass().getMethod(method, String.class);
        m.setAccessible(true);
        m.invoke(bridge, html);
    }

    /** The showing dialog with the text, or null. */
    private static Dialog shown(String text) {
        // getShownDialogs also keeps dialogs already dismissed, so only those still showing are
        // searched.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && hasText(dialog.getWindow().getDecorView(), text)) return dialog;
        }
        return null;
    }

    private static boolean hasText(android.view.View v, String text) {
        // contentEquals compares the label's characters, so a styled or spanned label still
        // matches plain text.
        if (v instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) v).getText())) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (hasText(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    @Test
    public void photoBecomesEditablePageThatIsCopiedSavedAndExportedAsWord() throws Exception {
        // The test becomes a member so that recognition runs without the trial gate.
        becomeMember();
        RecognizeDocumentActivity activity = open(page("doc", "DOCUMENT TITLE", "BODY TEXT"));
        WebView web = web(activity);
        // Recognition runs in the background, so this waits until the page HTML has been loaded.
        waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        String html = shadowOf(web).getLastLoadDataWithBaseURL().data;
        assertTrue(html.contains(">DOCUMENT TITLE</span>"));
        assertTrue(html.contains(">BODY TEXT</span>"));

        tap(activity.findViewById(R.id.ll_copy));
        assertEquals("copyText()", shadowOf(web).getLastEvaluatedJavascript());
        bridge(web, "copyText", html);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text is the page's lines joined with no separator: "DOCUMENT TITLE" + "BODY
        // TEXT".
        assertEquals("DOCUMENT TITLEBODY TEXT", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        tap(activity.findViewById(R.id.ll_exprot));
        assertEquals("exportWord()", shadowOf(web).getLastEvaluatedJavascript());
        bridge(web, "exportWord", html);
        // The share chooser may be started from the activity or from the application context, so
        // both are polled and whichever holds it is consumed.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null
                || shadowOf(activity).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(activity).peekNextStartedActivity() != null
                ? shadowOf(activity).getNextStartedActivity() : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The chooser carries the actual ACTION_SEND intent inside its EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        android.net.Uri word = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(word.toString(), word.getLastPathSegment().endsWith(".docx"));
        try (XWPFDocument docx = new XWPFDocument(activity.getContentResolver().openInputStream(word))) {
            // XWPFWordExtractor ends each paragraph with a newline, so each printed line must have
            // become its own Word paragraph.
            assertEquals("DOCUMENT TITLE\nBODY TEXT\n", new XWPFWordExtractor(docx).getText());
        }

        tap(activity.findViewById(R.id.tv_save));
        assertEquals("toSave()", shadowOf(web).getLastEvaluatedJavascript());
        bridge(web, "toSave", html);
        waitFor(() -> !WorksDbHelper.queryAll().isEmpty());
        WorksEntity work = WorksDbHelper.queryAll().get(0);
        assertEquals(12, work.getType());
        // The saved page keeps the exact HTML that was handed to toSave as its recognition result,
        // next to a copy of the image file.
        assertEquals(html, work.getWorkList().get(0).getOcrResult());
        assertTrue(new File(work.getWorkList().get(0).getPath()).isFile());
        waitFor(activity::isFinishing);
    }

    /** A photo without words: the user is told so and the page closes on confirming. */
    @Test
    public void photoWithoutWordsIsRefused() throws Exception {
        // With no lines given, page draws a plain white 1000x200 JPEG, which yields no recognized
        // words.
        RecognizeDocumentActivity activity = open(page("blank"));
        waitFor(() -> shown("未识别到文字，请拍摄文档进行识别") != null);
        MaterialDialog dialog = (MaterialDialog) shown("未识别到文字，请拍摄文档进行识别");
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(activity.isFinishing());
        // Confirming the dialog closes the screen without saving any work.
        assertTrue(WorksDbHelper.queryAll().isEmpty());
    }
}
