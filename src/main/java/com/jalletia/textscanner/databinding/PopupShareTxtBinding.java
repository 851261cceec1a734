/*
 * Binds the popup_share_txt layout, whose root is a LinearLayout, to four LinearLayout entries
 * (llMore, llQq, llTxt and llWechat) and the tvExport TextView. Each inflate method ends in bind.
 * bind looks up ll_more, ll_qq, ll_txt, ll_wechat and tv_export in that order, and only a complete
 * set reaches the private constructor. The resulting fields are public and final, so the caller
 * wires their listeners and text.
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

public final class PopupShareTxtBinding implements ViewBinding {
  /**
   * Given back by getRoot with its LinearLayout type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llMore;

  @NonNull
  public final LinearLayout llQq;

  @NonNull
  public final LinearLayout llTxt;

  @NonNull
  public final LinearLayout llWechat;

  @NonNull
  public final TextView tvExport;

  /**
   * All four entry parameters are LinearLayouts, so a swapped argument in bind would still compile
   * while binding the wrong entries; the order here has to match the call in bind.
   */
  private PopupShareTxtBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llMore,
      @NonNull LinearLayout llQq, @NonNull LinearLayout llTxt, @NonNull LinearLayout llWechat,
      @NonNull TextView tvExport) {
    this.rootView = rootView;
    this.llMore = llMore;
    this.llQq = llQq;
    this.llTxt = llTxt;
    this.llWechat = llWechat;
    this.tvExport = tvExport;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupShareTxtBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupShareTxtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching gives the root layout params suited to that
    // parent and still returns the root itself for bind.
    View root = inflater.inflate(R.layout.popup_share_txt, parent, false);
    // Requires a non-null parent when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupShareTxtBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.ll_more;
      LinearLayout llMore = rootView.findViewById(id);
      if (llMore == null) {
        break missingId;
      }

      id = R.id.ll_qq;
      LinearLayout llQq = rootView.findViewById(id);
      if (llQq == null) {
        break missingId;
      }

      id = R.id.ll_txt;
      LinearLayout llTxt = rootView.findViewById(id);
      if (llTxt == null) {
        break missingId;
      }

      id = R.id.ll_wechat;
      LinearLayout llWechat = rootView.findViewById(id);
      if (llWechat == null) {
        break missingId;
      }

      id = R.id.tv_export;
      TextView tvExport = rootView.findViewById(id);
      if (tvExport == null) {
        break missingId;
      }

      // The cast happens only once all five views are found, so a root that is not a LinearLayout
      // throws a ClassCastException here rather than a missing-view error.
      return new PopupShareTxtBinding((LinearLayout) rootView, llMore, llQq, llTxt, llWechat,
          tvExport);
    }
    // id still holds the lookup that failed. If ll_more and ll_qq are present but ll_txt is
    // absent, the message ends with id/ll_txt, and ll_wechat and tv_export are not examined.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
