/*
 * Finds this screen's two grids and its submit button in a root view, the window's decor view by
 * default, and assigns them to the activity's fields; a missing view or one of the wrong type
 * fails at bind time. unbind nulls those fields and the stored target.
 */
package com.ralrobex.rmxc.ecnu.tech.ui.activity;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrobex.rmxc.ecnu.R;

public class ChooseColumnActivity_ViewBinding implements Unbinder {
    private ChooseColumnActivity target;

    @UiThread
    public ChooseColumnActivity_ViewBinding(ChooseColumnActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChooseColumnActivity_ViewBinding(ChooseColumnActivity target, View source) {
        this.target = target;

        target.rvCur = Utils.findRequiredViewAsType(source, R.id.rv_cur, "field 'rvCur'", RecyclerView.class);
        target.rvMore = Utils.findRequiredViewAsType(source, R.id.rv_more, "field 'rvMore'", RecyclerView.class);
        target.submit = Utils.findRequiredViewAsType(source, R.id.b_submit, "field 'submit'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChooseColumnActivity target = this.target;
        // A second unbind finds target already null and throws, so each binding can be released
        // only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvCur = null;
        target.rvMore = null;
        target.submit = null;
    }
}
