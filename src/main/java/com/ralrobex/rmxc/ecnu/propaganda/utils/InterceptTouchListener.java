/*
 * Decides which axis a finger drag follows and reports it to the matching listener. ACTION_DOWN
 * stores the start point in downPosition, and each later ACTION_MOVE measures absolute X and Y
 * offsets from it. Once one offset passes the system touch slop, the horizontal or vertical
 * listener gets the current and starting coordinate, and its boolean becomes the onTouch result. A
 * down event must come first, or offsets are measured from the previous gesture's start point, or
 * from 0,0.
 */
package com.ralrobex.rmxc.ecnu.propaganda.utils;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public class InterceptTouchListener implements View.OnTouchListener {
    /**
     * Start point of the current gesture, with X at index 0 and Y at index 1, both in the view's
     * local coordinates.
     */
    private float[] downPosition = new float[2];

    private OnHorizontalGestureListener horizontalListener;

    private OnVerticalGestureListener verticalListener;

    private int touchSlop;

    public InterceptTouchListener(Context mContext) {
        ViewConfiguration vc = ViewConfiguration.get(mContext);
        touchSlop = vc.getScaledTouchSlop();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                recordDownPosition(event);
                break;
            case MotionEvent.ACTION_MOVE:
                // A move that sits exactly on the down point is never reported, so listeners only
                // see real displacement.
                if (isStationary(event)) {
                    return false;
                } else {
                    if (horizontalListener != null && isHorizontalIntercept(event)) {
                        return horizontalListener.onHorizontalScroll(event.getX(), downPosition[0]);
                    } else if (verticalListener != null && isVerticalIntercept(event)) {
                        return verticalListener.onVerticalScroll(event.getY(), downPosition[1]);
                    }
                }
                break;
        }
        // Other actions, moves inside the slop, and moves whose axis has no listener all return
        // false, so the event is not consumed.
        return false;
    }

    private boolean isHorizontalIntercept(MotionEvent event) {
        float horizontalDistance = horizontalDistance(event);
        float verticalDistance = verticalDistance(event);
        // Horizontal wins ties because of >=: with a slop of 8, a move of dx 10 and dy 10 counts
        // as horizontal.
        return horizontalDistance > touchSlop && horizontalDistance >= verticalDistance;
    }

    private boolean isVerticalIntercept(MotionEvent event) {
        float horizontalDistance = horizontalDistance(event);
        float verticalDistance = verticalDistance(event);
        // The strict < keeps diagonal ties out, so at most one axis matches any move.
        return verticalDistance > touchSlop && horizontalDistance < verticalDistance;
    }

    private boolean isStationary(MotionEvent event) {
        return horizontalDistance(event) == 0 && verticalDistance(event) == 0;
    }

    private void recordDownPosition(MotionEvent event) {
        downPosition[0] = event.getX();
        downPosition[1] = event.getY();
    }

    private float horizontalDistance(MotionEvent event) {
        return Math.abs(event.getX() - downPosition[0]);
    }

    private float verticalDistance(MotionEvent event) {
        return Math.abs(event.getY() - downPosition[1]);
    }

    public InterceptTouchListener setOnHorizontalGestureListener(OnHorizontalGestureListener mOnHorizontalGestureListener) {
        this.horizontalListener = mOnHorizontalGestureListener;
        return this;
    }

    public InterceptTouchListener setOnVerticalGestureListener(OnVerticalGestureListener mOnVerticalGestureListener) {
        this.verticalListener = mOnVerticalGestureListener;
        return this;
    }

    public interface OnHorizontalGestureListener {
        boolean onHorizontalScroll(float currentX, float downX);
    }

    public interface OnVerticalGestureListener {
        boolean onVerticalScroll(float currentY, float downY);
    }
}
