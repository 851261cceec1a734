package com.jalletia.textscanner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jalletia.textscanner.R;

/**
 * A view binding class for the layout file {@code dialog_custom_loading.xml}.
 * <p>This class implements the {@link ViewBinding} interface, and provides the following accessors
 * to the views in the layout:
 * <ul>
 *   <li>{@link DialogCustomLoadingBinding#btnCancel} - {@code btn_cancel}</li>
 *   <li>{@link DialogCustomLoadingBinding#progressBar} - {@code progressBar}</li>
 *   <li>{@link DialogCustomLoadingBinding#tvMsg} - {@code tv_msg}</li>
 *   <li>{@link DialogCustomLoadingBinding#tvTitle} - {@code tv_title}</li>
 * </ul>
 * @see <a href="https://developer.android.com/topic/libraries/view-binding">View Binding</a>
 */
public final class DialogCustomLoadingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The field is typed TextView, so code using it gets TextView methods only. A view of an
   * incompatible type under this id makes bind throw on assignment.
   */
  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvMsg;

  @NonNull
  public final TextView tvTitle;

  private DialogCustomLoadingBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnCancel, @NonNull ProgressBar progressBar, @NonNull TextView tvMsg,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.progressBar = progressBar;
    this.tvMsg = tvMsg;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCustomLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCustomLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params, and addView attaches afterwards. A null parent with
    // attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.dialog_custom_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCustomLoadingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups happen in field order, and only the first missing view is reported. The views after
    // it are not searched.
    missingId: {
      id = R.id.btn_cancel;
      TextView btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tv_msg;
      TextView tvMsg = rootView.findViewById(id);
      if (tvMsg == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, otherwise the cast throws ClassCastException.
      return new DialogCustomLoadingBinding((ConstraintLayout) rootView, btnCancel, progressBar,
          tvMsg, tvTitle);
    }
    // This is reached only after a break, so id holds the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
