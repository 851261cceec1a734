package com.jalletia.textscanner.adapter;

import android.util.Size;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalletia.textscanner.R;
import com.mivetec.jar.uitls.MemberSanUtil;

import java.util.List;

/**
 * Picture sizes offered by the camera, as "width x height". Row 0 is the members' size and carries
 * the VIP badge for non-members; the row at index is shown selected.
 */
public class CameraSizeAdapter extends BaseQuickAdapter<Size, BaseViewHolder> {
    private int index = 0;

    public CameraSizeAdapter(List<Size> data) {
        super(R.layout.item_camera_size, data);
    }

    /**
     * Rows are not refreshed here; the caller notifies the adapter.
     */
    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    protected void convert(BaseViewHolder holder, Size item) {
        int position = holder.getAdapterPosition();
        holder.setText(R.id.tv, item.getWidth() + " x " + item.getHeight());
        holder.setGone(R.id.icon_vip, position != 0 || MemberSanUtil.isMember());
        holder.getView(R.id.tv).setSelected(position == index);
        holder.itemView.setSelected(position == index);
    }
}
