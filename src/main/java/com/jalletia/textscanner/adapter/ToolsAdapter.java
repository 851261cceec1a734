/*
 * Lists tools grouped under section headers. Header rows show only a title. Content rows show the
 * tool's icon drawable, its title, and a VIP marker that is visible when the tool is flagged to
 * jump to VIP. The section base class decides from each item which layout a row uses.
 */
package com.jalletia.textscanner.adapter;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalletia.textscanner.R;
import com.jalletia.textscanner.entity.ToolBean;

import java.util.List;

public class ToolsAdapter extends BaseSectionQuickAdapter<ToolBean, BaseViewHolder> {

    public ToolsAdapter(List<ToolBean> data) {
        super(R.layout.item_tool_title, R.layout.item_tool_content, data);
    }

    @Override
    protected void convertHeader(BaseViewHolder helper, ToolBean item) {
        helper.setText(R.id.tool_tv_title, item.getTitle());
    }

    @Override
    protected void convert(BaseViewHolder helper, ToolBean item) {
        helper.setImageResource(R.id.tool_img_bg, item.getDrawable());
        helper.setText(R.id.tool_tv_content, item.getTitle());
        helper.setVisible(R.id.tool_img_vip,item.isJumpVip());
    }

}
