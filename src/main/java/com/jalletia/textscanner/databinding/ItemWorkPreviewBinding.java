/*
 * Wraps the item_work_preview layout: a ConstraintLayout root holding a SubsamplingScaleImageView
 * and a ProgressBar. Both inflate overloads produce the tree and pass it to bind, which requires
 * both ids and builds the holder, or throws naming the missing one. Instances hold only references
 * and do no image loading themselves.
 */
package com.jalletia.textscanner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.jalletia.textscanner.R;

public final class ItemWorkPreviewBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Typed as the library view, so callers can use its own API without casting.
     */
    @NonNull
    public final SubsamplingScaleImageView bigImageView;

    @NonNull
    public final ProgressBar progressBar;

    /**
     * Only bind constructs this, after both lookups have returned non-null.
     */
    private ItemWorkPreviewBinding(@NonNull ConstraintLayout rootView,
            @NonNull SubsamplingScaleImageView bigImageView, @NonNull ProgressBar progressBar) {
        this.rootView = rootView;
        this.bigImageView = bigImageView;
        this.progressBar = progressBar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemWorkPreviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemWorkPreviewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Not attaching here keeps the inflated root as the return value; the optional addView
        // below then needs a non-null parent.
        View root = inflater.inflate(R.layout.item_work_preview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemWorkPreviewBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Checked first, so when both views are missing the error names bigImageView.
            id = R.id.bigImageView;
            SubsamplingScaleImageView bigImageView = rootView.findViewById(id);
            if (bigImageView == null) {
                break missingId;
            }

            // progressBar is also an id in item_works_details, but the lookup stays within this
            // root.
            id = R.id.progressBar;
            ProgressBar progressBar = rootView.findViewById(id);
            if (progressBar == null) {
                break missingId;
            }

            // The root cast follows both lookups, so a non-ConstraintLayout root fails only once
            // both children are found.
            return new ItemWorkPreviewBinding((ConstraintLayout) rootView, bigImageView, progressBar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
