// Replacement for XPopup's PartShadowPopupView (XPopup is not served): a popup that drops down
// below the view it is attached to.
package com.lxj.xpopup.impl;

import android.content.Context;

import com.lxj.xpopup.core.BasePopupView;

public abstract class PartShadowPopupView extends BasePopupView {
    public PartShadowPopupView(Context context) {
        super(context);
    }
}
