/*
 * Tests the translation screen, reached either from the translate button on the text-recognition
 * screen or directly with a work id and page index. The first test recognises a page, follows the
 * recorded intent into the translation screen and checks the stored languages and text. It then
 * picks a target language from the on-screen list and translates again. The second test checks
 * that blank input is refused without touching the stored translation. choose() and hasText() find
 * a language row by its visible text.
 */
package com.jalletia.textscanner.ui.activity;

import static com.jalletia.textscanner.start.AppHost.becomeMember;
import static com.jalletia.textscanner.ui.activity.RecognitionPages.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalletia.textscanner.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The recognised text of a photo translated between languages chosen from DataUtil's list. */
@RunWith(RobolectricTestRunner.class)
public class TranslateJobTest {
    @Rule
    public final RecognitionPages.Service service = new RecognitionPages.Service();

    /** Taps the row of the open language list that shows the name. */
    private static void choose(TranslateActivity activity, String name) {
        // Idles 200 ms so the list opened by the previous tap is laid out. Only attached child
        // rows are searched, so a row scrolled out of view is not found and the method throws.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        RecyclerView list = activity.findViewById(R.id.rv_language);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (hasText(row, name)) {
                tap(row);
                return;
            }
        }
        throw new AssertionError("no row " + name);
    }

    /**
     * Depth-first search that is true when v or any descendant is a TextView whose text equals the
     * given string exactly. contentEquals compares against any CharSequence, including styled
     * text.
     */
    private static boolean hasText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (hasText(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    @Test
    public void recognisedPageIsTranslatedIntoTheChosenLanguage() throws Exception {
        becomeMember();
        long id = work(2, page("a", "GOOD MORNING"));
        Intent ocr = new Intent(RuntimeEnvironment.getApplication(), TextOcrActivity.class);
        ocr.putExtra("work_id", id);
        ocr.putExtra("index", 0);
        TextOcrActivity ocrActivity = Robolectric.buildActivity(TextOcrActivity.class, ocr).setup().get();
        waitFor(() -> item(id, 0).isOcr());
        tap(ocrActivity.findViewById(R.id.ll_translate));
        // Robolectric records the next activity instead of starting it, so the test builds
        // TranslateActivity from the recorded intent.
        Intent intent = shadowOf(ocrActivity).getNextStartedActivity();
        assertEquals(TranslateActivity.class.getName(), intent.getComponent().getClassName());

        TranslateActivity activity = Robolectric.buildActivity(TranslateActivity.class, intent).setup().get();
        TextView to = activity.findViewById(R.id.et_to);
        // the page is stored in the background before the screen shows it
        waitFor(() -> item(id, 0).isTranslate() && to.length() > 0);
        // Without a user choice, the stored languages are auto as the source and zh as the target.
        assertEquals("auto", item(id, 0).getLanguageFrom());
        assertEquals("zh", item(id, 0).getLanguageTo());
        assertEquals("GOOD MORNING", to.getText().toString());

        tap(activity.findViewById(R.id.tv_language_to));
        // Picking auto-detect as the target is refused with a toast, so the list is opened again
        // for the next choice.
        choose(activity, "自动检测");
        assertEquals("目标语言不能为自动检测", ShadowToast.getTextOfLatestToast());
        tap(activity.findViewById(R.id.tv_language_to));
        choose(activity, "英文");
        assertEquals("英文", ((TextView) activity.findViewById(R.id.tv_language_to)).getText().toString());
        tap(activity.findViewById(R.id.btn_translate));
        // Translating after the change stores en as the target language code.
        waitFor(() -> "en".equals(item(id, 0).getLanguageTo()));
        // The stored source keeps the trailing newline from recognition.
        assertEquals("GOOD MORNING\n", item(id, 0).getTranslateFrom());
    }

    /** Nothing to translate: the user is asked for text and the stored translation stays. */
    @Test
    public void emptyTextIsNotTranslated() throws Exception {
        // A work of type 5 is opened straight into translation. The test waits for the stored
        // translation before blanking the input.
        long id = work(5, page("a", "HELLO"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TranslateActivity.class);
        intent.putExtra("work_id", id);
        intent.putExtra("index", 0);
        TranslateActivity activity = Robolectric.buildActivity(TranslateActivity.class, intent).setup().get();
        waitFor(() -> item(id, 0).isTranslate());
        ((TextView) activity.findViewById(R.id.et_from)).setText("  ");
        tap(activity.findViewById(R.id.btn_translate));
        assertEquals("请输入需要翻译的内容", ShadowToast.getTextOfLatestToast());
        assertEquals("HELLO\n", item(id, 0).getTranslateFrom());
        // The page's recognised flag also stays set.
        assertTrue(item(id, 0).isOcr());
    }
}
