/*
 * Mutable record of one document found on the device, filled field by field through setters after
 * default construction. isChecked holds the entry's selection state and can change at any time,
 * while from holds one of the source codes listed below.
 */
package com.jalletia.textscanner.entity;

/**
 * 设备上找到的文档. from: 1 WeChat, 2 QQ, 3 DingTalk, 4 this app or elsewhere.
 */
public class FileBean {

    private long id;
    private String path;
    private String name;
    private long size;
    private long lastModified;
    private String type;
    private int from;
    private boolean isChecked;

    public void setId(long id) {
        this.id = id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getLastModified() {
        return lastModified;
    }

    public void setLastModified(long lastModified) {
        this.lastModified = lastModified;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getFrom() {
        return from;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    /**
     * Selection flag, which is false until setChecked runs because boolean fields start false.
     */
    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }
}
