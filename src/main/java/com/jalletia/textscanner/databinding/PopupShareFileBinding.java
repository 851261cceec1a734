/*
 * Binds the popup_share_file layout, whose root is a LinearLayout, to four LinearLayout entries
 * and the tvExport TextView. The two inflate methods both hand the inflated tree to bind. bind
 * resolves ll_export, ll_more, ll_qq, ll_wechat and tv_export in that order and constructs the
 * binding only when all five are present. Callers attach listeners to the entries and set text on
 * tvExport through the public final fields; the binding itself keeps no other state.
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

public final class PopupShareFileBinding implements ViewBinding {
  /**
   * Returned by getRoot with its LinearLayout type; the four entry fields are separate children
   * found by id.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llExport;

  @NonNull
  public final LinearLayout llMore;

  @NonNull
  public final LinearLayout llQq;

  @NonNull
  public final LinearLayout llWechat;

  @NonNull
  public final TextView tvExport;

  /**
   * The four LinearLayout parameters share one type, so their order must match the argument list
   * in bind, or the fields would silently receive the wrong entries.
   */
  private PopupShareFileBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llExport,
      @NonNull LinearLayout llMore, @NonNull LinearLayout llQq, @NonNull LinearLayout llWechat,
      @NonNull TextView tvExport) {
    this.rootView = rootView;
    this.llExport = llExport;
    this.llMore = llMore;
    this.llQq = llQq;
    this.llWechat = llWechat;
    this.tvExport = tvExport;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupShareFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupShareFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params, but attaching is left to the code below, because
    // inflating with attach set to true returns the parent instead of this layout's root.
    View root = inflater.inflate(R.layout.popup_share_file, parent, false);
    // A true attach flag requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupShareFileBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.ll_export;
      LinearLayout llExport = rootView.findViewById(id);
      if (llExport == null) {
        break missingId;
      }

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

      // The root is cast only after all five lookups succeed, so a root of another type fails here
      // with a ClassCastException.
      return new PopupShareFileBinding((LinearLayout) rootView, llExport, llMore, llQq, llWechat,
          tvExport);
    }
    // id is the first absent view's id. If the three entries before ll_wechat exist but ll_wechat
    // does not, the message names ll_wechat, and tv_export is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
