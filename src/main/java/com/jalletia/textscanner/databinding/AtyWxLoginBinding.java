/*
 * Binds the aty_wx_login layout and keeps only its root LinearLayout. inflate builds and
 * optionally attaches the tree, then bind checks the root against null and casts it.
 */
package com.jalletia.textscanner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalletia.textscanner.R;

/**
 * A view binding class for the layout file {@code aty_wx_login.xml}.
 * <p>This class implements the {@link ViewBinding} interface and exposes only the root view.
 * @see <a href="https://developer.android.com/topic/libraries/view-binding">View Binding</a>
 */
public final class AtyWxLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private AtyWxLoginBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AtyWxLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AtyWxLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the layout root rather than parent reaches bind. parent must
    // be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.aty_wx_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AtyWxLoginBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a LinearLayout fails here with ClassCastException. A null root never gets
    // this far.
    return new AtyWxLoginBinding((LinearLayout) rootView);
  }
}
