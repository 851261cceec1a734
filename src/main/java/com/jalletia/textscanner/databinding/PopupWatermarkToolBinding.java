/*
 * Binds the popup_watermark_tool layout: a LinearLayout root holding four TextViews, tvCamera,
 * tvClear, tvPhoto and tvSingture. inflate builds the tree and bind finds each TextView by id. The
 * binding is created only when all four are present, and a missing one raises NullPointerException
 * naming its id.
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

public final class PopupWatermarkToolBinding implements ViewBinding {
  /**
   * Root view returned by getRoot. The binding never replaces it, so every call returns the same
   * instance.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvCamera;

  @NonNull
  public final TextView tvClear;

  @NonNull
  public final TextView tvPhoto;

  @NonNull
  public final TextView tvSingture;

  private PopupWatermarkToolBinding(@NonNull LinearLayout rootView, @NonNull TextView tvCamera,
      @NonNull TextView tvClear, @NonNull TextView tvPhoto, @NonNull TextView tvSingture) {
    this.rootView = rootView;
    this.tvCamera = tvCamera;
    this.tvClear = tvClear;
    this.tvPhoto = tvPhoto;
    this.tvSingture = tvSingture;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupWatermarkToolBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout_ attributes have nothing to apply to and the
    // view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupWatermarkToolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout root. If attachToParent is true, addView runs
    // afterwards and parent cannot be null.
    View root = inflater.inflate(R.layout.popup_watermark_tool, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupWatermarkToolBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.tv_camera;
      // Lookups run in the order camera, clear, photo, singture. If tv_photo is missing, id is
      // R.id.tv_photo when the block is left.
      TextView tvCamera = rootView.findViewById(id);
      if (tvCamera == null) {
        break missingId;
      }

      id = R.id.tv_clear;
      TextView tvClear = rootView.findViewById(id);
      if (tvClear == null) {
        break missingId;
      }

      id = R.id.tv_photo;
      TextView tvPhoto = rootView.findViewById(id);
      if (tvPhoto == null) {
        break missingId;
      }

      id = R.id.tv_singture;
      TextView tvSingture = rootView.findViewById(id);
      if (tvSingture == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed.
      return new PopupWatermarkToolBinding((LinearLayout) rootView, tvCamera, tvClear, tvPhoto,
          tvSingture);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
