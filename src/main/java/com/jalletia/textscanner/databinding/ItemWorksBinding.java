/*
 * Wraps the item_works layout, a ConstraintLayout root containing two nested ConstraintLayouts,
 * four image views, four TextViews and a ShapeTextView. inflate builds the tree and delegates to
 * bind. bind checks the eleven ids one by one in field order, casts the root only after all are
 * found, and passes everything to the private constructor. The first absent id ends the checks and
 * is reported by resource name in a NullPointerException, so a layout missing several views shows
 * one error at a time.
 */
package com.jalletia.textscanner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.hjq.shape.view.ShapeTextView;
import com.jalletia.textscanner.R;

public final class ItemWorksBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * A container rather than a leaf view; bind only checks that it exists under cl_img.
     */
    @NonNull
    public final ConstraintLayout clImg;

    @NonNull
    public final ImageView ivCheckbox;

    @NonNull
    public final ImageView ivFolder;

    @NonNull
    public final ImageView ivImg;

    /**
     * An AppCompatImageView rather than a plain ImageView, so the view under iv_more must be that
     * class or a subclass, or the assignment in bind throws ClassCastException.
     */
    @NonNull
    public final AppCompatImageView ivMore;

    @NonNull
    public final TextView tvCount;

    @NonNull
    public final TextView tvTime;

    @NonNull
    public final TextView tvTitle;

    /**
     * A ShapeTextView from com.hjq.shape; a plain TextView under tv_type would fail the typed
     * assignment in bind.
     */
    @NonNull
    public final ShapeTextView tvType;

    @NonNull
    public final TextView tvWork;

    /**
     * A ConstraintLayout, which bind treats like any other required child.
     */
    @NonNull
    public final ConstraintLayout viewEnabled;

    /**
     * Twelve parameters in the same order as the lookups. Adding a child means adding a field, a
     * parameter, an assignment here and a lookup in bind.
     */
    private ItemWorksBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clImg,
            @NonNull ImageView ivCheckbox, @NonNull ImageView ivFolder, @NonNull ImageView ivImg,
            @NonNull AppCompatImageView ivMore, @NonNull TextView tvCount, @NonNull TextView tvTime,
            @NonNull TextView tvTitle, @NonNull ShapeTextView tvType, @NonNull TextView tvWork,
            @NonNull ConstraintLayout viewEnabled) {
        this.rootView = rootView;
        this.clImg = clImg;
        this.ivCheckbox = ivCheckbox;
        this.ivFolder = ivFolder;
        this.ivImg = ivImg;
        this.ivMore = ivMore;
        this.tvCount = tvCount;
        this.tvTime = tvTime;
        this.tvTitle = tvTitle;
        this.tvType = tvType;
        this.tvWork = tvWork;
        this.viewEnabled = viewEnabled;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemWorksBinding inflate(@NonNull LayoutInflater inflater) {
        // Gives a detached root without parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemWorksBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the returned view as the layout root, which bind must receive; the
        // parent, if given, only provides layout params.
        View root = inflater.inflate(R.layout.item_works, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemWorksBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Lookups search the whole subtree, so a view nested inside cl_img is still found from
            // the root.
            id = R.id.cl_img;
            ConstraintLayout clImg = rootView.findViewById(id);
            if (clImg == null) {
                break missingId;
            }

            id = R.id.iv_checkbox;
            ImageView ivCheckbox = rootView.findViewById(id);
            if (ivCheckbox == null) {
                break missingId;
            }

            id = R.id.iv_folder;
            ImageView ivFolder = rootView.findViewById(id);
            if (ivFolder == null) {
                break missingId;
            }

            id = R.id.iv_img;
            ImageView ivImg = rootView.findViewById(id);
            if (ivImg == null) {
                break missingId;
            }

            id = R.id.iv_more;
            AppCompatImageView ivMore = rootView.findViewById(id);
            if (ivMore == null) {
                break missingId;
            }

            id = R.id.tv_count;
            TextView tvCount = rootView.findViewById(id);
            if (tvCount == null) {
                break missingId;
            }

            id = R.id.tv_time;
            TextView tvTime = rootView.findViewById(id);
            if (tvTime == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tv_type;
            ShapeTextView tvType = rootView.findViewById(id);
            if (tvType == null) {
                break missingId;
            }

            id = R.id.tv_work;
            TextView tvWork = rootView.findViewById(id);
            if (tvWork == null) {
                break missingId;
            }

            id = R.id.view_enabled;
            ConstraintLayout viewEnabled = rootView.findViewById(id);
            if (viewEnabled == null) {
                break missingId;
            }

            // The cast to ConstraintLayout comes after all eleven lookups and throws
            // ClassCastException for any other root type.
            return new ItemWorksBinding((ConstraintLayout) rootView, clImg, ivCheckbox, ivFolder,
                    ivImg, ivMore, tvCount, tvTime, tvTitle, tvType, tvWork, viewEnabled);
        }
        // For example, if iv_more is absent but every earlier id is found, id holds R.id.iv_more
        // here and the message ends with id/iv_more.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
