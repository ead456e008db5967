// Stand-in for MPAndroidChart (not served; a chart renderer): a stacked bar, its y the sum of its
// stacked values.
package com.github.mikephil.charting.data;

public class BarEntry extends Entry {
    private final float[] yVals;

    public BarEntry(float x, float[] yVals) {
        super(x, sum(yVals));
        this.yVals = yVals;
    }

    private static float sum(float[] values) {
        float sum = 0;
        for (float v : values) {
            sum += v;
        }
        return sum;
    }

    public float[] getYVals() {
        return yVals;
    }
}
