// Replacement for XPopup (com.lxj.xpopup), which no registry serves: the builder and the confirm
// dialog the app calls, shown as a platform AlertDialog.
package com.lxj.xpopup;

import android.content.Context;

import com.lxj.xpopup.impl.ConfirmPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;

public class XPopup {
    public static class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        /** A confirm dialog: title (may be null), content, the two buttons; the cancel one may be hidden. */
        public ConfirmPopupView asConfirm(CharSequence title, CharSequence content, CharSequence cancelText, CharSequence confirmText,
                                          OnConfirmListener confirm, OnCancelListener cancel, boolean isHideCancel) {
            return new ConfirmPopupView(context, title, content, cancelText, confirmText, confirm, cancel, isHideCancel);
        }
    }
}
