/*
 * Stores a List<String> in one text column as a JSON array and parses it back for greenDAO.
 */
package com.jalletia.textscanner.helper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * theDesc : 自定义列表转换
 */
public class StringConverter implements PropertyConverter<List<String>, String> {

    @Override
    public List<String> convertToEntityProperty(String databaseValue) {
        // A null column reads back as a null list.
        if (databaseValue == null) {
            return null;
        }
        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        List<String> commentList = gson.fromJson(databaseValue,new TypeToken<List<String>>() {}.getType());
        return commentList;
    }

    @Override
    public String convertToDatabaseValue(List<String> entityProperty) {
        // Both null and empty lists are saved as null, so an empty list reads back as null rather
        // than as an empty list.
        if (entityProperty == null || entityProperty.size() == 0) {
            return null;
        } else {
            Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
            return gson.toJson(entityProperty);
        }
    }
}
