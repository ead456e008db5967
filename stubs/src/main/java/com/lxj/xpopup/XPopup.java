// Replacement for XPopup's builder (XPopup is not served): where a popup shows and how.
package com.lxj.xpopup;

import android.content.Context;
import android.view.View;

import com.lxj.xpopup.core.BasePopupView;

public final class XPopup {
    private XPopup() {
    }

    public static class Builder {
        private View atView;
        private int offsetY;

        public Builder(Context context) {
        }

        public Builder atView(View view) {
            atView = view;
            return this;
        }

        public Builder offsetY(int y) {
            offsetY = y;
            return this;
        }

        /** The dimmed background and the follow-the-view options: the replacement shows neither. */
        public Builder hasShadowBg(boolean shadow) {
            return this;
        }

        public Builder isViewMode(boolean viewMode) {
            return this;
        }

        public Builder isClickThrough(boolean through) {
            return this;
        }

        public BasePopupView asCustom(BasePopupView popup) {
            popup.atView = atView;
            popup.offsetY = offsetY;
            return popup;
        }
    }
}
