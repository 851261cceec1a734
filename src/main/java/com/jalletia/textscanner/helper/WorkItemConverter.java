/*
 * A greenDAO property converter that stores a List of WorkItem as one JSON text column through
 * Gson. The converter serializes only fields marked with Gson's Expose annotation, on both the
 * write and read paths.
 */
package com.jalletia.textscanner.helper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.jalletia.textscanner.entity.WorkItem;

import java.lang.reflect.Type;
import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

public class WorkItemConverter implements PropertyConverter<List<WorkItem>,String> {

    //存入数据库
    @Override
    public String convertToDatabaseValue(List<WorkItem> entityProperty) {
        // Both a null list and an empty list are stored as SQL NULL, so an empty list reads back
        // as null.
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
    public List<WorkItem> convertToEntityProperty(String databaseValue) {
        if (databaseValue == null) {
            return null;
        } else {
            Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
            // The TypeToken keeps the generic type List of WorkItem, so Gson builds WorkItem
            // elements instead of maps.
            Type listType = new TypeToken<List<WorkItem>>() {}.getType();
            return gson.fromJson(databaseValue, listType);
        }
    }
}
