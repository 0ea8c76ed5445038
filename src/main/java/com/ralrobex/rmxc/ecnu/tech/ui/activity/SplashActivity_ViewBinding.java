/*
 * Fills SplashActivity's four view fields by id and type from a view hierarchy and sets them back
 * to null on unbind, holding the activity only between those two calls.
 */
package com.ralrobex.rmxc.ecnu.tech.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrobex.rmxc.ecnu.R;
import com.ralrobex.rmxc.ecnu.propaganda.utils.wiget.framesurfaceview.FrameSurfaceView;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target) {
    // The activity's decor view is the root searched for each id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    // Each lookup requires the view to exist and to match the declared class, so a layout without
    // iv_pic, tv_skip, iv_launcher or llBottomLogo fails here. The quoted field name goes into the
    // error message.
    target.ivPic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'ivPic'", ImageView.class);
    target.tvSkip = Utils.findRequiredViewAsType(source, R.id.tv_skip, "field 'tvSkip'", TextView.class);
    target.ivLaunch = Utils.findRequiredViewAsType(source, R.id.iv_launcher, "field 'ivLaunch'", FrameSurfaceView.class);
    target.llBottomLogo = Utils.findRequiredViewAsType(source, R.id.llBottomLogo, "field 'llBottomLogo'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashActivity target = this.target;
    // Calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPic = null;
    target.tvSkip = null;
    target.ivLaunch = null;
    target.llBottomLogo = null;
  }
}
