package com.jalletia.textscanner.enums;

/**
 * Export or save targets offered for a document; ZIP holds JPG images.
 */
public enum ExportFormatEnum {
    IMAGE,//图片
    LONGIMAGE,//长图
    PDF,//pdf
    WORD,//word
    EXCEL,//excel
    PPT,  //ppt
    TXT,  //txt
    ZIP,  //jpg压缩包
    SAVE_ALBUM,//本地相册
    SAVE_FILE,//本地文件
}
