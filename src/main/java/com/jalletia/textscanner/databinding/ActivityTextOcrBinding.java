/*
 * Maps the activity_text_ocr layout onto nineteen typed child fields under a LinearLayout root, so
 * screens can reach the result editor, pager, labels and action rows directly. inflate creates the
 * view tree and hands its root to bind. bind resolves ids one by one and either builds the binding
 * in a single constructor call or throws for the first id that is absent. Field types come from
 * the lookups, not from the names. btnQcr, for instance, is a TextView, and etResult is an
 * AppCompatEditText that allows text to be edited.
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
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.jalletia.textscanner.R;

public final class ActivityTextOcrBinding implements ViewBinding {
  /**
   * Typed as LinearLayout because bind casts the passed root to that class before constructing.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as a TextView despite its name, so button-specific members need a cast by the caller.
   */
  @NonNull
  public final TextView btnQcr;

  @NonNull
  public final ConstraintLayout clQcr;

  /**
   * An editable text field, unlike the other text views here, which are plain TextViews.
   */
  @NonNull
  public final AppCompatEditText etResult;

  @NonNull
  public final ImageView iconVip1;

  @NonNull
  public final ImageView iconVip2;

  @NonNull
  public final ImageView iv01;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout llAccurate;

  @NonNull
  public final LinearLayout llCopy;

  @NonNull
  public final LinearLayout llExport;

  @NonNull
  public final LinearLayout llSubsection;

  @NonNull
  public final LinearLayout llTranslate;

  @NonNull
  public final ConstraintLayout pictureContainer;

  @NonNull
  public final TextView tvArrow;

  @NonNull
  public final TextView tvComplete;

  @NonNull
  public final TextView tvNum;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvTitle;

  /**
   * A ViewPager2, so pages are supplied through a RecyclerView adapter set by the caller.
   */
  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Reachable only from bind; all twenty references, root included, are final from here on.
   */
  private ActivityTextOcrBinding(@NonNull LinearLayout rootView, @NonNull TextView btnQcr,
      @NonNull ConstraintLayout clQcr, @NonNull AppCompatEditText etResult,
      @NonNull ImageView iconVip1, @NonNull ImageView iconVip2, @NonNull ImageView iv01,
      @NonNull ImageView ivBack, @NonNull LinearLayout llAccurate, @NonNull LinearLayout llCopy,
      @NonNull LinearLayout llExport, @NonNull LinearLayout llSubsection,
      @NonNull LinearLayout llTranslate, @NonNull ConstraintLayout pictureContainer,
      @NonNull TextView tvArrow, @NonNull TextView tvComplete, @NonNull TextView tvNum,
      @NonNull TextView tvTip, @NonNull TextView tvTitle, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.btnQcr = btnQcr;
    this.clQcr = clQcr;
    this.etResult = etResult;
    this.iconVip1 = iconVip1;
    this.iconVip2 = iconVip2;
    this.iv01 = iv01;
    this.ivBack = ivBack;
    this.llAccurate = llAccurate;
    this.llCopy = llCopy;
    this.llExport = llExport;
    this.llSubsection = llSubsection;
    this.llTranslate = llTranslate;
    this.pictureContainer = pictureContainer;
    this.tvArrow = tvArrow;
    this.tvComplete = tvComplete;
    this.tvNum = tvNum;
    this.tvTip = tvTip;
    this.tvTitle = tvTitle;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTextOcrBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for no parent and no attaching; the caller must add getRoot to a window or
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTextOcrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent, when given, supplies layout params for the root, but attachToRoot stays false so
    // attaching happens only in the branch below.
    View root = inflater.inflate(R.layout.activity_text_ocr, parent, false);
    // A non-null parent is required here, because attaching calls addView on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTextOcrBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Nineteen lookups in sequence; for example, if ll_export were absent, the first ten would
    // succeed, id would hold R.id.ll_export, and the break would skip straight to the throw.
    missingId: {
      id = R.id.btn_qcr;
      TextView btnQcr = rootView.findViewById(id);
      if (btnQcr == null) {
        break missingId;
      }

      id = R.id.cl_qcr;
      ConstraintLayout clQcr = rootView.findViewById(id);
      if (clQcr == null) {
        break missingId;
      }

      id = R.id.et_result;
      AppCompatEditText etResult = rootView.findViewById(id);
      if (etResult == null) {
        break missingId;
      }

      id = R.id.icon_vip1;
      ImageView iconVip1 = rootView.findViewById(id);
      if (iconVip1 == null) {
        break missingId;
      }

      id = R.id.icon_vip2;
      ImageView iconVip2 = rootView.findViewById(id);
      if (iconVip2 == null) {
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

      id = R.id.ll_accurate;
      LinearLayout llAccurate = rootView.findViewById(id);
      if (llAccurate == null) {
        break missingId;
      }

      id = R.id.ll_copy;
      LinearLayout llCopy = rootView.findViewById(id);
      if (llCopy == null) {
        break missingId;
      }

      id = R.id.ll_export;
      LinearLayout llExport = rootView.findViewById(id);
      if (llExport == null) {
        break missingId;
      }

      id = R.id.ll_subsection;
      LinearLayout llSubsection = rootView.findViewById(id);
      if (llSubsection == null) {
        break missingId;
      }

      id = R.id.ll_translate;
      LinearLayout llTranslate = rootView.findViewById(id);
      if (llTranslate == null) {
        break missingId;
      }

      id = R.id.picture_container;
      ConstraintLayout pictureContainer = rootView.findViewById(id);
      if (pictureContainer == null) {
        break missingId;
      }

      id = R.id.tv_arrow;
      TextView tvArrow = rootView.findViewById(id);
      if (tvArrow == null) {
        break missingId;
      }

      id = R.id.tv_complete;
      TextView tvComplete = rootView.findViewById(id);
      if (tvComplete == null) {
        break missingId;
      }

      id = R.id.tv_num;
      TextView tvNum = rootView.findViewById(id);
      if (tvNum == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = rootView.findViewById(id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // This id is written in camel case, unlike the snake_case ids above, so R.id.viewPager is
      // the constant to keep in sync with the layout.
      id = R.id.viewPager;
      ViewPager2 viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // Throws ClassCastException if the root view is not a LinearLayout, which happens before any
      // missing-view report could apply.
      return new ActivityTextOcrBinding((LinearLayout) rootView, btnQcr, clQcr, etResult, iconVip1,
          iconVip2, iv01, ivBack, llAccurate, llCopy, llExport, llSubsection, llTranslate,
          pictureContainer, tvArrow, tvComplete, tvNum, tvTip, tvTitle, viewPager);
    }
    // getResourceName maps the failing id to package:type/entry form, and that text is appended to
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
