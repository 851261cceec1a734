/*
 * Holds typed references to the four views of the item_user_evaluation layout: an ImageView and
 * three TextViews under a ConstraintLayout root. inflate builds the tree from the resource and, if
 * asked, adds it to a parent. bind then resolves the children in a fixed order and either builds
 * the holder or throws with the first missing id. getRoot returns the same root that bind
 * received.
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

public final class ItemUserEvaluationBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivHeader;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvOccupation;

    /**
     * Reached only through bind, so every field is a checked, non-null view.
     */
    private ItemUserEvaluationBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivHeader,
            @NonNull TextView tvContent, @NonNull TextView tvName, @NonNull TextView tvOccupation) {
        this.rootView = rootView;
        this.ivHeader = ivHeader;
        this.tvContent = tvContent;
        this.tvName = tvName;
        this.tvOccupation = tvOccupation;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemUserEvaluationBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form with no parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemUserEvaluationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_user_evaluation, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemUserEvaluationBinding bind(@NonNull View rootView) {
        // Declared outside the labelled block so that the id of the failing lookup can still be
        // read after the break.
        int id;
        missingId: {
            id = R.id.iv_header;
            ImageView ivHeader = rootView.findViewById(id);
            if (ivHeader == null) {
                break missingId;
            }

            // Lookup order decides the reported id: if both tv_content and tv_name are missing,
            // the message names tv_content.
            id = R.id.tv_content;
            TextView tvContent = rootView.findViewById(id);
            if (tvContent == null) {
                break missingId;
            }

            id = R.id.tv_name;
            TextView tvName = rootView.findViewById(id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.tv_occupation;
            TextView tvOccupation = rootView.findViewById(id);
            if (tvOccupation == null) {
                break missingId;
            }

            return new ItemUserEvaluationBinding((ConstraintLayout) rootView, ivHeader, tvContent,
                    tvName, tvOccupation);
        }
        // Runs only when a break left the block, because the successful path returns from inside
        // it.
        String missingId = rootView.getResources().getResourceName(id);
        // The resource name is appended to a fixed prefix, so the exception message shows which id
        // was absent.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
