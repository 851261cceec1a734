/*
 * Turns the pop_q_permiss layout into a holder of typed child references under a ConstraintLayout
 * root. Callers either inflate the layout, optionally adding it to a parent, or pass an existing
 * root to bind. Both paths end in bind, which checks all four children before construction, so no
 * field of a built instance is null.
 */
package com.jalletia.textscanner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jalletia.textscanner.R;
import com.mivetec.jar.view.widget.RoundButton;

/**
 * Holds the four views of pop_q_permiss. permissKnow is a RoundButton from the com.mivetec.jar
 * widget package.
 */
public final class PopQPermissBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView permissBg;

  @NonNull
  public final RoundButton permissKnow;

  @NonNull
  public final TextView permissRemind;

  @NonNull
  public final TextView permissTop;

  private PopQPermissBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView permissBg,
      @NonNull RoundButton permissKnow, @NonNull TextView permissRemind,
      @NonNull TextView permissTop) {
    this.rootView = rootView;
    this.permissBg = permissBg;
    this.permissKnow = permissKnow;
    this.permissRemind = permissRemind;
    this.permissTop = permissTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopQPermissBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopQPermissBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but without attaching gives the root layout params from that parent.
    // The explicit addView then needs parent to be non-null when attachToParent is set.
    View root = inflater.inflate(R.layout.pop_q_permiss, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopQPermissBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still holding that view's resource id
    // and skips the later lookups; only a full pass reaches the return.
    missingId: {
      id = R.id.permiss_bg;
      ImageView permissBg = rootView.findViewById(id);
      if (permissBg == null) {
        break missingId;
      }

      id = R.id.permiss_know;
      RoundButton permissKnow = rootView.findViewById(id);
      if (permissKnow == null) {
        break missingId;
      }

      id = R.id.permiss_remind;
      TextView permissRemind = rootView.findViewById(id);
      if (permissRemind == null) {
        break missingId;
      }

      id = R.id.permiss_top;
      TextView permissTop = rootView.findViewById(id);
      if (permissTop == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout and throws ClassCastException for
      // any other root type.
      return new PopQPermissBinding((ConstraintLayout) rootView, permissBg, permissKnow,
          permissRemind, permissTop);
    }
    // getResourceName turns the int id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
