/*
 * Gives typed access to the eight child views of the item_search_works layout: an image container,
 * two images, four text views and a ShapeTextView. inflate produces the layout and calls bind.
 * bind resolves each ID in turn, returns the wrapper once all eight are found, and throws with the
 * name of the first ID that is missing.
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

import com.hjq.shape.view.ShapeTextView;
import com.jalletia.textscanner.R;

public final class ItemSearchWorksBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout nested under the root, separate from rootView.
   */
  @NonNull
  public final ConstraintLayout clImg;

  @NonNull
  public final ImageView ivFolder;

  @NonNull
  public final ImageView ivImg;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  /**
   * Bound as ShapeTextView, so the tv_type element in this layout must be of that class.
   */
  @NonNull
  public final ShapeTextView tvType;

  @NonNull
  public final TextView tvWork;

  /**
   * Private, so fields are assigned only after bind has found every view.
   */
  private ItemSearchWorksBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clImg, @NonNull ImageView ivFolder, @NonNull ImageView ivImg,
      @NonNull TextView tvCount, @NonNull TextView tvTime, @NonNull TextView tvTitle,
      @NonNull ShapeTextView tvType, @NonNull TextView tvWork) {
    this.rootView = rootView;
    this.clImg = clImg;
    this.ivFolder = ivFolder;
    this.ivImg = ivImg;
    this.tvCount = tvCount;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
    this.tvType = tvType;
    this.tvWork = tvWork;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchWorksBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchWorksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false leaves attachment to the optional addView below; when it runs, parent must be
    // non-null.
    View root = inflater.inflate(R.layout.item_search_works, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchWorksBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out to the error below.
    int id;
    missingId: {
      // Lookups follow the order cl_img, iv_folder, iv_img, tv_count, tv_time, tv_title, tv_type,
      // tv_work. The first null ends the search.
      id = R.id.cl_img;
      ConstraintLayout clImg = rootView.findViewById(id);
      if (clImg == null) {
        break missingId;
      }

      id = R.id.iv_folder;
      ImageView ivFolder = rootView.findViewById(id);
      if (ivFolder == null) {
        break missingId;
      }

      id = R.id.iv_img;
      ImageView ivImg = rootView.findViewById(id);
      if (ivImg == null) {
        break missingId;
      }

      id = R.id.tv_count;
      TextView tvCount = rootView.findViewById(id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The lookup returns whatever view has this ID, and the assignment requires it to be a
      // ShapeTextView.
      id = R.id.tv_type;
      ShapeTextView tvType = rootView.findViewById(id);
      if (tvType == null) {
        break missingId;
      }

      id = R.id.tv_work;
      TextView tvWork = rootView.findViewById(id);
      if (tvWork == null) {
        break missingId;
      }

      // Requires the root to be a ConstraintLayout; any other root type fails the cast.
      return new ItemSearchWorksBinding((ConstraintLayout) rootView, clImg, ivFolder, ivImg,
          tvCount, tvTime, tvTitle, tvType, tvWork);
    }
    // id names the lookup that failed, for example R.id.tv_type if every view before it was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
