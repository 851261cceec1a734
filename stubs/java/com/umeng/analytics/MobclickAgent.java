// Stand-in for the Umeng SDK (com.umeng), not served: written from this app's callers; analytics does nothing, sharing goes to the system share sheet.
package com.umeng.analytics;

public class MobclickAgent {
    public enum PageMode {
        AUTO
    }

    public static void setPageCollectionMode(PageMode mode) {
    }
}
