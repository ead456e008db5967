// Stand-in for XPopup's centred popup (not served): its content, the layout the subclass names,
// shown in a plain dialog.
package com.lxj.xpopup.core;

import android.content.Context;

public abstract class CenterPopupView extends BasePopupView {
    public CenterPopupView(Context context) {
        super(context);
    }
}
