// Replacement for ChipsLayoutManager (not served): chips laid out in rows of at most the given
// number (c = setMaxViewsInRow), each row split evenly; a() builds it.
package com.beloo.widget.chipslayoutmanager;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

public class ChipsLayoutManager extends GridLayoutManager {
    private ChipsLayoutManager(Context context, int maxViewsInRow) {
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

        public Builder c(int maxViewsInRow) {
            this.maxViewsInRow = maxViewsInRow;
            return this;
        }

        public ChipsLayoutManager a() {
            return new ChipsLayoutManager(context, maxViewsInRow);
        }
    }
}
