/*
 * Finds the six views this screen uses (list, refresh layout, empty-state container and its prompt
 * text, placeholder card and header) in a root view, by default the window's decor view. It
 * assigns them to the activity's fields and fails at bind time if any is missing or of another
 * type. unbind nulls the same six fields and the stored target, and a second call to unbind throws
 * IllegalStateException.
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
import com.ralrobex.rmxc.ecnu.tech.widget.MyHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class CollectActivity_ViewBinding implements Unbinder {
    private CollectActivity target;

    @UiThread
    public CollectActivity_ViewBinding(CollectActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CollectActivity_ViewBinding(CollectActivity target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        // The ll_item_empty view is bound to the field rl_nodata, and tv_empty_prompt to
        // tv_no_data, so the field names do not follow the ids.
        target.rl_nodata = Utils.findRequiredViewAsType(source, R.id.ll_item_empty, "field 'rl_nodata'", LinearLayout.class);
        target.tv_no_data = Utils.findRequiredViewAsType(source, R.id.tv_empty_prompt, "field 'tv_no_data'", TextView.class);
        target.mCardPlate = Utils.findRequiredViewAsType(source, R.id.cv_place_holder, "field 'mCardPlate'", CardView.class);
        target.mMyHeader = Utils.findRequiredViewAsType(source, R.id.header, "field 'mMyHeader'", MyHeader.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CollectActivity target = this.target;
        // Clearing target before the fields makes any later unbind fail fast rather than null the
        // fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.refreshLayout = null;
        target.rl_nodata = null;
        target.tv_no_data = null;
        target.mCardPlate = null;
        target.mMyHeader = null;
    }
}
