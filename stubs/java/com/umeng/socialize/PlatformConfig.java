// Stand-in for the Umeng SDK (com.umeng), not served: written from this app's callers; analytics does nothing, sharing goes to the WeChat or QQ app.
package com.umeng.socialize;

/** Keeps the WeChat app id and the FileProvider authority, used by ShareAction to hand files to other apps. */
public class PlatformConfig {
    static String fileProvider;
    static String weixinId;

    public static void setWeixin(String appId, String appSecret) {
        weixinId = appId;
    }

    public static void setWXFileProvider(String authority) {
        fileProvider = authority;
    }

    public static void setQQZone(String appId, String appKey) {
    }

    public static void setQQFileProvider(String authority) {
        fileProvider = authority;
    }

    public static void setDing(String appId) {
    }

    public static void setDingFileProvider(String authority) {
        fileProvider = authority;
    }
}
