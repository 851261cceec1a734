/*
 * Wraps the item_vip_goods layout: a LinearLayout root with an ImageView, a nested LinearLayout, a
 * ConstraintLayout and five TextViews, all required. The inflate overloads create the tree and
 * delegate to bind. bind checks the eight ids in declaration order, and only then casts the root
 * and calls the private constructor. A missing id stops the checks at that point and becomes a
 * NullPointerException naming it. Once set, the fields never change.
 */
package com.jalletia.textscanner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jalletia.textscanner.R;

public final class ItemVipGoodsBinding implements ViewBinding {
    /**
     * Private and reached only through getRoot, which returns it as a LinearLayout so callers get
     * the concrete type without casting.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivHot;

    /**
     * A container inside the root; bind requires only that it exists and is a LinearLayout, not
     * what it holds.
     */
    @NonNull
    public final LinearLayout llFee;

    @NonNull
    public final ConstraintLayout rlGood;

    @NonNull
    public final TextView tvFee;

    @NonNull
    public final TextView tvFeePrice;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvOldFee;

    @NonNull
    public final TextView tvTehui;

    /**
     * Parameter order matches the field order and the order of lookups in bind.
     */
    private ItemVipGoodsBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivHot,
            @NonNull LinearLayout llFee, @NonNull ConstraintLayout rlGood, @NonNull TextView tvFee,
            @NonNull TextView tvFeePrice, @NonNull TextView tvName, @NonNull TextView tvOldFee,
            @NonNull TextView tvTehui) {
        this.rootView = rootView;
        this.ivHot = ivHot;
        this.llFee = llFee;
        this.rlGood = rlGood;
        this.tvFee = tvFee;
        this.tvFeePrice = tvFeePrice;
        this.tvName = tvName;
        this.tvOldFee = tvOldFee;
        this.tvTehui = tvTehui;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemVipGoodsBinding inflate(@NonNull LayoutInflater inflater) {
        // The root comes back detached, with no layout params from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemVipGoodsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // A non-null parent only provides layout params here. Attaching goes through addView, so
        // that the inflated root, not the parent, reaches bind.
        View root = inflater.inflate(R.layout.item_vip_goods, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemVipGoodsBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.iv_hot;
            ImageView ivHot = rootView.findViewById(id);
            if (ivHot == null) {
                break missingId;
            }

            id = R.id.ll_fee;
            // findViewById is generic, so its result is assigned straight to the declared type. A
            // view of another class under this id fails with ClassCastException rather than
            // returning null.
            LinearLayout llFee = rootView.findViewById(id);
            if (llFee == null) {
                break missingId;
            }

            id = R.id.rl_good;
            ConstraintLayout rlGood = rootView.findViewById(id);
            if (rlGood == null) {
                break missingId;
            }

            id = R.id.tv_fee;
            TextView tvFee = rootView.findViewById(id);
            if (tvFee == null) {
                break missingId;
            }

            id = R.id.tv_fee_price;
            TextView tvFeePrice = rootView.findViewById(id);
            if (tvFeePrice == null) {
                break missingId;
            }

            // tv_name is also looked up by the item_user_evaluation binding, but each search is
            // scoped to its own root, so only this tree's view is found.
            id = R.id.tv_name;
            TextView tvName = rootView.findViewById(id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.tv_old_fee;
            TextView tvOldFee = rootView.findViewById(id);
            if (tvOldFee == null) {
                break missingId;
            }

            id = R.id.tv_tehui;
            TextView tvTehui = rootView.findViewById(id);
            if (tvTehui == null) {
                break missingId;
            }

            return new ItemVipGoodsBinding((LinearLayout) rootView, ivHot, llFee, rlGood, tvFee,
                    tvFeePrice, tvName, tvOldFee, tvTehui);
        }
        // Reached with id holding the last value assigned before the break, for example
        // tv_fee_price when only that view is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
