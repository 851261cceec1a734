/*
 * Mutable record for a saved image watermark or signature. id is a boxed Long and may be null,
 * unlike type, and the no-argument constructor leaves every field unset for code that fills them
 * through setters.
 */
package com.jalletia.textscanner.entity;

/**
 * 保存的图片水印/签名 (table WATERMARK_ENTITY)
 */
public class WatermarkEntity {

    private Long id;
    private String path;
    private int type;

    public WatermarkEntity() {
    }

    public WatermarkEntity(Long id, String path, int type) {
        this.id = id;
        this.path = path;
        this.type = type;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
