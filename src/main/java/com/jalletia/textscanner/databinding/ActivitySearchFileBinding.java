/*
 * Binds the activity_search_file layout, whose root is a LinearLayout, to an object with one final
 * field per required view: a button, an edit text, a RecyclerView, and several LinearLayout rows
 * and TextViews. inflate creates the view tree, attaches it to the parent when asked, and always
 * finishes by calling bind. bind looks up all eighteen ids, stopping at the first one that is
 * absent, and throws a NullPointerException naming it. When every view is present, bind builds the
 * instance, so its fields are never null. getRoot returns the root as a LinearLayout.
 */
package com.jalletia.textscanner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.jalletia.textscanner.R;

/**
 * The fields are final, so the set of views is fixed once bind has built the instance.
 */
public final class ActivitySearchFileBinding implements ViewBinding {
  /**
   * Unlike a ConstraintLayout-rooted layout, this root is cast to LinearLayout in bind; any other
   * root class throws ClassCastException there.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnNext;

  @NonNull
  public final EditText etWord;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout llApp;

  @NonNull
  public final LinearLayout llDingtalk;

  @NonNull
  public final LinearLayout llQq;

  @NonNull
  public final LinearLayout llWechat;

  @NonNull
  public final RecyclerView rvFile;

  @NonNull
  public final TextView tv01;

  @NonNull
  public final TextView tv02;

  @NonNull
  public final TextView tv03;

  @NonNull
  public final TextView tv04;

  @NonNull
  public final TextView tvApp;

  @NonNull
  public final TextView tvDingtalk;

  @NonNull
  public final TextView tvQq;

  @NonNull
  public final TextView tvRight;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvWechat;

  /**
   * Copies each argument straight into its field; bind has already checked that none is null.
   */
  private ActivitySearchFileBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btnNext, @NonNull EditText etWord, @NonNull ImageView ivBack,
      @NonNull LinearLayout llApp, @NonNull LinearLayout llDingtalk, @NonNull LinearLayout llQq,
      @NonNull LinearLayout llWechat, @NonNull RecyclerView rvFile, @NonNull TextView tv01,
      @NonNull TextView tv02, @NonNull TextView tv03, @NonNull TextView tv04,
      @NonNull TextView tvApp, @NonNull TextView tvDingtalk, @NonNull TextView tvQq,
      @NonNull TextView tvRight, @NonNull TextView tvTitle, @NonNull TextView tvWechat) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.etWord = etWord;
    this.ivBack = ivBack;
    this.llApp = llApp;
    this.llDingtalk = llDingtalk;
    this.llQq = llQq;
    this.llWechat = llWechat;
    this.rvFile = rvFile;
    this.tv01 = tv01;
    this.tv02 = tv02;
    this.tv03 = tv03;
    this.tv04 = tv04;
    this.tvApp = tvApp;
    this.tvDingtalk = tvDingtalk;
    this.tvQq = tvQq;
    this.tvRight = tvRight;
    this.tvTitle = tvTitle;
    this.tvWechat = tvWechat;
  }

  /**
   * Returns the stored root, typed as LinearLayout so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflated root gets no parent layout params and stays detached.
   */
  @NonNull
  public static ActivitySearchFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives the parent only to build layout params; attaching is done here by hand
    // when attachToParent is set. That path needs a non-null parent, or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_search_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Every route to an instance, whether through inflate or directly, goes through bind's checks.
    return bind(root);
  }

  /**
   * findViewById searches rootView and its whole subtree. Each result is cast before the null
   * check, so a view of the wrong class under a listed id throws ClassCastException rather than
   * reaching the missing-id message.
   */
  @NonNull
  public static ActivitySearchFileBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // The order of these lookups decides which id is reported when several are absent, because
      // the first absent one breaks out. For example, if btn_next and et_word are present but
      // iv_back is missing, id still holds R.id.iv_back when the block ends.
      id = R.id.btn_next;
      AppCompatButton btnNext = (AppCompatButton) rootView.findViewById(id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.et_word;
      EditText etWord = (EditText) rootView.findViewById(id);
      if (etWord == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = (ImageView) rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ll_app;
      LinearLayout llApp = (LinearLayout) rootView.findViewById(id);
      if (llApp == null) {
        break missingId;
      }

      id = R.id.ll_dingtalk;
      LinearLayout llDingtalk = (LinearLayout) rootView.findViewById(id);
      if (llDingtalk == null) {
        break missingId;
      }

      id = R.id.ll_qq;
      LinearLayout llQq = (LinearLayout) rootView.findViewById(id);
      if (llQq == null) {
        break missingId;
      }

      id = R.id.ll_wechat;
      LinearLayout llWechat = (LinearLayout) rootView.findViewById(id);
      if (llWechat == null) {
        break missingId;
      }

      id = R.id.rv_file;
      RecyclerView rvFile = (RecyclerView) rootView.findViewById(id);
      if (rvFile == null) {
        break missingId;
      }

      id = R.id.tv_01;
      TextView tv01 = (TextView) rootView.findViewById(id);
      if (tv01 == null) {
        break missingId;
      }

      id = R.id.tv_02;
      TextView tv02 = (TextView) rootView.findViewById(id);
      if (tv02 == null) {
        break missingId;
      }

      id = R.id.tv_03;
      TextView tv03 = (TextView) rootView.findViewById(id);
      if (tv03 == null) {
        break missingId;
      }

      id = R.id.tv_04;
      TextView tv04 = (TextView) rootView.findViewById(id);
      if (tv04 == null) {
        break missingId;
      }

      id = R.id.tv_app;
      TextView tvApp = (TextView) rootView.findViewById(id);
      if (tvApp == null) {
        break missingId;
      }

      id = R.id.tv_dingtalk;
      TextView tvDingtalk = (TextView) rootView.findViewById(id);
      if (tvDingtalk == null) {
        break missingId;
      }

      id = R.id.tv_qq;
      TextView tvQq = (TextView) rootView.findViewById(id);
      if (tvQq == null) {
        break missingId;
      }

      id = R.id.tv_right;
      TextView tvRight = (TextView) rootView.findViewById(id);
      if (tvRight == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_wechat;
      TextView tvWechat = (TextView) rootView.findViewById(id);
      if (tvWechat == null) {
        break missingId;
      }

      // Reached only if all eighteen lookups found a view, so the constructor receives no nulls.
      return new ActivitySearchFileBinding((LinearLayout) rootView, btnNext, etWord, ivBack, llApp,
          llDingtalk, llQq, llWechat, rvFile, tv01, tv02, tv03, tv04, tvApp, tvDingtalk, tvQq,
          tvRight, tvTitle, tvWechat);
    }
    // Only runs after a break. It converts id to its resource name for the exception text, and
    // getResourceName throws Resources.NotFoundException if that id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
