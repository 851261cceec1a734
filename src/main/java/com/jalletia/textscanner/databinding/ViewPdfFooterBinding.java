/*
 * Binds the view_pdf_footer layout, whose only bound view is its RelativeLayout root; no child
 * fields exist. inflate creates the view and bind wraps it, with no id lookups.
 */
package com.jalletia.textscanner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalletia.textscanner.R;

public final class ViewPdfFooterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds only the root, since the layout exposes no child views to bind.
   */
  private ViewPdfFooterBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPdfFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPdfFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the layout root. If attachToParent is true, the root is added
    // afterwards and parent must be non-null.
    View root = inflater.inflate(R.layout.view_pdf_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPdfFooterBinding bind(@NonNull View rootView) {
    // With no findViewById call here, a null rootView would otherwise go unnoticed until later
    // use, so it is rejected at once.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException for any root that is not a RelativeLayout.
    return new ViewPdfFooterBinding((RelativeLayout) rootView);
  }
}
