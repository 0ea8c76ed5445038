/*
 * Assigns the activity's @BindView fields from a view tree and sets them back to null on unbind.
 * The one-argument constructor searches the window's decor view, and each lookup checks that the
 * view exists and has the expected type. Unbinding works once: it drops its target first, so a
 * second call throws.
 */
package com.ralrobex.rmxc.ecnu.tech.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrobex.rmxc.ecnu.R;

public class NewsPicDetailActivity_ViewBinding implements Unbinder {
  private NewsPicDetailActivity target;

  @UiThread
  public NewsPicDetailActivity_ViewBinding(NewsPicDetailActivity target) {
    // The decor view is the window's root, so any view added through setContentView can be found
    // beneath it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewsPicDetailActivity_ViewBinding(NewsPicDetailActivity target, View source) {
    this.target = target;

    // scrollView and viewPager are not bound here; initViews finds them itself. The quoted
    // description names the field in the error raised when a required view is missing or has
    // another type.
    target.mBtnTitlebarLeft = Utils.findRequiredViewAsType(source, R.id.btn_titlebar_left, "field 'mBtnTitlebarLeft'", ImageView.class);
    target.mTvTitlebarName = Utils.findRequiredViewAsType(source, R.id.tv_titlebar_name, "field 'mTvTitlebarName'", TextView.class);
    target.re_bottom = Utils.findRequiredViewAsType(source, R.id.re_bottom, "field 're_bottom'", RelativeLayout.class);
    target.mRlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'mRlTop'", RelativeLayout.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.lin_content = Utils.findRequiredViewAsType(source, R.id.lin_content, "field 'lin_content'", LinearLayout.class);
    target.mRelativeLayout = Utils.findRequiredViewAsType(source, R.id.relativeLayout, "field 'mRelativeLayout'", RelativeLayout.class);
    target.rl_search = Utils.findRequiredViewAsType(source, R.id.rl_search, "field 'rl_search'", RelativeLayout.class);
    target.iv_collect = Utils.findRequiredViewAsType(source, R.id.iv_collect, "field 'iv_collect'", ImageView.class);
    target.iv_share = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'iv_share'", ImageView.class);
    target.iv_comment = Utils.findRequiredViewAsType(source, R.id.iv_comment, "field 'iv_comment'", ImageView.class);
    target.tv_comment_count = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'tv_comment_count'", TextView.class);
    target.iv_praise = Utils.findRequiredViewAsType(source, R.id.iv_praise, "field 'iv_praise'", ImageView.class);
    target.tv_editor = Utils.findRequiredViewAsType(source, R.id.tv_editor, "field 'tv_editor'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsPicDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated call fails at the check above instead of clearing
    // the fields again.
    this.target = null;

    // Every field assigned in the constructor is set to null here, in the same order.
    target.mBtnTitlebarLeft = null;
    target.mTvTitlebarName = null;
    target.re_bottom = null;
    target.mRlTop = null;
    target.tv_content = null;
    target.lin_content = null;
    target.mRelativeLayout = null;
    target.rl_search = null;
    target.iv_collect = null;
    target.iv_share = null;
    target.iv_comment = null;
    target.tv_comment_count = null;
    target.iv_praise = null;
    target.tv_editor = null;
  }
}
