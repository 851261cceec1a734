// Stand-in for the GDT ad SDK (com.qq.e), not served: no ads are shown.
package com.qq.e.comm.managers.setting;

public class GlobalSetting {
    public static void setPersonalizedState(int state) {
    }
}
