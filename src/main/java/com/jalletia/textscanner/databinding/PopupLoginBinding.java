/*
 * Binds the popup_login layout, whose root is a ConstraintLayout, to nine final child fields.
 * Inflation and binding follow one path: each inflate overload builds the tree and calls bind.
 * Bind finds every child by id and constructs the object only if none is null; otherwise it throws
 * with the name of the first missing id.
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

import com.jalletia.textscanner.R;

public final class PopupLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView checkbox;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final LinearLayout llQq;

  @NonNull
  public final LinearLayout llWx;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvLogin1;

  @NonNull
  public final TextView tvLogin2;

  @NonNull
  public final TextView tvTitle;

  /**
   * Called only from bind after all nine lookups succeed. The parameter order must match that
   * call, since several parameters share the LinearLayout and TextView types and a swap would
   * still compile.
   */
  private PopupLoginBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView checkbox,
      @NonNull ImageView ivClose, @NonNull LinearLayout llBottom, @NonNull LinearLayout llQq,
      @NonNull LinearLayout llWx, @NonNull TextView tvContent, @NonNull TextView tvLogin1,
      @NonNull TextView tvLogin2, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.ivClose = ivClose;
    this.llBottom = llBottom;
    this.llQq = llQq;
    this.llWx = llWx;
    this.tvContent = tvContent;
    this.tvLogin1 = tvLogin1;
    this.tvLogin2 = tvLogin2;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no layout params from a container; the caller attaches and sizes the
    // returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.popup_login, parent, false);
    // Needs a non-null parent when attachToParent is true; addView is done here instead of by
    // inflate, so the returned binding wraps the layout root rather than parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupLoginBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // If the layout has checkbox and iv_close but lacks ll_bottom, id is R.id.ll_bottom at the
      // break and the later ids, ll_qq through tv_title, are never searched.
      id = R.id.checkbox;
      ImageView checkbox = rootView.findViewById(id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ll_bottom;
      LinearLayout llBottom = rootView.findViewById(id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.ll_qq;
      LinearLayout llQq = rootView.findViewById(id);
      if (llQq == null) {
        break missingId;
      }

      id = R.id.ll_wx;
      LinearLayout llWx = rootView.findViewById(id);
      if (llWx == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_login_1;
      TextView tvLogin1 = rootView.findViewById(id);
      if (tvLogin1 == null) {
        break missingId;
      }

      id = R.id.tv_login_2;
      TextView tvLogin2 = rootView.findViewById(id);
      if (tvLogin2 == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new PopupLoginBinding((ConstraintLayout) rootView, checkbox, ivClose, llBottom, llQq,
          llWx, tvContent, tvLogin1, tvLogin2, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The resource name gives a readable package:id/entry string, so a failing bind reports which
    // XML id to restore.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
