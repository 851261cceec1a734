/*
 * Fills each review row of the list with its avatar, name, occupation and review text from an
 * EvaluationBean.
 */
package com.jalletia.textscanner.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalletia.textscanner.R;
import com.jalletia.textscanner.entity.EvaluationBean;

import java.util.List;

/**
 * User reviews on the VIP page: avatar, name, occupation and the review text.
 */
public class EvaluationAdapter extends BaseQuickAdapter<EvaluationBean, BaseViewHolder> {

    public EvaluationAdapter(List<EvaluationBean> data) {
        super(R.layout.item_user_evaluation, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, EvaluationBean item) {
        // The avatar is a drawable resource id, not a loaded image.
        holder.setImageResource(R.id.iv_header, item.getHeader());
        holder.setText(R.id.tv_name, item.getName());
        holder.setText(R.id.tv_occupation, item.getOccupation());
        holder.setText(R.id.tv_content, item.getContent());
    }
}
