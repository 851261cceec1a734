/*
 * Gives typed access to the back ImageView and the RecyclerView of the activity_pdf_tools layout,
 * plus its LinearLayout root. Both inflate overloads build the view tree and hand it to bind. bind
 * returns an instance only when both views were found, and otherwise names the missing one.
 */
package com.jalletia.textscanner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.jalletia.textscanner.R;

public final class ActivityPdfToolsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  /**
   * The name comes from the id tools_recycleview, spelling included.
   */
  @NonNull
  public final RecyclerView toolsRecycleview;

  private ActivityPdfToolsBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack,
      @NonNull RecyclerView toolsRecycleview) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.toolsRecycleview = toolsRecycleview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPdfToolsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPdfToolsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is attached only when attachToParent is true. That case needs a non-null parent, or
    // addView throws.
    View root = inflater.inflate(R.layout.activity_pdf_tools, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPdfToolsBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // iv_back is tried first, so if both views are absent the message names iv_back.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tools_recycleview;
      RecyclerView toolsRecycleview = rootView.findViewById(id);
      if (toolsRecycleview == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root is not a LinearLayout.
      return new ActivityPdfToolsBinding((LinearLayout) rootView, ivBack, toolsRecycleview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
