// Stand-in for BackgroundLibrary's BLLinearLayout (not served): a plain LinearLayout; the library's bl_*
// attributes only draw backgrounds, which the layouts here set directly.
package com.noober.background.view;

import android.content.Context;
import android.util.AttributeSet;

public class BLLinearLayout extends android.widget.LinearLayout {
    public BLLinearLayout(Context context) {
        super(context);
    }

    public BLLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
