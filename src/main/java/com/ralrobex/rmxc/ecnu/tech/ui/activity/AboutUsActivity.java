/*
 * Builds the about screen in onCreate. It fills the version from the package manager, wires the
 * privacy link, then asks the API for the about record. When that record arrives on the main
 * thread, it replaces the name, intro, phone, email and logo.
 */
package com.ralrobex.rmxc.ecnu.tech.ui.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ralrobex.rmxc.ecnu.R;
import com.ralrobex.rmxc.ecnu.propaganda.ui.web.WebSingleActivity;
import com.ralrobex.rmxc.ecnu.tech.base.BaseActivity;
import com.ralrobex.rmxc.ecnu.tech.bean.Company;
import com.ralrobex.rmxc.ecnu.tech.net.retrofit.NetObserver;

import app.api.ApiClient;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 关于我们: the server's about record (name, logo, intro, phone, email) over the app's name, the
 * version, and the privacy policy page.
 */
public class AboutUsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        setTitle("关于我们");
        try {
            // Read from the installed package; if the lookup fails, the stack trace is printed and
            // tv_version keeps its layout text.
            String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            ((TextView) findViewById(R.id.tv_version)).setText("版本 " + versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        findViewById(R.id.tv_privacy).setOnClickListener(v -> {
            // The web screen takes the page address in its "id" extra.
            Intent intent = new Intent(this, WebSingleActivity.class);
            intent.putExtra("id", "https://cms.example/privacy.html");
            startActivity(intent);
        });
        // A failed call leaves the app's name and logo in place.
        ApiClient.getInstance().getCompanyInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetObserver<Company>() {
                    // Runs on the main thread because of observeOn, so views can be touched
                    // directly; an error falls to NetObserver's default toast.
                    @Override
                    protected void onHandleSuccess(Company company) {
                        ((TextView) findViewById(R.id.tv_name)).setText(company.getCompanyName());
                        ((TextView) findViewById(R.id.tv_intro)).setText(company.getIntro());
                        ((TextView) findViewById(R.id.tv_phone)).setText("电话：" + company.getPhone());
                        ((TextView) findViewById(R.id.tv_email)).setText("邮箱：" + company.getEmail());
                        // Glide.with(activity) ties the image load to this activity's lifecycle,
                        // so the load stops if the screen closes first.
                        Glide.with(AboutUsActivity.this).load(company.getLogoUrl())
                                .into((ImageView) findViewById(R.id.iv_logo));
                    }
                });
    }

    @Override
    public boolean isStatusBarDarkFont() {
        // Answers true to the base class's status-bar font query.
        return true;
    }
}
