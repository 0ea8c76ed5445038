/*
 * Binds the views of a message-list screen to fields of MyMessageListActivity and clears them
 * again. The one-argument constructor searches the activity window's decor view and hands off to
 * the two-argument one, which fills each field from the given root. unbind() nulls the same fields
 * and can succeed only once per binding, since it drops the stored target.
 */
package com.ralrobex.rmxc.ecnu.tech.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrobex.rmxc.ecnu.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class MyMessageListActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); null afterwards marks the binding as released.
   */
  private MyMessageListActivity targetActivity;

  @UiThread
  public MyMessageListActivity_ViewBinding(MyMessageListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyMessageListActivity_ViewBinding(MyMessageListActivity target, View source) {
    this.targetActivity = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.fl_comment = Utils.findRequiredViewAsType(source, R.id.fl_comment, "field 'fl_comment'", FrameLayout.class);
    target.et_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", EditText.class);
    target.b_send = Utils.findRequiredViewAsType(source, R.id.b_send, "field 'b_send'", TextView.class);
    // Field and ID names differ here: rl_nodata comes from ll_item_empty and tv_no_data from
    // tv_empty_prompt, and the lookup is keyed by the ID, not the field name.
    target.rl_nodata = Utils.findRequiredViewAsType(source, R.id.ll_item_empty, "field 'rl_nodata'", LinearLayout.class);
    target.tv_no_data = Utils.findRequiredViewAsType(source, R.id.tv_empty_prompt, "field 'tv_no_data'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyMessageListActivity target = this.targetActivity;
    // A second unbind() call fails fast here instead of nulling the fields again.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.targetActivity = null;

    target.recyclerView = null;
    target.refreshLayout = null;
    target.fl_comment = null;
    target.et_content = null;
    target.b_send = null;
    target.rl_nodata = null;
    target.tv_no_data = null;
  }
}
