/*
 * Gives typed access to the views of the popup_text_ocr_export layout: two ImageViews and six
 * LinearLayouts, held in final fields. Both inflate overloads build the view tree and pass it to
 * bind. bind looks up each child by id and creates the object only when all eight are found;
 * otherwise it throws, naming the first id it could not find. After that the instance holds no
 * other state and its fields never change.
 */
package com.jalletia.textscanner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalletia.textscanner.R;

public final class PopupTextOcrExportBinding implements ViewBinding {
  /**
   * The layout's top-level view, which getRoot returns. bind casts whatever view it receives to
   * LinearLayout, so only the layout's own root, or another LinearLayout holding the same ids, can
   * be bound.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView iconVip1;

  @NonNull
  public final ImageView iconVip2;

  @NonNull
  public final LinearLayout llImage;

  @NonNull
  public final LinearLayout llPdfImage;

  @NonNull
  public final LinearLayout llPdfText;

  @NonNull
  public final LinearLayout llString;

  @NonNull
  public final LinearLayout llTxt;

  @NonNull
  public final LinearLayout llWord;

  private PopupTextOcrExportBinding(@NonNull LinearLayout rootView, @NonNull ImageView iconVip1,
      @NonNull ImageView iconVip2, @NonNull LinearLayout llImage, @NonNull LinearLayout llPdfImage,
      @NonNull LinearLayout llPdfText, @NonNull LinearLayout llString, @NonNull LinearLayout llTxt,
      @NonNull LinearLayout llWord) {
    this.rootView = rootView;
    this.iconVip1 = iconVip1;
    this.iconVip2 = iconVip2;
    this.llImage = llImage;
    this.llPdfImage = llPdfImage;
    this.llPdfText = llPdfText;
    this.llString = llString;
    this.llTxt = llTxt;
    this.llWord = llWord;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupTextOcrExportBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build layout params from, so the layout_
    // attributes on the root element are dropped and the view is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupTextOcrExportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so that inflate returns the layout's own root rather than
    // the parent, which bind needs. When attachToParent is true the root is added by hand
    // afterwards, and parent must then be non-null.
    View root = inflater.inflate(R.layout.popup_text_ocr_export, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupTextOcrExportBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.icon_vip1;
      // findViewById searches rootView and all its descendants. Lookups run in field order, so
      // only the first missing view is reported. For example, if ll_image is absent, both icon
      // lookups succeed, id is left at R.id.ll_image, and the break carries that value to the
      // throw.
      ImageView iconVip1 = rootView.findViewById(id);
      if (iconVip1 == null) {
        break missingId;
      }

      id = R.id.icon_vip2;
      ImageView iconVip2 = rootView.findViewById(id);
      if (iconVip2 == null) {
        break missingId;
      }

      id = R.id.ll_image;
      LinearLayout llImage = rootView.findViewById(id);
      if (llImage == null) {
        break missingId;
      }

      id = R.id.ll_pdf_image;
      LinearLayout llPdfImage = rootView.findViewById(id);
      if (llPdfImage == null) {
        break missingId;
      }

      id = R.id.ll_pdf_text;
      LinearLayout llPdfText = rootView.findViewById(id);
      if (llPdfText == null) {
        break missingId;
      }

      id = R.id.ll_string;
      LinearLayout llString = rootView.findViewById(id);
      if (llString == null) {
        break missingId;
      }

      id = R.id.ll_txt;
      LinearLayout llTxt = rootView.findViewById(id);
      if (llTxt == null) {
        break missingId;
      }

      id = R.id.ll_word;
      LinearLayout llWord = rootView.findViewById(id);
      if (llWord == null) {
        break missingId;
      }

      // Reached only when none of the eight lookups returned null.
      return new PopupTextOcrExportBinding((LinearLayout) rootView, iconVip1, iconVip2, llImage,
          llPdfImage, llPdfText, llString, llTxt, llWord);
    }
    // Turns the numeric id into a readable name, such as com.jalletia.textscanner:id/ll_txt, for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
