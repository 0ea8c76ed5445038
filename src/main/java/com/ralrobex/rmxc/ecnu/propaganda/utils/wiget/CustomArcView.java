/*
 * A View that fills its top two-thirds with a solid color and adds a quadratic bulge below that
 * edge. setArcHeight moves the bulge's control point. Both shapes go into one path that is filled
 * with the even-odd rule.
 */
package com.ralrobex.rmxc.ecnu.propaganda.utils.wiget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

public class CustomArcView extends View {
    private Paint paint;
    private volatile int arcOffset = 0;
    private PointF startPoint;
    private PointF endPoint;
    private PointF controlPoint;
    private int viewWidth;
    private int viewHeight;

    public CustomArcView(Context context) {
        this(context, null);
    }

    public CustomArcView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        startPoint = new PointF(0, 0);
        endPoint = new PointF(0, 0);
        controlPoint = new PointF(0, 0);
        this.setWillNotDraw(false);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldwidth, int oldheight) {
        super.onSizeChanged(w, h, oldwidth, oldheight);
        this.startPoint.x = (0);
        // Integer math: h 300 gives 200, and h 100 gives 33*2=66. With h 300 and arcOffset 0, the
        // control y is 300 and the bulge's lowest point is 0.25*200+0.5*300+0.25*200=250.
        this.startPoint.y = (h / 3 * 2);
        this.endPoint.x = (w);
        this.endPoint.y = (h / 3 * 2);
        this.controlPoint.x = w / 2;
        this.controlPoint.y = h + arcOffset;
        this.viewWidth = w;
        this.viewHeight = h;
        Log.e("petterp","w:"+w+"---h"+h);
    }

    @RequiresApi(api = 19)
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(Color.parseColor("#A32135"));
        paint.setStrokeWidth(10);
        paint.setStyle(Paint.Style.FILL);

        Path path = new Path();

        canvas.translate(0, 0);
        // Even-odd fill: while the bulge stays below the rectangle, both areas are filled. If the
        // bulge rises into the rectangle, the overlapping part becomes a hole.
        path.setFillType(Path.FillType.EVEN_ODD);

        path.moveTo(startPoint.x, startPoint.y);
        path.quadTo(controlPoint.x, controlPoint.y, endPoint.x, endPoint.y);
        path.addRect(0, 0, viewWidth, viewHeight/3*2, Path.Direction.CW);
        canvas.drawPath(path, paint);
    }

    /**
     * This sets the control y to viewHeight plus height. With h 300 and height -200, the control
     * is 100 and the curve's middle sits at 150, inside the rectangle, so it is cut out. Before
     * any size change viewHeight is 0, and a later size change recomputes the control y from
     * arcOffset, replacing this value.
     */
    public void setArcHeight(int height) {
        this.controlPoint.y = (viewHeight + height);
        invalidate();
    }
}
