// Stand-in for the Umeng SDK (com.umeng), not served: written from this app's callers; analytics does nothing, sharing goes to the system share sheet.
package com.umeng.socialize;

/** Keeps only the FileProvider authority, used by ShareAction to hand files to other apps. */
public class PlatformConfig {
    static String fileProvider;

    public static void setWeixin(String appId, String appSecret) {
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
