/*
 * Wraps the inflated layout_horizontal_wheel_view tree, whose root must be a ConstraintLayout, and
 * keeps a direct reference to its RecyclerView. Both inflate overloads end in bind, which looks
 * the view up once and throws if it is absent, so a built instance always holds a non-null
 * rvWheel.
 */
package com.jalletia.textscanner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.jalletia.textscanner.R;

public final class LayoutHorizontalWheelViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvWheel;

  private LayoutHorizontalWheelViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvWheel) {
    this.rootView = rootView;
    this.rvWheel = rvWheel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHorizontalWheelViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHorizontalWheelViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater give the root the parent's layout
    // params without attaching it. When attachToParent is true the parent must not be null,
    // because addView is called on it.
    View root = inflater.inflate(R.layout.layout_horizontal_wheel_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHorizontalWheelViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rv_wheel;
      RecyclerView rvWheel = rootView.findViewById(id);
      if (rvWheel == null) {
        break missingId;
      }

      return new LayoutHorizontalWheelViewBinding((ConstraintLayout) rootView, rvWheel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
