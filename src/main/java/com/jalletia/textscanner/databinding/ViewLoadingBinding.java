/*
 * Binds the view_loading layout, a LinearLayout root with one TextView, msvLoadingMsgText. The
 * inflate overloads create the tree and pass the root to bind. bind looks up msv_loading_msg_text
 * and throws with its name if it is not found.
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

public final class ViewLoadingBinding implements ViewBinding {
  /**
   * Layout root returned by getRoot; bind's cast requires it to be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView msvLoadingMsgText;

  private ViewLoadingBinding(@NonNull LinearLayout rootView, @NonNull TextView msvLoadingMsgText) {
    this.rootView = rootView;
    this.msvLoadingMsgText = msvLoadingMsgText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // Called without a parent, so the root's layout params are not resolved and the view stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes this return the layout root itself. A true attachToParent then adds
    // it by hand and requires parent to be non-null.
    View root = inflater.inflate(R.layout.view_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLoadingBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.msv_loading_msg_text;
      // Only one lookup, so any failure reports msv_loading_msg_text.
      TextView msvLoadingMsgText = rootView.findViewById(id);
      if (msvLoadingMsgText == null) {
        break missingId;
      }

      return new ViewLoadingBinding((LinearLayout) rootView, msvLoadingMsgText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
