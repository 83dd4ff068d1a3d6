/* Replacement for MPAndroidChart (no registry serves it): only the members the app calls. */
package com.github.mikephil.charting.components;

public class YAxis {
    public enum AxisDependency { LEFT, RIGHT }

    boolean enabled = true;
    boolean startAtZero = true;

    public void setStartAtZero(boolean startAtZero) {
        this.startAtZero = startAtZero;
    }

    public boolean isStartAtZero() {
        return startAtZero;
    }

    /**
     * Ignored, since the stub chart draws no axes; setEnabled is stored but not read by the chart.
     */
    public void setDrawLabels(boolean draw) {
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setDrawGridLines(boolean draw) {
    }
}
