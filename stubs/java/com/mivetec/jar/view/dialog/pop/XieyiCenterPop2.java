// Stand-in for the maker's private SDK (com.mivetec.jar), not served: written from this app's callers.
package com.mivetec.jar.view.dialog.pop;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.mivetec.jar.uitls.CPResourceUtil;
import com.mivetec.jar.view.bean.PermissBean;

import java.util.List;

/**
 * The consent dialog: the user agreement and privacy policy, then each permission explanation.
 * It shows itself when made and reports agree or refuse once; back does not close it.
 */
public class XieyiCenterPop2 extends Dialog {

    public interface OnXieyiListener {
        void onResult(boolean isAgree);
    }

    public XieyiCenterPop2(Activity activity, List<PermissBean> list, OnXieyiListener listener) {
        super(activity);
        setCancelable(false);
        setTitle("用户协议与隐私政策");
        int pad = (int) (16 * activity.getResources().getDisplayMetrics().density);
        LinearLayout box = new LinearLayout(activity);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setPadding(pad, pad, pad, pad);
        TextView intro = new TextView(activity);
        intro.setText("请您在使用前仔细阅读《用户协议》和《隐私政策》。我们会申请以下权限，用途如下：");
        box.addView(intro);
        box.addView(link(activity, "《用户协议》", "san_user_xieyi"));
        box.addView(link(activity, "《隐私政策》", "san_user_yinsi"));
        if (list != null) {
            for (PermissBean bean : list) {
                TextView title = new TextView(activity);
                title.setText(bean.getTitle());
                title.setTypeface(Typeface.DEFAULT_BOLD);
                title.setPadding(0, pad / 2, 0, 0);
                TextView content = new TextView(activity);
                content.setText(bean.getContent());
                box.addView(title);
                box.addView(content);
            }
        }
        ScrollView scroll = new ScrollView(activity);
        scroll.addView(box);
        Button agree = new Button(activity);
        agree.setText("同意并继续");
        agree.setOnClickListener(v -> answer(listener, true));
        Button refuse = new Button(activity);
        refuse.setText("不同意");
        refuse.setOnClickListener(v -> answer(listener, false));
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(scroll, new LinearLayout.LayoutParams(-1, 0, 1f));
        root.addView(agree);
        root.addView(refuse);
        setContentView(root);
        show();
    }

    /** Opens the page in the app's WebActivity; the address is the string resource named. */
    private static View link(Activity activity, String text, String urlName) {
        TextView view = new TextView(activity);
        view.setText(text);
        view.setTextColor(0xFF2F7BF6);
        view.setOnClickListener(v -> activity.startActivity(new Intent()
                .setClassName(activity, "com.mivetec.lib_jar.view.aty.WebActivity")
                .putExtra("url", activity.getString(CPResourceUtil.getStringId(urlName)))
                .putExtra("title", text)));
        return view;
    }

    private void answer(OnXieyiListener listener, boolean agree) {
        dismiss();
        listener.onResult(agree);
    }
}
