/*
 * Binds the popup_text_watermark_add layout: a text field, a color RecyclerView, two RangeSeekBars
 * and two TextViews, kept in final public fields. Both inflate paths end in bind, which must find
 * all six children by id before it constructs the object. If any child is missing, bind throws
 * instead of returning a partial binding.
 */
package com.jalletia.textscanner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.jaygoo.widget.RangeSeekBar;
import com.jalletia.textscanner.R;

public final class PopupTextWatermarkAddBinding implements ViewBinding {
  /**
   * Root of the inflated layout. bind casts the view it is handed to LinearLayout, so binding a
   * view of another type fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etText;

  @NonNull
  public final RecyclerView rvColor;

  @NonNull
  public final RangeSeekBar sbAlpha;

  @NonNull
  public final RangeSeekBar sbSize;

  @NonNull
  public final TextView tvConcel;

  @NonNull
  public final TextView tvConfirm;

  private PopupTextWatermarkAddBinding(@NonNull LinearLayout rootView, @NonNull EditText etText,
      @NonNull RecyclerView rvColor, @NonNull RangeSeekBar sbAlpha, @NonNull RangeSeekBar sbSize,
      @NonNull TextView tvConcel, @NonNull TextView tvConfirm) {
    this.rootView = rootView;
    this.etText = etText;
    this.rvColor = rvColor;
    this.sbAlpha = sbAlpha;
    this.sbSize = sbSize;
    this.tvConcel = tvConcel;
    this.tvConfirm = tvConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupTextWatermarkAddBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and with no parent, so the root element's layout_ attributes are ignored.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupTextWatermarkAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument stays false so the returned view is the layout root itself. Manual
    // attachment follows only on request, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.popup_text_watermark_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupTextWatermarkAddBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.et_text;
      // Each id is stored in id before its lookup, so at any break id names the view that was not
      // found. For example, if only tv_confirm is missing, the first five lookups pass and the
      // message names tv_confirm.
      EditText etText = rootView.findViewById(id);
      if (etText == null) {
        break missingId;
      }

      id = R.id.rv_color;
      RecyclerView rvColor = rootView.findViewById(id);
      if (rvColor == null) {
        break missingId;
      }

      id = R.id.sb_alpha;
      RangeSeekBar sbAlpha = rootView.findViewById(id);
      if (sbAlpha == null) {
        break missingId;
      }

      id = R.id.sb_size;
      RangeSeekBar sbSize = rootView.findViewById(id);
      if (sbSize == null) {
        break missingId;
      }

      id = R.id.tv_concel;
      TextView tvConcel = rootView.findViewById(id);
      if (tvConcel == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = rootView.findViewById(id);
      if (tvConfirm == null) {
        break missingId;
      }

      // All six views were found, so every @NonNull field receives a real view.
      return new PopupTextWatermarkAddBinding((LinearLayout) rootView, etText, rvColor, sbAlpha,
          sbSize, tvConcel, tvConfirm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
