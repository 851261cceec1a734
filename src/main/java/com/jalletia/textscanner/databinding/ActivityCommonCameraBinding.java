/*
 * Gives typed access to the activity_common_camera layout, whose root is a ConstraintLayout, and
 * to seventeen views inside it, several of them types from outside the Android and AndroidX
 * libraries. Callers either go through inflate, which inflates and optionally attaches the root
 * before calling bind, or call bind directly on a tree they already have. bind resolves every ID
 * before construction, so a binding either holds all its views or is never created.
 */
package com.jalletia.textscanner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.hjq.shape.view.ShapeTextView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.jalletia.textscanner.R;
import com.jalletia.textscanner.widget.RxRulerWheelView;
import com.mivetec.cameralibrary.CameraView;

public final class ActivityCommonCameraBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bottombar;

  @NonNull
  public final ConstraintLayout cameraContainer;

  /**
   * CameraView comes from a separate camera library package; the view with ID cameraView must be
   * that class or the implicit cast from findViewById throws ClassCastException.
   */
  @NonNull
  public final CameraView cameraView;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivCrop;

  @NonNull
  public final AppCompatImageView ivFlash;

  @NonNull
  public final AppCompatImageView ivGrid;

  @NonNull
  public final AppCompatImageView ivHd;

  @NonNull
  public final AppCompatImageView ivShot;

  @NonNull
  public final RoundedImageView rivNext;

  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final ShapeTextView tvNext;

  @NonNull
  public final ShapeTextView tvNextBadge;

  @NonNull
  public final LinearLayout viewAlbumImport;

  @NonNull
  public final ConstraintLayout viewNext;

  @NonNull
  public final LinearLayout viewPdfImport;

  @NonNull
  public final RxRulerWheelView wheelView;

  /**
   * Private and called only from bind after every argument has been checked for null; it stores
   * the references and does no other work.
   */
  private ActivityCommonCameraBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottombar, @NonNull ConstraintLayout cameraContainer,
      @NonNull CameraView cameraView, @NonNull AppCompatImageView ivBack,
      @NonNull AppCompatImageView ivCrop, @NonNull AppCompatImageView ivFlash,
      @NonNull AppCompatImageView ivGrid, @NonNull AppCompatImageView ivHd,
      @NonNull AppCompatImageView ivShot, @NonNull RoundedImageView rivNext,
      @NonNull ConstraintLayout toolbar, @NonNull ShapeTextView tvNext,
      @NonNull ShapeTextView tvNextBadge, @NonNull LinearLayout viewAlbumImport,
      @NonNull ConstraintLayout viewNext, @NonNull LinearLayout viewPdfImport,
      @NonNull RxRulerWheelView wheelView) {
    this.rootView = rootView;
    this.bottombar = bottombar;
    this.cameraContainer = cameraContainer;
    this.cameraView = cameraView;
    this.ivBack = ivBack;
    this.ivCrop = ivCrop;
    this.ivFlash = ivFlash;
    this.ivGrid = ivGrid;
    this.ivHd = ivHd;
    this.ivShot = ivShot;
    this.rivNext = rivNext;
    this.toolbar = toolbar;
    this.tvNext = tvNext;
    this.tvNextBadge = tvNextBadge;
    this.viewAlbumImport = viewAlbumImport;
    this.viewNext = viewNext;
    this.viewPdfImport = viewPdfImport;
    this.wheelView = wheelView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same ConstraintLayout that was passed to bind, narrowing ViewBinding's View
    // return type so callers need no cast.
    return rootView;
  }

  @NonNull
  public static ActivityCommonCameraBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout_ attributes on the layout's root are not turned into LayoutParams
    // until the root is added to some container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCommonCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the call returns the inflated root rather than parent; parent,
    // when given, only shapes the root's LayoutParams.
    View root = inflater.inflate(R.layout.activity_common_camera, parent, false);
    if (attachToParent) {
      // Attaching is done by hand after inflation; attachToParent true with a null parent throws
      // NullPointerException here, before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Seventeen lookups run in the order the fields are declared. findViewById searches rootView and
   * all its descendants, so a view with a listed ID anywhere in the tree satisfies the check, and
   * the first ID that is missing stops the search.
   */
  @NonNull
  public static ActivityCommonCameraBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // For example, if bottombar is absent, none of the other sixteen IDs are looked up and the
      // message names bottombar.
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

      id = R.id.iv_crop;
      AppCompatImageView ivCrop = rootView.findViewById(id);
      if (ivCrop == null) {
        break missingId;
      }

      id = R.id.iv_flash;
      AppCompatImageView ivFlash = rootView.findViewById(id);
      if (ivFlash == null) {
        break missingId;
      }

      id = R.id.iv_grid;
      AppCompatImageView ivGrid = rootView.findViewById(id);
      if (ivGrid == null) {
        break missingId;
      }

      id = R.id.iv_hd;
      AppCompatImageView ivHd = rootView.findViewById(id);
      if (ivHd == null) {
        break missingId;
      }

      id = R.id.iv_shot;
      AppCompatImageView ivShot = rootView.findViewById(id);
      if (ivShot == null) {
        break missingId;
      }

      id = R.id.riv_next;
      RoundedImageView rivNext = rootView.findViewById(id);
      if (rivNext == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ConstraintLayout toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_next;
      ShapeTextView tvNext = rootView.findViewById(id);
      if (tvNext == null) {
        break missingId;
      }

      id = R.id.tv_next_badge;
      ShapeTextView tvNextBadge = rootView.findViewById(id);
      if (tvNextBadge == null) {
        break missingId;
      }

      id = R.id.view_album_import;
      LinearLayout viewAlbumImport = rootView.findViewById(id);
      if (viewAlbumImport == null) {
        break missingId;
      }

      id = R.id.view_next;
      ConstraintLayout viewNext = rootView.findViewById(id);
      if (viewNext == null) {
        break missingId;
      }

      id = R.id.view_pdf_import;
      LinearLayout viewPdfImport = rootView.findViewById(id);
      if (viewPdfImport == null) {
        break missingId;
      }

      id = R.id.wheelView;
      RxRulerWheelView wheelView = rootView.findViewById(id);
      if (wheelView == null) {
        break missingId;
      }

      // Reached only when all seventeen views exist; the cast of rootView happens here, as the
      // last check.
      return new ActivityCommonCameraBinding((ConstraintLayout) rootView, bottombar,
          cameraContainer, cameraView, ivBack, ivCrop, ivFlash, ivGrid, ivHd, ivShot, rivNext,
          toolbar, tvNext, tvNextBadge, viewAlbumImport, viewNext, viewPdfImport, wheelView);
    }
    // Building the message costs a resource lookup, but only on the failure path. The result reads
    // like "Missing required view with ID: com.jalletia.textscanner:id/wheelView".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
