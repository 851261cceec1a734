/*
 * Configures the launch screen on top of the SplashAdvAty base class. It supplies the permission
 * explanation entries, the background image, and empty or null values for the title, description
 * and svga hooks. It also reacts to the agreement step. Before handing off to the base initView,
 * it makes the status bar transparent and lets content extend beneath it.
 */
package com.jalletia.textscanner.ui.activity;

import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.blankj.utilcode.util.AppUtils;
import com.jalletia.textscanner.App;
import com.jalletia.textscanner.R;
import com.mivetec.jar.uitls.cache.SanSPUtils;
import com.mivetec.jar.view.bean.PermissBean;
import com.mivetec.lib_jar.view.SplashAdvAty;

import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends SplashAdvAty {

    private static final String TAG = "SplashActivity";

    /**
     * 返回权限说明列表(可空)
     */
    @Override
    public List<PermissBean> returnPerMisssList() {
        // Builds seven entries in a fixed order. Each title carries its own number from 1 to 7,
        // and the entries are added to the list in that same order at the end. Inserting a new
        // entry therefore means renumbering the later titles and adding it to the list in the
        // matching position.
        List<PermissBean> list = new ArrayList<>();
        PermissBean bean = new PermissBean();
        bean.setTitle("1.设备信息(含硬件序列号、IMEI、AndroidID、IMSI、设备MAC地址、IP地址、传感器信息)");
        // The app name is read from AppUtils.getAppName() each time this method runs and is
        // spliced into the text twice. The wording follows whatever label the installed package
        // reports.
        bean.setContent("1.用于登录注册时作为识别真实用户而非外挂软件、机器的依据。\n" +
                "2.用于广告SDK形成特征标签，向您提供更加相关的广告。\n" +
                "3.用于收集统计应用产生的BUG信息，以便我们更好的改进产品。\n" +
                "4.收集设备信息用于帮助我们分析“" + AppUtils.getAppName() + "”在不同终端设备上的表现，以适配更多的终端设备。我们会对收集的信息进行加密，从而提高对隐私的保护。如您选择不开启此权限，您将无法使用此权限特定的功能，但不影响您使用“" + AppUtils.getAppName() + "”提供的其他服务。");

        PermissBean bean1 = new PermissBean();
        bean1.setTitle("2.存储");
        bean1.setContent("用于导入图片进行扫描识别以及保存、分享扫描件。");

        PermissBean bean2 = new PermissBean();
        bean2.setTitle("3.拍摄");
        bean2.setContent("用于相机拍摄图片进行文字识别或制作扫描件。");

        PermissBean bean3 = new PermissBean();
        bean3.setTitle("4.获取网络、WIFI状态");
        bean3.setContent("用于判断网络质量。");

        PermissBean bean4 = new PermissBean();
        bean4.setTitle("5.修改网络状态");
        bean4.setContent("打开网络连接设置。");

        PermissBean bean5 = new PermissBean();
        bean5.setTitle("6.粗略位置信息");
        // Like the first entry, this text embeds the app name from AppUtils.getAppName().
        bean5.setContent("1.第三方SDK中将收集粗略位置信息，用于监测归因。\n" +
                "2.为了根据不同的地域范围提供不同的统计分析服务，我们会收集最终用户的设备位置信息，以便根据分地域的统计分析结果对“" + AppUtils.getAppName() + "”进行优化，提升最终用户的使用体验。");

        PermissBean bean6 = new PermissBean();
        bean6.setTitle("7.软件安装列表信息");
        bean6.setContent("为了统计最终用户设备中各个移动应用的活跃情况，帮助分析并优化其产品功能和体验，减少对最终用户设备电量以及移动流量的消耗，我们会收集最终用户设备中的软件安装列表信息。");


        list.add(bean);
        list.add(bean1);
        list.add(bean2);
        list.add(bean3);
        list.add(bean4);
        list.add(bean5);
        list.add(bean6);
        return list;
    }

    /**
     * 同意用户协议
     */
    @Override
    public void agreeXieyi() {
        // App.getInstance().agreeAfterInit() runs only when SanSPUtils.isAgreeAppXieyi() returns
        // true. Otherwise this callback returns without doing anything.
        if (SanSPUtils.isAgreeAppXieyi()) {
            App.getInstance().agreeAfterInit();
        }
    }

    @Override
    public void initView(View downView) {
        //设置状态栏透明
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            final View decorView = window.getDecorView();

            decorView.setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
                @Override
                public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
                    // The decor view's normal inset handling runs first. The method then returns a
                    // copy whose top inset is forced to 0 while left, right and bottom keep their
                    // values, so the layout is not pushed down by the status bar and draws behind
                    // it.
                    WindowInsets defaultInsets = v.onApplyWindowInsets(insets);
                    return defaultInsets.replaceSystemWindowInsets(
                            defaultInsets.getSystemWindowInsetLeft(),
                            0,
                            defaultInsets.getSystemWindowInsetRight(),
                            defaultInsets.getSystemWindowInsetBottom());
                }
            });
            // Asks for insets to be dispatched again, so the new listener applies to the current
            // window and not only to a later inset change.
            ViewCompat.requestApplyInsets(decorView);
            // With the top inset removed, a transparent bar lets the splash background show where
            // the status bar sits.
            window.setStatusBarColor(ContextCompat.getColor(this, android.R.color.transparent));
        }
        // The window changes above are made before the base class's own initView runs.
        super.initView(downView);
    }

    /**
     * 标题
     */
    @Override
    public String returnAppTitle() {
        return "";
    }

    /**
     * 描述
     */
    @Override
    public String returnAppDesc() {
        return null;
    }

    /**
     * 背景图
     */
    @Override
    public int returnSplashBg() {
        // The background comes from the splash_bg mipmap resource.
        return R.mipmap.splash_bg;
    }

    /**
     * 返回svga(可空)
     */
    @Override
    public String returnSplashSvga() {
        return null;
    }

}
