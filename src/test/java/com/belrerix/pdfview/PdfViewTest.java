package com.belrerix.pdfview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class PdfViewTest {

    private static Bitmap page(RecyclerView rv, int position) {
        RecyclerView.Adapter adapter = rv.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(rv, 0);
        adapter.bindViewHolder(holder, position);
        return ((BitmapDrawable) ((ImageView) holder.itemView).getDrawable()).getBitmap();
    }

    /** Every page is rendered into the list; a file that is not a PDF shows the failure view. */
    @Test
    public void showsThePagesOfAPdf() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File pdf = new File(app.getCacheDir(), "two.pdf");
        try (PDDocument doc = new PDDocument()) {
            PDPage black = new PDPage(new PDRectangle(200, 300));
            doc.addPage(black);
            try (PDPageContentStream cs = new PDPageContentStream(doc, black)) {
                cs.setNonStrokingColor(0f, 0f, 0f);
                cs.addRect(0, 0, 200, 300);
                cs.fill();
            }
            PDPage red = new PDPage(new PDRectangle(200, 300));
            doc.addPage(red);
            try (PDPageContentStream cs = new PDPageContentStream(doc, red)) {
                cs.setNonStrokingColor(1f, 0f, 0f);
                cs.addRect(50, 100, 100, 100);
                cs.fill();
            }
            doc.save(pdf);
        }

        PdfView view = new PdfView(app);
        RecyclerView rv = view.findViewById(R.id.content_rv);
        View loading = view.findViewById(R.id.loading_layout);
        view.loadPdf(pdf.getPath());
        for (int i = 0; i < 200 && rv.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, rv.getVisibility());
        assertEquals(View.GONE, loading.getVisibility());
        assertEquals(2, rv.getAdapter().getItemCount());
        Bitmap black = page(rv, 0), red = page(rv, 1);
        assertEquals(Color.BLACK, black.getPixel(black.getWidth() / 2, black.getHeight() / 2));
        assertEquals(Color.RED, red.getPixel(red.getWidth() / 2, red.getHeight() / 2));
        view.release();

        File txt = new File(app.getCacheDir(), "a.txt");
        txt.createNewFile();
        view.loadPdf(txt.getPath());
        assertEquals(View.GONE, rv.getVisibility());
        assertEquals(View.VISIBLE, loading.getVisibility());
    }
}
