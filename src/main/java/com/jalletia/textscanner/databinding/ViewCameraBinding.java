/*
 * Binds the view_camera layout, a ConstraintLayout root with a single SurfaceView child, sfCamera.
 * inflate builds the tree and bind looks up sf_camera. If that view is absent, bind throws with
 * its resource name instead of returning a binding.
 */
package com.jalletia.textscanner.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jalletia.textscanner.R;

public final class ViewCameraBinding implements ViewBinding {
  /**
   * Root layout; bind casts the view it receives to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SurfaceView sfCamera;

  private ViewCameraBinding(@NonNull ConstraintLayout rootView, @NonNull SurfaceView sfCamera) {
    this.rootView = rootView;
    this.sfCamera = sfCamera;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCameraBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes are dropped and the view is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the return value as the layout root that bind needs. Attaching
    // later requires parent to be non-null.
    View root = inflater.inflate(R.layout.view_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCameraBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.sf_camera;
      // The only lookup, so a failure here always reports sf_camera.
      SurfaceView sfCamera = rootView.findViewById(id);
      if (sfCamera == null) {
        break missingId;
      }

      return new ViewCameraBinding((ConstraintLayout) rootView, sfCamera);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
