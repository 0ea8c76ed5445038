/*
 * Connects ColumnActivity to its layout. The constructor looks up the two grids by id, stores them
 * in the activity's fields, and wires the close view so a click calls closeOnlcik through a
 * debouncing listener. The one-argument form searches the window's decor view, so the content view
 * must already be set. unbind clears the fields and the click listener.
 */
package com.ralrobex.rmxc.ecnu.tech.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrobex.rmxc.ecnu.R;

public class ColumnActivity_ViewBinding implements Unbinder {
  private ColumnActivity target;

  private View closeView;

  @UiThread
  public ColumnActivity_ViewBinding(ColumnActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ColumnActivity_ViewBinding(final ColumnActivity target, View source) {
    this.target = target;

    target.rvCur = Utils.findRequiredViewAsType(source, R.id.rv_cur, "field 'rvCur'", RecyclerView.class);
    target.rvMore = Utils.findRequiredViewAsType(source, R.id.rv_more, "field 'rvMore'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ll_close, "method 'closeOnlcik'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeOnlcik();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ColumnActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Nulling target here is what makes a repeated unbind reach the exception above.
    this.target = null;

    target.rvCur = null;
    target.rvMore = null;

    closeView.setOnClickListener(null);
    closeView = null;
  }
}
