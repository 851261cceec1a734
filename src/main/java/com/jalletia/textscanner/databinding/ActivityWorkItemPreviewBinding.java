/*
 * Gives typed access to the views of layout activity_work_item_preview. Both inflate overloads
 * inflate that layout and hand the root to bind, which looks up twenty required views by id and
 * throws a NullPointerException naming the first one that is absent. Only after every lookup
 * succeeds does bind call the private constructor, so each instance holds a non-null reference in
 * every public field and in the root returned by getRoot.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.jalletia.textscanner.R;

/**
 * Fields are public and final: the constructor sets them once, callers read them directly, and
 * nothing reassigns them.
 */
public final class ActivityWorkItemPreviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivEdit;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final ImageView ivSignature;

  @NonNull
  public final ImageView ivTextRecognition;

  @NonNull
  public final ConstraintLayout llEdit;

  @NonNull
  public final ConstraintLayout llMore;

  @NonNull
  public final ConstraintLayout llShare;

  @NonNull
  public final ConstraintLayout llSignature;

  @NonNull
  public final ConstraintLayout llTextRecognition;

  @NonNull
  public final TextView tvEdit;

  @NonNull
  public final TextView tvMore;

  @NonNull
  public final TextView tvShare;

  @NonNull
  public final TextView tvSignature;

  @NonNull
  public final TextView tvTextRecognition;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final ImageView vipSignature;

  @NonNull
  public final ImageView vipTextRecognition;

  /**
   * Private, with bind as its only caller, so it runs only after all lookups returned non-null; it
   * stores the references and checks nothing itself.
   */
  private ActivityWorkItemPreviewBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack,
      @NonNull ImageView ivEdit, @NonNull ImageView ivMore, @NonNull ImageView ivShare,
      @NonNull ImageView ivSignature, @NonNull ImageView ivTextRecognition,
      @NonNull ConstraintLayout llEdit, @NonNull ConstraintLayout llMore,
      @NonNull ConstraintLayout llShare, @NonNull ConstraintLayout llSignature,
      @NonNull ConstraintLayout llTextRecognition, @NonNull TextView tvEdit, @NonNull TextView tvMore,
      @NonNull TextView tvShare, @NonNull TextView tvSignature, @NonNull TextView tvTextRecognition,
      @NonNull TextView tvTitle, @NonNull ViewPager2 viewPager, @NonNull ImageView vipSignature,
      @NonNull ImageView vipTextRecognition) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivEdit = ivEdit;
    this.ivMore = ivMore;
    this.ivShare = ivShare;
    this.ivSignature = ivSignature;
    this.ivTextRecognition = ivTextRecognition;
    this.llEdit = llEdit;
    this.llMore = llMore;
    this.llShare = llShare;
    this.llSignature = llSignature;
    this.llTextRecognition = llTextRecognition;
    this.tvEdit = tvEdit;
    this.tvMore = tvMore;
    this.tvShare = tvShare;
    this.tvSignature = tvSignature;
    this.tvTextRecognition = tvTextRecognition;
    this.tvTitle = tvTitle;
    this.viewPager = viewPager;
    this.vipSignature = vipSignature;
    this.vipTextRecognition = vipTextRecognition;
  }

  /**
   * Returns the view given to bind, already cast to LinearLayout there; nothing is looked up here.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the layout's root is inflated unattached and its layout_ attributes
   * have no parent to produce layout params from.
   */
  @NonNull
  public static ActivityWorkItemPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWorkItemPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the inflater returns the inflated root rather than the
    // parent; the parent, when given, still supplies layout params, and attaching is done by hand
    // below.
    View root = inflater.inflate(R.layout.activity_work_item_preview, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, and then parent must be non-null or this throws
      // a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findViewById searches rootView and its descendants for each id in turn. For example, if
   * iv_edit were absent, the iv_back check passes, id becomes R.id.iv_edit, its lookup returns
   * null, and control jumps past the return to the exception. rootView must also be a
   * LinearLayout, or the cast in the return throws ClassCastException.
   */
  @NonNull
  public static ActivityWorkItemPreviewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_edit;
      ImageView ivEdit = rootView.findViewById(id);
      if (ivEdit == null) {
        break missingId;
      }

      id = R.id.iv_more;
      ImageView ivMore = rootView.findViewById(id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.iv_share;
      ImageView ivShare = rootView.findViewById(id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.iv_signature;
      ImageView ivSignature = rootView.findViewById(id);
      if (ivSignature == null) {
        break missingId;
      }

      id = R.id.iv_text_recognition;
      ImageView ivTextRecognition = rootView.findViewById(id);
      if (ivTextRecognition == null) {
        break missingId;
      }

      id = R.id.ll_edit;
      ConstraintLayout llEdit = rootView.findViewById(id);
      if (llEdit == null) {
        break missingId;
      }

      id = R.id.ll_more;
      ConstraintLayout llMore = rootView.findViewById(id);
      if (llMore == null) {
        break missingId;
      }

      id = R.id.ll_share;
      ConstraintLayout llShare = rootView.findViewById(id);
      if (llShare == null) {
        break missingId;
      }

      id = R.id.ll_signature;
      ConstraintLayout llSignature = rootView.findViewById(id);
      if (llSignature == null) {
        break missingId;
      }

      id = R.id.ll_text_recognition;
      ConstraintLayout llTextRecognition = rootView.findViewById(id);
      if (llTextRecognition == null) {
        break missingId;
      }

      id = R.id.tv_edit;
      TextView tvEdit = rootView.findViewById(id);
      if (tvEdit == null) {
        break missingId;
      }

      id = R.id.tv_more;
      TextView tvMore = rootView.findViewById(id);
      if (tvMore == null) {
        break missingId;
      }

      id = R.id.tv_share;
      TextView tvShare = rootView.findViewById(id);
      if (tvShare == null) {
        break missingId;
      }

      id = R.id.tv_signature;
      TextView tvSignature = rootView.findViewById(id);
      if (tvSignature == null) {
        break missingId;
      }

      id = R.id.tv_text_recognition;
      TextView tvTextRecognition = rootView.findViewById(id);
      if (tvTextRecognition == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.vip_signature;
      ImageView vipSignature = rootView.findViewById(id);
      if (vipSignature == null) {
        break missingId;
      }

      id = R.id.vip_text_recognition;
      ImageView vipTextRecognition = rootView.findViewById(id);
      if (vipTextRecognition == null) {
        break missingId;
      }

      return new ActivityWorkItemPreviewBinding((LinearLayout) rootView, ivBack, ivEdit, ivMore,
          ivShare, ivSignature, ivTextRecognition, llEdit, llMore, llShare, llSignature,
          llTextRecognition, tvEdit, tvMore, tvShare, tvSignature, tvTextRecognition, tvTitle,
          viewPager, vipSignature, vipTextRecognition);
    }
    // getResourceName turns the integer id back into its package:type/entry name, so the message
    // for the example above ends in id/iv_edit rather than showing a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing view is reported, in the order the checks are written, which follows
    // the alphabetical order of the id names.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
