// Stand-in for MPAndroidChart (not served; a chart renderer, not rebuilt): a plain pie chart view.
// It draws each slice in its colour in proportion to its value, the centre text in the middle
// and the labels below, one a line.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

public class PieChart extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private PieData data;
    private CharSequence centerText = "";

    /**
     * Only this two-argument constructor exists in this stub, unlike MPAndroidChart, whose
     * PieChart can also be built from a Context alone.
     */
    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(PieData data) {
        this.data = data;
    }

    public PieData getData() {
        return data;
    }

    public void setCenterText(CharSequence text) {
        centerText = text == null ? "" : text;
    }

    public CharSequence getCenterText() {
        return centerText;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With no data set, this stub draws nothing, where MPAndroidChart draws its no-data text
        // instead.
        if (data == null) {
            return;
        }
        PieDataSet set = data.getDataSet();
        float total = 0;
        for (PieEntry e : set.getEntries()) {
            total += e.getValue();
        }
        float size = Math.min(getWidth(), getHeight() * 0.6f) - 16;
        RectF oval = new RectF((getWidth() - size) / 2, 8, (getWidth() + size) / 2, 8 + size);
        float start = -90;
        paint.setTextSize(28);
        for (int i = 0; i < set.getEntries().size(); i++) {
            PieEntry e = set.getEntries().get(i);
            float sweep = total == 0 ? 0 : 360 * e.getValue() / total;
            paint.setColor(set.getColor(i));
            canvas.drawArc(oval, start, sweep, true, paint);
            start += sweep;
            canvas.drawRect(16, size + 24 + i * 36, 40, size + 48 + i * 36, paint);
            paint.setColor(Color.DKGRAY);
            canvas.drawText(e.getLabel(), 52, size + 46 + i * 36, paint);
        }
        paint.setColor(Color.WHITE);
        canvas.drawCircle(oval.centerX(), oval.centerY(), size / 4, paint);
        paint.setColor(Color.DKGRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(centerText.toString(), oval.centerX(), oval.centerY() + 10, paint);
        paint.setTextAlign(Paint.Align.LEFT);
    }
}
