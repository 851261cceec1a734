/*
 * Row model for a multi-type list adapter. getItemType tells the adapter which layout a row uses,
 * chosen from the header, content and bottom constants, while name and isVip carry the row's data.
 */
package com.jalletia.textscanner.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class WheelItem implements MultiItemEntity {

    private String name;
    //项目类型
    private int itemType;
    private boolean isVip;

    public static final int ITME_TYPE_HEADER = 1;
    public static final int ITME_TYPE_CONTENT = 2;
    public static final int ITME_TYPE_BOTTOM = 3;

    /**
     * Constructors that take no type leave itemType at 0, which matches none of the three
     * ITME_TYPE constants; setItemType can assign one afterwards.
     */
    public WheelItem(String name) {
        this.name = name;
    }

    public WheelItem(String name, int itemType) {
        this.name = name;
        this.itemType = itemType;
    }

    public WheelItem(String name, boolean isVip) {
        this.name = name;
        this.isVip = isVip;
    }

    public WheelItem(String name, boolean isVip, int type) {
        this.name = name;
        this.isVip = isVip;
        this.itemType = type;
    }

    public WheelItem() {
    }

    public WheelItem(int itemType) {
        this.itemType = itemType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isVip() {
        return isVip;
    }

    public void setVip(boolean vip) {
        isVip = vip;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
