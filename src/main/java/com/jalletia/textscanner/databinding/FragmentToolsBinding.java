/*
 * Gives typed access to the fragment_tools layout: a LinearLayout root and the RecyclerView inside
 * it. The inflate overloads build the tree and hand it to bind. bind finds the RecyclerView by ID
 * and wraps both views, or throws if it is absent.
 */
package com.jalletia.textscanner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.jalletia.textscanner.R;

public final class FragmentToolsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView toolsRecycleview;

  private FragmentToolsBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView toolsRecycleview) {
    this.rootView = rootView;
    this.toolsRecycleview = toolsRecycleview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentToolsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentToolsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the parent only shapes layout params; a true attachToParent
    // with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_tools, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentToolsBinding bind(@NonNull View rootView) {
    int id;
    // If the lookup fails, the break skips the return and id still holds R.id.tools_recycleview
    // for the error message.
    missingId: {
      id = R.id.tools_recycleview;
      RecyclerView toolsRecycleview = rootView.findViewById(id);
      if (toolsRecycleview == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; another root type throws
      // ClassCastException.
      return new FragmentToolsBinding((LinearLayout) rootView, toolsRecycleview);
    }
    // The ID is converted to its resource name so the exception text says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
