/*
 * Gives typed access to ten views of the activity_id_photo_camera layout. Both inflate methods
 * build the tree and pass its root to bind. bind looks up each view in a fixed order, stopping
 * with an exception that names the first missing ID. Otherwise it hands all ten to the private
 * constructor, so every field of a returned instance is non-null and belongs to that tree.
 */
package com.jalletia.textscanner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jalletia.textscanner.R;
import com.mivetec.cameralibrary.CameraView;

public final class ActivityIdPhotoCameraBinding implements ViewBinding {
  /**
   * The view given to bind, cast to ConstraintLayout; getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bottombar;

  @NonNull
  public final ConstraintLayout cameraContainer;

  @NonNull
  public final CameraView cameraView;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivFlash;

  @NonNull
  public final AppCompatImageView ivShot;

  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final LinearLayout viewAlbumImport;

  @NonNull
  public final LinearLayout viewSwitch;

  /**
   * Private, so every instance comes from bind after all lookups succeeded. Parameters must stay
   * in the order bind passes them, since swapping two of the same type still compiles.
   */
  private ActivityIdPhotoCameraBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottombar, @NonNull ConstraintLayout cameraContainer,
      @NonNull CameraView cameraView, @NonNull AppCompatImageView ivBack,
      @NonNull AppCompatImageView ivFlash, @NonNull AppCompatImageView ivShot,
      @NonNull ConstraintLayout toolbar, @NonNull TextView tvTitle,
      @NonNull LinearLayout viewAlbumImport, @NonNull LinearLayout viewSwitch) {
    this.rootView = rootView;
    this.bottombar = bottombar;
    this.cameraContainer = cameraContainer;
    this.cameraView = cameraView;
    this.ivBack = ivBack;
    this.ivFlash = ivFlash;
    this.ivShot = ivShot;
    this.toolbar = toolbar;
    this.tvTitle = tvTitle;
    this.viewAlbumImport = viewAlbumImport;
    this.viewSwitch = viewSwitch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIdPhotoCameraBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root has no container LayoutParams, so its layout_ attributes wait
    // until it is added to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIdPhotoCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the layout root, which bind casts. Attaching is then done by
    // hand, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_id_photo_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIdPhotoCameraBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be named in the exception.
    int id;
    missingId: {
      // R.id constants are shared across the app, and bottombar, iv_back and toolbar also appear
      // in other layouts. findViewById searches only rootView and its descendants, so only this
      // layout's copies are found.
      id = R.id.bottombar;
      ConstraintLayout bottombar = rootView.findViewById(id);
      if (bottombar == null) {
        break missingId;
      }

      id = R.id.camera_container;
      ConstraintLayout cameraContainer = rootView.findViewById(id);
      if (cameraContainer == null) {
        break missingId;
      }

      id = R.id.cameraView;
      CameraView cameraView = rootView.findViewById(id);
      if (cameraView == null) {
        break missingId;
      }

      id = R.id.iv_back;
      AppCompatImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_flash;
      AppCompatImageView ivFlash = rootView.findViewById(id);
      if (ivFlash == null) {
        break missingId;
      }

      id = R.id.iv_shot;
      AppCompatImageView ivShot = rootView.findViewById(id);
      if (ivShot == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ConstraintLayout toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_album_import;
      LinearLayout viewAlbumImport = rootView.findViewById(id);
      if (viewAlbumImport == null) {
        break missingId;
      }

      id = R.id.view_switch;
      LinearLayout viewSwitch = rootView.findViewById(id);
      if (viewSwitch == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ConstraintLayout.
      return new ActivityIdPhotoCameraBinding((ConstraintLayout) rootView, bottombar,
          cameraContainer, cameraView, ivBack, ivFlash, ivShot, toolbar, tvTitle, viewAlbumImport,
          viewSwitch);
    }
    // If view_switch alone is missing, id equals R.id.view_switch here, and the message ends with
    // its resource name in package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
