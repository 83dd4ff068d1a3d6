/* Replacement for MPAndroidChart (no registry serves it): only the members the app calls. */
package com.github.mikephil.charting.components;

public class XAxis {
    public enum XAxisPosition { TOP, BOTTOM }

    /**
     * The stub chart draws no x axis, so these settings change nothing.
     */
    public void setDrawLabels(boolean draw) {
    }

    public void setGridColor(int color) {
    }

    public void setPosition(XAxisPosition position) {
    }

    public void setDrawGridLines(boolean draw) {
    }
}
