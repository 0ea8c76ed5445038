/*
 * Binds FollowSourceFragment's five view fields by resource id from the inflated root, and unbind
 * clears them again. Utils.findRequiredViewAsType fails when an id is missing or its view has a
 * different type. unbind can run only once per binding.
 */
package com.ralrobex.rmxc.ecnu.tech.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrobex.rmxc.ecnu.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class FollowSourceFragment_ViewBinding implements Unbinder {
  private FollowSourceFragment target;

  @UiThread
  public FollowSourceFragment_ViewBinding(FollowSourceFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rl_no_follow = Utils.findRequiredViewAsType(source, R.id.rl_no_follow, "field 'rl_no_follow'", LinearLayout.class);
    target.b_follow = Utils.findRequiredViewAsType(source, R.id.b_follow, "field 'b_follow'", Button.class);

    target.mCardView =Utils.findRequiredViewAsType(source, R.id.cv_place_holder, "field 'mCardView'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FollowSourceFragment target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
    target.rl_no_follow = null;
    target.b_follow = null;
    target.mCardView=null;
  }
}
