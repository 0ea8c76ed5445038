/*
 * Connects NewsFragment's four view fields to their views in the given layout and clears them
 * again when unbinding. It must be created after the layout exists and unbound only once.
 */
package com.ralrobex.rmxc.ecnu.tech.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrobex.rmxc.ecnu.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class NewsFragment_ViewBinding implements Unbinder {

    private NewsFragment fragment;

    @UiThread
    public NewsFragment_ViewBinding(NewsFragment fragment, View source) {
        this.fragment = fragment;
        // findRequiredViewAsType throws when the id is missing or the view has another type. The
        // quoted field name is used in that error message.
        fragment.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        fragment.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);

        fragment.mCardView = Utils.findRequiredViewAsType(source,R.id.cv_place_holder,"field 'mCardView'", CardView.class);
        fragment.llItemEmpty = Utils.findRequiredViewAsType(source, R.id.ll_item_empty, "field 'llItemEmpty'",
                LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NewsFragment target = fragment;
        // A second unbind finds fragment already null and throws. Clearing the reference first
        // makes this check work.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        fragment = null;

        target.recyclerView = null;
        target.refreshLayout = null;
        target.mCardView = null;
        target.llItemEmpty = null;
    }
}
