/*
 * Binds the popup_work_more layout: four LinearLayout rows (llDelete, llDoodle, llPrint,
 * llSaveAblum) and a tvCancel TextView under a LinearLayout root. Both inflate overloads end in
 * bind. bind finds each view by id in order and builds the binding only when all five exist; the
 * first one missing stops the search and is named in the exception.
 */
package com.jalletia.textscanner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalletia.textscanner.R;

public final class PopupWorkMoreBinding implements ViewBinding {
  /**
   * Layout root; bind requires the view it binds to be a LinearLayout because of the cast at
   * construction.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llDelete;

  @NonNull
  public final LinearLayout llDoodle;

  @NonNull
  public final LinearLayout llPrint;

  @NonNull
  public final LinearLayout llSaveAblum;

  @NonNull
  public final TextView tvCancel;

  private PopupWorkMoreBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llDelete,
      @NonNull LinearLayout llDoodle, @NonNull LinearLayout llPrint,
      @NonNull LinearLayout llSaveAblum, @NonNull TextView tvCancel) {
    this.rootView = rootView;
    this.llDelete = llDelete;
    this.llDoodle = llDoodle;
    this.llPrint = llPrint;
    this.llSaveAblum = llSaveAblum;
    this.tvCancel = tvCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupWorkMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root element's layout_ attributes are not applied and the view is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupWorkMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is the layout root. Attaching by hand afterwards
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.popup_work_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupWorkMoreBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.ll_delete;
      // Search order is ll_delete, ll_doodle, ll_print, ll_save_ablum, tv_cancel. With ll_print
      // missing, the first two checks pass, id becomes R.id.ll_print, and the break skips the
      // remaining lookups.
      LinearLayout llDelete = rootView.findViewById(id);
      if (llDelete == null) {
        break missingId;
      }

      id = R.id.ll_doodle;
      LinearLayout llDoodle = rootView.findViewById(id);
      if (llDoodle == null) {
        break missingId;
      }

      id = R.id.ll_print;
      LinearLayout llPrint = rootView.findViewById(id);
      if (llPrint == null) {
        break missingId;
      }

      id = R.id.ll_save_ablum;
      LinearLayout llSaveAblum = rootView.findViewById(id);
      if (llSaveAblum == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      // All five child views were found, so the object is complete.
      return new PopupWorkMoreBinding((LinearLayout) rootView, llDelete, llDoodle, llPrint,
          llSaveAblum, tvCancel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
