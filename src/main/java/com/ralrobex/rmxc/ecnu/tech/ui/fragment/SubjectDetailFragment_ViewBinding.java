/*
 * Binds SubjectDetailFragment's recyclerView and refreshLayout fields to views in the given root,
 * and unbind clears them again. A second call to unbind throws IllegalStateException, because
 * target is set to null on the first call.
 */
package com.ralrobex.rmxc.ecnu.tech.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrobex.rmxc.ecnu.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class SubjectDetailFragment_ViewBinding implements Unbinder {

    private SubjectDetailFragment target;

    @UiThread
    public SubjectDetailFragment_ViewBinding(SubjectDetailFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if source lacks the id or the view has another type, so
        // the layout must contain both ids.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SubjectDetailFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.refreshLayout = null;


    }
}
