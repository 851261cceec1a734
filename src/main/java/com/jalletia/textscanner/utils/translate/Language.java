/*
 * Holds the string codes for the ten supported translation languages, plus AUTO, as listed in the
 * class comment, for passing as language parameters to translation calls.
 */
package com.jalletia.textscanner.utils.translate;

/**
 * 支持语种列表:
 * 中文zh、英语en、日语jp、韩语kor、德语de、法语fra、俄语ru、西班牙语spa、葡萄牙语pt、意大利语it
 */
public class Language {

    public static final String ZH = "zh";
    public static final String EN = "en";
    public static final String JP = "jp";
    public static final String KOR = "kor";
    public static final String DE = "de";
    public static final String FRA = "fra";
    public static final String RU = "ru";
    public static final String SPA = "spa";
    public static final String PT = "pt";
    public static final String IT = "it";
    public static final String AUTO = "auto";
}
