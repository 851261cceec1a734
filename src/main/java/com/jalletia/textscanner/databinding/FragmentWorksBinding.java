/*
 * Holds typed references to the nine views of the fragment_works layout under a ConstraintLayout
 * root, among them a RecyclerView, two nested ConstraintLayouts, two TextViews, three image views
 * and one plain View. The inflate overloads create the tree and pass it to bind. bind resolves
 * each view by ID in a fixed order and builds the holder only after all nine are found. Callers
 * then reach each view through its public final field, and reach the root through getRoot.
 */
package com.jalletia.textscanner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.jalletia.textscanner.R;

public final class FragmentWorksBinding implements ViewBinding {
  /**
   * Private, and exposed through getRoot with its concrete ConstraintLayout type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivMore;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final ImageView ivSelect;

  @NonNull
  public final RecyclerView rvWorks;

  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final TextView tvTopCancel;

  @NonNull
  public final TextView tvTopSelect;

  /**
   * Typed as plain View, so only View methods are available on it without a further cast.
   */
  @NonNull
  public final View viewStatuts;

  @NonNull
  public final ConstraintLayout viewTopEdit;

  /**
   * Receives views that bind has already checked; it only assigns them.
   */
  private FragmentWorksBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivMore, @NonNull ImageView ivSearch, @NonNull ImageView ivSelect,
      @NonNull RecyclerView rvWorks, @NonNull ConstraintLayout toolbar,
      @NonNull TextView tvTopCancel, @NonNull TextView tvTopSelect, @NonNull View viewStatuts,
      @NonNull ConstraintLayout viewTopEdit) {
    this.rootView = rootView;
    this.ivMore = ivMore;
    this.ivSearch = ivSearch;
    this.ivSelect = ivSelect;
    this.rvWorks = rvWorks;
    this.toolbar = toolbar;
    this.tvTopCancel = tvTopCancel;
    this.tvTopSelect = tvTopSelect;
    this.viewStatuts = viewStatuts;
    this.viewTopEdit = viewTopEdit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWorksBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWorksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the parent supplies layout params only; adding to the parent
    // is done separately, and a null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.fragment_works, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWorksBinding bind(@NonNull View rootView) {
    // Kept outside the labeled block so the error path can read which lookup was last attempted.
    int id;
    // The first missing view ends the search. For example, if iv_more, iv_search and iv_select are
    // found but rv_works is not, id is R.id.rv_works at the break, the message names rv_works, and
    // toolbar through view_top_edit are never looked up.
    missingId: {
      id = R.id.iv_more;
      // The typed local casts the found view, so a view of a different class under this ID throws
      // ClassCastException instead of taking the break.
      AppCompatImageView ivMore = rootView.findViewById(id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.iv_search;
      ImageView ivSearch = rootView.findViewById(id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.iv_select;
      ImageView ivSelect = rootView.findViewById(id);
      if (ivSelect == null) {
        break missingId;
      }

      id = R.id.rv_works;
      RecyclerView rvWorks = rootView.findViewById(id);
      if (rvWorks == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ConstraintLayout toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_top_cancel;
      TextView tvTopCancel = rootView.findViewById(id);
      if (tvTopCancel == null) {
        break missingId;
      }

      id = R.id.tv_top_select;
      TextView tvTopSelect = rootView.findViewById(id);
      if (tvTopSelect == null) {
        break missingId;
      }

      id = R.id.view_statuts;
      // Looked up as plain View, so any view class with this ID is accepted here.
      View viewStatuts = rootView.findViewById(id);
      if (viewStatuts == null) {
        break missingId;
      }

      id = R.id.view_top_edit;
      ConstraintLayout viewTopEdit = rootView.findViewById(id);
      if (viewTopEdit == null) {
        break missingId;
      }

      // Runs only after all nine lookups succeed; the cast requires the layout root to be a
      // ConstraintLayout.
      return new FragmentWorksBinding((ConstraintLayout) rootView, ivMore, ivSearch, ivSelect,
          rvWorks, toolbar, tvTopCancel, tvTopSelect, viewStatuts, viewTopEdit);
    }
    // getResourceName yields the "package:type/entry" name, which makes the message readable; an
    // ID these resources do not know makes it throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
