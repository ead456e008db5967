// Stand-in for BackgroundLibrary's BLConstraintLayout (not served): a plain ConstraintLayout; the library's bl_*
// attributes only draw backgrounds, which the layouts here set directly.
package com.noober.background.view;

import android.content.Context;
import android.util.AttributeSet;

public class BLConstraintLayout extends androidx.constraintlayout.widget.ConstraintLayout {
    public BLConstraintLayout(Context context) {
        super(context);
    }

    public BLConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
