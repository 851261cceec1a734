/*
 * A centered popup that offers either to pay for converting one WorksEntity or to open the VIP
 * page. onCreate shows the price of the first goods entry and the user's balance. Both are cached
 * through SanSPUtils and pass through CurrencySanMoney.returnIntFen2Yuan before display. The pay
 * button hands the goods entry, the payment choice and the entity to the host activity's
 * payConvert, which carries out the payment.
 */
package com.jalletia.textscanner.ui.popup;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.jalletia.textscanner.R;
import com.jalletia.textscanner.base.BaseActivity;
import com.jalletia.textscanner.base.BaseMainActivity;
import com.jalletia.textscanner.entity.WorksEntity;
import com.jalletia.textscanner.ui.activity.VipCentreActivity;
import com.mivetec.jar.uitls.CurrencySanMoney;
import com.mivetec.jar.uitls.cache.SanSPUtils;
import com.mivetec.jar.view.bean.GoodsInfoBean;
import com.mivetec.jar.view.bean.UserBean;

public class ConvertPayPopup extends CenterPopupView implements View.OnClickListener {

    private RadioButton rb_wechat, rb_alipay;

    private GoodsInfoBean mGoodsInfoBean;

    private WorksEntity mWorksEntity;

    private TextView tv_price, tv_balance;

    public ConvertPayPopup(Context context, WorksEntity worksEntity) {
        super(context);
        this.mWorksEntity = worksEntity;
    }

    @Override
    protected void onCreate() {
        tv_price = findViewById(R.id.tv_price);
        rb_wechat = findViewById(R.id.rb_wechat);
        rb_alipay = findViewById(R.id.rb_alipay);
        tv_balance = findViewById(R.id.tv_balance);
        // Only the first goods entry is used, so the cached list must be non-empty when the popup
        // is created.
        mGoodsInfoBean = SanSPUtils.getGoodsNorBalance().get(0);
        tv_price.setText(CurrencySanMoney.returnIntFen2Yuan(mGoodsInfoBean.getAmount() + ""));
        UserBean userBean = SanSPUtils.getUserInfo();
        tv_balance.setText("¥" + CurrencySanMoney.returnIntFen2Yuan(userBean.getClientcoin() + ""));
        findViewById(R.id.iv_close).setOnClickListener(this);
        findViewById(R.id.btn_to_open).setOnClickListener(this);
        findViewById(R.id.btn_to_pay).setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_to_open:
                getContext().startActivity(new Intent(getContext(), VipCentreActivity.class));
                dismiss();
                break;
            case R.id.btn_to_pay:
                // The null check only guards the click path; onCreate has already dereferenced the
                // entry.
                if (mGoodsInfoBean != null) {
                    // The host type decides which payConvert runs, and only the WeChat button's
                    // checked state is passed on. If the context is neither activity type, nothing
                    // happens and the popup stays open.
                    if (getContext() instanceof BaseActivity) {
                        ((BaseActivity) getContext()).payConvert(mGoodsInfoBean, rb_wechat.isChecked(), mWorksEntity);
                        dismiss();
                    } else if (getContext() instanceof BaseMainActivity) {
                        ((BaseMainActivity) getContext()).payConvert(mGoodsInfoBean, rb_wechat.isChecked(), mWorksEntity);
                        dismiss();
                    }
                }
                break;
            case R.id.iv_close:
                dismiss();
                break;
        }
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_convert_pay;
    }
}
