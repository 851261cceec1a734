/*
 * Gives typed access to the item_pdf_layout_view layout: a ConstraintLayout root containing two
 * nested ConstraintLayouts, an AppCompatImageView under pdf_view, a StickerView, four ImageViews
 * and a TextView with the water prefix. Both inflate overloads produce the tree and pass it to
 * bind, which resolves all nine children in a fixed order and returns a holder only if every one
 * is found. The holder keeps no state beyond these final references, so it stays bound to one view
 * tree for its lifetime.
 */
package com.jalletia.textscanner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jalletia.textscanner.R;
import com.mivetec.sticker.StickerView;

public final class ItemPdfLayoutViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout layoutWatermark;

  @NonNull
  public final AppCompatImageView pdfView;

  @NonNull
  public final StickerView stickerView;

  @NonNull
  public final ConstraintLayout viewPdf;

  @NonNull
  public final ImageView waterDel;

  @NonNull
  public final ImageView waterIcon;

  @NonNull
  public final ImageView waterLogo;

  @NonNull
  public final TextView waterText;

  @NonNull
  public final ImageView waterView;

  private ItemPdfLayoutViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layoutWatermark, @NonNull AppCompatImageView pdfView,
      @NonNull StickerView stickerView, @NonNull ConstraintLayout viewPdf,
      @NonNull ImageView waterDel, @NonNull ImageView waterIcon, @NonNull ImageView waterLogo,
      @NonNull TextView waterText, @NonNull ImageView waterView) {
    this.rootView = rootView;
    this.layoutWatermark = layoutWatermark;
    this.pdfView = pdfView;
    this.stickerView = stickerView;
    this.viewPdf = viewPdf;
    this.waterDel = waterDel;
    this.waterIcon = waterIcon;
    this.waterLogo = waterLogo;
    this.waterText = waterText;
    this.waterView = waterView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPdfLayoutViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPdfLayoutViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so inflate returns this layout's root
    // rather than parent. parent still supplies the layout params, and attachment happens below
    // only when asked.
    View root = inflater.inflate(R.layout.item_pdf_layout_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPdfLayoutViewBinding bind(@NonNull View rootView) {
    int id;
    // Lookups follow the field order from layout_watermark to water_view. For example, if
    // water_logo and water_text are both absent, the first six lookups succeed, the break leaves
    // id at R.id.water_logo, and water_text is never checked.
    missingId: {
      id = R.id.layout_watermark;
      ConstraintLayout layoutWatermark = rootView.findViewById(id);
      if (layoutWatermark == null) {
        break missingId;
      }

      id = R.id.pdf_view;
      AppCompatImageView pdfView = rootView.findViewById(id);
      if (pdfView == null) {
        break missingId;
      }

      id = R.id.sticker_view;
      // StickerView comes from a separate library package; a view under sticker_view of another
      // class fails the implicit cast with ClassCastException instead of the missing-view error.
      StickerView stickerView = rootView.findViewById(id);
      if (stickerView == null) {
        break missingId;
      }

      id = R.id.view_pdf;
      ConstraintLayout viewPdf = rootView.findViewById(id);
      if (viewPdf == null) {
        break missingId;
      }

      id = R.id.water_del;
      ImageView waterDel = rootView.findViewById(id);
      if (waterDel == null) {
        break missingId;
      }

      id = R.id.water_icon;
      ImageView waterIcon = rootView.findViewById(id);
      if (waterIcon == null) {
        break missingId;
      }

      id = R.id.water_logo;
      ImageView waterLogo = rootView.findViewById(id);
      if (waterLogo == null) {
        break missingId;
      }

      id = R.id.water_text;
      TextView waterText = rootView.findViewById(id);
      if (waterText == null) {
        break missingId;
      }

      id = R.id.water_view;
      ImageView waterView = rootView.findViewById(id);
      if (waterView == null) {
        break missingId;
      }

      // The root cast runs only here, after all nine children are found.
      return new ItemPdfLayoutViewBinding((ConstraintLayout) rootView, layoutWatermark, pdfView,
          stickerView, viewPdf, waterDel, waterIcon, waterLogo, waterText, waterView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
