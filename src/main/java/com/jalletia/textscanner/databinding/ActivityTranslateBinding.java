/*
 * Binds the activity_translate layout to typed fields: two AppCompatEditText boxes, their copy and
 * share icons, the two language labels, a swap icon, a back icon and a translate button, all under
 * a LinearLayout root. Creation goes through inflate, which delegates to bind. bind checks every
 * id before calling the private constructor, so a returned binding has no null field. A layout
 * lacking any of these ids makes bind throw NullPointerException with that id's resource name.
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
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;

import com.jalletia.textscanner.R;

public final class ActivityTranslateBinding implements ViewBinding {
  /**
   * Exposed through getRoot with its concrete LinearLayout type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnTranslate;

  @NonNull
  public final AppCompatEditText etFrom;

  @NonNull
  public final AppCompatEditText etTo;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivChange;

  @NonNull
  public final ImageView ivFromCopy;

  @NonNull
  public final ImageView ivFromShare;

  @NonNull
  public final ImageView ivToCopy;

  @NonNull
  public final ImageView ivToShare;

  @NonNull
  public final TextView tvLanguageFrom;

  @NonNull
  public final TextView tvLanguageTo;

  /**
   * Private so that bind, which verifies all eleven children exist, is the only way to obtain an
   * instance.
   */
  private ActivityTranslateBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btnTranslate, @NonNull AppCompatEditText etFrom,
      @NonNull AppCompatEditText etTo, @NonNull ImageView ivBack, @NonNull ImageView ivChange,
      @NonNull ImageView ivFromCopy, @NonNull ImageView ivFromShare, @NonNull ImageView ivToCopy,
      @NonNull ImageView ivToShare, @NonNull TextView tvLanguageFrom,
      @NonNull TextView tvLanguageTo) {
    this.rootView = rootView;
    this.btnTranslate = btnTranslate;
    this.etFrom = etFrom;
    this.etTo = etTo;
    this.ivBack = ivBack;
    this.ivChange = ivChange;
    this.ivFromCopy = ivFromCopy;
    this.ivFromShare = ivFromShare;
    this.ivToCopy = ivToCopy;
    this.ivToShare = ivToShare;
    this.tvLanguageFrom = tvLanguageFrom;
    this.tvLanguageTo = tvLanguageTo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTranslateBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attaching, leaving the root free to be added by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTranslateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root the parent's layout params while
    // deferring the addView decision.
    View root = inflater.inflate(R.layout.activity_translate, parent, false);
    // With attachToParent true, parent must be non-null or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTranslateBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each null result breaks out with id set to the id just tried, so the exception names exactly
    // the first missing view and skips the rest.
    missingId: {
      id = R.id.btn_translate;
      AppCompatButton btnTranslate = rootView.findViewById(id);
      if (btnTranslate == null) {
        break missingId;
      }

      id = R.id.et_from;
      AppCompatEditText etFrom = rootView.findViewById(id);
      if (etFrom == null) {
        break missingId;
      }

      id = R.id.et_to;
      AppCompatEditText etTo = rootView.findViewById(id);
      if (etTo == null) {
        break missingId;
      }

      // R.id.iv_back is the same constant used in other layouts with this id; findViewById
      // searches only below rootView, so views from other screens cannot be returned.
      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_change;
      ImageView ivChange = rootView.findViewById(id);
      if (ivChange == null) {
        break missingId;
      }

      id = R.id.iv_from_copy;
      ImageView ivFromCopy = rootView.findViewById(id);
      if (ivFromCopy == null) {
        break missingId;
      }

      id = R.id.iv_from_share;
      ImageView ivFromShare = rootView.findViewById(id);
      if (ivFromShare == null) {
        break missingId;
      }

      id = R.id.iv_to_copy;
      ImageView ivToCopy = rootView.findViewById(id);
      if (ivToCopy == null) {
        break missingId;
      }

      id = R.id.iv_to_share;
      ImageView ivToShare = rootView.findViewById(id);
      if (ivToShare == null) {
        break missingId;
      }

      id = R.id.tv_language_from;
      TextView tvLanguageFrom = rootView.findViewById(id);
      if (tvLanguageFrom == null) {
        break missingId;
      }

      id = R.id.tv_language_to;
      TextView tvLanguageTo = rootView.findViewById(id);
      if (tvLanguageTo == null) {
        break missingId;
      }

      // rootView must itself be a LinearLayout; otherwise this cast throws before a binding is
      // created.
      return new ActivityTranslateBinding((LinearLayout) rootView, btnTranslate, etFrom, etTo,
          ivBack, ivChange, ivFromCopy, ivFromShare, ivToCopy, ivToShare, tvLanguageFrom,
          tvLanguageTo);
    }
    // Converts the numeric id, for example R.id.et_to, into a name ending in id/et_to for the
    // error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
