/*
 * A greenDAO property converter that stores a List of WatermarkItem as one JSON text column
 * through Gson. The converter serializes only fields marked with Gson's Expose annotation, on both
 * the write and read paths.
 */
package com.jalletia.textscanner.helper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.jalletia.textscanner.entity.WatermarkItem;

import java.lang.reflect.Type;
import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

public class WatermarkItemConverter implements PropertyConverter<List<WatermarkItem>,String> {

    //存入数据库
    @Override
    public String convertToDatabaseValue(List<WatermarkItem> entityProperty) {
        // Both a null list and an empty list are stored as SQL NULL, so an empty list reads back
        // as null rather than as an empty list.
        if(entityProperty!=null  && entityProperty.size()!=0) {
            // 跳过没有解析注解的字段
            Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
            return gson.toJson(entityProperty);
        } else {
            return null;
        }
    }

    //从数据库取出
    @Override
    public List<WatermarkItem> convertToEntityProperty(String databaseValue) {
        if (databaseValue == null) {
            return null;
        } else {
            Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
            // The anonymous TypeToken subclass captures the generic element type, so Gson builds
            // WatermarkItem objects instead of generic maps.
            Type listType = new TypeToken<List<WatermarkItem>>() {}.getType();
            return gson.fromJson(databaseValue, listType);
        }
    }
}
