/*
 * Sets SubjectDetailsActivity's seven view fields from a view hierarchy and clears them on unbind.
 * The header texts, image, tab strip, pager and share icon are each looked up by id and checked
 * against the field's type. The one-argument constructor uses the activity window's decor view as
 * the root. The target is held only until unbind, and a second unbind throws.
 */
package com.ralrobex.rmxc.ecnu.tech.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.ralrobex.rmxc.ecnu.R;

public class SubjectDetailsActivity_ViewBinding implements Unbinder {
  private SubjectDetailsActivity target;

  @UiThread
  public SubjectDetailsActivity_ViewBinding(SubjectDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SubjectDetailsActivity_ViewBinding(SubjectDetailsActivity target, View source) {
    this.target = target;

    // Any id absent from the layout, or bound to a view of another class, stops binding here with
    // an error that quotes the field name.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.iv_pic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'iv_pic'", ImageView.class);
    target.tab_layout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tab_layout'", SlidingTabLayout.class);
    target.view_pager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'view_pager'", ViewPager.class);
    target.iv_flash_share = Utils.findRequiredViewAsType(source, R.id.iv_flash_share, "field 'iv_flash_share'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubjectDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any later unbind call hit the check above.
    this.target = null;

    // After this the activity's view fields are null, so any code that touches them after unbind
    // fails.
    target.tv_title = null;
    target.tv_time = null;
    target.tv_content = null;
    target.iv_pic = null;
    target.tab_layout = null;
    target.view_pager = null;
    target.iv_flash_share = null;
  }
}
