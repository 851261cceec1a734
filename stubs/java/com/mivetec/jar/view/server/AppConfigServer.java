// Stand-in for the maker's remote config service (com.mivetec.jar), not served: no config server
// answers, so the SDK keeps the built-in defaults that SanSPUtils returns.
package com.mivetec.jar.view.server;

import android.app.Activity;

import com.mivetec.jar.MiveTec;
import com.mivetec.jar.uitls.LogSanUtils;

public class AppConfigServer {
    public static void startRequestServerConfig(Activity activity) {
        LogSanUtils.LogD("config service stand-in: defaults kept for " + MiveTec.COMPANY_FLAG);
    }
}
