/*
 * Connects the views of the video detail layout to fields of NewVideoDetailActivity and later
 * detaches them. Fields are filled only during construction, with every lookup run against one
 * root view: either a view the caller supplies or the window's decor view. A missing ID, or a view
 * of another class, makes a lookup throw. Construction therefore either binds all nineteen fields
 * or stops at the first failing lookup, with earlier fields already assigned. unbind() releases
 * the target once and nulls the same nineteen fields.
 */
package com.ralrobex.rmxc.ecnu.tech.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrobex.rmxc.ecnu.R;
import com.ralrobex.rmxc.ecnu.propaganda.utils.video.switchplay.SwitchVideo;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class NewVideoDetailActivity_ViewBinding implements Unbinder {
  private NewVideoDetailActivity targetActivity;

  @UiThread
  public NewVideoDetailActivity_ViewBinding(NewVideoDetailActivity target) {
    // Uses the whole window hierarchy as the search root, so the activity's content view must be
    // set before this constructor runs; otherwise the required lookups find nothing and throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewVideoDetailActivity_ViewBinding(NewVideoDetailActivity target, View source) {
    this.targetActivity = target;

    // The description string passed with each lookup appears only in the exception message raised
    // when the view is absent or is not of the requested class.
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    // The field is videoplayer but the layout ID is video; the view found under that ID is cast to
    // SwitchVideo.
    target.videoplayer = Utils.findRequiredViewAsType(source, R.id.video, "field 'videoplayer'", SwitchVideo.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rl_search = Utils.findRequiredViewAsType(source, R.id.rl_search, "field 'rl_search'", RelativeLayout.class);
    target.iv_collect = Utils.findRequiredViewAsType(source, R.id.iv_collect, "field 'iv_collect'", ImageView.class);
    target.iv_share = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'iv_share'", ImageView.class);
    target.iv_praise = Utils.findRequiredViewAsType(source, R.id.iv_praise, "field 'iv_praise'", ImageView.class);
    target.iv_comment = Utils.findRequiredViewAsType(source, R.id.iv_comment, "field 'iv_comment'", ImageView.class);
    target.tv_comment_count = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'tv_comment_count'", TextView.class);
    target.tv_from = Utils.findRequiredViewAsType(source, R.id.tv_from, "field 'tv_from'", TextView.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.tv_editor = Utils.findRequiredViewAsType(source, R.id.tv_editor, "field 'tv_editor'", TextView.class);
    target.fl_comment = Utils.findRequiredViewAsType(source, R.id.fl_comment, "field 'fl_comment'", FrameLayout.class);
    target.rl_bottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rl_bottom'", RelativeLayout.class);
    target.et_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", EditText.class);
    target.b_send = Utils.findRequiredViewAsType(source, R.id.b_send, "field 'b_send'", TextView.class);
    target.mCardView = Utils.findRequiredViewAsType(source, R.id.cv_place_holder, "field 'mCardView'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewVideoDetailActivity target = this.targetActivity;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing the stored target first means any repeated unbind() reaches the null check above
    // and throws.
    this.targetActivity = null;

    // Nulling these fields drops the activity's references to the view tree; the order mirrors the
    // binding order but carries no dependency.
    target.tv_content = null;
    target.videoplayer = null;
    target.tv_title = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.rl_search = null;
    target.iv_collect = null;
    target.iv_share = null;
    target.iv_praise = null;
    target.iv_comment = null;
    target.tv_comment_count = null;
    target.tv_from = null;
    target.iv_back = null;
    target.tv_editor = null;
    target.fl_comment = null;
    target.rl_bottom = null;
    target.et_content = null;
    target.b_send = null;
    target.mCardView = null;
  }
}
