/*
 * Wraps the item_work_filter layout, whose ConstraintLayout root holds a RoundedImageView and a
 * ShapeTextView. bind casts the root first, then resolves the two children by id, and fails with a
 * NullPointerException naming the first one missing. inflate only creates the tree, and attaches
 * it if asked, before handing it to bind.
 */
package com.jalletia.textscanner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.hjq.shape.view.ShapeTextView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.jalletia.textscanner.R;

public final class ItemWorkFilterBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The same object as rootView, so this field and getRoot give the same view.
     */
    @NonNull
    public final ConstraintLayout itemLayout;

    @NonNull
    public final RoundedImageView iv;

    @NonNull
    public final ShapeTextView tv;

    /**
     * Private; bind is the only caller, and it passes the root twice.
     */
    private ItemWorkFilterBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout itemLayout, @NonNull RoundedImageView iv,
            @NonNull ShapeTextView tv) {
        this.rootView = rootView;
        this.itemLayout = itemLayout;
        this.iv = iv;
        this.tv = tv;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemWorkFilterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemWorkFilterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against the parent without attaching keeps the return value as the layout root
        // while still using the parent's layout params.
        View root = inflater.inflate(R.layout.item_work_filter, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemWorkFilterBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The root view itself serves as the item layout
            ConstraintLayout itemLayout = (ConstraintLayout) rootView;

            // Because the cast above runs before any lookup, a root that is not a ConstraintLayout
            // throws ClassCastException even when children are also missing.
            id = R.id.iv;
            RoundedImageView iv = rootView.findViewById(id);
            if (iv == null) {
                break missingId;
            }

            // Reached only if iv was found, so a missing tv is reported only when iv is present.
            id = R.id.tv;
            ShapeTextView tv = rootView.findViewById(id);
            if (tv == null) {
                break missingId;
            }

            // rootView is cast again here, so itemLayout and the first argument are the same
            // reference.
            return new ItemWorkFilterBinding((ConstraintLayout) rootView, itemLayout, iv, tv);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
