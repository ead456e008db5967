// Stand-in for XPopup's popup base (not served): the popup's view, shown in a plain dialog; a
// subclass may build its own dialog instead.
package com.lxj.xpopup.core;

import android.app.Dialog;
import android.content.Context;
import android.widget.FrameLayout;

public abstract class BasePopupView extends FrameLayout {
    protected Dialog dialog;
    private boolean created;
    private boolean dismissOnTouchOutside = true;

    public BasePopupView(Context context) {
        super(context);
    }

    public void setDismissOnTouchOutside(boolean dismiss) {
        dismissOnTouchOutside = dismiss;
    }

    /** Builds the content once, before the first show. */
    protected void onCreate() {
    }

    public BasePopupView show() {
        if (dialog == null) {
            if (!created) {
                created = true;
                onCreate();
            }
            dialog = new Dialog(getContext());
            dialog.setContentView(this);
            dialog.setCanceledOnTouchOutside(dismissOnTouchOutside);
        }
        dialog.show();
        return this;
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public boolean isShow() {
        return dialog != null && dialog.isShowing();
    }
}
