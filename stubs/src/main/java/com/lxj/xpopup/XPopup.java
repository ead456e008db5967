// Stand-in for XPopup (not served by a registry): the builder the app calls, showing each popup
// in a plain dialog. Only the members the app calls.
package com.lxj.xpopup;

import android.content.Context;

import com.lxj.xpopup.core.BasePopupView;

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
    }
}
