/*
 * Connects SourceListActivity's three view fields to views in its layout and clears them again on
 * unbind.
 */
package com.ralrobex.rmxc.ecnu.tech.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrobex.rmxc.ecnu.R;
import com.ralrobex.rmxc.ecnu.tech.widget.MyHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class SourceListActivity_ViewBinding implements Unbinder {
  private SourceListActivity target;

  @UiThread
  public SourceListActivity_ViewBinding(SourceListActivity target) {
    // Searches the whole window, starting from its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SourceListActivity_ViewBinding(SourceListActivity target, View source) {
    this.target = target;

    // Fails with an error naming the field if the id is missing or the view has a different type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.mMyHeader = Utils.findRequiredViewAsType(source, R.id.header, "field 'mMyHeader'", MyHeader.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SourceListActivity target = this.target;
    // A second unbind throws instead of doing nothing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
    target.mMyHeader = null;
  }
}
