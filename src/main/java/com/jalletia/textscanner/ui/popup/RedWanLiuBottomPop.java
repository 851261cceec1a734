/*
 * Shows a bottom sheet offering a one-time discount for continuing the payment, using the fee from
 * the given CouponInfoBean. The close button dismisses the sheet and stores a rejection flag in
 * SPUtils. The confirm button dismisses it and calls the listener's payAgain.
 */
package com.jalletia.textscanner.ui.popup;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.lxj.xpopup.core.BottomPopupView;
import com.jalletia.textscanner.R;
import com.mivetec.jar.uitls.CurrencySanMoney;
import com.mivetec.jar.uitls.TextViewSanUtils;
import com.mivetec.jar.view.bean.CouponInfoBean;

public class RedWanLiuBottomPop extends BottomPopupView {

    private CouponInfoBean infoBean;
    private Context mContext;
    private OnItemKnowClick mListener;

    public RedWanLiuBottomPop(Context context, CouponInfoBean couponbean, OnItemKnowClick listener) {
        super(context);
        this.mContext = context;
        this.infoBean = couponbean;
        this.mListener = listener;
    }

    //在这里执行显示和初始化逻辑
    @Override
    protected void onCreate() {
        super.onCreate();
        TextView tvEimin = findViewById(R.id.red_tv_desc);
        String string = "继续支付，本单可享立减红包" + CurrencySanMoney.returnIntFen2Yuan(infoBean.getFee() + "") + "元仅一次立减机会哟，不容错过!";

        // 标红 "立减红包x元" 与 "一次"
        int amountEnd = string.length() - 14;
        // The message has a fixed 13-character prefix and a fixed 15-character suffix, so offsets
        // from the end work for any amount length. With amount "5" the length is 29, amountEnd is
        // 15 (just past 元) and onceStart is 16, where 一次 begins. Index 9 is where 立减红包 starts.
        int onceStart = string.length() - 13;
        TextViewSanUtils.getInstance(string);
        TextViewSanUtils.setTxtIndexColor(mContext, 9, amountEnd, null, R.color.red);
        TextViewSanUtils.setTxtIndexColor(mContext, onceStart, onceStart + 2, null, R.color.red);
        TextViewSanUtils.setSpannableStyle(mContext, tvEimin);

        findViewById(R.id.red_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing writes the take_reject_red_coupon flag as the only trace of the refusal;
                // no listener is called on this path.
                dismiss();
                // 用户拒绝了红包
                SPUtils.getInstance().put("take_reject_red_coupon", true);
            }
        });

        TextView tvsure = findViewById(R.id.red_sure);
        tvsure.setText("省" + CurrencySanMoney.returnIntFen2Yuan(infoBean.getFee() + "") + "元,继续支付");
        tvsure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mListener != null) {
                    mListener.payAgain();
                }
            }
        });
    }

    //返回自定义弹窗的布局
    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_red_wanliu;
    }

    public interface OnItemKnowClick {
        void payAgain();
    }
}
