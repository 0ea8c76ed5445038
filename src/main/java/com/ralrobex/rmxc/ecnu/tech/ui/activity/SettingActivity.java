package com.ralrobex.rmxc.ecnu.tech.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.ralrobex.rmxc.ecnu.R;
import com.ralrobex.rmxc.ecnu.tech.base.BaseActivity;
import com.ralrobex.rmxc.ecnu.tech.manager.LoginManager;
import com.ralrobex.rmxc.ecnu.tech.util.SystemUtils;

/**
 * 设置: check for an update (the "version" code and "downUrl" the caller passes), and log out when
 * logged in.
 */
public class SettingActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        setTitle("设置");
        int version = getIntent().getIntExtra("version", 0);
        String downUrl = getIntent().getStringExtra("downUrl");
        findViewById(R.id.tv_check_update).setOnClickListener(v -> {
            // A newer release opens its download address; otherwise this one is the latest.
            if (version > SystemUtils.getVersionCode(this) && !TextUtils.isEmpty(downUrl)) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(downUrl)));
            } else {
                showToast("已是最新版本");
            }
        });
        View logout = findViewById(R.id.tv_logout);
        logout.setVisibility(LoginManager.getInstance(this).isLoggedIn() ? View.VISIBLE : View.GONE);
        logout.setOnClickListener(v -> {
            LoginManager.getInstance(this).logout();
            showToast("已退出登录");
            finish();
        });
    }

    @Override
    public boolean isStatusBarDarkFont() {
        return true;
    }
}
