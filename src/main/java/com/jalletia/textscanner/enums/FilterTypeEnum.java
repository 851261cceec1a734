package com.jalletia.textscanner.enums;

/**
 * Image filter choices; NONE stands for the original image.
 */
public enum FilterTypeEnum {
    NONE,//原始

    BRIGHTENING,//增亮
    COLORFUL,//生动
    SHADOWS,//海洋

    BLACKLITTER,//黑白
    SHARPEN1,//锐化1
    SHARPEN2,//锐化2
    GRAY,//灰度
    GRAYWHITE,//锐化白
    REMOVEBG,//抠图
    COLORREVERSE ,//反色

}
