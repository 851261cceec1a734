/*
 * Wraps the item_works_details layout: a LinearLayout root with a check box, two image views, a
 * ProgressBar, two TextViews and a ConstraintLayout. The inflate overloads create the tree and
 * call bind. bind resolves the seven ids in declaration order and constructs the holder only when
 * all are present. The first missing id ends the checks and is named in a NullPointerException. A
 * root that is not a LinearLayout fails with ClassCastException after the lookups.
 */
package com.jalletia.textscanner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jalletia.textscanner.R;

public final class ItemWorksDetailsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * An AppCompatCheckBox, so the view under checkbox must be that class or a subclass.
     */
    @NonNull
    public final AppCompatCheckBox checkbox;

    /**
     * Also named iv in item_work_filter, but typed AppCompatImageView here; each binding resolves
     * the id within its own root.
     */
    @NonNull
    public final AppCompatImageView iv;

    @NonNull
    public final ImageView ivWait;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TextView tvOcr;

    @NonNull
    public final TextView tvTable;

    /**
     * A container among the children; bind checks only that it exists.
     */
    @NonNull
    public final ConstraintLayout viewLoading;

    /**
     * Called only from bind, with every argument already null-checked.
     */
    private ItemWorksDetailsBinding(@NonNull LinearLayout rootView,
            @NonNull AppCompatCheckBox checkbox, @NonNull AppCompatImageView iv,
            @NonNull ImageView ivWait, @NonNull ProgressBar progressBar, @NonNull TextView tvOcr,
            @NonNull TextView tvTable, @NonNull ConstraintLayout viewLoading) {
        this.rootView = rootView;
        this.checkbox = checkbox;
        this.iv = iv;
        this.ivWait = ivWait;
        this.progressBar = progressBar;
        this.tvOcr = tvOcr;
        this.tvTable = tvTable;
        this.viewLoading = viewLoading;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemWorksDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to inflate with a null parent and attachToParent false.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemWorksDetailsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent true is valid only with a non-null parent, because the view is then added
        // through parent.addView.
        View root = inflater.inflate(R.layout.item_works_details, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemWorksDetailsBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.checkbox;
            AppCompatCheckBox checkbox = rootView.findViewById(id);
            if (checkbox == null) {
                break missingId;
            }

            id = R.id.iv;
            AppCompatImageView iv = rootView.findViewById(id);
            if (iv == null) {
                break missingId;
            }

            id = R.id.iv_wait;
            ImageView ivWait = rootView.findViewById(id);
            if (ivWait == null) {
                break missingId;
            }

            // Same progressBar id as in item_work_preview; the search is limited to this tree.
            id = R.id.progressBar;
            ProgressBar progressBar = rootView.findViewById(id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.tv_ocr;
            TextView tvOcr = rootView.findViewById(id);
            if (tvOcr == null) {
                break missingId;
            }

            id = R.id.tv_table;
            TextView tvTable = rootView.findViewById(id);
            if (tvTable == null) {
                break missingId;
            }

            id = R.id.view_loading;
            ConstraintLayout viewLoading = rootView.findViewById(id);
            if (viewLoading == null) {
                break missingId;
            }

            return new ItemWorksDetailsBinding((LinearLayout) rootView, checkbox, iv, ivWait,
                    progressBar, tvOcr, tvTable, viewLoading);
        }
        // Runs only after a break, with id naming the failing view, for example tv_table if every
        // id before it was found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
