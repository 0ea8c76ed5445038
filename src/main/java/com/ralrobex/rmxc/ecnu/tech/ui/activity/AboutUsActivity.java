package com.ralrobex.rmxc.ecnu.tech.ui.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.ralrobex.rmxc.ecnu.R;
import com.ralrobex.rmxc.ecnu.propaganda.ui.web.WebSingleActivity;
import com.ralrobex.rmxc.ecnu.tech.base.BaseActivity;

/**
 * 关于我们: the app's name and version, and its privacy policy page.
 */
public class AboutUsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        setTitle("关于我们");
        try {
            String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            ((TextView) findViewById(R.id.tv_version)).setText("版本 " + versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        findViewById(R.id.tv_privacy).setOnClickListener(v -> {
            Intent intent = new Intent(this, WebSingleActivity.class);
            intent.putExtra("id", "https://cms.example/privacy.html");
            startActivity(intent);
        });
    }

    @Override
    public boolean isStatusBarDarkFont() {
        return true;
    }
}
