package com.jalletia.textscanner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalletia.textscanner.R;

/**
 * A view binding class for the layout file {@code dialog_custom_progress.xml}.
 * <p>This class implements the {@link ViewBinding} interface, and provides the following accessors
 * to the views in the layout:
 * <ul>
 *   <li>{@link DialogCustomProgressBinding#bannerContainer} - {@code banner_container}</li>
 *   <li>{@link DialogCustomProgressBinding#progressBar} - {@code progressBar}</li>
 *   <li>{@link DialogCustomProgressBinding#tvMessage} - {@code tv_message}</li>
 *   <li>{@link DialogCustomProgressBinding#tvProgress} - {@code tv_progress}</li>
 * </ul>
 * @see <a href="https://developer.android.com/topic/libraries/view-binding">View Binding</a>
 */
public final class DialogCustomProgressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The banner container is a FrameLayout found by id under the root. Like the other fields, it is
   * non-null once bind has returned.
   */
  @NonNull
  public final FrameLayout bannerContainer;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvProgress;

  private DialogCustomProgressBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout bannerContainer, @NonNull ProgressBar progressBar,
      @NonNull TextView tvMessage, @NonNull TextView tvProgress) {
    this.rootView = rootView;
    this.bannerContainer = bannerContainer;
    this.progressBar = progressBar;
    this.tvMessage = tvMessage;
    this.tvProgress = tvProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCustomProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCustomProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself, and attaching happens only through addView. That call
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_custom_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCustomProgressBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each break leaves the block with id set to the view that was not found. Views later in the
    // order are never looked up.
    missingId: {
      id = R.id.banner_container;
      FrameLayout bannerContainer = rootView.findViewById(id);
      if (bannerContainer == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tv_message;
      TextView tvMessage = rootView.findViewById(id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tv_progress;
      TextView tvProgress = rootView.findViewById(id);
      if (tvProgress == null) {
        break missingId;
      }

      // A root that is not a LinearLayout makes this cast throw ClassCastException.
      return new DialogCustomProgressBinding((LinearLayout) rootView, bannerContainer, progressBar,
          tvMessage, tvProgress);
    }
    // This runs only after a failed lookup. The resource name of id goes into the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
