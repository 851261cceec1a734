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

/**
 * A view binding class for the layout file {@code dialog_contact_service.xml}.
 * <p>This class implements the {@link ViewBinding} interface, and provides the following accessors
 * to the views in the layout:
 * <ul>
 *   <li>{@link DialogContactServiceBinding#ivClose} - {@code iv_close}</li>
 *   <li>{@link DialogContactServiceBinding#linearRoot} - {@code linearRoot}</li>
 *   <li>{@link DialogContactServiceBinding#llWx} - {@code ll_wx}</li>
 *   <li>{@link DialogContactServiceBinding#tvTitle} - {@code tv_title}</li>
 * </ul>
 * @see <a href="https://developer.android.com/topic/libraries/view-binding">View Binding</a>
 */
public final class DialogContactServiceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  /**
   * This is the same object as rootView, exposed under the layout's own id for the root.
   */
  @NonNull
  public final ConstraintLayout linearRoot;

  @NonNull
  public final LinearLayout llWx;

  @NonNull
  public final TextView tvTitle;

  private DialogContactServiceBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivClose,
      @NonNull ConstraintLayout linearRoot, @NonNull LinearLayout llWx, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.linearRoot = linearRoot;
    this.llWx = llWx;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogContactServiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogContactServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView rather than by the inflater. With attachToParent true, parent
    // must not be null.
    View root = inflater.inflate(R.layout.dialog_contact_service, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogContactServiceBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Views are checked in field order, and the first absent one ends the block. Later views are
    // never looked up.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      // The root is taken as is, with no lookup, so id is not updated. A root that is not a
      // ConstraintLayout throws ClassCastException, not the missing-view exception.
      ConstraintLayout linearRoot = (ConstraintLayout) rootView;

      id = R.id.ll_wx;
      LinearLayout llWx = rootView.findViewById(id);
      if (llWx == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogContactServiceBinding((ConstraintLayout) rootView, ivClose, linearRoot,
          llWx, tvTitle);
    }
    // This is reached only by break, and id names the first view that was not found under
    // rootView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
