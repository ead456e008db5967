// Stand-in for XPopup (com.lxj.xpopup), which no registry serves: the builder the app calls, its
// custom popups shown in a plain dialog and its confirm popup as a platform AlertDialog.
package com.lxj.xpopup;

import android.content.Context;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.impl.ConfirmPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;

public class XPopup {
    private XPopup() {
    }

    public static class Builder {
        private final Context context;
        private boolean dismissOnTouchOutside = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder dismissOnTouchOutside(boolean dismiss) {
            dismissOnTouchOutside = dismiss;
            return this;
        }

        public BasePopupView asCustom(BasePopupView popup) {
            popup.setDismissOnTouchOutside(dismissOnTouchOutside);
            return popup;
        }

        /** A confirm dialog: title (may be null), content, the two buttons; the cancel one may be hidden. */
        public ConfirmPopupView asConfirm(CharSequence title, CharSequence content, CharSequence cancelText, CharSequence confirmText,
                                          OnConfirmListener confirm, OnCancelListener cancel, boolean isHideCancel) {
            return new ConfirmPopupView(context, title, content, cancelText, confirmText, confirm, cancel, isHideCancel);
        }
    }
}
