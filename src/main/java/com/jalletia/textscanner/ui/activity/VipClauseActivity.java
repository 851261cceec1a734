/*
 * Shows the membership terms: a fixed text with the app name filled in, placed in a code-built
 * text view inside a scroll view that fills the container. Only the back button has a handler.
 */
package com.jalletia.textscanner.ui.activity;

import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.jalletia.textscanner.R;
import com.jalletia.textscanner.base.BaseActivity;
import com.jalletia.textscanner.databinding.ActivityVipClauseBinding;

/**
 * 会员服务协议: the membership terms opened from the VIP centre.
 */
public class VipClauseActivity extends BaseActivity<ActivityVipClauseBinding> {

    /**
     * %1$s is the only placeholder and takes the app name; any literal percent sign added here
     * must be written %% for String.format to accept it.
     */
    static final String CLAUSE = "欢迎使用%1$s会员服务。开通会员前，请您仔细阅读本协议。\n\n"
            + "一、会员服务\n会员可在有效期内使用应用中标注为会员功能的全部服务，具体功能以应用内展示为准。\n\n"
            + "二、开通与支付\n您可通过应用内提供的微信、支付宝等方式支付开通会员，价格以支付页面展示为准。会员权益在支付成功后生效，并与您登录的账号绑定。\n\n"
            + "三、有效期\n限时会员自开通之日起按所购时长计算；永久会员在本应用持续提供服务期间有效。\n\n"
            + "四、退款\n会员服务为虚拟商品，开通后不支持退款，法律法规另有规定的除外。\n\n"
            + "五、账号使用\n会员账号仅限本人使用，不得转让、出借或用于商业目的。如发现违规使用，我们有权终止会员服务。\n\n"
            + "六、其他\n如对会员服务有疑问，可通过应用内的联系客服与我们联系。";

    @Override
    protected ActivityVipClauseBinding getViewBinding() {
        return ActivityVipClauseBinding.inflate(getLayoutInflater());
    }

    @Override
    protected int loadView() {
        return R.layout.activity_vip_clause;
    }

    @Override
    public void initView(View view) {
        mViewBinding.tvTitle.setText("会员服务协议");
        TextView textView = new TextView(this);
        // 16 dp of padding on every side, 14 sp text and 1.3 times line spacing.
        int padding = SizeUtils.dp2px(16);
        textView.setPadding(padding, padding, padding, padding);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setLineSpacing(0, 1.3f);
        textView.setText(String.format(CLAUSE, AppUtils.getAppName()));
        // The scroll view lets text longer than the screen scroll; -1 for both sizes is
        // MATCH_PARENT.
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(textView);
        mViewBinding.container.addView(scrollView, new LinearLayout.LayoutParams(-1, -1));
    }

    /**
     * Nothing to load; the text is set in initView.
     */
    @Override
    public void initData() {
    }

    @Override
    public void initListener(View view) {
        mViewBinding.ivBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finishActivity();
        }
    }
}
