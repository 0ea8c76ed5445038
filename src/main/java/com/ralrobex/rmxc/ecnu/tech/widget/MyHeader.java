/*
 * A pull-to-refresh header for the smart refresh layout library: it inflates refresh_header into
 * itself and shows a four-frame AnimationDrawable in img_gif. The layout drives it through the
 * RefreshHeader callbacks: onStartAnimator starts the frames and onFinish stops them and returns
 * the delay before the header springs back. setType swaps in a red frame set and red text.
 */
package com.ralrobex.rmxc.ecnu.tech.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ralrobex.rmxc.ecnu.R;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;

public class MyHeader extends LinearLayout implements RefreshHeader {
    private TextView tvHeader;
    private int type = 0;
    private ImageView img_gif;
    private AnimationDrawable mAnimationDrawable;
    public MyHeader(Context context) {
        super(context);
        initView(context);
    }

    public MyHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MyHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }
    /**
     * Each frame is shown for 100 ms, so a four-frame set loops every 400 ms while running.
     */
    private void addImage(int resId){

        Drawable mDrawable = getResources().getDrawable(resId);
        mAnimationDrawable.addFrame(mDrawable, 100);
    }
    /**
     * Inflates the layout, then attaches the default frame set to img_gif; onStartAnimator and
     * onFinish act on whichever drawable mAnimationDrawable holds at that moment.
     */
    private void initView(Context context) {
        View mView = LayoutInflater.from(context).inflate(R.layout.refresh_header, null);
        img_gif = (ImageView) mView.findViewById(R.id.img_gif);
        tvHeader = (TextView) mView.findViewById(R.id.tv_header);
        mAnimationDrawable= new AnimationDrawable();
        addImage(R.mipmap.img_refresh_1);
        addImage(R.mipmap.img_refresh_2);
        addImage(R.mipmap.img_refresh_3);
        addImage(R.mipmap.img_refresh_4);
        img_gif.setImageDrawable(mAnimationDrawable);
        addView(mView);
    }

    /**
     * Builds a new drawable and reassigns the field, so later start and stop calls act on the red
     * set. It relies on the views initView found, so it works only after construction.
     */
    public void setType(int type) {
        this.type = type;
        tvHeader.setTextColor(Color.parseColor("#C8102C"));
        mAnimationDrawable= new AnimationDrawable();
        addImage(R.mipmap.img_refresh_red_1);
        addImage(R.mipmap.img_refresh_red_2);
        addImage(R.mipmap.img_refresh_red_3);
        addImage(R.mipmap.img_refresh_red_4);
        img_gif.setImageDrawable(mAnimationDrawable);
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        // Translate tells the refresh layout to move this header along with the content as it is
        // pulled.
        return SpinnerStyle.Translate;
    }

    @Override
    public void setPrimaryColors(int... colors) {
    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {
    }


    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {

    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
        // Runs while the layout refreshes; the frames keep looping until onFinish stops them.
        mAnimationDrawable.start();
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        mAnimationDrawable.stop();
        return 300;//延迟300毫秒之后再弹回
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {
    }


    @Override
    public boolean isSupportHorizontalDrag() {
        // Horizontal drags are not handled, which is why onHorizontalDrag is empty.
        return false;
    }

    @Override
    public boolean autoOpen(int duration, float dragRate, boolean animationOnly) {
        // false: the layout runs its own opening animation.
        return false;
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
    }

}
