/*
 * Gives typed access to the nine child views of the item_search_file layout: a checkbox, an image,
 * an inner LinearLayout, five text views and a plain View. inflate builds the layout and delegates
 * to bind. bind resolves the IDs in declaration order and throws on the first one missing. Unlike
 * most of the nearby layouts, the root here is a LinearLayout, so getRoot and the cast in bind use
 * that type.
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
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;

import com.jalletia.textscanner.R;

public final class ItemSearchFileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatCheckBox checkbox;

  @NonNull
  public final ImageView iv;

  /**
   * A LinearLayout found by ID inside the root, not the root itself.
   */
  @NonNull
  public final LinearLayout rlItem;

  @NonNull
  public final TextView tvFrom;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPath;

  @NonNull
  public final TextView tvSize;

  @NonNull
  public final TextView tvTime;

  /**
   * Held only as a View, so any widget type under view_empty satisfies the lookup.
   */
  @NonNull
  public final View viewEmpty;

  /**
   * Private, because bind must first prove that all nine views exist.
   */
  private ItemSearchFileBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatCheckBox checkbox, @NonNull ImageView iv, @NonNull LinearLayout rlItem,
      @NonNull TextView tvFrom, @NonNull TextView tvName, @NonNull TextView tvPath,
      @NonNull TextView tvSize, @NonNull TextView tvTime, @NonNull View viewEmpty) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.iv = iv;
    this.rlItem = rlItem;
    this.tvFrom = tvFrom;
    this.tvName = tvName;
    this.tvPath = tvPath;
    this.tvSize = tvSize;
    this.tvTime = tvTime;
    this.viewEmpty = viewEmpty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchFileBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so the result is detached and has no container-based layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached; the addView below is the only attachment, and it needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_search_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchFileBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out to the error below.
    int id;
    missingId: {
      // The nine lookups run in this order. If tv_from and tv_time are both absent, the error
      // names tv_from because it comes first.
      id = R.id.checkbox;
      AppCompatCheckBox checkbox = rootView.findViewById(id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.iv;
      ImageView iv = rootView.findViewById(id);
      if (iv == null) {
        break missingId;
      }

      id = R.id.rl_item;
      LinearLayout rlItem = rootView.findViewById(id);
      if (rlItem == null) {
        break missingId;
      }

      id = R.id.tv_from;
      TextView tvFrom = rootView.findViewById(id);
      if (tvFrom == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_path;
      TextView tvPath = rootView.findViewById(id);
      if (tvPath == null) {
        break missingId;
      }

      id = R.id.tv_size;
      TextView tvSize = rootView.findViewById(id);
      if (tvSize == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      // Last lookup. Reaching it means the eight earlier views were all found.
      id = R.id.view_empty;
      View viewEmpty = rootView.findViewById(id);
      if (viewEmpty == null) {
        break missingId;
      }

      // The cast requires item_search_file's top element to be a LinearLayout.
      return new ItemSearchFileBinding((LinearLayout) rootView, checkbox, iv, rlItem, tvFrom, tvName,
          tvPath, tvSize, tvTime, viewEmpty);
    }
    // id is the last ID assigned before the break, which is the one that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
