/*
 * Binds file search results to list rows: an icon chosen from the file's type string, a size from
 * the stored byte count or the path, and a source label from a numeric origin code. A shared flag
 * decides whether every row shows a checkbox. Switching that flag always empties the separate
 * checked-item list, so callers must gather selections again after each switch. Setting the tool
 * type to 104 turns the checkboxes on. Drag support comes from the DraggableModule interface.
 */
package com.jalletia.textscanner.adapter;

import android.view.View;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.DraggableModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalletia.textscanner.R;
import com.jalletia.textscanner.entity.FileBean;
import com.jalletia.textscanner.utils.FileUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchFileAdapter extends BaseQuickAdapter<FileBean, BaseViewHolder> implements DraggableModule {

    /**
     * Emptied on every setShowCheck call, and getCheckList hands out this same list object, so
     * holders of it see later clears.
     */
    private List<FileBean> checkList = new ArrayList<>();
    private boolean isShowCheck;//是否显示多选框
    private int toolType;

    public SearchFileAdapter() {
        super(R.layout.item_search_file);
    }

    public SearchFileAdapter(List<FileBean> data) {
        super(R.layout.item_search_file, data);
    }

    /**
     * Only 104 changes checkbox mode here; any other value is stored but leaves the current mode
     * as it is.
     */
    public void setToolType(int toolType) {
        this.toolType = toolType;
        if(toolType== 104){
            setShowCheck(true);
        }
    }

    public boolean isShowCheck() {
        return isShowCheck;
    }

    public void setShowCheck(boolean showCheck) {
        isShowCheck = showCheck;
        checkList.clear();
    }

    public List<FileBean> getCheckList() {
        return checkList;
    }

    /**
     * Empties the backing list in place rather than swapping it, then redraws every row.
     */
    public void removeAll(){
        getData().clear();
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder holder, FileBean item) {

        // Unknown type strings fall to the default branch and reuse the PDF icon, the same as
        // "pdf".
        switch (item.getType()) {
            case "word":
                holder.setImageResource(R.id.iv, R.drawable.ic_office_word);
                break;
            case "excel":
                holder.setImageResource(R.id.iv, R.drawable.ic_office_excel);
                break;
            case "pdf":
                holder.setImageResource(R.id.iv, R.drawable.ic_office_pdf);
                break;
            case "txt":
                holder.setImageResource(R.id.iv, R.drawable.ic_office_txt);
                break;
            case "ppt":
                holder.setImageResource(R.id.iv, R.drawable.ic_office_ppt);
                break;
            default:
                holder.setImageResource(R.id.iv, R.drawable.ic_office_pdf);
                break;
        }
        holder.setText(R.id.tv_name, item.getName());
        holder.setText(R.id.tv_time, TimeUtils.millis2String(item.getLastModified()));
        holder.setText(R.id.tv_path, item.getPath());
        // A stored size of zero or less is treated as unknown, and the size is worked out from the
        // path instead.
        if (item.getSize() > 0)
            holder.setText(R.id.tv_size, FileUtil.getSize(item.getSize()));
        else
            holder.setText(R.id.tv_size, FileUtil.getSize(item.getPath()));
        //来源  1微信 2QQ 3钉钉 4本APP 其它
        switch (item.getFrom()) {
            case 1:
                holder.setText(R.id.tv_from, "来自:微信");
                break;
            case 2:
                holder.setText(R.id.tv_from, "来自:QQ");
                break;
            case 3:
                holder.setText(R.id.tv_from, "来自:钉钉");
                break;
            case 4:
                holder.setText(R.id.tv_from, "来自:本APP");
                break;
            default:
                holder.setText(R.id.tv_from, "来自:其它");
                break;
        }

        //显示checkbox
        AppCompatCheckBox checkbox= holder.getView(R.id.checkbox);
        // When checkboxes are hidden, the bound item's own checked flag is also reset, so leaving
        // checkbox mode and redrawing drops each shown item's selection. When they are shown, the
        // box mirrors the item's flag and the spacer view is hidden.
        if(isShowCheck){
            checkbox.setVisibility(View.VISIBLE);
            checkbox.setChecked(item.isChecked());
            holder.setGone(R.id.view_empty,true);
        }else{
            checkbox.setVisibility(View.GONE);
            checkbox.setChecked(false);
            item.setChecked(false);
            holder.setVisible(R.id.view_empty,true);
        }
    }
}
