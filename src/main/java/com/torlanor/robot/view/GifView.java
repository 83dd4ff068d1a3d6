/*
 * Plays an animated GIF from a raw resource using android.graphics.Movie. setMovieResource decodes
 * it and resets the start time, onMeasure sizes the view to the movie, and onDraw maps elapsed
 * uptime onto the movie's timeline. While the view is visible, each draw schedules the next one.
 */
package com.torlanor.robot.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * 播放raw目录下的gif动画
 */
public class GifView extends View {
    private Movie movie;
    private long movieStart;

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Movie frames are drawn on a software layer.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    public void setMovieResource(int rawId) {
        movie = Movie.decodeStream(getResources().openRawResource(rawId));
        // Zero means "not started yet"; the next onDraw stores the current time here.
        movieStart = 0;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (movie != null && movie.width() > 0) {
            // resolveSize follows the parent's spec: EXACTLY uses the given size, and AT_MOST caps
            // the movie's own size.
            setMeasuredDimension(resolveSize(movie.width(), widthMeasureSpec), resolveSize(movie.height(), heightMeasureSpec));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (movie == null) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        if (movieStart == 0) {
            movieStart = now;
        }
        // A GIF that reports zero duration is treated as 1000 ms, so the modulo below never
        // divides by zero.
        int duration = movie.duration() > 0 ? movie.duration() : 1000;
        // For example, started at 5000 ms, now 7300 ms, duration 1000 gives frame time 300.
        movie.setTime((int) ((now - movieStart) % duration));
        movie.draw(canvas, 0, 0);
        // Invalidating every frame drives the loop. Once the view is not visible the loop stops,
        // and it restarts only when something invalidates the view again.
        if (getVisibility() == VISIBLE) {
            postInvalidateOnAnimation();
        }
    }
}
