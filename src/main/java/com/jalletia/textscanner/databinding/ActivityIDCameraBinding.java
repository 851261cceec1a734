/*
 * Gives typed access to the views of the activity_i_d_camera layout through public final fields.
 * Either inflate method builds the tree and passes its root to bind. bind looks up twenty-five
 * views one at a time in a fixed order and stops at the first ID that finds nothing, throwing an
 * exception that names it. Only when every lookup succeeds does it call the private constructor,
 * so a returned binding never holds a null field. getRoot returns the ConstraintLayout that bind
 * was given.
 */
package com.jalletia.textscanner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.hjq.shape.view.ShapeTextView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.jalletia.textscanner.R;
import com.jalletia.textscanner.widget.RxRulerWheelView;
import com.jalletia.textscanner.widget.VerticalTextView;
import com.mivetec.cameralibrary.CameraView;

public final class ActivityIDCameraBinding implements ViewBinding {
  /**
   * Same object as the view passed to bind, cast to ConstraintLayout; private, read through
   * getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every public field is assigned once by the constructor and is never null, because bind throws
   * before construction if any lookup returns null.
   */
  @NonNull
  public final ConstraintLayout bottombar;

  @NonNull
  public final TextView btnMake;

  @NonNull
  public final ConstraintLayout cameraContainer;

  @NonNull
  public final CameraView cameraView;

  @NonNull
  public final ConstraintLayout clHorizontal;

  @NonNull
  public final ConstraintLayout clVertical;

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
  public final ImageView ivHorizontal;

  @NonNull
  public final AppCompatImageView ivShot;

  @NonNull
  public final AppCompatImageView ivTroke;

  @NonNull
  public final ImageView ivVertical;

  @NonNull
  public final LinearLayout llTip;

  @NonNull
  public final RoundedImageView rivNext;

  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final TextView tvDesc1;

  @NonNull
  public final TextView tvDesc2;

  @NonNull
  public final ShapeTextView tvNextBadge;

  @NonNull
  public final VerticalTextView tvTip;

  @NonNull
  public final LinearLayout viewAlbumImport;

  @NonNull
  public final ConstraintLayout viewNext;

  @NonNull
  public final RxRulerWheelView wheelView;

  /**
   * Private, so bind is the only way to get an instance. The argument order must match the call in
   * bind. With many neighbouring parameters of one type, such as the ConstraintLayout and
   * AppCompatImageView runs, a swapped pair still compiles but binds the wrong views.
   */
  private ActivityIDCameraBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottombar, @NonNull TextView btnMake,
      @NonNull ConstraintLayout cameraContainer, @NonNull CameraView cameraView,
      @NonNull ConstraintLayout clHorizontal, @NonNull ConstraintLayout clVertical,
      @NonNull AppCompatImageView ivBack, @NonNull AppCompatImageView ivCrop,
      @NonNull AppCompatImageView ivFlash, @NonNull AppCompatImageView ivGrid,
      @NonNull AppCompatImageView ivHd, @NonNull ImageView ivHorizontal,
      @NonNull AppCompatImageView ivShot, @NonNull AppCompatImageView ivTroke,
      @NonNull ImageView ivVertical, @NonNull LinearLayout llTip,
      @NonNull RoundedImageView rivNext, @NonNull ConstraintLayout toolbar,
      @NonNull TextView tvDesc1, @NonNull TextView tvDesc2, @NonNull ShapeTextView tvNextBadge,
      @NonNull VerticalTextView tvTip, @NonNull LinearLayout viewAlbumImport,
      @NonNull ConstraintLayout viewNext, @NonNull RxRulerWheelView wheelView) {
    this.rootView = rootView;
    this.bottombar = bottombar;
    this.btnMake = btnMake;
    this.cameraContainer = cameraContainer;
    this.cameraView = cameraView;
    this.clHorizontal = clHorizontal;
    this.clVertical = clVertical;
    this.ivBack = ivBack;
    this.ivCrop = ivCrop;
    this.ivFlash = ivFlash;
    this.ivGrid = ivGrid;
    this.ivHd = ivHd;
    this.ivHorizontal = ivHorizontal;
    this.ivShot = ivShot;
    this.ivTroke = ivTroke;
    this.ivVertical = ivVertical;
    this.llTip = llTip;
    this.rivNext = rivNext;
    this.toolbar = toolbar;
    this.tvDesc1 = tvDesc1;
    this.tvDesc2 = tvDesc2;
    this.tvNextBadge = tvNextBadge;
    this.tvTip = tvTip;
    this.viewAlbumImport = viewAlbumImport;
    this.viewNext = viewNext;
    this.wheelView = wheelView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIDCameraBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is inflated without container LayoutParams and its layout_ attributes
    // apply only after it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIDCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout root rather than the parent, which bind
    // expects. The parent still supplies LayoutParams. The manual addView means parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_i_d_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIDCameraBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be named in the exception.
    int id;
    // break missingId skips the return and continues at the throw after the block, so this block
    // only ends normally by returning a binding.
    missingId: {
      id = R.id.bottombar;
      // Only absence is handled here. findViewById casts to the declared type, so a view with this
      // ID but another class throws ClassCastException at this assignment instead of reaching the
      // missing-ID path.
      ConstraintLayout bottombar = rootView.findViewById(id);
      if (bottombar == null) {
        break missingId;
      }

      id = R.id.btn_make;
      TextView btnMake = rootView.findViewById(id);
      if (btnMake == null) {
        break missingId;
      }

      id = R.id.camera_container;
      ConstraintLayout cameraContainer = rootView.findViewById(id);
      if (cameraContainer == null) {
        break missingId;
      }

      id = R.id.cameraView;
      // The same type rule holds for library and custom classes such as CameraView,
      // VerticalTextView and RxRulerWheelView: the view in the layout must be that class or a
      // subclass.
      CameraView cameraView = rootView.findViewById(id);
      if (cameraView == null) {
        break missingId;
      }

      id = R.id.cl_horizontal;
      ConstraintLayout clHorizontal = rootView.findViewById(id);
      if (clHorizontal == null) {
        break missingId;
      }

      id = R.id.cl_vertical;
      ConstraintLayout clVertical = rootView.findViewById(id);
      if (clVertical == null) {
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

      id = R.id.iv_horizontal;
      // This and ivVertical are declared as plain ImageView, unlike the other iv_ fields, so any
      // ImageView subclass in the layout satisfies them.
      ImageView ivHorizontal = rootView.findViewById(id);
      if (ivHorizontal == null) {
        break missingId;
      }

      id = R.id.iv_shot;
      AppCompatImageView ivShot = rootView.findViewById(id);
      if (ivShot == null) {
        break missingId;
      }

      id = R.id.iv_troke;
      AppCompatImageView ivTroke = rootView.findViewById(id);
      if (ivTroke == null) {
        break missingId;
      }

      id = R.id.iv_vertical;
      ImageView ivVertical = rootView.findViewById(id);
      if (ivVertical == null) {
        break missingId;
      }

      id = R.id.ll_tip;
      LinearLayout llTip = rootView.findViewById(id);
      if (llTip == null) {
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

      id = R.id.tv_desc1;
      TextView tvDesc1 = rootView.findViewById(id);
      if (tvDesc1 == null) {
        break missingId;
      }

      id = R.id.tv_desc2;
      TextView tvDesc2 = rootView.findViewById(id);
      if (tvDesc2 == null) {
        break missingId;
      }

      id = R.id.tv_next_badge;
      ShapeTextView tvNextBadge = rootView.findViewById(id);
      if (tvNextBadge == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      VerticalTextView tvTip = rootView.findViewById(id);
      if (tvTip == null) {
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

      id = R.id.wheelView;
      RxRulerWheelView wheelView = rootView.findViewById(id);
      if (wheelView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ConstraintLayout, for example when
      // bind is called with a view other than the layout root.
      return new ActivityIDCameraBinding((ConstraintLayout) rootView, bottombar, btnMake,
          cameraContainer, cameraView, clHorizontal, clVertical, ivBack, ivCrop, ivFlash, ivGrid,
          ivHd, ivHorizontal, ivShot, ivTroke, ivVertical, llTip, rivNext, toolbar, tvDesc1,
          tvDesc2, tvNextBadge, tvTip, viewAlbumImport, viewNext, wheelView);
    }
    // id still holds the constant from the lookup that failed, and getResourceName turns it into a
    // name of the form package:id/entry. If tv_tip is absent but all earlier views exist, the
    // message ends with id/tv_tip. view_album_import, view_next and wheelView are never looked up,
    // so only the first absence in check order is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
