/*
 * Lists languages by name and marks the row whose adapter position equals index as selected, using
 * the view's selected state.
 */
package com.jalletia.textscanner.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalletia.textscanner.R;
import com.jalletia.textscanner.entity.LanguageEntity;

import java.util.List;

public class LanguageChoiceAdapter extends BaseQuickAdapter<LanguageEntity, BaseViewHolder> {
    public LanguageChoiceAdapter() {
        super(R.layout.item_language_choice);
    }

    public LanguageChoiceAdapter(List<LanguageEntity> data) {
        super(R.layout.item_language_choice,data);
    }

    private int index=0;

    public void setIndex(int index) {
        // Only the stored index changes here; the caller has to notify the adapter so the rows
        // redraw.
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    @Override
    protected void convert(BaseViewHolder holder, LanguageEntity item) {
        holder.setText(R.id.tv,item.getName());
        // Both branches set the state, so a recycled row never keeps a stale selection.
        if(index==holder.getAdapterPosition()){
            holder.itemView.setSelected(true);
        }else{
            holder.itemView.setSelected(false);
        }
    }
}
