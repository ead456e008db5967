// Replacement for XPopup's AttachPopupView (XPopup is not served): a popup attached to a view.
package com.lxj.xpopup.core;

import android.content.Context;

public abstract class AttachPopupView extends BasePopupView {
    public AttachPopupView(Context context) {
        super(context);
    }
}
