package com.jalletia.textscanner.entity;

/**
 * 翻译语言: the name shown and the language code.
 */
public class LanguageEntity {

    private String name;
    private String desc;

    public LanguageEntity(String name, String desc) {
        this.name = name;
        this.desc = desc;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }
}
