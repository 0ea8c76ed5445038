/*
 * Draws a right-aligned row of filled circles, one per page. The circle at the current position
 * uses the selected colour and the others use the unselected colour. Callers set the count with
 * setNumber and move the highlight with setPosition, which requests the redraw.
 */
package com.ralrobex.rmxc.ecnu.tech.ui.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.ralrobex.rmxc.ecnu.R;

public class BannerIndicator extends View{
    private int selectedColor;
    private int unselectedColor;
    private float radius;
    private float spacing;
    private int currentPosition = 0;

    private int count;

    private Paint paint = new Paint();

    public BannerIndicator(Context context, @androidx.annotation.Nullable AttributeSet attrs) {
        super(context, attrs);
        // 设置画笔的属性
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);

        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.BannerIndicator);
        // Styleable indexes 1 and 3 supply the two colours, defaulting to opaque red and opaque
        // black, while indexes 0 and 2 supply radius and spacing.
        selectedColor = a.getColor(1, 0xffff0000);
        unselectedColor = a.getColor(3, 0xff000000);
        // 单位：像素px
        radius = a.getDimension(0, 10);
        // 单位：像素px
        spacing = a.getDimension(2, 20);
        a.recycle();
    }

    public BannerIndicator(Context context) {
        this(context,null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        float viewWidth = getWidth();
        float radiusX2 = radius * 2;
        // The row takes 2r per circle plus spacing between circles and ends 15 px from the right
        // edge; e.g. width 300, r 10, spacing 20, count 3 gives start 300 - 100 - 15 = 185, so
        // centres land at 195, 235 and 275.
        float startPosition = viewWidth - (radiusX2 * count + spacing * (count -1) ) -15;

        canvas.save();

        // With count 0 the loop is skipped and nothing is drawn.
        for (int i = 0; i < count; i++) {
            if (i == currentPosition) {
                paint.setColor(selectedColor);
            } else {
                paint.setColor(unselectedColor);
            }
            canvas.drawCircle(startPosition + radius * (i*2 +1) + i * spacing ,getHeight()/2, radius, paint);
        }

        canvas.restore();
    }

    public void setNumber(int n) {
        // Does not invalidate, so a new count only appears on the next draw, such as the one
        // setPosition triggers.
        count = n ;
    }

    public void setPosition(int position){
        currentPosition = position;
        invalidate();
    }
}
