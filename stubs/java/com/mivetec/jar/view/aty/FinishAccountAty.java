// Stand-in for the maker's account cancellation screen (com.mivetec.jar), not served: the account
// lives only on this device, so cancelling deletes the local account record.
package com.mivetec.jar.view.aty;

import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.mivetec.jar.code.BaseEvent;
import com.mivetec.jar.uitls.cache.SanSPUtils;

import org.greenrobot.eventbus.EventBus;

public class FinishAccountAty extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("注销账号");
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        TextView info = new TextView(this);
        info.setText(SanSPUtils.isUserLogin()
                ? "注销后，账号 " + SanSPUtils.getUserInfo().getUserNo() + " 及其记录将从本机删除，且无法恢复。"
                : "您还没有登录，无需注销。");
        root.addView(info);
        Button confirm = new Button(this);
        confirm.setText("确认注销");
        confirm.setEnabled(SanSPUtils.isUserLogin());
        confirm.setOnClickListener(v -> {
            SanSPUtils.deleteAccount();
            EventBus.getDefault().post(new BaseEvent("refresh_user_info"));
            Toast.makeText(this, "账号已注销", Toast.LENGTH_SHORT).show();
            finish();
        });
        root.addView(confirm);
        setContentView(root);
    }
}
