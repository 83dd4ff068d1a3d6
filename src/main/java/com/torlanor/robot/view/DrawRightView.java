/*
 * Draws a check mark as two joined line segments, scaled to the view's current width and height on
 * every draw.
 */
package com.torlanor.robot.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 选中标记：画一个对勾
 */
public class DrawRightView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DrawRightView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fixed colour, 6-pixel stroke, outline style only.
        paint.setColor(Color.parseColor("#2E7D32"));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(6);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        // Points are fractions of the size. On a 100 by 100 view the first stroke runs from
        // (15,50) to (40,75) and the second from there up to (85,25); since y grows downward, the
        // joint is the lowest point.
        canvas.drawLine(w * 0.15f, h * 0.5f, w * 0.4f, h * 0.75f, paint);
        canvas.drawLine(w * 0.4f, h * 0.75f, w * 0.85f, h * 0.25f, paint);
    }
}
