/*
 * A centered popup that urges a non-member to join the membership program, with its message chosen
 * by the int type passed to the constructor. For types 2, 3, 5 and 8 it also shows a trial button
 * whose label comes from SpUtil's daily trial check, hasOnTrial; type 12 uses the once-only check,
 * hasOnTrialSingle, instead. The membership button opens VipCentreActivity, and the trial button
 * calls the listener set through setListener. Every button, including close, dismisses the popup.
 */
package com.jalletia.textscanner.ui.popup;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.jalletia.textscanner.R;
import com.jalletia.textscanner.ui.activity.VipCentreActivity;
import com.jalletia.textscanner.utils.SpUtil;

public class VipRechargePopup extends CenterPopupView {

    /**
     * Picks the message and the trial rule; any value other than 1, 2, 3, 5, 8 or 12 gets the
     * generic message and no trial button.
     */
    private int mType;
    private OnListener mOnListener;

    public VipRechargePopup(Context context, int type) {
        super(context);
        mType = type;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_vip_recharge;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        TextView tvContent = findViewById(R.id.tv_content);
        Button btnTry = findViewById(R.id.btn_try);
        // Hidden first so that only the trial branches reveal it; type 1 and the default case keep
        // it hidden.
        btnTry.setVisibility(View.GONE);
        switch (mType) {
            case 1:
                tvContent.setText("成为会员解锁最高300张批量扫描\n一次性完成大批量文件扫描保存");
                break;
            case 2:
                tvContent.setText("非会员用户每天可试用1次文字识别\n开通会员可享受无限次");
                btnTry.setVisibility(View.VISIBLE);
                // When today's trial is already used, the button becomes a "come back tomorrow"
                // label, and the click handler then only dismisses. Keep this check in step with
                // the handler.
                if (SpUtil.hasOnTrial(mType)) {
                    btnTry.setText("明天再来(免费试用1次)");
                } else {
                    btnTry.setText("试用1次");
                }
                break;
            case 3:
                tvContent.setText("非会员用户每天可试用1次文档识别\n开通会员可享受无限次");
                btnTry.setVisibility(View.VISIBLE);
                if (SpUtil.hasOnTrial(mType)) {
                    btnTry.setText("明天再来(免费试用1次)");
                } else {
                    btnTry.setText("试用1次");
                }
                break;
            case 5:
                tvContent.setText("非会员用户每天可试用1次拍照翻译\n开通会员可享受无限次");
                btnTry.setVisibility(View.VISIBLE);
                if (SpUtil.hasOnTrial(mType)) {
                    btnTry.setText("明天再来(免费试用1次)");
                } else {
                    btnTry.setText("试用1次");
                }
                break;
            case 8:
                tvContent.setText("非会员用户每天可试用1次手写识别\n开通会员可享受无限次");
                btnTry.setVisibility(View.VISIBLE);
                if (SpUtil.hasOnTrial(mType)) {
                    btnTry.setText("明天再来(免费试用1次)");
                } else {
                    btnTry.setText("试用1次");
                }
                break;
            case 12:
                // single lifetime trial instead of a daily one
                if (SpUtil.hasOnTrialSingle(mType)) {
                    // Once the single trial is spent, this falls back to the generic message, and
                    // the button stays hidden as set before the switch.
                    tvContent.setText("成为会员解锁全部功能\n畅享20+会员特权");
                } else {
                    tvContent.setText("非会员用户可免费试用1次图片转Word\n开通会员可享受每天3次");
                    btnTry.setText("试用1次");
                    btnTry.setVisibility(View.VISIBLE);
                }
                break;
            default:
                tvContent.setText("成为会员解锁全部功能\n畅享20+会员特权");
        }
        // The popup is dismissed before the membership screen starts, so it is not left open
        // behind it.
        findViewById(R.id.btn_vip).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                getContext().startActivity(new Intent(getContext(), VipCentreActivity.class));
            }
        });
        btnTry.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The trial state is checked again at tap time, not inferred from the label.
                // Example: type 2 with hasOnTrial true shows "come back tomorrow", and a tap
                // closes the popup without calling onTrial.
                if (mType == 12) {
                    if (SpUtil.hasOnTrialSingle(mType)) {
                        dismiss();
                        return;
                    }
                } else {
                    if (SpUtil.hasOnTrial(mType)) {
                        dismiss();
                        return;
                    }
                }
                // onTrial fires only while the trial is unused; the popup closes on either path.
                if (mOnListener != null) {
                    mOnListener.onTrial();
                }
                dismiss();
            }
        });
        findViewById(R.id.iv_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    /**
     * Must be set before the user taps; with no listener, an unused trial tap only closes the
     * popup.
     */
    public void setListener(OnListener onListener) {
        mOnListener = onListener;
    }

    public interface OnListener {
        void onTrial();
    }
}
