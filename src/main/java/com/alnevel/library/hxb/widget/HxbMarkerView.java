/*
 * Builds the popup text shown when a bar is highlighted in a chart. The bar entries are given at
 * construction. On each highlight, the entry is looked up by its x value, and three labeled,
 * formatted stack values are written into a text view from the marker layout. The offset places
 * the popup centered above the touched point.
 */
package com.alnevel.library.hxb.widget;

import com.github.mikephil.charting.highlight.Highlight;

import android.content.Context;

import androidx.appcompat.widget.AppCompatTextView;

import com.github.mikephil.charting.components.MarkerView;
import com.alnevel.library.hxb.R;

import com.github.mikephil.charting.utils.MPPointF;

import java.util.List;

import util.NumberUtils;

import util.ResUtils;

import com.github.mikephil.charting.data.Entry;

import com.github.mikephil.charting.data.BarEntry;

import com.github.mikephil.charting.components.IMarker;

public class HxbMarkerView extends MarkerView implements IMarker {

    private AppCompatTextView contentView;

    private List<BarEntry> entries;

    public HxbMarkerView(Context context, List<BarEntry> data) {
        super(context, R.layout.hxb_layout_charts_marker);
        this.entries = data;
        contentView = findViewById(R.id.tv_content_marker_view);
    }

    @Override
    public MPPointF getOffset() {
        // Negative half-width and negative full height shift the marker left and up so it sits
        // centered above the point. For example, a 200x80 view gives an offset of (-100, -80).
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }


    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // The entry's x value is truncated to an int and used as an index into entries; it must
        // fall within the list or get throws.
        BarEntry data = entries.get((int) e.getX());

        // Indices 0, 1 and 2 are read, so every entry must hold at least three stack values, or
        // the access throws.
        float[] values = data.getYVals();
        // Each value is cast to long before formatting, so any fraction is dropped. For example,
        // 12.9 shows as the formatted form of 12.
        String text =
                ResUtils.getString(R.string.hxb_progress_tag_video) + ":" + NumberUtils.format((long) values[0]) + "\n" +
                        ResUtils.getString(R.string.hxb_progress_tag_brush_topic) + ":" + NumberUtils.format((long) values[1]) + "\n" +
                        ResUtils.getString(R.string.hxb_progress_tag_preview) + ":" + NumberUtils.format((long) values[2]);
        contentView.setText(text);
        // Called last so the base class works with the text just set.
        super.refreshContent(e, highlight);
    }

}
