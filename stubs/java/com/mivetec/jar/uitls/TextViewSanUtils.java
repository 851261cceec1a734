// Stand-in for the maker's private SDK (com.mivetec.jar), not served: written from this app's callers.
package com.mivetec.jar.uitls;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

/**
 * Builds one coloured/clickable text at a time: getInstance(text), then setTxtIndexColor for
 * each range, then setSpannableStyle to put it on a TextView.
 */
public class TextViewSanUtils {
    private static final TextViewSanUtils INSTANCE = new TextViewSanUtils();
    private static SpannableStringBuilder text = new SpannableStringBuilder();

    public interface TextViewOnClickListener {
        void onTextClick(View v);
    }

    public static TextViewSanUtils getInstance(String str) {
        text = new SpannableStringBuilder(str);
        return INSTANCE;
    }

    /** Colours [start, end); with a listener the range is also clickable. */
    public static void setTxtIndexColor(Context context, int start, int end, TextViewOnClickListener listener, int colorRes) {
        final int color = ContextCompat.getColor(context, colorRes);
        if (listener == null) {
            text.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return;
        }
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                listener.onTextClick(widget);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(color);
                ds.setUnderlineText(false);
            }
        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public static void setSpannableStyle(Context context, TextView view) {
        view.setText(text);
        view.setMovementMethod(LinkMovementMethod.getInstance());
        view.setHighlightColor(Color.TRANSPARENT);
    }
}
