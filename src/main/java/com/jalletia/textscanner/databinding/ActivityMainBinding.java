/*
 * Binds the main screen's inflated layout, whose root is a LinearLayout, to typed fields for
 * eleven child views. inflate creates the tree from activity_main and delegates to bind. bind
 * looks up each id in a fixed order and builds the binding through the private constructor once
 * all are found; otherwise it throws, naming the first missing id.
 */
package com.jalletia.textscanner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.hjq.shape.view.ShapeTextView;
import com.jalletia.textscanner.R;
import com.jalletia.textscanner.widget.NoScrollViewPager;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llDelete;

  @NonNull
  public final LinearLayout llMerge;

  @NonNull
  public final LinearLayout llMove;

  @NonNull
  public final LinearLayout llRename;

  /**
   * tab1 to tab4 map to the ids tab_1 to tab_4; the field names drop the underscore, so a search
   * for the id text will not find these fields.
   */
  @NonNull
  public final LinearLayout tab1;

  @NonNull
  public final LinearLayout tab2;

  @NonNull
  public final LinearLayout tab3;

  @NonNull
  public final LinearLayout tab4;

  /**
   * A third-party view type, so the layout must declare ShapeTextView or a subclass at tv_export
   * for bind's typed assignment to succeed.
   */
  @NonNull
  public final ShapeTextView tvExport;

  @NonNull
  public final ConstraintLayout viewWorkEdit;

  /**
   * Typed as the app's NoScrollViewPager rather than a platform class, so changing the layout's
   * pager class also means changing this field and the lookup in bind.
   */
  @NonNull
  public final NoScrollViewPager viewpager;

  private ActivityMainBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llDelete,
      @NonNull LinearLayout llMerge, @NonNull LinearLayout llMove, @NonNull LinearLayout llRename,
      @NonNull LinearLayout tab1, @NonNull LinearLayout tab2, @NonNull LinearLayout tab3,
      @NonNull LinearLayout tab4, @NonNull ShapeTextView tvExport,
      @NonNull ConstraintLayout viewWorkEdit, @NonNull NoScrollViewPager viewpager) {
    this.rootView = rootView;
    this.llDelete = llDelete;
    this.llMerge = llMerge;
    this.llMove = llMove;
    this.llRename = llRename;
    this.tab1 = tab1;
    this.tab2 = tab2;
    this.tab3 = tab3;
    this.tab4 = tab4;
    this.tvExport = tvExport;
    this.viewWorkEdit = viewWorkEdit;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; a parent, if given, only contributes layout params, and
    // attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out with its id.
    int id;
    // Lookups run in the order the fields are declared, which decides which id is reported when
    // several are missing.
    missingId: {
      id = R.id.ll_delete;
      LinearLayout llDelete = rootView.findViewById(id);
      if (llDelete == null) {
        break missingId;
      }

      id = R.id.ll_merge;
      LinearLayout llMerge = rootView.findViewById(id);
      if (llMerge == null) {
        break missingId;
      }

      id = R.id.ll_move;
      LinearLayout llMove = rootView.findViewById(id);
      if (llMove == null) {
        break missingId;
      }

      id = R.id.ll_rename;
      LinearLayout llRename = rootView.findViewById(id);
      if (llRename == null) {
        break missingId;
      }

      id = R.id.tab_1;
      LinearLayout tab1 = rootView.findViewById(id);
      if (tab1 == null) {
        break missingId;
      }

      id = R.id.tab_2;
      LinearLayout tab2 = rootView.findViewById(id);
      if (tab2 == null) {
        break missingId;
      }

      id = R.id.tab_3;
      LinearLayout tab3 = rootView.findViewById(id);
      if (tab3 == null) {
        break missingId;
      }

      id = R.id.tab_4;
      LinearLayout tab4 = rootView.findViewById(id);
      if (tab4 == null) {
        break missingId;
      }

      id = R.id.tv_export;
      ShapeTextView tvExport = rootView.findViewById(id);
      if (tvExport == null) {
        break missingId;
      }

      id = R.id.view_work_edit;
      ConstraintLayout viewWorkEdit = rootView.findViewById(id);
      if (viewWorkEdit == null) {
        break missingId;
      }

      id = R.id.viewpager;
      NoScrollViewPager viewpager = rootView.findViewById(id);
      if (viewpager == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; a different root type in activity_main fails here with a
      // ClassCastException even though every child was found.
      return new ActivityMainBinding((LinearLayout) rootView, llDelete, llMerge, llMove, llRename,
          tab1, tab2, tab3, tab4, tvExport, viewWorkEdit, viewpager);
    }
    // Example: without view_work_edit in the layout, id stays R.id.view_work_edit and the
    // exception text ends with id/view_work_edit.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
