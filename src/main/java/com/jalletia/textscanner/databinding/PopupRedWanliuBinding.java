/*
 * Binds the popup_red_wanliu layout, whose root is a LinearLayout, to two RoundButton fields and
 * one TextView. Both inflate methods end in bind. bind looks up red_close, red_sure and
 * red_tv_desc in that order and builds the binding only once all three are found. The fields are
 * final and public, so callers attach listeners and set text on them directly.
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
import com.mivetec.jar.view.widget.RoundButton;

public final class PopupRedWanliuBinding implements ViewBinding {
  /**
   * Returned by getRoot with its LinearLayout type, which is also the type bind casts the root to.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RoundButton redClose;

  @NonNull
  public final RoundButton redSure;

  @NonNull
  public final TextView redTvDesc;

  private PopupRedWanliuBinding(@NonNull LinearLayout rootView, @NonNull RoundButton redClose,
      @NonNull RoundButton redSure, @NonNull TextView redTvDesc) {
    this.rootView = rootView;
    this.redClose = redClose;
    this.redSure = redSure;
    this.redTvDesc = redTvDesc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupRedWanliuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupRedWanliuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false gives the root layout params that match the
    // parent; attaching by hand afterwards keeps the returned view the layout's root.
    View root = inflater.inflate(R.layout.popup_red_wanliu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupRedWanliuBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.red_close;
      RoundButton redClose = rootView.findViewById(id);
      if (redClose == null) {
        break missingId;
      }

      id = R.id.red_sure;
      RoundButton redSure = rootView.findViewById(id);
      if (redSure == null) {
        break missingId;
      }

      id = R.id.red_tv_desc;
      TextView redTvDesc = rootView.findViewById(id);
      if (redTvDesc == null) {
        break missingId;
      }

      // The cast follows all three lookups, so a root of another type throws a ClassCastException
      // only after every child was found.
      return new PopupRedWanliuBinding((LinearLayout) rootView, redClose, redSure, redTvDesc);
    }
    // id holds the id of the first view found absent. If red_close and red_sure exist but
    // red_tv_desc does not, the message names red_tv_desc.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
