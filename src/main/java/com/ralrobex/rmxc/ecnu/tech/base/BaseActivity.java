package com.ralrobex.rmxc.ecnu.tech.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.ralrobex.rmxc.ecnu.R;
import com.ralrobex.rmxc.ecnu.tech.manager.LoginManager;
import com.ralrobex.rmxc.ecnu.tech.util.StatusBarUtils;

/**
 * Base activity: binds the @BindView fields, sets up the common title bar (a Toolbar with id
 * toolbar holding image, title, right and iv_flash_share) as the action bar, styles the status bar
 * from the hooks below, and offers toast, progress-dialog, navigation and login-broadcast helpers.
 */
public class BaseActivity extends AppCompatActivity {

    protected Toolbar toolbar;
    private ProgressDialog progressDialog;
    private LoginReceiver loginReceiver;

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        ButterKnife.bind(this);
        toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        if (getBarTextColor()) {
            StatusBarUtils.setStatusBar(this, true, android.R.color.white);
        }
        ViewGroup content = findViewById(android.R.id.content);
        if (content.getChildCount() > 0) {
            content.getChildAt(0).setFitsSystemWindows(shouldFitSystemWindows());
        }
    }

    /**
     * Also writes the title into the title bar's R.id.title.
     */
    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        TextView titleView = toolbar == null ? null : toolbar.findViewById(R.id.title);
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    /**
     * The title bar's back arrow, when the screen's onOptionsItemSelected leaves it: a back press.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Dark status-bar text on a white bar.
     */
    public boolean isStatusBarDarkFont() {
        return false;
    }

    public boolean getBarTextColor() {
        return isStatusBarDarkFont();
    }

    public boolean shouldFitSystemWindows() {
        return false;
    }

    public Activity getActivity() {
        return this;
    }

    public void openActivity(Class<?> activity) {
        startActivity(new Intent(this, activity));
    }

    public void startIntent(Intent intent) {
        startActivity(intent);
    }

    public void showToast(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
    }

    public void showProgressDialog(String msg) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
        }
        progressDialog.setMessage(msg);
        progressDialog.show();
    }

    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Clears the stored login and opens the login screen (result REQUEST_LOGIN).
     */
    public void logout() {
        LoginManager.getInstance(this).logout();
        LoginManager.checkLogin(this, true);
    }

    /**
     * After this, a LOGIN_SUCCESS broadcast calls onLoginSuccess until the activity is destroyed.
     */
    public void registerLoginReceiver() {
        if (loginReceiver == null) {
            loginReceiver = new LoginReceiver();
            IntentFilter filter = new IntentFilter("com.ralrobex.rmxc.ecnu.tech.LOGIN_SUCCESS");
            if (Build.VERSION.SDK_INT >= 33) {
                registerReceiver(loginReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(loginReceiver, filter);
            }
        }
    }

    public void onLoginSuccess() {
    }

    class LoginReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            onLoginSuccess();
        }
    }

    @Override
    protected void onDestroy() {
        dismissProgressDialog();
        if (loginReceiver != null) {
            unregisterReceiver(loginReceiver);
            loginReceiver = null;
        }
        super.onDestroy();
    }
}
