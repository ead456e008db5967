// Replacement for XPopup's popup base (not served): shows and dismisses the dialog it holds.
package com.lxj.xpopup.core;

import android.app.Dialog;

public class BasePopupView {
    protected Dialog dialog;

    public BasePopupView show() {
        dialog.show();
        return this;
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
