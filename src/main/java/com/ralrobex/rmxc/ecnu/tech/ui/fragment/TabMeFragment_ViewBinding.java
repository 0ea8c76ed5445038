/*
 * Connects TabMeFragment to its layout. The constructor looks up eleven views by id, stores them
 * in the fragment's fields, and wires img_icon to onClickMyInfo and ll_top to login through
 * debouncing listeners. It keeps those two clickable views in imgIconView and loginView, so unbind
 * can remove their listeners after nulling the fields. The layout must contain every one of these
 * ids with the expected type, or the lookup throws.
 */
package com.ralrobex.rmxc.ecnu.tech.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrobex.rmxc.ecnu.R;

public class TabMeFragment_ViewBinding implements Unbinder {

    private TabMeFragment target;

    private View imgIconView;
    private View loginView;

    @UiThread
    public TabMeFragment_ViewBinding(final TabMeFragment target, View source) {
        this.target = target;

        target.tvBookHistory = Utils.findRequiredViewAsType(source, R.id.tv_book_history, "field 'tvBookHistory'", TextView.class);
        target.tvPushMessage = Utils.findRequiredViewAsType(source, R.id.tv_push_message, "field 'tvPushMessage'", TextView.class);
        target.tvAboutUs = Utils.findRequiredViewAsType(source, R.id.tv_about_us, "field 'tvAboutUs'", TextView.class);
        target.tvBootSettings = Utils.findRequiredViewAsType(source, R.id.tv_boot_settings, "field 'tvBootSettings'", TextView.class);
        target.tvFeedBack = Utils.findRequiredViewAsType(source, R.id.tv_feed_back, "field 'tvFeedBack'", TextView.class);

        // img_icon is both a field and a click target, so it is looked up once, cast separately,
        // and kept for unbind.
        View view = Utils.findRequiredView(source, R.id.img_icon, "field 'imgIcon' and method 'onClickMyInfo'");
        target.imgIcon = Utils.castView(view, R.id.img_icon, "field 'imgIcon'", ImageView.class);
        imgIconView = view;
        // DebouncingOnClickListener ignores taps that follow each other too closely and forwards
        // the rest to doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickMyInfo();
            }
        });


        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.llCollect = Utils.findRequiredViewAsType(source, R.id.ll_favorite, "field 'llCollect'", LinearLayout.class);
        target.llFollow = Utils.findRequiredViewAsType(source, R.id.ll_attention, "field 'llFollow'", LinearLayout.class);
        target.llComment = Utils.findRequiredViewAsType(source, R.id.ll_comment, "field 'llComment'", LinearLayout.class);
        target.llPraise = Utils.findRequiredViewAsType(source, R.id.ll_like, "field 'llPraise'", LinearLayout.class);


        // ll_top has no field; it is looked up only to attach login().
        view = Utils.findRequiredView(source, R.id.ll_top, "method 'login'");
        loginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.login();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // target is set to null first, so a second call to unbind throws instead of clearing
        // again.
        TabMeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvBookHistory = null;
        target.tvPushMessage = null;
        target.tvAboutUs = null;
        target.tvBootSettings = null;
        target.tvFeedBack = null;
        target.imgIcon = null;
        target.tvName = null;
        target.llCollect = null;
        target.llFollow = null;
        target.llComment = null;
        target.llPraise = null;


        // Removing the listeners drops the anonymous classes, which hold a reference to target.
        imgIconView.setOnClickListener(null);
        imgIconView = null;

        loginView.setOnClickListener(null);
        loginView = null;
    }
}
