/*
 * Connects SourceDetailActivity's @BindView fields to views and clears them again. The
 * one-argument constructor searches the window's decor view. The two-argument constructor looks up
 * each id under the given root and assigns the matching field; findRequiredViewAsType receives the
 * field's name for use in its error message. unbind sets the stored target and all nine view
 * fields to null.
 */
package com.ralrobex.rmxc.ecnu.tech.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrobex.rmxc.ecnu.R;

public class SourceDetailActivity_ViewBinding implements Unbinder {
    private SourceDetailActivity target;

    @UiThread
    public SourceDetailActivity_ViewBinding(SourceDetailActivity target) {
        // Using the decor view as the root lets the lookups cover the whole window, including the
        // toolbar.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SourceDetailActivity_ViewBinding(SourceDetailActivity target, View source) {
        this.target = target;

        target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", NestedScrollView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.iv_from = Utils.findRequiredViewAsType(source, R.id.iv_from, "field 'iv_from'", ImageView.class);
        target.iv_follow = Utils.findRequiredViewAsType(source, R.id.iv_follow, "field 'iv_follow'", ImageView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.tv_desc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tv_desc'", TextView.class);
        target.tv_info = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tv_info'", TextView.class);
        target.iv_float_follow = Utils.findRequiredViewAsType(source, R.id.iv_float_follow, "field 'iv_float_follow'", ImageView.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        SourceDetailActivity target = this.target;
        // A null target means unbind has already run, so a second call throws instead of clearing
        // the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The stored target is cleared before the fields so that a repeated call is detected.
        this.target = null;

        target.nestedScrollView = null;
        target.recyclerView = null;
        target.iv_from = null;
        target.iv_follow = null;
        target.tv_title = null;
        target.tv_desc = null;
        target.tv_info = null;
        target.iv_float_follow = null;
        target.mToolbar = null;

    }
}
