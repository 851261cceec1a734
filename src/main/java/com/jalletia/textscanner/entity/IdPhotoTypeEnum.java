/*
 * IdPhotoSizeEntity writes these ordinals into parcels, so the constant order carries meaning.
 */
package com.jalletia.textscanner.entity;

/**
 * 证件照尺寸类别
 */
public enum IdPhotoTypeEnum {
    ONE_INCHES, SMALL_ONE_INCHES, BIG_ONE_INCHES, TWO_INCHES, SMALL_TWO_INCHES, BIG_TWO_INCHES,
    THREE_INCHES, FOUR_INCHES, FIVE_INCHES
}
