/*
 * Binds the popup_last_login layout: the inflate overloads create the tree and pass its
 * ConstraintLayout root to bind. Bind looks up each child by id in field order and returns an
 * instance only when all are found. When any lookup comes back null, bind stops at that id and
 * throws a NullPointerException carrying its resource name. A layout edit that drops or renames an
 * id therefore fails at bind time instead of at first use.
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

public final class PopupLastLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView checkbox;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivHead;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final TextView tvFastLogin;

  @NonNull
  public final TextView tvLastWay;

  @NonNull
  public final TextView tvLogin1;

  @NonNull
  public final TextView tvLogin2;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvSwitch;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so bind, which has already null-checked each view, is the only way to get an
   * instance. The many TextView parameters must stay in the order bind passes them, because a swap
   * compiles but crosses fields.
   */
  private PopupLastLoginBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView checkbox,
      @NonNull ImageView ivClose, @NonNull ImageView ivHead, @NonNull LinearLayout llBottom,
      @NonNull TextView tvFastLogin, @NonNull TextView tvLastWay, @NonNull TextView tvLogin1,
      @NonNull TextView tvLogin2, @NonNull TextView tvName, @NonNull TextView tvSwitch,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.ivClose = ivClose;
    this.ivHead = ivHead;
    this.llBottom = llBottom;
    this.tvFastLogin = tvFastLogin;
    this.tvLastWay = tvLastWay;
    this.tvLogin1 = tvLogin1;
    this.tvLogin2 = tvLogin2;
    this.tvName = tvName;
    this.tvSwitch = tvSwitch;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupLastLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupLastLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root parent's layout params while bind
    // still receives the layout root itself. Attaching happens in the next step, which fails on a
    // null parent.
    View root = inflater.inflate(R.layout.popup_last_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupLastLoginBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // checkbox is the first id tried, so if both checkbox and tv_title are absent the exception
      // names checkbox; nothing after the first failure is looked up.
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

      id = R.id.iv_head;
      ImageView ivHead = rootView.findViewById(id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.ll_bottom;
      LinearLayout llBottom = rootView.findViewById(id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.tv_fast_login;
      TextView tvFastLogin = rootView.findViewById(id);
      if (tvFastLogin == null) {
        break missingId;
      }

      id = R.id.tv_last_way;
      TextView tvLastWay = rootView.findViewById(id);
      if (tvLastWay == null) {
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

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_switch;
      TextView tvSwitch = rootView.findViewById(id);
      if (tvSwitch == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast needs the layout's top element to be a ConstraintLayout; any other root type
      // throws ClassCastException even with every child present.
      return new PopupLastLoginBinding((ConstraintLayout) rootView, checkbox, ivClose, ivHead,
          llBottom, tvFastLogin, tvLastWay, tvLogin1, tvLogin2, tvName, tvSwitch, tvTitle);
    }
    // Reached only through a break, with id left at the failed lookup, for example R.id.tv_switch
    // when only that view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
