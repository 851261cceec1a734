/*
 * Binds the activity_search_works layout, with a ConstraintLayout root, to six typed view fields,
 * two of them ShapeButton and ShapeLinearLayout. inflate creates the tree and passes it to bind.
 * bind checks every id before it builds the instance, and throws a NullPointerException naming the
 * first absent one.
 */
package com.jalletia.textscanner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.shape.view.ShapeButton;
import com.jalletia.textscanner.R;

public final class ActivitySearchWorksBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeButton btnCancel;

  @NonNull
  public final AppCompatEditText etWord;

  @NonNull
  public final ImageView ivClearWord;

  @NonNull
  public final RecyclerView rvWorks;

  @NonNull
  public final TextView tvNum;

  @NonNull
  public final ShapeLinearLayout viewInput;

  /**
   * Assigns without checks; bind has already confirmed that all six views exist.
   */
  private ActivitySearchWorksBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeButton btnCancel, @NonNull AppCompatEditText etWord,
      @NonNull ImageView ivClearWord, @NonNull RecyclerView rvWorks, @NonNull TextView tvNum,
      @NonNull ShapeLinearLayout viewInput) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.etWord = etWord;
    this.ivClearWord = ivClearWord;
    this.rvWorks = rvWorks;
    this.tvNum = tvNum;
    this.viewInput = viewInput;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchWorksBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attaching is done manually below, and only when attachToParent is true, in which case parent
   * must be non-null.
   */
  @NonNull
  public static ActivitySearchWorksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_search_works, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each found view is cast to its field's class, so a view of another class under the same id
   * throws ClassCastException.
   */
  @NonNull
  public static ActivitySearchWorksBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // id is updated before each lookup; if btn_cancel is found but et_word is not, the block
      // ends with id equal to R.id.et_word.
      id = R.id.btn_cancel;
      ShapeButton btnCancel = (ShapeButton) rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.et_word;
      AppCompatEditText etWord = (AppCompatEditText) rootView.findViewById(id);
      if (etWord == null) {
        break missingId;
      }

      id = R.id.iv_clear_word;
      ImageView ivClearWord = (ImageView) rootView.findViewById(id);
      if (ivClearWord == null) {
        break missingId;
      }

      id = R.id.rv_works;
      RecyclerView rvWorks = (RecyclerView) rootView.findViewById(id);
      if (rvWorks == null) {
        break missingId;
      }

      id = R.id.tv_num;
      TextView tvNum = (TextView) rootView.findViewById(id);
      if (tvNum == null) {
        break missingId;
      }

      id = R.id.view_input;
      ShapeLinearLayout viewInput = (ShapeLinearLayout) rootView.findViewById(id);
      if (viewInput == null) {
        break missingId;
      }

      return new ActivitySearchWorksBinding((ConstraintLayout) rootView, btnCancel, etWord,
          ivClearWord, rvWorks, tvNum, viewInput);
    }
    // Runs only after a break, and turns the numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
