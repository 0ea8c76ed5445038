package com.ralrobex.rmxc.ecnu.propaganda.utils.video.switchplay;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * The player of the feed's video rows and the video detail screen. It can hand its playback over
 * to another player (list row to detail screen): saveState keeps what plays, restoreState takes it
 * up. Over the video it shows the duration (extraControlView) on a shade (auxControlView).
 */
public class SwitchVideo extends StandardGSYVideoPlayer {
    public View extraControlView;
    public View auxControlView;
    public TextView durationView;
    private boolean switchCache;

    public SwitchVideo(Context context) {
        super(context);
        initControls(context);
    }

    public SwitchVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
        initControls(context);
    }

    private void initControls(Context context) {
        auxControlView = new View(context);
        auxControlView.setBackgroundColor(0x66000000);
        // The shade goes right above the cover (child 0), under the buttons.
        addView(auxControlView, 1, new LayoutParams(LayoutParams.MATCH_PARENT, dp(32), Gravity.BOTTOM));
        FrameLayout extra = new FrameLayout(context);
        durationView = new TextView(context);
        durationView.setTextColor(0xFFFFFFFF);
        durationView.setTextSize(12);
        extra.addView(durationView);
        extra.setPadding(dp(8), 0, 0, dp(8));
        extraControlView = extra;
        addView(extraControlView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START));
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    public void setSwitchUrl(String url) {
        setUpLazy(url, switchCache, null, null, mTitle);
    }

    public void setSwitchCache(boolean cache) {
        switchCache = cache;
    }

    public void setSwitchTitle(String title) {
        mTitle = title;
        getTitleTextView().setText(title);
    }

    /** A detached player that holds this one's video, title, list place and play state. */
    public SwitchVideo saveState() {
        SwitchVideo state = new SwitchVideo(getContext());
        state.mUrl = mUrl;
        state.mTitle = mTitle;
        state.mPlayTag = mPlayTag;
        state.mPlayPosition = mPlayPosition;
        state.mCurrentState = mCurrentState;
        state.switchCache = switchCache;
        return state;
    }

    /** Takes up a saved playback (null: nothing saved): the same video, playing on here if it played. */
    public void restoreState(SwitchVideo state) {
        if (state == null) {
            return;
        }
        mPlayTag = state.mPlayTag;
        mPlayPosition = state.mPlayPosition;
        setUpLazy(state.mUrl, state.switchCache, null, null, state.mTitle);
        if (state.isInPlayingState()) {
            startPlayLogic();
        }
    }
}
