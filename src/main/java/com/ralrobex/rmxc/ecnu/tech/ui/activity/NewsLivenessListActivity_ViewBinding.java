/*
 * Binds the single RecyclerView of the ranked-news list screen into NewsLivenessListActivity and
 * clears it again on unbind(). The one-argument constructor searches the window's decor view. The
 * lookup throws if the recyclerView ID is missing or the view found is not a RecyclerView.
 */
package com.ralrobex.rmxc.ecnu.tech.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrobex.rmxc.ecnu.R;

public class NewsLivenessListActivity_ViewBinding implements Unbinder {
  private NewsLivenessListActivity targetActivity;

  @UiThread
  public NewsLivenessListActivity_ViewBinding(NewsLivenessListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewsLivenessListActivity_ViewBinding(NewsLivenessListActivity target, View source) {
    this.targetActivity = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsLivenessListActivity target = this.targetActivity;
    // Only the first unbind() succeeds; any later call throws.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.targetActivity = null;

    target.recyclerView = null;
  }
}
