/*
 * Finds MyCommentListActivity's five bound views in a source view, assigns them to its fields and
 * sets them back to null in unbind. No click listeners are attached here. A required view that is
 * missing or of the wrong type fails when the binding is constructed.
 */
package com.ralrobex.rmxc.ecnu.tech.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrobex.rmxc.ecnu.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class MyCommentListActivity_ViewBinding implements Unbinder {
    private MyCommentListActivity target;

    @UiThread
    public MyCommentListActivity_ViewBinding(MyCommentListActivity target) {
        // The default source is the window's decor view, so this must run after setContentView.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyCommentListActivity_ViewBinding(MyCommentListActivity target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.tv_no_data = Utils.findRequiredViewAsType(source, R.id.tv_empty_prompt, "field 'tv_no_data'", TextView.class);
        target.rl_nodata = Utils.findRequiredViewAsType(source, R.id.ll_item_empty, "field 'rl_nodata'", LinearLayout.class);
        target.mCardPlate = Utils.findRequiredViewAsType(source, R.id.cv_place_holder, "field 'mCardPlate'", CardView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyCommentListActivity target = this.target;
        // Clearing target first makes a second unbind call throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.refreshLayout = null;
        target.tv_no_data = null;
        target.rl_nodata = null;
        target.mCardPlate = null;
    }
}
