/*
 * Turns the activity_card_crop layout into a typed holder for its root LinearLayout and seven
 * child views. Either inflate overload inflates the layout and passes the new root to bind. bind
 * looks up every child by ID in a fixed order and calls the private constructor only once all of
 * them are found. The returned object keeps those references for as long as the caller holds it,
 * and shares no state with other instances.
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
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;

import com.jalletia.textscanner.R;
import com.jalletia.textscanner.widget.ViewPagerFixed;

public final class ActivityCardCropBinding implements ViewBinding {
  /**
   * Held as a LinearLayout rather than a View, so getRoot can return the concrete type without a
   * cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnNext;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout llRotate;

  @NonNull
  public final LinearLayout llXifu;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvXifu;

  @NonNull
  public final ViewPagerFixed viewPager;

  /**
   * Private, so bind is the only way to build one, and bind has already ensured that every
   * argument is non-null.
   */
  private ActivityCardCropBinding(@NonNull LinearLayout rootView, @NonNull AppCompatButton btnNext,
      @NonNull ImageView ivBack, @NonNull LinearLayout llRotate, @NonNull LinearLayout llXifu,
      @NonNull TextView tvTitle, @NonNull TextView tvXifu, @NonNull ViewPagerFixed viewPager) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.ivBack = ivBack;
    this.llRotate = llRotate;
    this.llXifu = llXifu;
    this.tvTitle = tvTitle;
    this.tvXifu = tvXifu;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCardCropBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no parent-derived layout params and is attached nowhere, so
    // the caller must place getRoot() in a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCardCropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root rather than
    // parent; the parent only supplies layout params, and attaching happens separately below.
    View root = inflater.inflate(R.layout.activity_card_crop, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which needs a non-null parent or this call
      // throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * id is set before each null check, so a missing view breaks out with its own ID. The exception
   * names the first absent view in this order, e.g. "com.jalletia.textscanner:id/ll_xifu". The root
   * must be a LinearLayout or the cast throws ClassCastException.
   */
  @NonNull
  public static ActivityCardCropBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_next;
      AppCompatButton btnNext = rootView.findViewById(id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ll_rotate;
      LinearLayout llRotate = rootView.findViewById(id);
      if (llRotate == null) {
        break missingId;
      }

      id = R.id.ll_xifu;
      LinearLayout llXifu = rootView.findViewById(id);
      if (llXifu == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_xifu;
      TextView tvXifu = rootView.findViewById(id);
      if (tvXifu == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPagerFixed viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      return new ActivityCardCropBinding((LinearLayout) rootView, btnNext, ivBack, llRotate, llXifu,
          tvTitle, tvXifu, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
