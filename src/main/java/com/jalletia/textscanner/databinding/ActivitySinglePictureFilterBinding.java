/*
 * Wraps the activity_single_picture_filter layout and exposes its ten child views, among them a
 * PhotoView, a RecyclerView and an AppCompatButton, as typed final fields. Calls run inflate, then
 * bind: inflate builds the view tree and optionally attaches it to a parent, while bind resolves
 * each view by ID in a fixed order. bind throws, naming the first absent view, if any lookup
 * fails, so a returned instance has every field set. getRoot hands back the LinearLayout root for
 * use as the screen's content.
 */
package com.jalletia.textscanner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.luck.picture.lib.photoview.PhotoView;
import com.jalletia.textscanner.R;

public final class ActivitySinglePictureFilterBinding implements ViewBinding {
  /**
   * Layout root passed to bind and returned by getRoot; a LinearLayout by the cast in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnComplete;

  @NonNull
  public final ImageView iconVip;

  @NonNull
  public final ImageView iv01;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout llPdfPreview;

  @NonNull
  public final LinearLayout llRotate;

  @NonNull
  public final LinearLayout llTextRecognition;

  @NonNull
  public final PhotoView photoView;

  @NonNull
  public final RecyclerView rvFilter;

  @NonNull
  public final TextView tvTitle;

  /**
   * Reachable only from bind, which supplies ten views already checked against null.
   */
  private ActivitySinglePictureFilterBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btnComplete, @NonNull ImageView iconVip, @NonNull ImageView iv01,
      @NonNull ImageView ivBack, @NonNull LinearLayout llPdfPreview,
      @NonNull LinearLayout llRotate, @NonNull LinearLayout llTextRecognition,
      @NonNull PhotoView photoView, @NonNull RecyclerView rvFilter, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnComplete = btnComplete;
    this.iconVip = iconVip;
    this.iv01 = iv01;
    this.ivBack = ivBack;
    this.llPdfPreview = llPdfPreview;
    this.llRotate = llRotate;
    this.llTextRecognition = llTextRecognition;
    this.photoView = photoView;
    this.rvFilter = rvFilter;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form: no parent, so no parent layout params and no attachment.
   */
  @NonNull
  public static ActivitySinglePictureFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySinglePictureFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; when the caller wants attachment it happens on
    // the next lines.
    View root = inflater.inflate(R.layout.activity_single_picture_filter, parent, false);
    // parent must not be null when attachToParent is true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySinglePictureFilterBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // id is set before each lookup so that, after a break, it names the view that was not found;
    // e.g. a layout lacking iv_01 breaks here with id equal to R.id.iv_01 while btn_complete and
    // icon_vip were found.
    missingId: {
      id = R.id.btn_complete;
      AppCompatButton btnComplete = rootView.findViewById(id);
      if (btnComplete == null) {
        break missingId;
      }

      id = R.id.icon_vip;
      ImageView iconVip = rootView.findViewById(id);
      if (iconVip == null) {
        break missingId;
      }

      id = R.id.iv_01;
      ImageView iv01 = rootView.findViewById(id);
      if (iv01 == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ll_pdf_preview;
      LinearLayout llPdfPreview = rootView.findViewById(id);
      if (llPdfPreview == null) {
        break missingId;
      }

      id = R.id.ll_rotate;
      LinearLayout llRotate = rootView.findViewById(id);
      if (llRotate == null) {
        break missingId;
      }

      id = R.id.ll_text_recognition;
      LinearLayout llTextRecognition = rootView.findViewById(id);
      if (llTextRecognition == null) {
        break missingId;
      }

      // This ID is photoView, unlike the snake_case IDs around it; the lookup still fails with
      // ClassCastException if the view with this ID is not a PhotoView.
      id = R.id.photoView;
      PhotoView photoView = rootView.findViewById(id);
      if (photoView == null) {
        break missingId;
      }

      id = R.id.rv_filter;
      RecyclerView rvFilter = rootView.findViewById(id);
      if (rvFilter == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // All ten views exist at this point; the cast throws ClassCastException if the root is not a
      // LinearLayout.
      return new ActivitySinglePictureFilterBinding((LinearLayout) rootView, btnComplete, iconVip,
          iv01, ivBack, llPdfPreview, llRotate, llTextRecognition, photoView, rvFilter, tvTitle);
    }
    // Builds a readable package:type/entry name from the integer ID for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
