/*
 * Draws a progress ring: SetCurrent stores the value and calls invalidate, and the next onDraw
 * paints a full background circle, then an arc swept clockwise from twelve o'clock in proportion
 * to that value out of 100.
 */
package com.brabevel.countdownday.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A grey ring with a blue arc over the given percentage, starting at the top.
 */
public class MyCircleProgress extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int current;

    public MyCircleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(12);
    }

    /**
     * 设置进度 0–100 并重绘
     */
    public void SetCurrent(int current) {
        this.current = current;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Insetting the oval by half the 12-pixel stroke keeps the whole stroke inside the view's
        // bounds, so the ring's outer edge isn't clipped.
        float half = paint.getStrokeWidth() / 2;
        oval.set(half, half, getWidth() - half, getHeight() - half);
        paint.setColor(0xFFE0E0E0);
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(0xFF437BE9);
        // The f suffix keeps the sweep in floating point, so 25 gives 25 * 360 / 100 = 90 degrees,
        // ending at three o'clock.
        canvas.drawArc(oval, -90, current * 360 / 100f, false, paint);
    }
}
