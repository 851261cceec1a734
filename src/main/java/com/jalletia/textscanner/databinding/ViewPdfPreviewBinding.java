/*
 * Binds the view_pdf_preview layout: a ConstraintLayout root holding a PdfView and two
 * LinearLayouts, viewLoading and viewNoFind. Both inflate paths end in bind. bind finds the three
 * children by id in a fixed order and builds the binding only when all are present; otherwise it
 * throws, naming the first id it missed.
 */
package com.jalletia.textscanner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.belrerix.pdfview.PdfView;
import com.jalletia.textscanner.R;

public final class ViewPdfPreviewBinding implements ViewBinding {
  /**
   * Root layout; bind casts the view it is given to ConstraintLayout, so the layout root must be
   * of that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PdfView pdfView;

  @NonNull
  public final LinearLayout viewLoading;

  @NonNull
  public final LinearLayout viewNoFind;

  private ViewPdfPreviewBinding(@NonNull ConstraintLayout rootView, @NonNull PdfView pdfView,
      @NonNull LinearLayout viewLoading, @NonNull LinearLayout viewNoFind) {
    this.rootView = rootView;
    this.pdfView = pdfView;
    this.viewLoading = viewLoading;
    this.viewNoFind = viewNoFind;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPdfPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root element's layout_ attributes are dropped and the view
    // is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPdfPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps the return value as the layout root. Manual attachment follows
    // only when asked, and it requires a non-null parent.
    View root = inflater.inflate(R.layout.view_pdf_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPdfPreviewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.pdf_view;
      // Order is pdf_view, view_loading, view_no_find. For example, if view_loading is missing,
      // the pdf_view lookup passes, id stays R.id.view_loading, and the view_no_find lookup never
      // runs.
      PdfView pdfView = rootView.findViewById(id);
      if (pdfView == null) {
        break missingId;
      }

      id = R.id.view_loading;
      LinearLayout viewLoading = rootView.findViewById(id);
      if (viewLoading == null) {
        break missingId;
      }

      id = R.id.view_no_find;
      LinearLayout viewNoFind = rootView.findViewById(id);
      if (viewNoFind == null) {
        break missingId;
      }

      // Reached only with all three children found.
      return new ViewPdfPreviewBinding((ConstraintLayout) rootView, pdfView, viewLoading,
          viewNoFind);
    }
    // Reports the missing view by resource name, such as com.jalletia.textscanner:id/view_no_find,
    // instead of its integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
