/*
 * Stores a TextWatermarkItem in one text column as JSON and reads it back for greenDAO, keeping
 * null as null in both directions.
 */
package com.jalletia.textscanner.helper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jalletia.textscanner.entity.TextWatermarkItem;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * theDesc : 自定义文本水印转换
 */
public class TextWatermarkConverter implements PropertyConverter<TextWatermarkItem, String> {

    @Override
    public TextWatermarkItem convertToEntityProperty(String databaseValue) {

        if (databaseValue == null) {

            return null;

        } else {
            // With excludeFieldsWithoutExposeAnnotation, only fields of TextWatermarkItem marked
            // @Expose are written or read; any other field comes back with whatever value a newly
            // created object holds.
            Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
            return gson.fromJson(databaseValue, TextWatermarkItem.class);
        }
    }

    @Override
    public String convertToDatabaseValue(TextWatermarkItem entityProperty) {
        if (entityProperty == null) {
            return null;
        } else {
            Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
            return gson.toJson( entityProperty);
        }
    }

}
