/*
 * Receives WeChat Pay results: initView creates an IWXAPI from the app id string resource and
 * hands it the launching intent, which calls back onResp. onResp hides the loading dialog and, for
 * pay responses, shows a dialog matching the result code and calls the inherited payWXSuccess or
 * payWxFail. The activity finishes after every response, whatever its type.
 */
package com.jalletia.textscanner.wxapi;

import android.content.Intent;
import android.view.View;

import com.blankj.utilcode.util.StringUtils;
import com.jalletia.textscanner.R;
import com.mivetec.jar.uitls.CPResourceUtil;
import com.mivetec.jar.view.aty.BaseSanAty;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends BaseSanAty implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected int loadView() {
        // Shares its layout with the login callback activity.
        return R.layout.aty_wx_login;
    }

    @Override
    public void initView(View view) {
        // Looks the resource id up by the name "wx_appid" at runtime, and StringUtils.getString
        // reads its text.
        int id = CPResourceUtil.getStringId("wx_appid");
        api = WXAPIFactory.createWXAPI(this, StringUtils.getString(id));
        api.handleIntent(getIntent(), this);
    }


    //如果app发送消息，支付结果回调处理
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        hideDialogLoading();
        // Responses of other types skip every dialog and callback and go straight to finish.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            switch (resp.errCode) {
                // 0, -1 and -2 are the SDK's ERR_OK, ERR_COMM and ERR_USER_CANCEL codes; every
                // nonzero code, including unknown ones, ends in payWxFail.
                case 0:
                    showDialogSuccess("支付成功");
                    payWXSuccess();
                    break;
                case -1:
                    showDialogError("支付失败");
                    payWxFail();
                    break;
                case -2:
                    showDialogWarning("支付取消");
                    payWxFail();
                    break;
                default:
                    showDialogError("支付未知异常");
                    payWxFail();
            }
        }
        // Runs for every response, so this activity never stays open after a result.
        this.finish();
    }
}
