/* Replacement for the zzhorizontalprogressbar library (no registry serves it): a horizontal bar view with
 * the members the app calls. */
package me.zhouzhuo.zzhorizontalprogressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class ZzHorizontalProgressBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int max = 100;
    private int progress;
    private int padding;
    private int bgColor = Color.LTGRAY;
    private int progressColor = Color.GREEN;

    public ZzHorizontalProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public int getMax() {
        return max;
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    public void setPadding(int padding) {
        this.padding = padding;
        invalidate();
    }

    public void setBgColor(int color) {
        bgColor = color;
        invalidate();
    }

    public void setProgressColor(int color) {
        progressColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getHeight() / 2f;
        paint.setColor(bgColor);
        canvas.drawRoundRect(new RectF(0, 0, getWidth(), getHeight()), radius, radius, paint);
        float fraction = max <= 0 ? 0 : Math.max(0, Math.min(1, progress / (float) max));
        paint.setColor(progressColor);
        canvas.drawRoundRect(new RectF(padding, padding, padding + (getWidth() - 2 * padding) * fraction,
                getHeight() - padding), radius, radius, paint);
    }
}
