/*
 * Attaches the widgets of the news detail layout to fields of NewsDetailActivity and detaches them
 * on unbind(). The single-argument constructor searches the window's decor view. The two-argument
 * constructor fills every field from the given root in listed order, and the first missing or
 * mismatched view throws with earlier fields already set. unbind() releases the stored target
 * exactly once and nulls the same twenty-nine fields.
 */
package com.ralrobex.rmxc.ecnu.tech.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.ralrobex.rmxc.ecnu.R;
import com.ralrobex.rmxc.ecnu.tech.widget.CustomWebView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class NewsDetailActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind(); null means the bindings were cleared.
   */
  private NewsDetailActivity targetActivity;

  @UiThread
  public NewsDetailActivity_ViewBinding(NewsDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewsDetailActivity_ViewBinding(NewsDetailActivity target, View source) {
    this.targetActivity = target;

    // The web view is looked up as the project's CustomWebView under ID mewebView, so the layout
    // must declare that class or a subclass for the cast to succeed.
    target.webview = Utils.findRequiredViewAsType(source, R.id.mewebView, "field 'webview'", CustomWebView.class);
    target.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.fl_web, "field 'mFrameLayout'", FrameLayout.class);
    target.iv_collect = Utils.findRequiredViewAsType(source, R.id.iv_collect, "field 'iv_collect'", ImageView.class);
    target.iv_wx = Utils.findRequiredViewAsType(source, R.id.iv_wx, "field 'iv_wx'", ImageView.class);
    target.iv_wxc = Utils.findRequiredViewAsType(source, R.id.iv_wxc, "field 'iv_wxc'", ImageView.class);
    target.iv_wb = Utils.findRequiredViewAsType(source, R.id.iv_wb, "field 'iv_wb'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.ll_about = Utils.findRequiredViewAsType(source, R.id.ll_about, "field 'll_about'", LinearLayout.class);
    // Here rl_search, and further down fl_comment, are requested as LinearLayout. In this layout
    // those IDs must therefore be LinearLayout instances, even though the other screens bind the
    // same IDs as RelativeLayout and FrameLayout.
    target.rl_search = Utils.findRequiredViewAsType(source, R.id.rl_search, "field 'rl_search'", LinearLayout.class);
    target.iv_share = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'iv_share'", ImageView.class);
    target.iv_praise = Utils.findRequiredViewAsType(source, R.id.iv_praise, "field 'iv_praise'", ImageView.class);
    target.iv_comment = Utils.findRequiredViewAsType(source, R.id.iv_comment, "field 'iv_comment'", ImageView.class);
    target.tv_comment_count = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'tv_comment_count'", TextView.class);
    // Field and ID names diverge for the loading views: rl_loading maps to ll_loading and
    // imgLoading to img_dialog_spin.
    target.rl_loading = Utils.findRequiredViewAsType(source, R.id.ll_loading, "field 'rl_loading'", LinearLayout.class);
    target.imgLoading = Utils.findRequiredViewAsType(source, R.id.img_dialog_spin, "field 'imgLoading'", ImageView.class);
    target.rl_bottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rl_bottom'", RelativeLayout.class);
    target.ll_news = Utils.findRequiredViewAsType(source, R.id.ll_news, "field 'll_news'", LinearLayout.class);
    target.fl_comment = Utils.findRequiredViewAsType(source, R.id.fl_comment, "field 'fl_comment'", LinearLayout.class);
    target.v_comment_view = Utils.findRequiredViewAsType(source, R.id.v_comment_view, "field 'v_comment_view'", RelativeLayout.class);
    target.et_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", EditText.class);
    target.b_send = Utils.findRequiredViewAsType(source, R.id.b_send, "field 'b_send'", TextView.class);
    target.ivqq = Utils.findRequiredViewAsType(source, R.id.iv_qq, "field 'ivqq'", ImageView.class);
    // Binds a LottieAnimationView from the Lottie library under lottie_layer_zan; as with the
    // other typed lookups, the view must be of that class or a subclass.
    target.mLottieAnimationView = Utils.findRequiredViewAsType(source, R.id.lottie_layer_zan, "field 'mLottieAnimationView'", LottieAnimationView.class);
    // line is the only field bound without a type check, so any View under this ID is accepted.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.tv_mail = Utils.findRequiredViewAsType(source, R.id.tv_mail, "field 'tv_mail'", TextView.class);
    target.tv_zan = Utils.findRequiredViewAsType(source, R.id.tv_zan, "field 'tv_zan'", TextView.class);
    target.ll_zan = Utils.findRequiredViewAsType(source, R.id.ll_zan, "field 'll_zan'", LinearLayout.class);
    target.ll_share = Utils.findRequiredViewAsType(source, R.id.ll_share, "field 'll_share'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsDetailActivity target = this.targetActivity;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Dropping the target before nulling the fields makes every later call hit the check above.
    this.targetActivity = null;

    target.webview = null;
    target.mFrameLayout = null;
    target.iv_collect = null;
    target.iv_wx = null;
    target.iv_wxc = null;
    target.iv_wb = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.ll_about = null;
    target.rl_search = null;
    target.iv_share = null;
    target.iv_praise = null;
    target.iv_comment = null;
    target.tv_comment_count = null;
    target.rl_loading = null;
    target.imgLoading = null;
    target.rl_bottom = null;
    target.ll_news = null;
    target.fl_comment = null;
    target.v_comment_view = null;
    target.et_content = null;
    target.b_send = null;
    target.ivqq = null;
    target.mLottieAnimationView = null;
    target.line = null;
    target.tv_mail = null;
    target.tv_zan = null;
    target.ll_zan = null;
    target.ll_share = null;
  }
}
