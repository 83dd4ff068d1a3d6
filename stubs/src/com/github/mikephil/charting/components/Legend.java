/* Replacement for MPAndroidChart (no registry serves it): only the members the app calls. */
package com.github.mikephil.charting.components;

public class Legend {
    public enum LegendForm { SQUARE, CIRCLE, LINE }

    public enum LegendPosition { BELOW_CHART_CENTER, BELOW_CHART_LEFT, BELOW_CHART_RIGHT }

    /**
     * The stub chart draws no legend, so these settings change nothing.
     */
    public void setForm(LegendForm form) {
    }

    public void setFormSize(float size) {
    }

    public void setTextColor(int color) {
    }

    public void setWordWrapEnabled(boolean enabled) {
    }

    public void setPosition(LegendPosition position) {
    }
}
