/*
 * Holds typed references to the eighteen views of the fragment_my layout under a ConstraintLayout
 * root: a FrameLayout, a RoundedImageView, nine LinearLayouts, six TextViews and an
 * AppCompatImageView. The inflate overloads create the view tree and pass it to bind. bind
 * resolves every view by ID and only then calls the private constructor, so a binding either has
 * all eighteen fields set or is not created at all. Callers read the public final fields directly
 * and use getRoot for the view to display.
 */
package com.jalletia.textscanner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.makeramen.roundedimageview.RoundedImageView;
import com.jalletia.textscanner.R;

/**
 * The constructor is private, so instances come only from bind, which has already checked every
 * view.
 */
public final class FragmentMyBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot as a ConstraintLayout, so callers get the concrete root
   * type without casting.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout bannerContainer;

  @NonNull
  public final RoundedImageView ivUser;

  @NonNull
  public final LinearLayout llComment;

  @NonNull
  public final LinearLayout llComplaint;

  @NonNull
  public final LinearLayout llFeedback;

  @NonNull
  public final LinearLayout llId;

  @NonNull
  public final LinearLayout llKefu;

  @NonNull
  public final LinearLayout llMore;

  @NonNull
  public final LinearLayout llPrivacy;

  @NonNull
  public final LinearLayout llUserAgreement;

  @NonNull
  public final LinearLayout llVip;

  @NonNull
  public final TextView tvCopy;

  @NonNull
  public final TextView tvHeadText;

  @NonNull
  public final TextView tvLogin;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNo;

  @NonNull
  public final TextView tvRemark;

  @NonNull
  public final AppCompatImageView vipBanner;

  /**
   * Only stores views that bind has already found non-null; it does no checking of its own.
   */
  private FragmentMyBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout bannerContainer, @NonNull RoundedImageView ivUser,
      @NonNull LinearLayout llComment, @NonNull LinearLayout llComplaint,
      @NonNull LinearLayout llFeedback, @NonNull LinearLayout llId, @NonNull LinearLayout llKefu,
      @NonNull LinearLayout llMore, @NonNull LinearLayout llPrivacy,
      @NonNull LinearLayout llUserAgreement, @NonNull LinearLayout llVip, @NonNull TextView tvCopy,
      @NonNull TextView tvHeadText, @NonNull TextView tvLogin, @NonNull TextView tvName,
      @NonNull TextView tvNo, @NonNull TextView tvRemark, @NonNull AppCompatImageView vipBanner) {
    this.rootView = rootView;
    this.bannerContainer = bannerContainer;
    this.ivUser = ivUser;
    this.llComment = llComment;
    this.llComplaint = llComplaint;
    this.llFeedback = llFeedback;
    this.llId = llId;
    this.llKefu = llKefu;
    this.llMore = llMore;
    this.llPrivacy = llPrivacy;
    this.llUserAgreement = llUserAgreement;
    this.llVip = llVip;
    this.tvCopy = tvCopy;
    this.tvHeadText = tvHeadText;
    this.tvLogin = tvLogin;
    this.tvName = tvName;
    this.tvNo = tvNo;
    this.tvRemark = tvRemark;
    this.vipBanner = vipBanner;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes from the XML are not turned into layout
    // params, because there is no container to generate them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the parent build correct layout params while the
    // add stays under this method's control; if attachToParent is true, parent must be non-null or
    // addView throws.
    View root = inflater.inflate(R.layout.fragment_my, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyBinding bind(@NonNull View rootView) {
    // Declared outside the block so its last value survives the break and the error path knows
    // which lookup failed.
    int id;
    // Lookups run in a fixed order and stop at the first miss. For example, if banner_container is
    // found but iv_user is not, id is R.id.iv_user when the break runs, the message names iv_user,
    // and the sixteen lookups after it never run.
    missingId: {
      id = R.id.banner_container;
      // findViewById searches rootView itself and all its descendants; if the layout reuses an ID,
      // the first view found is bound. Each typed assignment casts the result, so a view of the
      // wrong class throws ClassCastException rather than breaking.
      FrameLayout bannerContainer = rootView.findViewById(id);
      if (bannerContainer == null) {
        break missingId;
      }

      id = R.id.iv_user;
      RoundedImageView ivUser = rootView.findViewById(id);
      if (ivUser == null) {
        break missingId;
      }

      id = R.id.ll_comment;
      LinearLayout llComment = rootView.findViewById(id);
      if (llComment == null) {
        break missingId;
      }

      id = R.id.ll_complaint;
      LinearLayout llComplaint = rootView.findViewById(id);
      if (llComplaint == null) {
        break missingId;
      }

      id = R.id.ll_feedback;
      LinearLayout llFeedback = rootView.findViewById(id);
      if (llFeedback == null) {
        break missingId;
      }

      id = R.id.ll_id;
      LinearLayout llId = rootView.findViewById(id);
      if (llId == null) {
        break missingId;
      }

      id = R.id.ll_kefu;
      LinearLayout llKefu = rootView.findViewById(id);
      if (llKefu == null) {
        break missingId;
      }

      id = R.id.ll_more;
      LinearLayout llMore = rootView.findViewById(id);
      if (llMore == null) {
        break missingId;
      }

      id = R.id.ll_privacy;
      LinearLayout llPrivacy = rootView.findViewById(id);
      if (llPrivacy == null) {
        break missingId;
      }

      id = R.id.ll_user_agreement;
      LinearLayout llUserAgreement = rootView.findViewById(id);
      if (llUserAgreement == null) {
        break missingId;
      }

      id = R.id.ll_vip;
      LinearLayout llVip = rootView.findViewById(id);
      if (llVip == null) {
        break missingId;
      }

      id = R.id.tv_copy;
      TextView tvCopy = rootView.findViewById(id);
      if (tvCopy == null) {
        break missingId;
      }

      id = R.id.tv_head_text;
      TextView tvHeadText = rootView.findViewById(id);
      if (tvHeadText == null) {
        break missingId;
      }

      id = R.id.tv_login;
      TextView tvLogin = rootView.findViewById(id);
      if (tvLogin == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_no;
      TextView tvNo = rootView.findViewById(id);
      if (tvNo == null) {
        break missingId;
      }

      id = R.id.tv_remark;
      TextView tvRemark = rootView.findViewById(id);
      if (tvRemark == null) {
        break missingId;
      }

      id = R.id.vip_banner;
      AppCompatImageView vipBanner = rootView.findViewById(id);
      if (vipBanner == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups succeeded; the cast requires the layout root to be
      // a ConstraintLayout.
      return new FragmentMyBinding((ConstraintLayout) rootView, bannerContainer, ivUser, llComment,
          llComplaint, llFeedback, llId, llKefu, llMore, llPrivacy, llUserAgreement, llVip, tvCopy,
          tvHeadText, tvLogin, tvName, tvNo, tvRemark, vipBanner);
    }
    // getResourceName turns the int ID into its "package:type/entry" form so the message is
    // readable. It throws Resources.NotFoundException if these resources do not know the ID.
    String missingId = rootView.getResources().getResourceName(id);
    // The caller sees a NullPointerException whose message ends with the full resource name, such
    // as one ending in ":id/iv_user" in the example above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
