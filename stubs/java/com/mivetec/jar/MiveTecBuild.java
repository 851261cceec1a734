// Stand-in for the maker's private SDK (com.mivetec.jar), not served: written from this app's callers.
package com.mivetec.jar;

/**
 * The SDK settings, made by Builder and handed to MiveTec.getInstance.
 */
public class MiveTecBuild {
    boolean showLog, tintWhite, miLogin;
    int topColor, botColor, appId, webTextSize = 100;
    String appType = "", appSole = "", companyFlag = "", splashAty = "", mainAty = "", rechargeAty = "";

    public static class Builder {
        private final MiveTecBuild b = new MiveTecBuild();

        public Builder isShowLog(boolean v) { b.showLog = v; return this; }
        public Builder isTintWhite(boolean v) { b.tintWhite = v; return this; }
        public Builder isMiLogin(boolean v) { b.miLogin = v; return this; }
        public Builder setTopColor(int colorRes) { b.topColor = colorRes; return this; }
        public Builder setBotColor(int colorRes) { b.botColor = colorRes; return this; }
        public Builder setAppType(String v) { b.appType = v; return this; }
        public Builder setAppId(int v) { b.appId = v; return this; }
        public Builder setAppSole(String v) { b.appSole = v; return this; }
        public Builder setWebTextSize(int v) { b.webTextSize = v; return this; }
        public Builder setCompanyFlag(String v) { b.companyFlag = v; return this; }
        public Builder setSplashAty(String action) { b.splashAty = action; return this; }
        public Builder setMainAty(String action) { b.mainAty = action; return this; }
        public Builder setRechargeAty(String action) { b.rechargeAty = action; return this; }
        public MiveTecBuild build() { return b; }
    }
}
