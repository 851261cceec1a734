/*
 * Inflates or wraps the item_tool_content layout and keeps typed references to its two ImageViews
 * and one TextView under a ConstraintLayout root. Both inflate overloads end in bind, which looks
 * up each child by id and hands them to the private constructor, so every instance holds all three
 * views. The references are final and are taken once, at bind time.
 */
package com.jalletia.textscanner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jalletia.textscanner.R;

public final class ItemToolContentBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView toolImgBg;

    @NonNull
    public final ImageView toolImgVip;

    @NonNull
    public final TextView toolTvContent;

    /**
     * Private, so instances come only from bind, after every reference has passed its null check.
     */
    private ItemToolContentBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView toolImgBg,
            @NonNull ImageView toolImgVip, @NonNull TextView toolTvContent) {
        this.rootView = rootView;
        this.toolImgBg = toolImgBg;
        this.toolImgVip = toolImgVip;
        this.toolTvContent = toolTvContent;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemToolContentBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the inflater has no container to build layout params from, so the
        // root's own layout attributes are not applied until it is added somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemToolContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false because with true the inflater would return the parent instead
        // of the inflated root, and bind needs the root. A given parent still supplies layout
        // params, and attachToParent true needs a non-null parent for addView.
        View root = inflater.inflate(R.layout.item_tool_content, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemToolContentBinding bind(@NonNull View rootView) {
        int id;
        // Each step stores the id before its lookup, so a break leaves id naming the first missing
        // view. When several views are missing, only the first in this order is reported.
        missingId: {
            id = R.id.tool_img_bg;
            ImageView toolImgBg = rootView.findViewById(id);
            if (toolImgBg == null) {
                break missingId;
            }

            id = R.id.tool_img_vip;
            ImageView toolImgVip = rootView.findViewById(id);
            if (toolImgVip == null) {
                break missingId;
            }

            id = R.id.tool_tv_content;
            TextView toolTvContent = rootView.findViewById(id);
            if (toolTvContent == null) {
                break missingId;
            }

            // The cast runs only after all lookups succeed, so a root of another type fails here
            // with ClassCastException rather than with the missing-view error.
            return new ItemToolContentBinding((ConstraintLayout) rootView, toolImgBg, toolImgVip,
                    toolTvContent);
        }
        // getResourceName turns the int id into package:type/entry form, for example ending in
        // id/tool_img_vip when only that view is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
