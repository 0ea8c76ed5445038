/*
 * Connects FunctionGuideActivity to its layout by looking up the pager, background image, dot row
 * and start button by id and assigning them to its fields. The one-argument constructor searches
 * the window's decor view, so the content view must already be set. unbind clears the four fields
 * and throws on a second call, because the first call nulls target.
 */
package com.ralrobex.rmxc.ecnu.tech.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrobex.rmxc.ecnu.R;

public class FunctionGuideActivity_ViewBinding implements Unbinder {
  private FunctionGuideActivity target;

  @UiThread
  public FunctionGuideActivity_ViewBinding(FunctionGuideActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FunctionGuideActivity_ViewBinding(FunctionGuideActivity target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.in_viewpager, "field 'viewPager'", ViewPager.class);
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    target.dotGroup = Utils.findRequiredViewAsType(source, R.id.ll_dot_group, "field 'dotGroup'", LinearLayout.class);
    target.start = Utils.findRequiredViewAsType(source, R.id.iv_start, "field 'start'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FunctionGuideActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.viewPager = null;
    target.ivBg = null;
    target.dotGroup = null;
    target.start = null;
  }
}
