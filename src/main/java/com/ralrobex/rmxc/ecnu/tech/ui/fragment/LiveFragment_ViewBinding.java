/*
 * Fills LiveFragment's view fields by looking up each id in the inflated view, and nulls them
 * again on unbind.
 */
package com.ralrobex.rmxc.ecnu.tech.ui.fragment;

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
import com.ralrobex.rmxc.ecnu.tech.widget.AutoVerticalView;
import com.ralrobex.rmxc.ecnu.tech.widget.MyHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Holds the fragment only between construction and unbind; a null target means the bindings were
 * already released.
 */
public class LiveFragment_ViewBinding implements Unbinder {
  private LiveFragment target;

  @UiThread
  public LiveFragment_ViewBinding(LiveFragment target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is absent or the view has another type, so
    // the layout must contain all nine views.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.autoVerticalView = Utils.findRequiredViewAsType(source, R.id.autoVerticalView, "field 'autoVerticalView'", AutoVerticalView.class);
    target.advanceNumber = Utils.findRequiredViewAsType(source, R.id.advance_number, "field 'advanceNumber'", TextView.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.ll_advance_list, "field 'linearLayout'", LinearLayout.class);
    target.ll_advance = Utils.findRequiredViewAsType(source, R.id.ll_advance, "field 'll_advance'", LinearLayout.class);
    target.mMyHeader = Utils.findRequiredViewAsType(source, R.id.header, "field 'mMyHeader'", MyHeader.class);
    target.mCardView = Utils.findRequiredViewAsType(source, R.id.ca_place_holder, "field 'mCardView'", CardView.class);
    target.llItemEmpty = Utils.findRequiredViewAsType(source, R.id.ll_item_empty, "field 'llItemEmpty'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target and every field drops the fragment's references to the views, so they are
    // not kept alive after the view hierarchy goes away.
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
    target.autoVerticalView = null;
    target.advanceNumber = null;
    target.linearLayout = null;
    target.ll_advance = null;
    target.mMyHeader = null;
    target.mCardView = null;
    target.llItemEmpty = null;
  }
}
