/*
 * Binds popup_comment, whose root is a LinearLayout rather than a ConstraintLayout, to a Button,
 * an ImageView and a TextView. inflate builds the tree and passes its root to bind. bind checks
 * each child and throws before constructing anything if one is absent.
 */
package com.jalletia.textscanner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalletia.textscanner.R;

public final class PopupCommentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnComment;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvComment1;

  private PopupCommentBinding(@NonNull LinearLayout rootView, @NonNull Button btnComment,
      @NonNull ImageView ivClose, @NonNull TextView tvComment1) {
    this.rootView = rootView;
    this.btnComment = btnComment;
    this.ivClose = ivClose;
    this.tvComment1 = tvComment1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root gets the parent's layout params without being attached here. addView does the
    // attaching and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.popup_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupCommentBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run btn_comment, then iv_close, then tv_comment_1; the first that returns null
    // breaks out with its id still set for the error message.
    missingId: {
      id = R.id.btn_comment;
      Button btnComment = rootView.findViewById(id);
      if (btnComment == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tv_comment_1;
      TextView tvComment1 = rootView.findViewById(id);
      if (tvComment1 == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a LinearLayout.
      return new PopupCommentBinding((LinearLayout) rootView, btnComment, ivClose, tvComment1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
