/*
 * Gives typed references to the root and 35 child views of the activity_image_2_pdf layout,
 * including two RecyclerViews and seven groups that each join an ImageView, a ConstraintLayout and
 * a TextView sharing one name suffix. inflate builds the layout and passes its root to bind, which
 * checks each ID in turn and builds the object only once every view is found. The private
 * constructor takes all views positionally and stores them in final fields, so the binding never
 * changes after bind returns. Any layout edit that renames or removes one of these IDs makes bind
 * throw.
 */
package com.jalletia.textscanner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.jalletia.textscanner.R;

public final class ActivityImage2PdfBinding implements ViewBinding {
  /**
   * Root element; bind casts to ConstraintLayout, so the top of the layout must be that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bottomBar;

  @NonNull
  public final RelativeLayout bottomContainer;

  /**
   * Declared as plain View, so any view class with this ID passes the lookup, and only the View
   * API is available through this field.
   */
  @NonNull
  public final View bottomLine1;

  @NonNull
  public final View bottomLine2;

  /**
   * Must be AppCompatButton or a subclass, since the assignment in bind casts the found view to
   * this type.
   */
  @NonNull
  public final AppCompatButton btnShare;

  @NonNull
  public final ImageView iconVipSignature;

  @NonNull
  public final ImageView ivAdd;

  @NonNull
  public final ImageView ivBack;

  /**
   * First of seven ImageView fields whose names share a suffix with one ConstraintLayout field and
   * one TextView field below: Clear, Edit, Filter, Print, Setting, Signature and Text.
   */
  @NonNull
  public final ImageView ivPdfClear;

  @NonNull
  public final ImageView ivPdfEdit;

  @NonNull
  public final ImageView ivPdfFilter;

  @NonNull
  public final ImageView ivPdfPrint;

  @NonNull
  public final ImageView ivPdfSetting;

  @NonNull
  public final ImageView ivPdfSignature;

  @NonNull
  public final ImageView ivPdfText;

  /**
   * Containers for the seven groups; each is resolved on its own, so the icon and label need not
   * sit inside it as long as every ID is present somewhere under the root.
   */
  @NonNull
  public final ConstraintLayout llPdfClear;

  @NonNull
  public final ConstraintLayout llPdfEdit;

  @NonNull
  public final ConstraintLayout llPdfFilter;

  @NonNull
  public final ConstraintLayout llPdfPrint;

  @NonNull
  public final ConstraintLayout llPdfSetting;

  @NonNull
  public final ConstraintLayout llPdfSignature;

  @NonNull
  public final ConstraintLayout llPdfText;

  /**
   * The binding only locates both lists; it sets no adapter or layout manager, so callers must
   * attach those before items appear.
   */
  @NonNull
  public final RecyclerView rvFilter;

  @NonNull
  public final RecyclerView rvPdf;

  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final TextView tvNum;

  @NonNull
  public final TextView tvPdfClear;

  @NonNull
  public final TextView tvPdfEdit;

  @NonNull
  public final TextView tvPdfFilter;

  @NonNull
  public final TextView tvPdfPrint;

  @NonNull
  public final TextView tvPdfSetting;

  @NonNull
  public final TextView tvPdfSignature;

  @NonNull
  public final TextView tvPdfText;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final TextView tvTitle;

  /**
   * Parameters are positional and include runs of the same type (ten ImageViews and ten
   * TextViews), so swapping two neighbours compiles but binds the wrong views; keep this order in
   * step with the call at the end of bind.
   */
  private ActivityImage2PdfBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomBar, @NonNull RelativeLayout bottomContainer,
      @NonNull View bottomLine1, @NonNull View bottomLine2, @NonNull AppCompatButton btnShare,
      @NonNull ImageView iconVipSignature, @NonNull ImageView ivAdd, @NonNull ImageView ivBack,
      @NonNull ImageView ivPdfClear, @NonNull ImageView ivPdfEdit, @NonNull ImageView ivPdfFilter,
      @NonNull ImageView ivPdfPrint, @NonNull ImageView ivPdfSetting,
      @NonNull ImageView ivPdfSignature, @NonNull ImageView ivPdfText,
      @NonNull ConstraintLayout llPdfClear, @NonNull ConstraintLayout llPdfEdit,
      @NonNull ConstraintLayout llPdfFilter, @NonNull ConstraintLayout llPdfPrint,
      @NonNull ConstraintLayout llPdfSetting, @NonNull ConstraintLayout llPdfSignature,
      @NonNull ConstraintLayout llPdfText, @NonNull RecyclerView rvFilter,
      @NonNull RecyclerView rvPdf, @NonNull ConstraintLayout toolbar, @NonNull TextView tvNum,
      @NonNull TextView tvPdfClear, @NonNull TextView tvPdfEdit, @NonNull TextView tvPdfFilter,
      @NonNull TextView tvPdfPrint, @NonNull TextView tvPdfSetting, @NonNull TextView tvPdfSignature,
      @NonNull TextView tvPdfText, @NonNull TextView tvSave, @NonNull TextView tvTitle) {
    // Assignments only; the non-null guarantee comes from bind, which calls this constructor only
    // after every view is found.
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.bottomContainer = bottomContainer;
    this.bottomLine1 = bottomLine1;
    this.bottomLine2 = bottomLine2;
    this.btnShare = btnShare;
    this.iconVipSignature = iconVipSignature;
    this.ivAdd = ivAdd;
    this.ivBack = ivBack;
    this.ivPdfClear = ivPdfClear;
    this.ivPdfEdit = ivPdfEdit;
    this.ivPdfFilter = ivPdfFilter;
    this.ivPdfPrint = ivPdfPrint;
    this.ivPdfSetting = ivPdfSetting;
    this.ivPdfSignature = ivPdfSignature;
    this.ivPdfText = ivPdfText;
    this.llPdfClear = llPdfClear;
    this.llPdfEdit = llPdfEdit;
    this.llPdfFilter = llPdfFilter;
    this.llPdfPrint = llPdfPrint;
    this.llPdfSetting = llPdfSetting;
    this.llPdfSignature = llPdfSignature;
    this.llPdfText = llPdfText;
    this.rvFilter = rvFilter;
    this.rvPdf = rvPdf;
    this.toolbar = toolbar;
    this.tvNum = tvNum;
    this.tvPdfClear = tvPdfClear;
    this.tvPdfEdit = tvPdfEdit;
    this.tvPdfFilter = tvPdfFilter;
    this.tvPdfPrint = tvPdfPrint;
    this.tvPdfSetting = tvPdfSetting;
    this.tvPdfSignature = tvPdfSignature;
    this.tvPdfText = tvPdfText;
    this.tvSave = tvSave;
    this.tvTitle = tvTitle;
  }

  /**
   * Returns the same root that bind received, typed as ConstraintLayout so callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImage2PdfBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the root element's layout params from the layout file are not
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImage2PdfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching even when attachToParent is true; that case requires a non-null
    // parent, because the following branch adds the root to it.
    View root = inflater.inflate(R.layout.activity_image_2_pdf, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImage2PdfBinding bind(@NonNull View rootView) {
    int id;
    // Checks the 35 IDs in alphabetical order of their names, from bottom_bar to tv_title. If both
    // iv_pdf_print and tv_save are missing, the block breaks at iv_pdf_print and only that name
    // appears in the exception; once iv_pdf_print exists, the next call reports tv_save.
    missingId: {
      // The first lookup assigns id before searching, the pattern every later step repeats so that
      // id always names the view last looked for.
      id = R.id.bottom_bar;
      ConstraintLayout bottomBar = rootView.findViewById(id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.bottom_container;
      RelativeLayout bottomContainer = rootView.findViewById(id);
      if (bottomContainer == null) {
        break missingId;
      }

      id = R.id.bottom_line1;
      View bottomLine1 = rootView.findViewById(id);
      if (bottomLine1 == null) {
        break missingId;
      }

      id = R.id.bottom_line2;
      View bottomLine2 = rootView.findViewById(id);
      if (bottomLine2 == null) {
        break missingId;
      }

      id = R.id.btn_share;
      AppCompatButton btnShare = rootView.findViewById(id);
      if (btnShare == null) {
        break missingId;
      }

      // Resolved like the other icons even though its name is outside the Pdf series; a missing
      // icon_vip_signature still stops the whole binding.
      id = R.id.icon_vip_signature;
      ImageView iconVipSignature = rootView.findViewById(id);
      if (iconVipSignature == null) {
        break missingId;
      }

      id = R.id.iv_add;
      ImageView ivAdd = rootView.findViewById(id);
      if (ivAdd == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_pdf_clear;
      ImageView ivPdfClear = rootView.findViewById(id);
      if (ivPdfClear == null) {
        break missingId;
      }

      id = R.id.iv_pdf_edit;
      ImageView ivPdfEdit = rootView.findViewById(id);
      if (ivPdfEdit == null) {
        break missingId;
      }

      id = R.id.iv_pdf_filter;
      ImageView ivPdfFilter = rootView.findViewById(id);
      if (ivPdfFilter == null) {
        break missingId;
      }

      id = R.id.iv_pdf_print;
      ImageView ivPdfPrint = rootView.findViewById(id);
      if (ivPdfPrint == null) {
        break missingId;
      }

      id = R.id.iv_pdf_setting;
      ImageView ivPdfSetting = rootView.findViewById(id);
      if (ivPdfSetting == null) {
        break missingId;
      }

      id = R.id.iv_pdf_signature;
      ImageView ivPdfSignature = rootView.findViewById(id);
      if (ivPdfSignature == null) {
        break missingId;
      }

      id = R.id.iv_pdf_text;
      ImageView ivPdfText = rootView.findViewById(id);
      if (ivPdfText == null) {
        break missingId;
      }

      id = R.id.ll_pdf_clear;
      ConstraintLayout llPdfClear = rootView.findViewById(id);
      if (llPdfClear == null) {
        break missingId;
      }

      id = R.id.ll_pdf_edit;
      ConstraintLayout llPdfEdit = rootView.findViewById(id);
      if (llPdfEdit == null) {
        break missingId;
      }

      id = R.id.ll_pdf_filter;
      ConstraintLayout llPdfFilter = rootView.findViewById(id);
      if (llPdfFilter == null) {
        break missingId;
      }

      id = R.id.ll_pdf_print;
      ConstraintLayout llPdfPrint = rootView.findViewById(id);
      if (llPdfPrint == null) {
        break missingId;
      }

      id = R.id.ll_pdf_setting;
      ConstraintLayout llPdfSetting = rootView.findViewById(id);
      if (llPdfSetting == null) {
        break missingId;
      }

      id = R.id.ll_pdf_signature;
      ConstraintLayout llPdfSignature = rootView.findViewById(id);
      if (llPdfSignature == null) {
        break missingId;
      }

      id = R.id.ll_pdf_text;
      ConstraintLayout llPdfText = rootView.findViewById(id);
      if (llPdfText == null) {
        break missingId;
      }

      // A RecyclerView lookup fails with ClassCastException rather than a null result if the
      // element with this ID is another class.
      id = R.id.rv_filter;
      RecyclerView rvFilter = rootView.findViewById(id);
      if (rvFilter == null) {
        break missingId;
      }

      id = R.id.rv_pdf;
      RecyclerView rvPdf = rootView.findViewById(id);
      if (rvPdf == null) {
        break missingId;
      }

      // toolbar sits between the list IDs and the text IDs because the order follows the ID names,
      // not the position of views on screen.
      id = R.id.toolbar;
      ConstraintLayout toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_num;
      TextView tvNum = rootView.findViewById(id);
      if (tvNum == null) {
        break missingId;
      }

      id = R.id.tv_pdf_clear;
      TextView tvPdfClear = rootView.findViewById(id);
      if (tvPdfClear == null) {
        break missingId;
      }

      id = R.id.tv_pdf_edit;
      TextView tvPdfEdit = rootView.findViewById(id);
      if (tvPdfEdit == null) {
        break missingId;
      }

      id = R.id.tv_pdf_filter;
      TextView tvPdfFilter = rootView.findViewById(id);
      if (tvPdfFilter == null) {
        break missingId;
      }

      id = R.id.tv_pdf_print;
      TextView tvPdfPrint = rootView.findViewById(id);
      if (tvPdfPrint == null) {
        break missingId;
      }

      id = R.id.tv_pdf_setting;
      TextView tvPdfSetting = rootView.findViewById(id);
      if (tvPdfSetting == null) {
        break missingId;
      }

      id = R.id.tv_pdf_signature;
      TextView tvPdfSignature = rootView.findViewById(id);
      if (tvPdfSignature == null) {
        break missingId;
      }

      id = R.id.tv_pdf_text;
      TextView tvPdfText = rootView.findViewById(id);
      if (tvPdfText == null) {
        break missingId;
      }

      id = R.id.tv_save;
      TextView tvSave = rootView.findViewById(id);
      if (tvSave == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the argument list must match the constructor's
      // order exactly, and the root cast throws ClassCastException if the layout's top element is
      // not a ConstraintLayout.
      return new ActivityImage2PdfBinding((ConstraintLayout) rootView, bottomBar, bottomContainer,
          bottomLine1, bottomLine2, btnShare, iconVipSignature, ivAdd, ivBack, ivPdfClear, ivPdfEdit,
          ivPdfFilter, ivPdfPrint, ivPdfSetting, ivPdfSignature, ivPdfText, llPdfClear, llPdfEdit,
          llPdfFilter, llPdfPrint, llPdfSetting, llPdfSignature, llPdfText, rvFilter, rvPdf,
          toolbar, tvNum, tvPdfClear, tvPdfEdit, tvPdfFilter, tvPdfPrint, tvPdfSetting,
          tvPdfSignature, tvPdfText, tvSave, tvTitle);
    }
    // The resource name gives the message a readable ID, for example one ending in id/tv_title if
    // that last lookup is the one that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
