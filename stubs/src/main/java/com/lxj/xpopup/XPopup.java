// Stand-in for XPopup (com.lxj.xpopup), which no registry serves: the builder the app calls. A
// custom popup drops down below the view it is attached to, or else shows in a plain dialog; the
// confirm popup is a platform AlertDialog.
package com.lxj.xpopup;

import android.content.Context;
import android.view.View;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.impl.ConfirmPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;

public final class XPopup {
    private XPopup() {
    }

    public static class Builder {
        private final Context context;
        private View atView;
        private int offsetY;
        private boolean dismissOnTouchOutside = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder atView(View view) {
            atView = view;
            return this;
        }

        public Builder offsetY(int y) {
            offsetY = y;
            return this;
        }

        public Builder dismissOnTouchOutside(boolean dismiss) {
            dismissOnTouchOutside = dismiss;
            return this;
        }

        /** The dimmed background and the follow-the-view options: the stand-in shows neither. */
        public Builder hasShadowBg(boolean shadow) {
            return this;
        }

        /**
         * Ignored here, where XPopup then shows the popup as a view instead of a dialog.
         */
        public Builder isViewMode(boolean viewMode) {
            return this;
        }

        /**
         * Ignored here, where XPopup then passes touches through the shadow.
         */
        public Builder isClickThrough(boolean through) {
            return this;
        }

        public BasePopupView asCustom(BasePopupView popup) {
            popup.atView = atView;
            popup.offsetY = offsetY;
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
