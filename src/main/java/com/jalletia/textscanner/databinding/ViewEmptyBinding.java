/*
 * Binds the view_empty layout, a LinearLayout root with one TextView, emptyMsgText. inflate builds
 * the tree and bind looks up empty_msg_text. If that view is absent, bind throws
 * NullPointerException naming its id.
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

public final class ViewEmptyBinding implements ViewBinding {
  /**
   * Root view; bind casts to LinearLayout, so only a LinearLayout root can be bound.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView emptyMsgText;

  private ViewEmptyBinding(@NonNull LinearLayout rootView, @NonNull TextView emptyMsgText) {
    this.rootView = rootView;
    this.emptyMsgText = emptyMsgText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_ attributes are dropped and the view is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as this layout's root. Attaching later by addView needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.view_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewEmptyBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.empty_msg_text;
      // The single required child; if it is missing, the message names empty_msg_text.
      TextView emptyMsgText = rootView.findViewById(id);
      if (emptyMsgText == null) {
        break missingId;
      }

      return new ViewEmptyBinding((LinearLayout) rootView, emptyMsgText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
