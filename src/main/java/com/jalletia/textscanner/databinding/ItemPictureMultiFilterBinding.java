/*
 * Gives typed access to the four views of the item_picture_multi_filter layout: a waiting image,
 * an image view, a progress bar and a nested loading container. inflate builds the layout and
 * calls bind. bind looks the four views up in the order iv_wait, photoView, progressBar,
 * view_loading and stops at the first one it cannot find. Callers use the typed fields afterwards
 * instead of calling findViewById themselves.
 */
package com.jalletia.textscanner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jalletia.textscanner.R;

public final class ItemPictureMultiFilterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivWait;

  /**
   * Bound with the type AppCompatImageView, so the photoView element in this layout must be that
   * class or a subclass.
   */
  @NonNull
  public final AppCompatImageView photoView;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * A ConstraintLayout found inside the root, separate from rootView itself.
   */
  @NonNull
  public final ConstraintLayout viewLoading;

  /**
   * Private, so instances exist only after bind has confirmed all four views are present.
   */
  private ItemPictureMultiFilterBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivWait, @NonNull AppCompatImageView photoView,
      @NonNull ProgressBar progressBar, @NonNull ConstraintLayout viewLoading) {
    this.rootView = rootView;
    this.ivWait = ivWait;
    this.photoView = photoView;
    this.progressBar = progressBar;
    this.viewLoading = viewLoading;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPictureMultiFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no attachment and no layout parameters taken from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPictureMultiFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never done by the inflater here; only the addView below attaches the root, and
    // only when asked.
    View root = inflater.inflate(R.layout.item_picture_multi_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPictureMultiFilterBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.iv_wait;
      ImageView ivWait = rootView.findViewById(id);
      if (ivWait == null) {
        break missingId;
      }

      id = R.id.photoView;
      AppCompatImageView photoView = rootView.findViewById(id);
      if (photoView == null) {
        break missingId;
      }

      // Third in the lookup order. If progressBar and view_loading are both missing, the error
      // names progressBar, because the search stops here.
      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.view_loading;
      ConstraintLayout viewLoading = rootView.findViewById(id);
      if (viewLoading == null) {
        break missingId;
      }

      // The root cast requires a ConstraintLayout; otherwise it throws ClassCastException even
      // when all four lookups succeeded.
      return new ItemPictureMultiFilterBinding((ConstraintLayout) rootView, ivWait, photoView,
          progressBar, viewLoading);
    }
    // id holds the first ID whose lookup failed, and the message is built from its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
