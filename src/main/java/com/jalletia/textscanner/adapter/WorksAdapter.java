/*
 * Lists saved works and folders, switching each row between a folder layout and a file layout with
 * a thumbnail, page count, time and type. A multi-select mode is held in isShowCheck, with checked
 * rows stored in mCheckStates by adapter position. Tapping a checkbox enters the mode, where file
 * taps toggle selection and folder rows are disabled. Outside the mode, a tap opens a folder, or a
 * screen chosen by the work type with the work id. OncheckedUpdateListener hears when the mode
 * starts from a checkbox and after each selection change.
 */
package com.jalletia.textscanner.adapter;

import android.content.Intent;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ImageView;

import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.jalletia.textscanner.R;
import com.jalletia.textscanner.entity.WorksEntity;
import com.jalletia.textscanner.ui.activity.DocumentPreviewActivity;
import com.jalletia.textscanner.ui.activity.IdPhotoResultActivity;
import com.jalletia.textscanner.ui.activity.Image2PDFActivity;
import com.jalletia.textscanner.ui.activity.Img2docActivity;
import com.jalletia.textscanner.ui.activity.OldPhotoResultActivity;
import com.jalletia.textscanner.ui.activity.TableOcrActivity;
import com.jalletia.textscanner.ui.activity.TestPaperActivity;
import com.jalletia.textscanner.ui.activity.WorksDetailsActivity;
import com.jalletia.textscanner.ui.activity.WorksDirActivity;
import com.jalletia.textscanner.ui.popup.VipRechargePopup;
import com.jalletia.textscanner.utils.DataUtil;
import com.jalletia.textscanner.utils.SpUtil;
import com.mivetec.jar.uitls.MemberSanUtil;

import java.util.List;

public class WorksAdapter extends BaseQuickAdapter<WorksEntity, BaseViewHolder> {

    /**
     * True while in multi-select mode; taps then toggle selection instead of opening anything.
     */
    private boolean isShowCheck = false;
    /**
     * Holds only true values; unchecked positions are deleted, so size() equals the number of
     * checked rows. Keys are adapter positions and match rows only while the list order stays the
     * same.
     */
    private SparseBooleanArray mCheckStates = new SparseBooleanArray();
    private OncheckedUpdateListener mOncheckedUpdateListener;
    public int workCount = 0;

    public WorksAdapter(List<WorksEntity> data) {
        super(R.layout.item_works, data);
    }

    public WorksAdapter() {
        super(R.layout.item_works);
    }

    public boolean isShowCheck() {
        return isShowCheck;
    }

    /**
     * Leaves the mode without redrawing; rows keep their old checkbox state until something
     * rebinds them, unlike closeShowCheck.
     */
    public void closeCheck() {
        isShowCheck = false;
        mCheckStates.clear();
    }

    public void closeShowCheck() {
        isShowCheck = false;
        mCheckStates.clear();
        notifyDataSetChanged();

    }

    /**
     * Starts with an empty selection and rebinds all rows so folder rows become disabled.
     */
    public void showShowCheck() {
        isShowCheck = true;
        mCheckStates.clear();
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own array, so changes made by the caller alter the selection.
     */
    public SparseBooleanArray getCheckStates() {
        return mCheckStates;
    }

    /**
     * Also tells the listener, so anything showing the selection count can update after the list
     * changes.
     */
    public void refresh() {
        notifyDataSetChanged();
        if (mOncheckedUpdateListener != null) {
            mOncheckedUpdateListener.onCheckedUpdate();
        }
    }

    @Override
    protected void convert(BaseViewHolder holder, WorksEntity worksEntity) {
        // Each branch sets every view it can toggle, because a recycled holder may still carry the
        // other layout.
        if (worksEntity.isFolder()) {
            holder.setGone(R.id.iv_img, true);
            holder.setVisible(R.id.iv_folder, true);
            holder.setVisible(R.id.iv_more, true);
            holder.setGone(R.id.iv_checkbox, true);
            holder.setGone(R.id.tv_count, true);
            holder.setGone(R.id.tv_time, true);
            holder.setGone(R.id.tv_type, true);
        } else {
            holder.setVisible(R.id.iv_img, true);
            holder.setGone(R.id.iv_folder, true);
            holder.setGone(R.id.iv_more, true);
            holder.setVisible(R.id.iv_checkbox, true);
            holder.setGone(R.id.tv_count, true);
            holder.setVisible(R.id.tv_time, true);
            holder.setVisible(R.id.tv_type, true);
            // Documents get a type icon; other works show their first page, or the app logo when
            // the list is null or empty.
            if (DataUtil.isDocument(worksEntity.getType())) {
                Glide.with(getContext()).load(DataUtil.getDocumentIcon(worksEntity.getType())).error(R.drawable.img_error).into((ImageView) holder.getView(R.id.iv_img));
            } else {
                if (worksEntity.getWorkList() != null && !worksEntity.getWorkList().isEmpty()) {
                    Glide.with(getContext()).load(worksEntity.getWorkList().get(0).getRealPath()).into((ImageView) holder.getView(R.id.iv_img));
                } else {
                    Glide.with(getContext()).load(R.mipmap.logo).into((ImageView) holder.getView(R.id.iv_img));
                }
                holder.setVisible(R.id.tv_count, true);
                // A work list of 3 entries gives a label starting with 3; a null list gives 0.
                holder.setText(R.id.tv_count, worksEntity.getWorkList() == null ? "0页" : worksEntity.getWorkList().size() + "页");
            }
        }
        holder.setText(R.id.tv_title, worksEntity.getTitle());
        holder.setText(R.id.tv_time, (TimeUtils.millis2String(worksEntity.getModifyTime())));
        holder.setText(R.id.tv_type, DataUtil.getWorkTypeName(worksEntity.getType()));
        holder.setGone(R.id.tv_work, true);
        ImageView ivCheckbox = holder.getView(R.id.iv_checkbox);
        ImageView ivMore = holder.getView(R.id.iv_more);
        // Reset on every bind, since the holder may come from a folder row that was disabled in
        // select mode.
        holder.setGone(R.id.view_enabled, true);
        holder.itemView.setEnabled(true);
        if (isShowCheck) {
            // Restores this position's checkbox, treating a missing key as unchecked.
            ivCheckbox.setSelected(mCheckStates.get(holder.getAdapterPosition(), false));
            if (worksEntity.isFolder()) {
                holder.itemView.setEnabled(false);
                holder.setVisible(R.id.view_enabled, true);
            }
        } else {
            // Outside the mode the states are cleared on every bind, so no selection outlives the
            // mode.
            ivCheckbox.setSelected(false);
            mCheckStates.clear();
        }


        // Outside the mode, bind has just unselected the checkbox, so the first tap always checks
        // this row. It enters the mode with only that row checked and rebinds every row so folders
        // disable. It then calls onCheckedShow followed by onCheckedUpdate.
        ivCheckbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isShowCheck) {
                    mCheckStates.clear();
                    isShowCheck = true;
                    ivCheckbox.setSelected(!ivCheckbox.isSelected());
                    if (ivCheckbox.isSelected()) {
                        mCheckStates.put(holder.getAdapterPosition(), true);
                    } else {
                        mCheckStates.delete(holder.getAdapterPosition());
                    }
                    notifyDataSetChanged();
                    if (mOncheckedUpdateListener != null) {
                        mOncheckedUpdateListener.onCheckedShow();
                    }
                } else {
                    // Already in the mode, only this row toggles; its view already shows the new
                    // state, so no rebind is needed.
                    ivCheckbox.setSelected(!ivCheckbox.isSelected());
                    if (ivCheckbox.isSelected()) {
                        mCheckStates.put(holder.getAdapterPosition(), true);
                    } else {
                        mCheckStates.delete(holder.getAdapterPosition());
                    }
                }
                if (mOncheckedUpdateListener != null) {
                    mOncheckedUpdateListener.onCheckedUpdate();
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Folder taps are ignored here, matching the disabled folder row; a file tap works
                // like tapping its checkbox.
                if (isShowCheck) {
                    if (worksEntity.isFolder()) {
                        return;
                    }
                    ivCheckbox.setSelected(!ivCheckbox.isSelected());
                    if (ivCheckbox.isSelected()) {
                        mCheckStates.put(holder.getAdapterPosition(), true);
                    } else {
                        mCheckStates.delete(holder.getAdapterPosition());
                    }

                    if (mOncheckedUpdateListener != null) {
                        mOncheckedUpdateListener.onCheckedUpdate();
                    }
                } else {
                    // Every target below gets the work id under work_id except
                    // DocumentPreviewActivity, which is given the whole entity.
                    if (worksEntity.isFolder()) {
                        Intent intent = new Intent(getContext(), WorksDirActivity.class);
                        intent.putExtra("work_id", worksEntity.getId());
                        getContext().startActivity(intent);
                    } else if (worksEntity.getType() == 6) {
                        Intent intent = new Intent(getContext(), Image2PDFActivity.class);
                        intent.putExtra("work_id", worksEntity.getId());
                        getContext().startActivity(intent);
                    } else if (worksEntity.getType() == 11) {
                        Intent intent = new Intent(getContext(), OldPhotoResultActivity.class);
                        intent.putExtra("work_id", worksEntity.getId());
                        getContext().startActivity(intent);
                    } else if (worksEntity.getType() == 10) {
                        Intent intent = new Intent(getContext(), IdPhotoResultActivity.class);
                        // Type 10 is the only route that also passes is_save as true.
                        intent.putExtra("is_save", true);
                        intent.putExtra("work_id", worksEntity.getId());
                        getContext().startActivity(intent);
                    } else if (worksEntity.getType() == 3) {
                        // With a null or empty work list nothing opens. With one page,
                        // TableOcrActivity opens at index 0 if that page isTableOcr or the user is
                        // a member; otherwise the recharge popup appears. More pages open
                        // WorksDetailsActivity.
                        if (worksEntity.getWorkList() != null && !worksEntity.getWorkList().isEmpty()) {
                            if (worksEntity.getWorkList().size() == 1) {
                                if (worksEntity.getWorkList().get(0).isTableOcr() || MemberSanUtil.isMember()) {
                                    Intent intent = new Intent(getContext(), TableOcrActivity.class);
                                    intent.putExtra("work_id", worksEntity.getId());
                                    intent.putExtra("index", 0);
                                    getContext().startActivity(intent);
                                } else {
                                    // Non-members get the recharge popup, which may offer a trial
                                    VipRechargePopup popup = new VipRechargePopup(getContext(), 3);
                                    popup.setListener(new VipRechargePopup.OnListener() {
                                        @Override
                                        public void onTrial() {
                                            Intent intent = new Intent(getContext(), TableOcrActivity.class);
                                            intent.putExtra("work_id", worksEntity.getId());
                                            intent.putExtra("index", 0);
                                            getContext().startActivity(intent);
                                            // The trial is recorded for this work type after the
                                            // screen is started.
                                            SpUtil.setTrialed(worksEntity.getType());
                                        }
                                    });
                                    new XPopup.Builder(getContext()).popupAnimation(PopupAnimation.NoAnimation).asCustom(popup).show();
                                }
                            } else {
                                Intent intent = new Intent(getContext(), WorksDetailsActivity.class);
                                intent.putExtra("work_id", worksEntity.getId());
                                getContext().startActivity(intent);
                            }
                        }
                    } else if (worksEntity.getType() == 106 || worksEntity.getType() == 107 || worksEntity.getType() == 108 || worksEntity.getType() == 109 ||
                            worksEntity.getType() == 110 || worksEntity.getType() == 111 || worksEntity.getType() == 105 ||
                            worksEntity.getType() == 104 || worksEntity.getType() == 103) {
                        // Types 103 through 111 all come here.
                        DocumentPreviewActivity.startActivity(getContext(), worksEntity);
                    } else if (worksEntity.getType() == 12) {
                        Intent intent = new Intent(getContext(), Img2docActivity.class);
                        // Types 12 and 13 open their screens with is_edit set to true.
                        intent.putExtra("is_edit", true);
                        intent.putExtra("work_id", worksEntity.getId());
                        getContext().startActivity(intent);
                    } else if (worksEntity.getType() == 13) {
                        Intent intent = new Intent(getContext(), TestPaperActivity.class);
                        intent.putExtra("is_edit", true);
                        intent.putExtra("work_id", worksEntity.getId());
                        getContext().startActivity(intent);
                    } else {
                        // Any type not matched above opens the details screen.
                        Intent intent = new Intent(getContext(), WorksDetailsActivity.class);
                        intent.putExtra("work_id", worksEntity.getId());
                        getContext().startActivity(intent);
                    }
                }
            }
        });
    }

    /**
     * Only one listener is kept; a new one replaces the last, and null turns off every callback.
     */
    public void setOncheckedUpdateListener(OncheckedUpdateListener listener) {
        mOncheckedUpdateListener = listener;
    }


    /**
     * onCheckedShow fires only when a checkbox tap starts the mode; onCheckedUpdate fires after
     * each selection change and on refresh().
     */
    public interface OncheckedUpdateListener {
        void onCheckedShow();

        void onCheckedUpdate();
    }
}
