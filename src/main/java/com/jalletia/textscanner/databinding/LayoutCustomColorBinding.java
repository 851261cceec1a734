/*
 * Wraps the layout_custom_color layout: a LinearLayout root with a ColorPlateView from the app's
 * widget package, a ColorSeekBar, a RelativeLayout, an ImageView and a TextView. The inflate
 * overloads only create the tree and hand it to bind. bind finds the five children by id in field
 * order and then builds the holder. A missing child stops the search and raises a
 * NullPointerException naming its resource. The holder exposes views only and attaches no
 * listeners.
 */
package com.jalletia.textscanner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.rtugeek.android.colorseekbar.ColorSeekBar;
import com.jalletia.textscanner.R;
import com.jalletia.textscanner.widget.ColorPlateView;

public final class LayoutCustomColorBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Typed as the app's own ColorPlateView, so the view under colorPlateView must be that class
     * or a subclass.
     */
    @NonNull
    public final ColorPlateView colorPlateView;

    /**
     * Typed as the library's ColorSeekBar; a different class under this id fails the typed
     * assignment in bind.
     */
    @NonNull
    public final ColorSeekBar colorSeekBar;

    @NonNull
    public final RelativeLayout plateContainer;

    @NonNull
    public final ImageView plateCursor;

    @NonNull
    public final TextView tvConfirm;

    /**
     * Private; bind is the only path that creates instances, so all five fields are non-null.
     */
    private LayoutCustomColorBinding(@NonNull LinearLayout rootView,
            @NonNull ColorPlateView colorPlateView, @NonNull ColorSeekBar colorSeekBar,
            @NonNull RelativeLayout plateContainer, @NonNull ImageView plateCursor,
            @NonNull TextView tvConfirm) {
        this.rootView = rootView;
        this.colorPlateView = colorPlateView;
        this.colorSeekBar = colorSeekBar;
        this.plateContainer = plateContainer;
        this.plateCursor = plateCursor;
        this.tvConfirm = tvConfirm;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutCustomColorBinding inflate(@NonNull LayoutInflater inflater) {
        // Returns a detached root with no parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutCustomColorBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against the parent without attaching keeps the return value as the root view,
        // which bind needs; the parent only supplies layout params.
        View root = inflater.inflate(R.layout.layout_custom_color, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutCustomColorBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Checked first, so if both colorPlateView and colorSeekBar are missing, the error
            // names colorPlateView.
            id = R.id.colorPlateView;
            ColorPlateView colorPlateView = rootView.findViewById(id);
            if (colorPlateView == null) {
                break missingId;
            }

            id = R.id.colorSeekBar;
            ColorSeekBar colorSeekBar = rootView.findViewById(id);
            if (colorSeekBar == null) {
                break missingId;
            }

            id = R.id.plate_container;
            RelativeLayout plateContainer = rootView.findViewById(id);
            if (plateContainer == null) {
                break missingId;
            }

            id = R.id.plate_cursor;
            ImageView plateCursor = rootView.findViewById(id);
            if (plateCursor == null) {
                break missingId;
            }

            id = R.id.tv_confirm;
            TextView tvConfirm = rootView.findViewById(id);
            if (tvConfirm == null) {
                break missingId;
            }

            // The cast comes after all lookups, so a root of any other type throws
            // ClassCastException here.
            return new LayoutCustomColorBinding((LinearLayout) rootView, colorPlateView, colorSeekBar,
                    plateContainer, plateCursor, tvConfirm);
        }
        // Reached only through a break, with id set by the last lookup attempted.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
