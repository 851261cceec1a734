/*
 * Binds saved works to search result rows and sends a tap on a row to the screen that fits its
 * kind. Each bind first hides the folder icon, work label and page count. Document types then get
 * a fixed type icon, while other types show their first page image, or the app logo, plus a page
 * count. The click listener checks for folders first and then branches on the numeric type code.
 * Most branches pass only the id as "work_id", and a few add an edit or save flag. Single-page
 * table works are gated on a per-page flag or membership, and otherwise offer a trial through a
 * recharge popup.
 */
package com.jalletia.textscanner.adapter;

import android.content.Intent;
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

public class SearchWorksAdapter extends BaseQuickAdapter<WorksEntity, BaseViewHolder> {
    public SearchWorksAdapter() {
        super(R.layout.item_search_works);
    }

    public SearchWorksAdapter(List<WorksEntity> data) {
        super(R.layout.item_search_works, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, WorksEntity item) {
        // Reset on every bind because holders are reused; only the non-document branch turns the
        // page count back on.
        holder.setGone(R.id.iv_folder, true);
        holder.setGone(R.id.tv_work, true);
        holder.setGone(R.id.tv_count, true);
        // Document types load a type icon through Glide, which falls back to an error image if
        // loading fails.
        if (DataUtil.isDocument(item.getType())) {
            Glide.with(getContext())
                    .load(DataUtil.getDocumentIcon(item.getType())).error(R.drawable.img_error)
                    .into((ImageView) holder.getView(R.id.iv_img));
        } else {
            // A missing or empty page list shows the logo, so page 0 is never read from an empty
            // list.
            if (item.getWorkList() != null && !item.getWorkList().isEmpty()) {
                Glide.with(getContext())
                        .load(item.getWorkList().get(0).getRealPath())
                        .into((ImageView) holder.getView(R.id.iv_img));
            } else {
                Glide.with(getContext())
                        .load(R.mipmap.logo)
                        .into((ImageView) holder.getView(R.id.iv_img));
            }
            holder.setVisible(R.id.tv_count, true);
            // A null list reads as zero pages; a list of three pages shows "3页".
            holder.setText(R.id.tv_count, item.getWorkList() == null ? "0页" : item.getWorkList().size() + "页");
        }
        holder.setText(R.id.tv_title, item.getTitle());
        holder.setText(R.id.tv_time, TimeUtils.millis2String(item.getModifyTime()));
        holder.setText(R.id.tv_type, DataUtil.getWorkTypeName(item.getType()));

        // The listener captures the item from this bind. Binding a recycled holder again replaces
        // it, so a tap always acts on the item currently shown.
        holder.itemView.setOnClickListener(v -> {
            // The folder check runs before any type check, so a folder opens the folder screen
            // whatever its type code.
            if (item.isFolder()) {
                Intent intent = new Intent(getContext(), WorksDirActivity.class);
                intent.putExtra("work_id", item.getId());
                getContext().startActivity(intent);
            } else {
                if (item.getType() == 6) {
                    Intent intent = new Intent(getContext(), Image2PDFActivity.class);
                    intent.putExtra("work_id", item.getId());
                    getContext().startActivity(intent);
                } else if (item.getType() == 11) {
                    Intent intent = new Intent(getContext(), OldPhotoResultActivity.class);
                    intent.putExtra("work_id", item.getId());
                    getContext().startActivity(intent);
                } else if (item.getType() == 10) {
                    Intent intent = new Intent(getContext(), IdPhotoResultActivity.class);
                    // Type 10 also passes is_save as true, along with the id.
                    intent.putExtra("is_save", true);
                    intent.putExtra("work_id", item.getId());
                    getContext().startActivity(intent);
                } else if (item.getType() == 3) {

                    // A type-3 work with no pages does nothing when tapped.
                    if (item.getWorkList() == null || item.getWorkList().isEmpty()) {
                        return;
                    }
                    // Single-page works open the table screen at index 0; works with more pages go
                    // to the general details screen.
                    if (item.getWorkList().size() == 1) {//跳转表格
                        // Opens directly if the single page is already flagged for table
                        // recognition or the user is a member; otherwise the recharge popup is
                        // shown.
                        if (item.getWorkList().get(0).isTableOcr() || MemberSanUtil.isMember()) {
                            Intent intent = new Intent(getContext(), TableOcrActivity.class);
                            intent.putExtra("work_id", item.getId());
                            intent.putExtra("index", 0);
                            getContext().startActivity(intent);
                        } else {
                            // The popup's trial callback opens the same table screen and then
                            // records through SpUtil that the trial for this type code was used.
                            VipRechargePopup chargePopup = new VipRechargePopup(getContext(), 3);
                            chargePopup.setListener(new VipRechargePopup.OnListener() {
                                @Override
                                public void onTrial() {
                                    Intent intent = new Intent(getContext(), TableOcrActivity.class);
                                    intent.putExtra("work_id", item.getId());
                                    intent.putExtra("index", 0);
                                    getContext().startActivity(intent);
                                    SpUtil.setTrialed(item.getType());
                                }
                            });
                            new XPopup.Builder(getContext()).popupAnimation(PopupAnimation.NoAnimation)
                                    .asCustom(chargePopup).show();
                        }
                    } else {
                        Intent intent = new Intent(getContext(), WorksDetailsActivity.class);
                        intent.putExtra("work_id", item.getId());
                        getContext().startActivity(intent);
                    }
                } else if (item.getType() == 106
                        || item.getType() == 107
                        || item.getType() == 108
                        || item.getType() == 109
                        || item.getType() == 110
                        || item.getType() == 111
                        || item.getType() == 105
                        || item.getType() == 104
                        || item.getType() == 103) {
                    // Codes 103 through 111 all hand the whole entity to the document preview
                    // screen, not just its id.
                    DocumentPreviewActivity.startActivity(getContext(),item);
                } else if (item.getType() == 12) {
                    // Types 12 and 13 reopen their own editors on the saved work instead of the
                    // details screen.
                    Intent intent = new Intent(getContext(), Img2docActivity.class);
                    intent.putExtra("is_edit", true);//编辑的标识
                    intent.putExtra("work_id", item.getId());
                    getContext().startActivity(intent);
                } else if (item.getType() == 13) {
                    Intent intent = new Intent(getContext(), TestPaperActivity.class);
                    intent.putExtra("is_edit", true);//编辑的标识
                    intent.putExtra("work_id", item.getId());
                    getContext().startActivity(intent);
                } else {
                    // Any other non-folder type code falls back to the general details screen.
                    Intent intent = new Intent(getContext(), WorksDetailsActivity.class);
                    intent.putExtra("work_id", item.getId());
                    getContext().startActivity(intent);
                }
            }
        });
    }
}
