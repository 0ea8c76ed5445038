/*
 * A LinearLayout that draws a near-white line at 30 dp with a raised quadratic bump and an upward
 * shadow. The bump marks one of four equal slots, each six units wide, and spans four units of its
 * slot. animateToPosition slides the bump to a slot by animating its start and deriving the end
 * and control from it. animateReset snaps it to the first slot. interceptTouch blocks all touch
 * input.
 */
package com.ralrobex.rmxc.ecnu.propaganda.utils.wiget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.ralrobex.rmxc.ecnu.propaganda.utils.DensityKt;
import com.ralrobex.rmxc.ecnu.tech.app.MyApplication;

public class CustomLinear extends LinearLayout {
    private Paint paint;

    private PointF startPoint;
    private PointF endPoint;
    private PointF controlPoint;
    private int unitWidth;
    private int viewWidth;
    private int viewHeight;
    private ValueAnimator animator;
    /**
     * When true, dispatchTouchEvent reports the event as handled without passing it on, so neither
     * the layout nor its children receive it.
     */
    public volatile boolean interceptTouch=false;

    public CustomLinear(Context context) {
        this(context, null);
    }

    public CustomLinear(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        startPoint = new PointF(0, 0);
        endPoint = new PointF(0, 0);
        controlPoint = new PointF(0, 0);
        this.setWillNotDraw(false);
    }

    /**
     * The geometry is computed only on the first size change, and later resizes keep the old
     * positions.
     */
    private boolean initialized = false;

    @Override
    protected void onSizeChanged(int w, int h, int oldwidth, int oldheight) {
        super.onSizeChanged(w, h, oldwidth, oldheight);
        if (!initialized) {
            // The width is split into four slots of six units each. With w 1080, each slot is 270
            // wide and unitWidth is 45.
            this.unitWidth = (w / 4) / 6;
            this.startPoint.x = (unitWidth);
            this.startPoint.y = DensityKt.dpToPx(MyApplication.appContext, 30.0F);
            this.endPoint.x = (5 * unitWidth);
            this.endPoint.y = DensityKt.dpToPx(MyApplication.appContext, 30.0F);
            this.controlPoint.x = (3 * unitWidth);
            // The ends sit at 30 dp and the control at -15 dp, so the bump's peak is at
            // 0.5*30+0.5*(-15)=7.5 dp, which is 22.5 dp above the line.
            this.controlPoint.y = -DensityKt.dpToPx(MyApplication.appContext, 15.0F);
            this.viewWidth = w;
            this.viewHeight = h;

            // These override the x values above and centre the bump in the second slot. With
            // unitWidth 45, start is 315, end is 495 and control is 405, within the slot from 270
            // to 540.
            this.startPoint.x = unitWidth + 6 * unitWidth;
            this.endPoint.x = 4 * unitWidth + startPoint.x;
            this.controlPoint.x = 2 * unitWidth + startPoint.x;

            this.initialized = true;
        }
    }

    @RequiresApi(api = 19)
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(Color.parseColor("#FFFEFCFD"));
        paint.setStrokeWidth(10);
        Path path = new Path();
        paint.setShadowLayer(13, 0f, -9, Color.parseColor("#1a000000"));


        // Three open subpaths: the curve, then lines from the left edge to start and from end to
        // the right edge. With the constructor's FILL_AND_STROKE style, the curve is filled as if
        // closed and stroked, and the lines are stroked 10 px wide.
        path.moveTo(startPoint.x, startPoint.y);
        path.quadTo(controlPoint.x, controlPoint.y, endPoint.x, endPoint.y);
        path.moveTo(0, startPoint.y);
        path.lineTo(startPoint.x, startPoint.y);
        path.moveTo(endPoint.x, endPoint.y);
        path.lineTo(viewWidth, endPoint.y);
        canvas.drawPath(path, paint);
    }

    public void animateToPosition(int currentnum, int endposition) {

        // A running slide is cancelled even when the target equals currentnum, which leaves the
        // bump where it stopped.
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }

        if (currentnum == endposition) {
            return;
        }
        // The start for a 1-based slot is one unit into that slot. With unitWidth 45, endposition
        // 3 gives start 585, end 765 and control 675. The end and control are derived in the
        // listener, so the bump stays four units wide.
        float startstart = unitWidth + (endposition - 1) * 6 * unitWidth;
        animator = ValueAnimator.ofFloat(startPoint.x, startstart);
        animator.addUpdateListener(animation -> {
            float temp = (float) animation.getAnimatedValue();
            startPoint.x = temp;
            //定住Start点，改变end点，实现左右自适应
            endPoint.x = startPoint.x + 4 * unitWidth;
            controlPoint.x = startPoint.x + 2 * unitWidth;
            invalidate();
        });
        animator.setDuration(150);
        animator.start();
    }

    public void animateReset() {
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
        // The animated value is not read: every update puts start at unitWidth, so the bump jumps
        // to the first slot within 10 ms.
        animator = ValueAnimator.ofFloat(startPoint.x, 100);
        animator.addUpdateListener(animation -> {
            startPoint.x = unitWidth;
            endPoint.x = startPoint.x + 4 * unitWidth;
            controlPoint.x = startPoint.x + 2 * unitWidth;
            invalidate();
        });
        animator.setDuration(10);
        animator.start();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return  interceptTouch || super.dispatchTouchEvent(ev);
    }
}
