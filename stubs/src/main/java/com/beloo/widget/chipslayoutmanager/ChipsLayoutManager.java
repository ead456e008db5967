// Replacement for ChipsLayoutManager (not served): chips laid out in rows of at most the given
// number (setMaxViewsInRow), each row split evenly; build() builds it.
package com.beloo.widget.chipslayoutmanager;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

public class ChipsLayoutManager extends GridLayoutManager {
    private ChipsLayoutManager(Context context, int maxViewsInRow) {
        // A grid with a fixed number of columns, not the library's rows that wrap by chip width.
        super(context, maxViewsInRow);
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private int maxViewsInRow = 1;

        Builder(Context context) {
            this.context = context;
        }

        public Builder setMaxViewsInRow(int maxViewsInRow) {
            this.maxViewsInRow = maxViewsInRow;
            return this;
        }

        public ChipsLayoutManager build() {
            return new ChipsLayoutManager(context, maxViewsInRow);
        }
    }
}
