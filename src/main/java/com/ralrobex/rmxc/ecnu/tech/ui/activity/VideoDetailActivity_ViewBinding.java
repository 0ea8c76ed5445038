/*
 * Finds each view bound by @BindView in the given root view and assigns it to the matching
 * VideoDetailActivity field; unbind() later sets those fields back to null.
 */
package com.ralrobex.rmxc.ecnu.tech.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrobex.rmxc.ecnu.R;

public class VideoDetailActivity_ViewBinding implements Unbinder {
  private VideoDetailActivity target;

  @UiThread
  public VideoDetailActivity_ViewBinding(VideoDetailActivity target) {
    // Uses the window's decor view as the search root, so views anywhere in the activity's layout
    // can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoDetailActivity_ViewBinding(VideoDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has a different type. The
    // quoted field name goes into that error message.
    target.webview = Utils.findRequiredViewAsType(source, R.id.mewebView, "field 'webview'", WebView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.iv_from = Utils.findRequiredViewAsType(source, R.id.iv_from, "field 'iv_from'", ImageView.class);
    target.iv_collect = Utils.findRequiredViewAsType(source, R.id.iv_collect, "field 'iv_collect'", ImageView.class);
    target.tv_from = Utils.findRequiredViewAsType(source, R.id.tv_from, "field 'tv_from'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_tag_stick = Utils.findRequiredViewAsType(source, R.id.tv_tag_stick, "field 'tv_tag_stick'", TextView.class);
    target.tv_tag_hot = Utils.findRequiredViewAsType(source, R.id.tv_tag_hot, "field 'tv_tag_hot'", TextView.class);
    target.tv_tag_exclusive = Utils.findRequiredViewAsType(source, R.id.tv_tag_exclusive, "field 'tv_tag_exclusive'", TextView.class);
    target.iv_wx = Utils.findRequiredViewAsType(source, R.id.iv_wx, "field 'iv_wx'", ImageView.class);
    target.iv_wxc = Utils.findRequiredViewAsType(source, R.id.iv_wxc, "field 'iv_wxc'", ImageView.class);
    target.iv_wb = Utils.findRequiredViewAsType(source, R.id.iv_wb, "field 'iv_wb'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoDetailActivity target = this.target;
    // A second call to unbind() fails here because target was already set to null by the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null drops the activity's references to these views.
    target.webview = null;
    target.tv_content = null;
    target.tv_title = null;
    target.iv_from = null;
    target.iv_collect = null;
    target.tv_from = null;
    target.tv_time = null;
    target.tv_tag_stick = null;
    target.tv_tag_hot = null;
    target.tv_tag_exclusive = null;
    target.iv_wx = null;
    target.iv_wxc = null;
    target.iv_wb = null;
  }
}
