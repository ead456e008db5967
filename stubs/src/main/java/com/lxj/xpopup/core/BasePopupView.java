// Replacement for XPopup's BasePopupView (XPopup is not served): a popup whose content is the
// layout of getImplLayoutId, shown in a window below the view it is attached to. onCreate runs
// once, before the first show; dismiss closes it.
package com.lxj.xpopup.core;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

public abstract class BasePopupView extends FrameLayout {
    public View atView;
    public int offsetY;
    private View popupImplView;
    private PopupWindow window;

    public BasePopupView(Context context) {
        super(context);
        setBackgroundColor(Color.WHITE);
    }

    protected abstract int getImplLayoutId();

    protected void onCreate() {
    }

    protected int getMaxHeight() {
        return 0;
    }

    public View getPopupImplView() {
        return popupImplView;
    }

    public BasePopupView show() {
        if (popupImplView == null) {
            popupImplView = LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, false);
            addView(popupImplView);
            onCreate();
        }
        int width = atView != null && atView.getWidth() > 0 ? atView.getWidth() : ViewGroup.LayoutParams.MATCH_PARENT;
        int height = getMaxHeight() > 0 ? getMaxHeight() : ViewGroup.LayoutParams.WRAP_CONTENT;
        window = new PopupWindow(this, width, height, true);
        if (atView != null) {
            window.showAsDropDown(atView, 0, offsetY);
        }
        return this;
    }

    public boolean isShow() {
        return window != null && window.isShowing();
    }

    public void dismiss() {
        if (window != null) {
            window.dismiss();
        }
    }
}
