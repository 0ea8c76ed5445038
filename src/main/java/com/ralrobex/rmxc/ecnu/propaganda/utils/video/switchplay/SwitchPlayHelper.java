/*
 * Static helpers around a SwitchVideo player. bindPlayer sets up its controls and stores the url,
 * cache flag and title used for switching. saveSwitchState and restoreSwitchState carry one saved
 * state through static fields, so a later save overwrites an earlier one. clearSwitchState drops
 * both references.
 */
package com.ralrobex.rmxc.ecnu.propaganda.utils.video.switchplay;

import android.view.View;

public class SwitchPlayHelper {
  // 静态的，全局就一份引用，需要手动控制 onDestroy
  private static SwitchVideo savedState;
  private static com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer savedPlayer;

  public static void bindPlayer(SwitchVideo gsyVideoPlayer, String url, boolean cache, String title) {
    //隐藏title
    gsyVideoPlayer.getTitleTextView().setVisibility(View.GONE);
    //设置返回键
    gsyVideoPlayer.getBackButton().setVisibility(View.VISIBLE);
    //设置全屏按键功能,这是使用的是选择屏幕，而不是全屏
    gsyVideoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // This replaces the button's click handling with a call to startWindowFullscreen, using
        // the flags false and true.
        gsyVideoPlayer.startWindowFullscreen(gsyVideoPlayer.getContext(), false, true);
      }
    });
    gsyVideoPlayer.setAutoFullWithSize(true);
    //音频焦点冲突时是否释放
    gsyVideoPlayer.setReleaseWhenLossAudio(true);
    //全屏动画
    gsyVideoPlayer.setShowFullAnimation(false);
    //是否可以滑动调整
    gsyVideoPlayer.setIsTouchWiget(false);
    gsyVideoPlayer.setSwitchUrl(url);
    gsyVideoPlayer.setSwitchCache(cache);
    gsyVideoPlayer.setSwitchTitle(title);
  }

  public static void saveSwitchState(SwitchVideo switchVideo) {
    savedState = switchVideo.saveState();
    // The static field keeps this player view referenced until clearSwitchState runs.
    savedPlayer = switchVideo;
  }

  public static void restoreSwitchState(SwitchVideo switchVideo) {
    // This restores whatever was saved last. After clearSwitchState, or before any save, it passes
    // null.
    switchVideo.restoreState(savedState);
  }

  public static void clearSwitchState() {
    savedState = null;
    savedPlayer = null;
  }
}
