/*
 * Horizontal ruler over the integer values mBegin..mEnd. offset counts ticks from mBegin to the
 * fixed red centre line. Dragging moves offset one tick per 16 pixels, clamped to [0, mEnd -
 * mBegin], and releasing reports offset to the listener. onDraw places each visible tick relative
 * to the centre, with longer, labelled ticks on multiples of ten, hung from the top or bottom edge
 * depending on gravity.
 */
package com.torlanor.robot.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

/**
 * 刻度尺：横向拖动选择 [mBegin, mEnd] 内的值，松手后回调相对起点的偏移
 */
public class RulerView extends View {
    /**
     * Pixels between neighbouring ticks; also the drag distance for one step.
     */
    private static final int TICK_SPACE = 16;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mBegin = 0;
    private int mEnd = 100;
    /**
     * The value under the centre line is mBegin + offset.
     */
    private int offset;
    private boolean floatRange;
    /**
     * TOP hangs ticks from the top edge; any other value draws them up from the bottom.
     */
    private int gravity = Gravity.BOTTOM;
    private float lastX;
    private ScrollRulerListener listener;

    public interface ScrollRulerListener {
        void getPosition(int pos);
    }

    public RulerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.DKGRAY);
        paint.setTextSize(24);
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
        invalidate();
    }

    /**
     * 刻度值以十分之一显示
     */
    public void setFloatRange(boolean floatRange) {
        // For example, value 365 is labelled "36.5".
        this.floatRange = floatRange;
        invalidate();
    }

    public void setmBeginAndEndRange(int begin, int end) {
        mBegin = begin;
        mEnd = end;
        // Re-clamps the current offset to the new range. If end is below begin, the upper bound is
        // negative and offset becomes 0.
        offset = Math.max(0, Math.min(offset, mEnd - mBegin));
        invalidate();
    }

    public void setScrollRulerListener(ScrollRulerListener listener) {
        this.listener = listener;
    }

    /**
     * 滚动到刻度值
     */
    public void smoothScrollToValue(int value) {
        // Converts a value to an offset: begin 300 and value 365 give 65. Out-of-range values
        // clamp to the nearest end.
        smoothScrollTo(value - mBegin);
    }

    /**
     * 滚动到相对起点的偏移
     */
    public void smoothScrollTo(int pos) {
        // Sets offset at once and redraws, with no animation.
        offset = Math.max(0, Math.min(pos, mEnd - mBegin));
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Dragging left raises offset. The cast truncates toward zero, so only whole
                // 16-pixel steps count; lastX 200 and x 165 give 35/16, which is 2 steps.
                int steps = (int) ((lastX - event.getX()) / TICK_SPACE);
                if (steps != 0) {
                    // lastX moves only by the steps used, 32 pixels to 168 here, so the leftover 3
                    // pixels count toward the next step.
                    lastX -= steps * TICK_SPACE;
                    smoothScrollTo(offset + steps);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (listener != null) {
                    // Reports the offset, not the value; the caller adds mBegin.
                    listener.getPosition(offset);
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int center = getWidth() / 2;
        boolean top = gravity == Gravity.TOP;
        for (int value = mBegin; value <= mEnd; value++) {
            // For example, width 480 puts the centre at 240; with begin 0 and offset 5, value 5
            // sits at 240 and value 6 at 256. Ticks outside the view are skipped.
            float x = center + (value - mBegin - offset) * TICK_SPACE;
            if (x < 0 || x > getWidth()) {
                continue;
            }
            // Multiples of ten get half-height ticks and a label; others get quarter-height ticks.
            float len = value % 10 == 0 ? getHeight() / 2f : getHeight() / 4f;
            canvas.drawLine(x, top ? 0 : getHeight(), x, top ? len : getHeight() - len, paint);
            if (value % 10 == 0) {
                String label = floatRange ? String.valueOf(value / 10f) : String.valueOf(value);
                // The label is centred on its tick. Its baseline is near the bottom edge when
                // ticks hang from the top, otherwise 24 pixels from the top.
                canvas.drawText(label, x - paint.measureText(label) / 2, top ? getHeight() - 4 : 24, paint);
            }
        }
        paint.setColor(Color.RED);
        canvas.drawLine(center, 0, center, getHeight(), paint);
        // The colour is restored so the next frame's ticks are not drawn red.
        paint.setColor(Color.DKGRAY);
    }
}
