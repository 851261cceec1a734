package com.jalletia.textscanner.utils;

import android.content.Context;
import android.content.res.AssetManager;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 解析json
 */
public class LocalJsonResolutionUtils {

    /**
     * 解析文件json文件
     * @param context   上下文对象
     * @param fileName  文件json
     */
    public static String getJson(Context context, String fileName) {

        StringBuilder stringBuilder = new StringBuilder();
        //获得assets资源管理器
        AssetManager assetManager = context.getAssets();
        //使用IO流读取json文件内容
        // The file is decoded as UTF-8 whatever the platform default is. readLine drops the
        // line breaks, which JSON allows to go missing between tokens.
        try (BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName), "utf-8"))) {
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            // On a read failure the text gathered so far is returned, so callers can get an empty
            // or partial string instead of an exception.
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }


    /**
     * Json转Object
     * @param jsonData  json字符串
     * @param beanClass Object类
     */
    public static <T> T JsonToObject(String jsonData, Class<T> beanClass) {

        Gson gson = new Gson();
        return gson.fromJson(jsonData, beanClass);
    }

    /**
     * Json转List
     *
     * @param jsonData  json字符串
     * @param beanClass Object类
     */
    public static <T> List<T> jsonToList(String jsonData, Class<T[]> beanClass) {
        Gson gson = new Gson();
        T[] array = gson.fromJson(jsonData, beanClass);

        return array == null ? null : new ArrayList<>(Arrays.asList(array));
    }
    /**
     * Json转List
     * @param jsonData  json字符串
     * @param beanClass Object类
     */
    public static <T> ArrayList<T> jsonToArrayList(String jsonData, Class<T> beanClass) {
        // Each array element must be a JSON object. Elements are parsed generically first and then
        // converted to beanClass one by one, because a TypeToken over T would lose T to erasure.
        Type type = new TypeToken<ArrayList<JsonObject>>() {
        }.getType();
        Gson gson = new Gson();
        ArrayList<JsonObject> jsonObjects = gson.fromJson(jsonData, type);
        ArrayList<T> arrayList = new ArrayList<>();
        for (JsonObject jsonObject : jsonObjects) {
            arrayList.add(new Gson().fromJson(jsonObject, beanClass));
        }
        return arrayList;
    }
}
