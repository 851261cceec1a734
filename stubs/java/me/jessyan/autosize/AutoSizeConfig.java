// Stand-in for the AndroidAutoSize library (me.jessyan.autosize), not served: written from this app's callers.
package me.jessyan.autosize;

/** The settings MyApp makes; the density of the activities is not changed by this stand-in. */
public final class AutoSizeConfig {
    private static final AutoSizeConfig INSTANCE = new AutoSizeConfig();
    private boolean customFragment, excludeFontScale, log, baseOnWidth = true;
    private int designWidthInDp, designHeightInDp, screenWidth, screenHeight;
    private onAdaptListener onAdaptListener;

    public static AutoSizeConfig getInstance() {
        return INSTANCE;
    }

    public AutoSizeConfig setCustomFragment(boolean b) { customFragment = b; return this; }
    public AutoSizeConfig setExcludeFontScale(boolean b) { excludeFontScale = b; return this; }
    public AutoSizeConfig setOnAdaptListener(onAdaptListener l) { onAdaptListener = l; return this; }
    public AutoSizeConfig setLog(boolean b) { log = b; return this; }
    public AutoSizeConfig setBaseOnWidth(boolean b) { baseOnWidth = b; return this; }
    public AutoSizeConfig setDesignWidthInDp(int dp) { designWidthInDp = dp; return this; }
    public AutoSizeConfig setDesignHeightInDp(int dp) { designHeightInDp = dp; return this; }
    public AutoSizeConfig setScreenWidth(int px) { screenWidth = px; return this; }
    public AutoSizeConfig setScreenHeight(int px) { screenHeight = px; return this; }
}
