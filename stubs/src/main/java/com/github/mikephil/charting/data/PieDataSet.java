// Stand-in for MPAndroidChart (not served; a chart renderer): a pie's slices with their colours.
package com.github.mikephil.charting.data;

import java.util.List;

public class PieDataSet {
    private final List<PieEntry> entries;
    private final String label;
    /**
     * This stub defaults to grey, where MPAndroidChart defaults to light blue.
     */
    private int[] colors = {0xFF888888};

    public PieDataSet(List<PieEntry> entries, String label) {
        this.entries = entries;
        this.label = label;
    }

    public void setColors(int... colors) {
        this.colors = colors;
    }

    public List<PieEntry> getEntries() {
        return entries;
    }

    public String getLabel() {
        return label;
    }

    public int getColor(int index) {
        return colors[index % colors.length];
    }
}
