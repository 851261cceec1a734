/*
 * Binds a two-kind list for one scanned work: a String row draws a header tile that opens a camera
 * to add pages to the work, and each WorkItem row draws a page thumbnail with badges for
 * recognition, translation and table recognition. A shared check mode, isShowCheck, decides
 * whether tapping a page toggles it into checkList or opens its preview; setShowCheck and
 * allChecked reset or fill that selection. Page intents pass "index" as the adapter position minus
 * one, which matches the page's place in the work list only while a single header row sits ahead
 * of the pages. Both binders read mWorksEntity, so it must be set before any row binds.
 */
package com.jalletia.textscanner.adapter;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.chad.library.adapter.base.BaseBinderAdapter;
import com.chad.library.adapter.base.binder.QuickItemBinder;
import com.chad.library.adapter.base.module.DraggableModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.jalletia.textscanner.R;
import com.jalletia.textscanner.entity.WorkItem;
import com.jalletia.textscanner.entity.WorksEntity;
import com.jalletia.textscanner.helper.GlideHelper;
import com.jalletia.textscanner.manager.DataManager;
import com.jalletia.textscanner.ui.activity.CommonCameraActivity;
import com.jalletia.textscanner.ui.activity.IDCameraActivity;
import com.jalletia.textscanner.ui.activity.TableOcrActivity;
import com.jalletia.textscanner.ui.activity.TextOcrActivity;
import com.jalletia.textscanner.ui.activity.TranslateActivity;
import com.jalletia.textscanner.ui.activity.WorkItemPreviewActivity;
import com.jalletia.textscanner.ui.popup.VipRechargePopup;
import com.jalletia.textscanner.utils.SpUtil;
import com.mivetec.jar.uitls.MemberSanUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implementing DraggableModule gives the adapter the drag module that the header binder switches
 * off while the header is being touched.
 */
public class WorksDetailsAdapter extends BaseBinderAdapter implements DraggableModule {

    /**
     * Selected pages, in the order they were checked; the adapter keeps it in step with each
     * WorkItem's checked flag.
     */
    private List<WorkItem> checkList = new ArrayList<>();
    private boolean isShowCheck;
    /**
     * Raw map from the adapter position at bind time to its holder; this class only puts into it,
     * so a recycled holder can be found under an old key too.
     */
    private Map viewHolderMap = new HashMap<Integer, BaseViewHolder>();
    private OncheckedUpdateListener mOncheckedUpdateListener;
    private WorksEntity mWorksEntity;

    public WorksDetailsAdapter() {
        super();
        addItemBinder(String.class, new HeadItemBinder());
        addItemBinder(WorkItem.class, new ContentItemBinder());
    }

    /**
     * Same binders as the no-argument constructor, with the work given up front instead of through
     * setWorksEntity.
     */
    public WorksDetailsAdapter(WorksEntity mWorksEntity) {
        super();
        this.mWorksEntity = mWorksEntity;
        addItemBinder(String.class, new HeadItemBinder());
        addItemBinder(WorkItem.class, new ContentItemBinder());
    }

    /**
     * Sets the work the binders read but refreshes no rows; rows already bound keep their old
     * badges until rebound.
     */
    public void setWorksEntity(WorksEntity worksEntity) {
        this.mWorksEntity = worksEntity;
    }

    private class HeadItemBinder extends QuickItemBinder<String> {

        @Override
        public void convert(BaseViewHolder holder, String data) {
            // Turning drag off on ACTION_DOWN and back on at ACTION_UP or ACTION_CANCEL keeps the
            // header from being dragged; returning false leaves the event unconsumed so the click
            // listener still fires.
            holder.itemView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            getAdapter().getDraggableModule().setDragEnabled(false);
                            break;
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL:
                            getAdapter().getDraggableModule().setDragEnabled(true);
                            break;
                        default:
                    }
                    return false;
                }
            });
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The camera screens take their state from the DataManager singleton, so type,
                    // the modify flag and the work are stored there before the launch. Type 4 goes
                    // to IDCameraActivity, every other type to CommonCameraActivity.
                    DataManager.getInstance().scanType = mWorksEntity.getType();
                    DataManager.getInstance().isModify = true;
                    DataManager.getInstance().worksEntity = mWorksEntity;
                    if (DataManager.getInstance().scanType != 4) {
                        getContext().startActivity(new Intent(getContext(), CommonCameraActivity.class));
                    } else {
                        getContext().startActivity(new Intent(getContext(), IDCameraActivity.class));
                    }
                }
            });
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_add_picture_head;
        }
    }

    private class ContentItemBinder extends QuickItemBinder<WorkItem> {

        @Override
        public void convert(BaseViewHolder holder, WorkItem workItem) {
            // Stored under the position at bind time, which shifts when rows are dragged or
            // removed.
            viewHolderMap.put(holder.getAdapterPosition(), holder);
            GlideHelper.getInstance().loadImage(getContext(), workItem.getRealPath(), (ImageView) holder.getView(R.id.iv));
            AppCompatCheckBox checkBox = holder.getView(R.id.checkbox);
            // With check mode off, the item's flag is cleared as well, so leaving check mode wipes
            // stale flags on rebind even without setShowCheck.
            if (isShowCheck) {
                checkBox.setVisibility(View.VISIBLE);
                checkBox.setChecked(workItem.isChecked());
            } else {
                checkBox.setVisibility(View.GONE);
                checkBox.setChecked(false);
                workItem.setChecked(false);
            }
            // The badge is first hidden and then shown only if its flag is set, because recycled
            // holders carry the previous row's visibility. Type 5 uses the isTranslate flag and
            // every other type uses isOcr.
            holder.setGone(R.id.tv_ocr, true);
            if (mWorksEntity.getType() != 5) {
                holder.setText(R.id.tv_ocr, "已识别");
                if (workItem.isOcr()) {
                    holder.setVisible(R.id.tv_ocr, true);
                }
            } else {
                holder.setText(R.id.tv_ocr, "已翻译");
                if (workItem.isTranslate()) {
                    holder.setVisible(R.id.tv_ocr, true);
                }
            }
            // Hidden first for the same recycling reason; only works of type 3 show the table
            // badge.
            holder.setGone(R.id.tv_table, true);
            if (mWorksEntity.getType() == 3) {
                holder.setVisible(R.id.tv_table, true);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The box is toggled by hand, and the item flag and checkList follow the box's
                    // new state. For example, tapping an unchecked page adds it and a second tap
                    // removes it, with the listener told both times.
                    if (isShowCheck) {
                        checkBox.setChecked(!checkBox.isChecked());
                        workItem.setChecked(checkBox.isChecked());
                        if (checkBox.isChecked()) {
                            checkList.add(workItem);
                        } else {
                            checkList.remove(workItem);
                        }
                        if (mOncheckedUpdateListener != null) {
                            mOncheckedUpdateListener.onCheckedUpdate();
                        }
                    } else {
                        Intent intent = new Intent(getContext(), WorkItemPreviewActivity.class);
                        intent.putExtra("work_id", mWorksEntity.getId());
                        // Position minus one skips the header: a page at adapter position 3 opens
                        // preview index 2.
                        intent.putExtra("index", holder.getAdapterPosition() - 1);
                        getContext().startActivity(intent);
                    }
                }
            });
            // Type 5 opens TranslateActivity and other types open TextOcrActivity, both with the
            // same work id and page index.
            holder.getView(R.id.tv_ocr).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //文本识别
                    if (mWorksEntity.getType() != 5) {
                        Intent intent = new Intent(getContext(), TextOcrActivity.class);
                        intent.putExtra("work_id", mWorksEntity.getId());
                        intent.putExtra("index", holder.getAdapterPosition() - 1);
                        getContext().startActivity(intent);
                    } else {//翻译
                        Intent intent = new Intent(getContext(), TranslateActivity.class);
                        intent.putExtra("work_id", mWorksEntity.getId());
                        intent.putExtra("index", holder.getAdapterPosition() - 1);
                        getContext().startActivity(intent);
                    }
                }
            });
            holder.getView(R.id.tv_table).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the page from the work list by index rather than from workItem; a page
                    // already table-recognised opens at once without the membership check.
                    if (mWorksEntity.getWorkList().get(holder.getAdapterPosition() - 1).isTableOcr()) {
                        Intent intent = new Intent(ContentItemBinder.this.getContext(), TableOcrActivity.class);
                        intent.putExtra("work_id", mWorksEntity.getId());
                        intent.putExtra("index", holder.getAdapterPosition() - 1);
                        getContext().startActivity(intent);
                        return;
                    }
                    // Members go straight to table recognition; others get VipRechargePopup, and
                    // choosing its trial opens the screen and records the trial for this work's
                    // type through SpUtil.
                    if (MemberSanUtil.isMember()) {
                        Intent intent = new Intent(getContext(), TableOcrActivity.class);
                        intent.putExtra("work_id", mWorksEntity.getId());
                        intent.putExtra("index", holder.getAdapterPosition() - 1);
                        getContext().startActivity(intent);
                    } else {
                        VipRechargePopup vipRechargePopup = new VipRechargePopup(getContext(), 3);
                        vipRechargePopup.setListener(new VipRechargePopup.OnListener() {
                            @Override
                            public void onTrial() {
                                Intent intent = new Intent(ContentItemBinder.this.getContext(), TableOcrActivity.class);
                                intent.putExtra("work_id", mWorksEntity.getId());
                                intent.putExtra("index", holder.getAdapterPosition() - 1);
                                ContentItemBinder.this.getContext().startActivity(intent);
                                SpUtil.setTrialed(mWorksEntity.getType());
                            }
                        });
                        // The popup is shown through XPopup with its animation turned off.
                        new XPopup.Builder(getContext())
                                .popupAnimation(PopupAnimation.NoAnimation)
                                .asCustom(vipRechargePopup)
                                .show();
                    }
                }
            });
            // Placed after the setOnClickListener calls because setting a click listener makes a
            // view clickable again; in check mode the badges stop opening their screens.
            if (isShowCheck) {
                holder.getView(R.id.tv_ocr).setClickable(false);
                holder.getView(R.id.tv_table).setClickable(false);
            } else {
                holder.getView(R.id.tv_ocr).setClickable(true);
                holder.getView(R.id.tv_table).setClickable(true);
            }
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_works_details;
        }
    }

    /**
     * Returns the field itself, so callers read and can change the adapter's live selection.
     */
    public List<WorkItem> getCheckList() {
        return checkList;
    }

    public boolean isShowCheck() {
        return isShowCheck;
    }

    /**
     * Empties checkList and clears the items' flags with it. Binding also clears the flags
     * when check mode is off.
     */
    public void setShowCheck(boolean showCheck) {
        // No row is refreshed and the listener is not told, so the caller must refresh the list to
        // show or hide the boxes.
        isShowCheck = showCheck;
        checkList.clear();
        for (Object o : getData()) {
            if (o instanceof WorkItem) {
                ((WorkItem) o).setChecked(false);
            }
        }
    }

    /**
     * Clears before adding, so no page is listed twice: with three pages and one already checked,
     * checkList ends with all three in data order, then rows refresh and the listener is told.
     */
    public void allChecked() {
        checkList.clear();
        for (Object o : getData()) {
            if (o instanceof WorkItem) {
                WorkItem w = (WorkItem) o;
                w.setChecked(true);
                checkList.add(w);
            }
        }
        notifyDataSetChanged();
        if (mOncheckedUpdateListener != null) {
            mOncheckedUpdateListener.onCheckedUpdate();
        }
    }

    /**
     * Returns the live map, whose holders may no longer show the positions they are keyed by.
     */
    public Map<Integer, BaseViewHolder> getViewHolderMap() {
        return viewHolderMap;
    }

    /**
     * Called after a tap toggles a page in check mode and after allChecked, but not from
     * setShowCheck.
     */
    public interface OncheckedUpdateListener {
        void onCheckedUpdate();
    }

    /**
     * Passing null turns notifications off, since every call site checks for null first.
     */
    public void setOncheckedUpdateListener(OncheckedUpdateListener oncheckedUpdateListener) {
        this.mOncheckedUpdateListener = oncheckedUpdateListener;
    }

}
