/*
 * Gives typed access to the sticker view, the view_pdf container and the water_view image inside
 * the item_puzzle layout. inflate creates the layout and hands the root to bind. bind resolves the
 * three IDs in order: sticker_view, view_pdf, water_view. It returns the wrapper only when all
 * three are found and otherwise throws with the first missing ID.
 */
package com.jalletia.textscanner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jalletia.textscanner.R;
import com.mivetec.sticker.StickerView;

public final class ItemPuzzleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final StickerView stickerView;

  /**
   * A ConstraintLayout nested under the root, distinct from rootView.
   */
  @NonNull
  public final ConstraintLayout viewPdf;

  @NonNull
  public final ImageView waterView;

  /**
   * Private, so every instance comes from bind with all three references checked.
   */
  private ItemPuzzleBinding(@NonNull ConstraintLayout rootView, @NonNull StickerView stickerView,
      @NonNull ConstraintLayout viewPdf, @NonNull ImageView waterView) {
    this.rootView = rootView;
    this.stickerView = stickerView;
    this.viewPdf = viewPdf;
    this.waterView = waterView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPuzzleBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, so the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPuzzleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false here is what allows addView to be optional. The parent only lends layout parameters
    // unless attachToParent is true, in which case it must not be null.
    View root = inflater.inflate(R.layout.item_puzzle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPuzzleBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.sticker_view;
      StickerView stickerView = rootView.findViewById(id);
      if (stickerView == null) {
        break missingId;
      }

      // Looked up only after sticker_view is found. If both are missing, the message names
      // sticker_view.
      id = R.id.view_pdf;
      ConstraintLayout viewPdf = rootView.findViewById(id);
      if (viewPdf == null) {
        break missingId;
      }

      id = R.id.water_view;
      ImageView waterView = rootView.findViewById(id);
      if (waterView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new ItemPuzzleBinding((ConstraintLayout) rootView, stickerView, viewPdf, waterView);
    }
    // id is the ID that failed, so the message reports its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
