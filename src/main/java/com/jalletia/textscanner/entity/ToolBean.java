/*
 * List item for a sectioned tool grid, where JSectionEntity calls isHeader to tell header rows
 * from tool tiles. The two-argument constructor leaves drawable and type at 0 and jumpVip false,
 * so those values carry no meaning on a header.
 */
package com.jalletia.textscanner.entity;

import com.chad.library.adapter.base.entity.JSectionEntity;

/**
 * 工具: a section header (title only) or a tool tile with icon, tool type and VIP badge.
 */
public class ToolBean extends JSectionEntity {

    private boolean isHeader;
    private String title;
    private int drawable;
    private int type;
    private boolean jumpVip;

    public ToolBean(boolean isHeader, String title) {
        this.isHeader = isHeader;
        this.title = title;
    }

    public ToolBean(boolean isHeader, String title, int drawable, int type, boolean jumpVip) {
        this.isHeader = isHeader;
        this.title = title;
        this.drawable = drawable;
        this.type = type;
        this.jumpVip = jumpVip;
    }

    /**
     * Returns the flag passed to the constructor, so a tile built with true is treated as a
     * header.
     */
    @Override
    public boolean isHeader() {
        return isHeader;
    }

    public String getTitle() {
        return title;
    }

    public int getDrawable() {
        return drawable;
    }

    public int getType() {
        return type;
    }

    public boolean isJumpVip() {
        return jumpVip;
    }
}
