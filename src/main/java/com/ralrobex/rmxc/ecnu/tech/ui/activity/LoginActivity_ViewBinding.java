/*
 * Connects LoginActivity's annotated fields and click handlers to the views of a source view, and
 * undoes that in unbind. A required view that cannot be found or has the wrong type fails during
 * construction. tv_code is routed to getCode. The three social-login views share one handler that
 * passes the clicked view to loginWith, which tells the platforms apart by id. Views that get
 * listeners are kept in fields so unbind can detach them.
 */
package com.ralrobex.rmxc.ecnu.tech.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrobex.rmxc.ecnu.R;

public class LoginActivity_ViewBinding implements Unbinder {
    private LoginActivity target;

    private View tvCodeView;

    private View[] loginViews;

    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target) {
        // The default source is the window's decor view, so this must run after setContentView has
        // inflated the layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        target.editName = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'editName'", EditText.class);
        target.editCode = Utils.findRequiredViewAsType(source, R.id.edit_code, "field 'editCode'", EditText.class);
        target.btnLogin = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btnLogin'", Button.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_code, "field 'tvCode' and method 'getCode'");
        target.tvCode = Utils.castView(view, R.id.tv_code, "field 'tvCode'", TextView.class);
        tvCodeView = view;
        // Clicks go through ButterKnife's DebouncingOnClickListener, which drops a click that
        // follows an accepted one too closely.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.getCode();
            }
        });
        loginViews = new View[]{Utils.findRequiredView(source, R.id.tv_login_wechat, "method 'loginWith'"),
                Utils.findRequiredView(source, R.id.tv_login_qq, "method 'loginWith'"),
                Utils.findRequiredView(source, R.id.tv_login_weibo, "method 'loginWith'")};
        for (View login : loginViews) {
            login.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.loginWith(p0);
                }
            });
        }
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginActivity target = this.target;
        // Clearing target first makes a second unbind call throw instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.editName = null;
        target.editCode = null;
        target.btnLogin = null;
        target.tvCode = null;

        // Removing the listeners stops the views from calling into an activity whose fields are
        // now null.
        tvCodeView.setOnClickListener(null);
        tvCodeView = null;
        for (View login : loginViews) {
            login.setOnClickListener(null);
        }
        loginViews = null;
    }
}
