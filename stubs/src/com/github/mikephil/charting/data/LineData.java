/* Replacement for MPAndroidChart (no registry serves it): only the members the app calls. */
package com.github.mikephil.charting.data;

import java.util.List;

public class LineData {
    private final List<String> xVals;
    private final List<LineDataSet> dataSets;

    public LineData(List<String> xVals, List<LineDataSet> dataSets) {
        this.xVals = xVals;
        this.dataSets = dataSets;
    }

    public List<String> getXVals() {
        return xVals;
    }

    public List<LineDataSet> getDataSets() {
        return dataSets;
    }

    /**
     * Ignored, since the stub chart draws no value labels.
     */
    public void setValueTextSize(float size) {
    }
}
