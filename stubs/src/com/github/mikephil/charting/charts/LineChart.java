/* Replacement for MPAndroidChart (no registry serves it): only the members the app calls. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

/** A view that draws each data set of its line data as a polyline scaled to the view. */
public class LineChart extends View {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private LineData data;
    private String noDataText = "";

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setData(LineData data) {
        this.data = data;
        invalidate();
    }

    public void setNoDataTextDescription(String text) {
        noDataText = text;
    }

    /**
     * This and the display setters after it ignore their argument in this stub, unlike
     * MPAndroidChart, which applies each one to the chart.
     */
    public void setDescription(String description) {
    }

    public void setDrawBorders(boolean draw) {
    }

    public void zoomIn() {
    }

    public void zoomOut() {
    }

    public void setDrawGridBackground(boolean draw) {
    }

    public void setGridBackgroundColor(int color) {
    }

    public void setTouchEnabled(boolean enabled) {
    }

    public void setDragEnabled(boolean enabled) {
    }

    public void setScaleEnabled(boolean enabled) {
    }

    public void setPinchZoom(boolean enabled) {
    }

    /**
     * No animation here: the chart is redrawn at once, whereas MPAndroidChart animates the lines
     * along x over the given time.
     */
    public void animateX(int durationMillis) {
        invalidate();
    }

    /**
     * Only the lines are drawn, without the axes, grid, legend, circles or value labels that
     * MPAndroidChart draws.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if (data == null || data.getDataSets().isEmpty()) {
            paint.setColor(Color.GRAY);
            canvas.drawText(noDataText, 10, getHeight() / 2f, paint);
            return;
        }
        float min = axisLeft.isStartAtZero() ? 0 : Float.MAX_VALUE;
        float max = -Float.MAX_VALUE;
        for (LineDataSet set : data.getDataSets()) {
            for (Entry e : set.getEntries()) {
                min = Math.min(min, e.getVal());
                max = Math.max(max, e.getVal());
            }
        }
        float range = max > min ? max - min : 1;
        int count = Math.max(1, data.getXVals().size() - 1);
        for (LineDataSet set : data.getDataSets()) {
            paint.setColor(set.getColor());
            paint.setStrokeWidth(set.getLineWidth());
            Float lastX = null;
            float lastY = 0;
            for (Entry e : set.getEntries()) {
                float x = getWidth() * e.getXIndex() / (float) count;
                float y = getHeight() - getHeight() * (e.getVal() - min) / range;
                if (lastX != null) {
                    canvas.drawLine(lastX, lastY, x, y, paint);
                }
                lastX = x;
                lastY = y;
            }
        }
    }
}
