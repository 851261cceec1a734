/*
 * Immutable export menu entry whose values are fixed by the constructor and only read through
 * getters, so a new label or format means building a new entry.
 */
package com.jalletia.textscanner.entity;

import com.jalletia.textscanner.enums.ExportFormatEnum;

/**
 * 导出菜单项: icon res id, label and export format.
 */
public class ExportMenu {

    private int icon;
    private String title;
    private ExportFormatEnum format;

    public ExportMenu(int icon, String title, ExportFormatEnum format) {
        this.icon = icon;
        this.title = title;
        this.format = format;
    }

    public int getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public ExportFormatEnum getFormat() {
        return format;
    }
}
