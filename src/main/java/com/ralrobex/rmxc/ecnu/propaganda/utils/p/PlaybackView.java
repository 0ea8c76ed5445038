package com.ralrobex.rmxc.ecnu.propaganda.utils.p;

import android.view.View;

public interface PlaybackView {
  /**
   * 激活playbackView
   */
  void activate();

  /**
   * 禁用playbackView
   */
  void deactivate();

  /**
   * 返回视图
   *
   * @return the view
   */
  View getView();
}
