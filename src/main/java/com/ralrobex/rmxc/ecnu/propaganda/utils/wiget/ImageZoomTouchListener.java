/*
 * Gives an ImageView two-finger pinch zoom. Each move rebuilds the matrix from a copy saved at the
 * first finger-down, scaled around the fingers' midpoint. Because scaling starts from the saved
 * matrix every time, the factor does not compound between moves. Every event is consumed and the
 * current matrix is applied to the view.
 */
package com.ralrobex.rmxc.ecnu.propaganda.utils.wiget;

import android.annotation.SuppressLint;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public class ImageZoomTouchListener implements View.OnTouchListener {
    private static final int ZOOM_MODE = 1;
    private ImageView imageView;
    /**
     * This starts at 0 and is set to ZOOM_MODE when a second finger lands, and nothing resets it.
     * Later one-finger moves take the zoom branch, but spacing returns 0 there, so nothing scales.
     */
    private int touchMode = 0;//触摸模式
    //触摸点
    private PointF startPoint;
    private PointF midPoint;
    //矩阵
    private Matrix currentMatrix;
    private Matrix savedMatrix;
    private float oldDistance;
    {
        startPoint = new PointF();
        currentMatrix = new Matrix();
        savedMatrix = new Matrix();
    }

    public ImageZoomTouchListener(ImageView imageView) {
        this.imageView = imageView;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK){
            //手指第一次触摸屏幕
            case MotionEvent.ACTION_DOWN:
                // The matrix is saved from the view, so a new gesture continues from the last
                // zoom.
                savedMatrix.set(imageView.getImageMatrix());
                currentMatrix.set(savedMatrix);
                startPoint.set(event.getX(),event.getY());
                break;
            case MotionEvent.ACTION_POINTER_DOWN://手指触摸到屏幕后再次有手指按下
                touchMode = 1;
                oldDistance = spacing(event);
                // The midpoint is recorded only when the fingers are more than 10 px apart;
                // otherwise the previous one is kept.
                if(oldDistance > 10f){
                    midPoint = midPoint(event);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // This switches to MATRIX scaling on the first move so the view uses the matrix it
                // is given.
                imageView.setScaleType(ImageView.ScaleType.MATRIX);
                if(touchMode ==ZOOM_MODE){
                    float endis = spacing(event);
                    if(endis>10f){
                        // There is no clamp on the scale: fingers starting 100 px apart and moving
                        // to 50 px give 0.5, which shrinks the image by half.
                        float scale = endis/oldDistance;
                        currentMatrix.set(savedMatrix);
                        float[] values = new float[9];
                        currentMatrix.getValues(values);
                        currentMatrix.postScale(scale,scale,midPoint.x,midPoint.y);
                    }
                }
                break;
        }
        // This runs for every action, including finger-up, so the last matrix from a move stays on
        // the view.
        imageView.setImageMatrix(currentMatrix);
        return true;
    }
    /**
     * Returns the distance between the first two pointers. Pointers 100 px apart give 100, so
     * moving to 150 px scales by 1.5. Any exception, such as a missing second pointer, yields 0.
     */
    private float spacing(MotionEvent event){
        try{
            float x = event.getX(1) - event.getX(0);
            float y = event.getY(1) - event.getY(0);
            return (float) Math.sqrt(x * x + y * y);
        }catch (Exception e){

        }
        return 0f;
    }

    /**
     * This needs two pointers, and it is called only after spacing found them more than 10 px
     * apart. Points (0,0) and (100,50) give (50,25).
     */
    private PointF midPoint(MotionEvent event){
        float midx = (event.getX(1)+event.getX(0))/2;
        float midy = (event.getY(1)+event.getY(0))/2;
        return new PointF(midx,midy);
    }
}
