/*
 * A View that draws one red quadratic curve with a pink shadow, laid out in units of one sixth of
 * its width. onSizeChanged places the start, end and control points for a hump whose peak touches
 * the top edge. animateToPosition slides all three points sideways to a numbered slot.
 * startBounceAnimation pushes the control point down, and setWidthX moves only its x.
 */
package com.ralrobex.rmxc.ecnu.propaganda.utils.wiget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import java.util.ArrayList;
import java.util.List;

public class Bezier extends View {
    private Paint paint;
    private PointF startPoint;
    private PointF endPoint;
    private PointF controlPoint;
    /**
     * unitWidth is one sixth of the width, and one slot spans six units.
     */
    private int unitWidth;
    private int width;
    private int height;
    private int viewWidth;
    private int viewHeight;


    public Bezier(Context context) {
        this(context, null);

    }

    public Bezier(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        startPoint = new PointF(0, 0);
        endPoint = new PointF(0, 0);
        controlPoint = new PointF(0, 0);
        // This makes sure onDraw is called for this view.
        this.setWillNotDraw(false);
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldwidth, int oldheight) {
        super.onSizeChanged(w, h, oldwidth, oldheight);
        this.viewWidth = w;
        this.viewHeight = h;
        height = h;
        width = w;
        // The view is one slot of six units. For w 600, h 100: start (100,100), end (500,100),
        // control (300,-100). This puts the curve's apex exactly at y 0.
        this.unitWidth = w / 6;
        this.startPoint.x = (w / 6);
        this.startPoint.y = (h);
        this.endPoint.x = (w - w / 6);
        this.endPoint.y = (h);
        this.controlPoint.x = w / 2;
        this.controlPoint.y = (-h);
    }


    /**
     * Only the control point moves, which shifts the peak sideways while the ends stay fixed.
     */
    public void setWidthX(float x) {
        this.controlPoint.x = x;
        invalidate();

    }

    public float getWidthX() {
        return controlPoint.x;
    }

    @RequiresApi(api = 19)
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(Color.RED);
        paint.setStrokeWidth(5);
        // A new Path is built on every draw from the current point values.
        Path path = new Path();
        paint.setShadowLayer(10, 0, 0, Color.parseColor("#D81B60"));
        path.moveTo(startPoint.x, startPoint.y);
        path.quadTo(controlPoint.x, controlPoint.y, endPoint.x, endPoint.y);
        canvas.drawPath(path, paint);
    }

    public void animateToPosition(int currentnum, int endposition) {
        if (currentnum == endposition) {
            return;
        }
        // Slot n (1-based) starts at (n-1)*6 units, and the curve runs from unit 1 to unit 5 with
        // its control at unit 3. With width 600, unitWidth is 100, and endposition 2 gives start
        // 700, end 1100 and control 900. currentnum only serves the early return.
        float startstart = unitWidth + (endposition - 1) * 6 * unitWidth;
        float endstart = 5 * unitWidth + (endposition - 1) * 6 * unitWidth;
        float endcontral = 3 * unitWidth + (endposition - 1) * 6 * unitWidth;
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(startPoint.x, startstart);
        valueAnimator.addUpdateListener(animation -> {
            float temp = (float) animation.getAnimatedValue();
            startPoint.x = temp;
            invalidate();
        });
        ValueAnimator valueAnimator1 = ValueAnimator.ofFloat(endPoint.x, endstart);
        valueAnimator1.addUpdateListener(animation -> {
            float temp = (float) animation.getAnimatedValue();
            endPoint.x = temp;
            invalidate();
        });

        ValueAnimator valueAnimator2 = ValueAnimator.ofFloat(controlPoint.x, endcontral);
        valueAnimator2.addUpdateListener(animation -> {
            float temp = (float) animation.getAnimatedValue();
            controlPoint.x = temp;
            invalidate();
        });
        AnimatorSet animatorSet = new AnimatorSet();
        List<Animator> animatorList = new ArrayList<>();
        animatorList.add(valueAnimator);
        animatorList.add(valueAnimator1);
        animatorList.add(valueAnimator2);
        // The three animators run together for 300 ms, and each one redraws on update.
        animatorSet.setDuration(300);
        animatorSet.playTogether(animatorList);
        animatorSet.start();
    }

    public void startBounceAnimation() {

        // This moves the control y from its current value by three heights. With h 100 and control
        // -100, the peak y goes from (100-200+100)/4=0 to (100+400+100)/4=150, below the bottom
        // edge, so the hump flips downward. Repeated calls keep adding.
        ValueAnimator animator = ValueAnimator.ofFloat(controlPoint.y, controlPoint.y + height * 3);

        animator.addUpdateListener(animation -> {
            controlPoint.y = (Float) animation.getAnimatedValue();
            //这一步不要忘记，不然没有回弹的效果。
            postInvalidate();
        });
        animator.setDuration(500).start();
    }
}
