// Stand-in for the maker's private SDK (com.mivetec.jar), not served: written from this app's callers.
package com.mivetec.jar.view.aty;

/** Base of the splash: the splash colours its own bars. */
public abstract class BaseSplashAty extends BaseSanAty {
    @Override
    protected boolean isStatusBarTint() {
        return false;
    }
}
