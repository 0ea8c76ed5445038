/*
 * Runs a frame animation from a main-thread Handler: nextFrame draws one frame, counts it, reports
 * progress and reposts itself after duration divided by the frame count. It stops after every
 * frame has shown repeatTimes times and then calls onSuccess. start resets the counter and drops
 * any pending run, and release drops the pending run and the callback. Each frame is decoded from
 * resources at the moment it is drawn.
 */
package com.ralrobex.rmxc.ecnu.propaganda.utils.wiget.framesurfaceview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.SurfaceView;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays a list of drawable frames on a SurfaceView, each frame for duration / frames ms, repeated
 * repeatTimes times, then tells the LaunchCallback. Frames are drawn whenever the surface is
 * ready; the timing runs either way.
 */
public class FrameSurfaceView extends SurfaceView {

    public interface LaunchCallback {
        void onSuccess();

        void onProgress(int sum);
    }

    /**
     * The main looper keeps the callbacks and the drawing on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private List<Integer> bitmapIds = new ArrayList<>();
    private int duration = 1000;
    private int repeatTimes = 1;
    private int frame;
    private LaunchCallback callback;

    public FrameSurfaceView(Context context) {
        super(context);
    }

    public FrameSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBitmapIds(List<Integer> bitmapIds) {
        this.bitmapIds = bitmapIds;
    }

    /**
     * Length in ms of one pass over all frames.
     */
    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setRepeatTimes(int repeatTimes) {
        this.repeatTimes = repeatTimes;
    }

    public void setIExecute(LaunchCallback callback) {
        this.callback = callback;
    }

    public void start() {
        frame = 0;
        // Removing the pending run first keeps a second start from running two chains at double
        // speed.
        handler.removeCallbacks(nextFrame);
        handler.post(nextFrame);
    }

    private final Runnable nextFrame = new Runnable() {
        @Override
        public void run() {
            // With 4 frames and 2 repeats, total is 8: the ninth run calls onSuccess. An empty
            // list gives 0 and succeeds at once, before the get below.
            int total = bitmapIds.size() * repeatTimes;
            if (frame >= total) {
                if (callback != null) {
                    callback.onSuccess();
                }
                return;
            }
            // The modulo repeats the list: count 5 of 4 frames draws index 1.
            drawFrame(bitmapIds.get(frame % bitmapIds.size()));
            frame++;
            if (callback != null) {
                // Reports frames shown so far, 1 up to total, counted even when the surface could
                // not draw.
                callback.onProgress(frame);
            }
            // With duration 1000 and 3 frames, the integer delay is 333 ms; Math.max keeps the
            // divisor at least 1.
            handler.postDelayed(this, duration / Math.max(1, bitmapIds.size()));
        }
    };

    private void drawFrame(int resId) {
        Surface surface = getHolder().getSurface();
        // Before the surface exists the frame is skipped, but the timing goes on.
        if (surface == null || !surface.isValid()) {
            return;
        }
        Canvas canvas = getHolder().lockCanvas();
        if (canvas == null) {
            return;
        }
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), resId);
        // White background, then the bitmap stretched to the whole view without keeping its aspect
        // ratio.
        canvas.drawColor(Color.WHITE);
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, null, new Rect(0, 0, getWidth(), getHeight()), null);
            // Recycled right away, since the next frame decodes its own bitmap.
            bitmap.recycle();
        }
        getHolder().unlockCanvasAndPost(canvas);
    }

    /**
     * Stops the playback; the callback is not told.
     */
    public void release() {
        // A chain already running stops here, because its next post is removed.
        handler.removeCallbacks(nextFrame);
        callback = null;
    }
}
