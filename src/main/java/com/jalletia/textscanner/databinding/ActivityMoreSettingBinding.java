/*
 * Binds the settings screen's inflated layout to typed fields for seventeen child views under a
 * LinearLayout root. inflate creates the tree from activity_more_setting and passes it to bind.
 * bind resolves the ids one after another and constructs the binding only when none is missing;
 * otherwise it reports the first missing id in a NullPointerException. Callers read the views
 * through the public final fields and the root through getRoot.
 */
package com.jalletia.textscanner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalletia.textscanner.R;

public final class ActivityMoreSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * FrameLayout found at banner_container; the binding holds only the reference and places nothing
   * inside it.
   */
  @NonNull
  public final FrameLayout bannerContainer;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout llAccountCancellation;

  @NonNull
  public final LinearLayout llCheckUpdates;

  @NonNull
  public final LinearLayout llCleanCache;

  @NonNull
  public final LinearLayout llCode;

  @NonNull
  public final LinearLayout llHsitoryAccount;

  @NonNull
  public final LinearLayout llNo;

  @NonNull
  public final LinearLayout llPersonalAds;

  @NonNull
  public final LinearLayout llVersion;

  /**
   * Declared as the platform android.widget.Switch, so the view at sw_personal_ads must be that
   * class or a subclass; a switch class that does not extend it would fail bind's typed
   * assignment.
   */
  @NonNull
  public final Switch swPersonalAds;

  @NonNull
  public final TextView tvCopy;

  @NonNull
  public final TextView tvLogout;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUpdate;

  @NonNull
  public final TextView tvUserNo;

  @NonNull
  public final TextView tvVersion;

  /**
   * Stores the eighteen references in the order bind passes them; several parameters share a type,
   * so reordering arguments would compile without error and assign views to the wrong fields.
   */
  private ActivityMoreSettingBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout bannerContainer, @NonNull ImageView ivBack,
      @NonNull LinearLayout llAccountCancellation, @NonNull LinearLayout llCheckUpdates,
      @NonNull LinearLayout llCleanCache, @NonNull LinearLayout llCode,
      @NonNull LinearLayout llHsitoryAccount, @NonNull LinearLayout llNo,
      @NonNull LinearLayout llPersonalAds, @NonNull LinearLayout llVersion,
      @NonNull Switch swPersonalAds, @NonNull TextView tvCopy, @NonNull TextView tvLogout,
      @NonNull TextView tvTitle, @NonNull TextView tvUpdate, @NonNull TextView tvUserNo,
      @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.bannerContainer = bannerContainer;
    this.ivBack = ivBack;
    this.llAccountCancellation = llAccountCancellation;
    this.llCheckUpdates = llCheckUpdates;
    this.llCleanCache = llCleanCache;
    this.llCode = llCode;
    this.llHsitoryAccount = llHsitoryAccount;
    this.llNo = llNo;
    this.llPersonalAds = llPersonalAds;
    this.llVersion = llVersion;
    this.swPersonalAds = swPersonalAds;
    this.tvCopy = tvCopy;
    this.tvLogout = tvLogout;
    this.tvTitle = tvTitle;
    this.tvUpdate = tvUpdate;
    this.tvUserNo = tvUserNo;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Form with no parent: the root gets no parent layout params and stays detached.
   */
  @NonNull
  public static ActivityMoreSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMoreSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; parent is used only for layout params, and the explicit addView
    // follows when requested.
    View root = inflater.inflate(R.layout.activity_more_setting, parent, false);
    // attachToParent true with a null parent throws NullPointerException here, since the @Nullable
    // parent is used without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMoreSettingBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out with its id.
    int id;
    // The lookups do not depend on one another, but their order decides which id is named when
    // more than one is missing.
    missingId: {
      id = R.id.banner_container;
      FrameLayout bannerContainer = rootView.findViewById(id);
      if (bannerContainer == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ll_account_cancellation;
      LinearLayout llAccountCancellation = rootView.findViewById(id);
      if (llAccountCancellation == null) {
        break missingId;
      }

      id = R.id.ll_check_updates;
      LinearLayout llCheckUpdates = rootView.findViewById(id);
      if (llCheckUpdates == null) {
        break missingId;
      }

      id = R.id.ll_clean_cache;
      LinearLayout llCleanCache = rootView.findViewById(id);
      if (llCleanCache == null) {
        break missingId;
      }

      id = R.id.ll_code;
      LinearLayout llCode = rootView.findViewById(id);
      if (llCode == null) {
        break missingId;
      }

      id = R.id.ll_hsitory_account;
      LinearLayout llHsitoryAccount = rootView.findViewById(id);
      if (llHsitoryAccount == null) {
        break missingId;
      }

      id = R.id.ll_no;
      LinearLayout llNo = rootView.findViewById(id);
      if (llNo == null) {
        break missingId;
      }

      id = R.id.ll_personal_ads;
      LinearLayout llPersonalAds = rootView.findViewById(id);
      if (llPersonalAds == null) {
        break missingId;
      }

      id = R.id.ll_version;
      LinearLayout llVersion = rootView.findViewById(id);
      if (llVersion == null) {
        break missingId;
      }

      id = R.id.sw_personal_ads;
      Switch swPersonalAds = rootView.findViewById(id);
      if (swPersonalAds == null) {
        break missingId;
      }

      id = R.id.tv_copy;
      TextView tvCopy = rootView.findViewById(id);
      if (tvCopy == null) {
        break missingId;
      }

      id = R.id.tv_logout;
      TextView tvLogout = rootView.findViewById(id);
      if (tvLogout == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_update;
      TextView tvUpdate = rootView.findViewById(id);
      if (tvUpdate == null) {
        break missingId;
      }

      id = R.id.tv_user_no;
      TextView tvUserNo = rootView.findViewById(id);
      if (tvUserNo == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = rootView.findViewById(id);
      if (tvVersion == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups succeeded; the root is cast to LinearLayout, so a
      // layout with another root type fails here.
      return new ActivityMoreSettingBinding((LinearLayout) rootView, bannerContainer, ivBack,
          llAccountCancellation, llCheckUpdates, llCleanCache, llCode, llHsitoryAccount, llNo,
          llPersonalAds, llVersion, swPersonalAds, tvCopy, tvLogout, tvTitle, tvUpdate, tvUserNo,
          tvVersion);
    }
    // Example: if tv_user_no were missing, the earlier lookups having passed, id would hold
    // R.id.tv_user_no and the message would end with id/tv_user_no.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
