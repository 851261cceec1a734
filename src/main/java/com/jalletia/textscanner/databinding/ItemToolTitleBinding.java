/*
 * Wraps the item_tool_title layout, a LinearLayout root holding one required TextView. inflate
 * creates the view tree and passes it to bind, which finds the TextView by id and builds the
 * holder, or throws with the id's name when it is absent.
 */
package com.jalletia.textscanner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalletia.textscanner.R;

public final class ItemToolTitleBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView toolTvTitle;

    /**
     * Only bind calls this, so toolTvTitle is never null in a built instance.
     */
    private ItemToolTitleBinding(@NonNull LinearLayout rootView, @NonNull TextView toolTvTitle) {
        this.rootView = rootView;
        this.toolTvTitle = toolTvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemToolTitleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemToolTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the returned view as the layout root, which bind expects. Attaching,
        // when requested, is done by the addView below and then needs a non-null parent.
        View root = inflater.inflate(R.layout.item_tool_title, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemToolTitleBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.tool_tv_title;
            // findViewById searches the root and all its descendants, so the TextView may sit at
            // any depth.
            TextView toolTvTitle = rootView.findViewById(id);
            if (toolTvTitle == null) {
                break missingId;
            }

            // Casting happens last, so a root that is not a LinearLayout throws ClassCastException
            // here.
            return new ItemToolTitleBinding((LinearLayout) rootView, toolTvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
