/*
 * Binds the activity_work_item_edit layout, whose root is a LinearLayout, to nine typed view
 * fields, among them the app's MyCropImageView and the imported MultipleStatusView. inflate
 * creates the tree from the layout and delegates to bind, and bind can also be called on a tree
 * that already exists. bind resolves each ID in turn and throws with the resource name of the
 * first one that is absent. Only after every lookup succeeds does it construct the instance
 * through the private constructor.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.classic.common.MultipleStatusView;
import com.jalletia.textscanner.R;
import com.jalletia.textscanner.widget.MyCropImageView;

/**
 * A view containing bindings to each view in file <code>activity_work_item_edit.xml</code>.
 *
 * <p>This binding uses <a href='https://d.android.com/topic/libraries/view-binding/'>Jetpack view binding</a>.
 *
 * @see <a href='https://d.android.com/topic/libraries/view-binding/'>Jetpack view binding documentation</a>
 */
public final class ActivityWorkItemEditBinding implements ViewBinding {
  /**
   * Root of the tree returned by getRoot; typed as LinearLayout because bind casts the root to
   * that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnSave;

  @NonNull
  public final ImageView ivBack;

  /**
   * findViewById's generic result is cast implicitly to the declared type on assignment in bind. A
   * view with ID iv_crop that is not a MyCropImageView therefore throws ClassCastException there,
   * not the missing-view error.
   */
  @NonNull
  public final MyCropImageView ivCrop;

  @NonNull
  public final LinearLayout llRotate;

  @NonNull
  public final LinearLayout llXifu;

  @NonNull
  public final RecyclerView rvFilter;

  @NonNull
  public final MultipleStatusView statusView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvXifu;

  /**
   * Private and called only from bind, after all nine lookups have returned non-null views.
   */
  private ActivityWorkItemEditBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btnSave, @NonNull ImageView ivBack, @NonNull MyCropImageView ivCrop,
      @NonNull LinearLayout llRotate, @NonNull LinearLayout llXifu, @NonNull RecyclerView rvFilter,
      @NonNull MultipleStatusView statusView, @NonNull TextView tvTitle, @NonNull TextView tvXifu) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.ivBack = ivBack;
    this.ivCrop = ivCrop;
    this.llRotate = llRotate;
    this.llXifu = llXifu;
    this.rvFilter = rvFilter;
    this.statusView = statusView;
    this.tvTitle = tvTitle;
    this.tvXifu = tvXifu;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWorkItemEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWorkItemEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent only to get its layout parameters; any attachment is done afterwards
    // with addView, so the value passed to bind is always the layout's own root.
    View root = inflater.inflate(R.layout.activity_work_item_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWorkItemEditBinding bind(@NonNull View rootView) {
    int id;
    // Nine lookups run in the order below. If ll_xifu and tv_xifu were both absent, the first four
    // succeed and the fifth breaks with id equal to R.id.ll_xifu. tv_xifu is never checked.
    missingId: {
      id = R.id.btn_save;
      AppCompatButton btnSave = rootView.findViewById(id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_crop;
      MyCropImageView ivCrop = rootView.findViewById(id);
      if (ivCrop == null) {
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

      id = R.id.rv_filter;
      RecyclerView rvFilter = rootView.findViewById(id);
      if (rvFilter == null) {
        break missingId;
      }

      id = R.id.status_view;
      MultipleStatusView statusView = rootView.findViewById(id);
      if (statusView == null) {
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

      // Casting the root to LinearLayout means a layout whose root is another type fails here with
      // ClassCastException after every ID was found.
      return new ActivityWorkItemEditBinding((LinearLayout) rootView, btnSave, ivBack, ivCrop,
          llRotate, llXifu, rvFilter, statusView, tvTitle, tvXifu);
    }
    // Turns the numeric ID left by the failed lookup into its resource name, so the exception
    // names the view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
