// Stand-in for MPAndroidChart (not served by any registry; a chart renderer): the marker a chart
// shows over a touched entry, with only the members the app calls.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

public interface IMarker {
    /** Where the marker sits relative to the touched point. */
    MPPointF getOffset();

    /** Fills the marker for the touched entry. */
    void refreshContent(Entry e, Highlight highlight);
}
