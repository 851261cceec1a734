/*
 * Binds the aty_share_outside layout and keeps only its root LinearLayout. inflate builds the
 * tree, optionally attaches it to a parent, and passes the root to bind, which wraps it without
 * looking up any child view.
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
 * A view binding class for the layout file {@code aty_share_outside.xml}.
 * <p>This class implements the {@link ViewBinding} interface and exposes only the root view.
 * @see <a href="https://developer.android.com/topic/libraries/view-binding">View Binding</a>
 */
public final class AtyShareOutsideBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private AtyShareOutsideBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AtyShareOutsideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AtyShareOutsideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind gets the layout root, not the parent. A true attachToParent
    // requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.aty_share_outside, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AtyShareOutsideBinding bind(@NonNull View rootView) {
    // Casting null succeeds in Java, so without this check a null root would be stored and later
    // returned by getRoot.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new AtyShareOutsideBinding((LinearLayout) rootView);
  }
}
