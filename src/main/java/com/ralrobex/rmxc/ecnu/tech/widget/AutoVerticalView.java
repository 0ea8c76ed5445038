/*
 * A vertical marquee built on ViewFlipper: setViews inflates one live_scroll_item row per
 * LiveEntity, showing its live name and remaining time, and the flipper then cycles through the
 * rows every 3000 ms using the marquee in and out animations loaded at construction. Tapping a
 * row's rl view reports that row's list index to the listener given to setOnItemClickListener.
 */
package com.ralrobex.rmxc.ecnu.tech.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.ralrobex.rmxc.ecnu.R;
import com.ralrobex.rmxc.ecnu.tech.bean.LiveEntity;

import java.util.List;

public class AutoVerticalView extends ViewFlipper {
    private boolean isSetAnimDuration = false;
    private int interval = 3000;
    private int animDuration = 500;
    private Context mContext;
    private OnItemClickListener onItemClickListener;

    public AutoVerticalView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public AutoVerticalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    /**
     * Applies the flip interval and loads both marquee animations; isSetAnimDuration starts false
     * and nothing here changes it, so the durations come from the animation resources and
     * animDuration is not applied.
     */
    private void init(Context context, AttributeSet attrs, int defStyle) {
        mContext = context;
        //设置动画间隔时间
        setFlipInterval(interval);
        Animation animIn = AnimationUtils.loadAnimation(mContext, R.anim.anim_marquee_in);
        if (isSetAnimDuration) {
            animIn.setDuration(animDuration);
        }
        setInAnimation(animIn);
        Animation animOut = AnimationUtils.loadAnimation(mContext, R.anim.anim_marquee_out);
        if (isSetAnimDuration) {
            animOut.setDuration(animDuration);
        }
        setOutAnimation(animOut);
    }

    /**
     * 设置循环滚动的数据
     *
     * @param datas
     */
    public void setViews(final List<LiveEntity> datas) {
        // Null or empty data returns before removeAllViews, so rows from an earlier call stay on
        // screen.
        if (null == datas || datas.size() == 0) return;
        // Clearing first makes each call replace the rows rather than add to them.
        removeAllViews();
        int size = datas.size();
        for( int i = 0; i < size ;i++){
            // Copied to a final local so each click handler reports its own index, e.g. the third
            // row reports 2.
            final int position = i;
            LinearLayout item = (LinearLayout)LayoutInflater.from(mContext).inflate(R.layout.live_scroll_item, null);
            item.findViewById(R.id.rl).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener field is read when the tap happens, so it may be set before or
                    // after setViews.
                    if(onItemClickListener != null ) {
                        onItemClickListener.onItemClick(position);
                    }
                }
            });
            ((TextView)item.findViewById(R.id.tv_live_title)).setText(datas.get(position).getLiveName());
            ((TextView)item.findViewById(R.id.tv_live_time)).setText(datas.get(position).getRemainTime());
            addView(item);
        }
        if (null != datas && datas.size() > 1) {//大于一条才滚动
            startFlipping();
        }
    }

    public interface OnItemClickListener{
        public void onItemClick(int pos);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
