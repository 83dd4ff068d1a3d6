/*
 * Draws three white concentric rings: one of 80 dp, then two that are 5 px and 10 px larger. They
 * are centred horizontally, with the vertical centre also set to half the view's width.
 */
package com.torlanor.robot.view.imageview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.torlanor.robot.utils.StyleUtils;

public class RingBg extends View{

    private Paint paint;
    /**
     * Kept so the ring radius can be converted from dp at draw time.
     */
    private Context context;
    public RingBg(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context ;
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);

    }

    public RingBg(Context context) {
        super(context,null);
        this.context = context ;
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int x = getWidth()/2;
        int y = x ;
        // The radius is fixed rather than taken from the view size. If 80 dp converts to 160 px,
        // the rings are at 160, 165 and 170 px with stroke widths of 5, 2 and 2.
        int radius = StyleUtils.dp2pixel(context,80);
        paint.setARGB(255, 255,255,255);
        paint.setStrokeWidth(5);
        canvas.drawCircle(x,y, radius, paint);//画圆圈

        paint.setARGB(255, 255,255,255);
        paint.setStrokeWidth(2);
        canvas.drawCircle(x,y, radius+5, paint);//画圆圈
        paint.setARGB(255, 255,255,255);
        paint.setStrokeWidth(2);
        canvas.drawCircle(x,y, radius+10, paint);//画圆圈
        super.onDraw(canvas);

    }
}
