// Stand-in for XPopup's popup base (XPopup is not served): a popup whose content is the layout of
// getImplLayoutId, shown in a window below the view it is attached to, or else in a plain dialog;
// a subclass may build its own dialog instead. onCreate runs once, before the first show.
package com.lxj.xpopup.core;

import android.app.Dialog;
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
    protected View popupImplView;
    protected Dialog dialog;
    private PopupWindow window;
    private boolean created;
    private boolean dismissOnTouchOutside = true;

    public BasePopupView(Context context) {
        super(context);
        setBackgroundColor(Color.WHITE);
    }

    /** The content's layout; 0 for a popup that builds its own dialog. */
    protected int getImplLayoutId() {
        return 0;
    }

    protected void onCreate() {
    }

    protected int getMaxHeight() {
        return 0;
    }

    public View getPopupImplView() {
        return popupImplView;
    }

    public void setDismissOnTouchOutside(boolean dismiss) {
        dismissOnTouchOutside = dismiss;
    }

    public BasePopupView show() {
        if (!created && getImplLayoutId() != 0) {
            created = true;
            popupImplView = LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, false);
            addView(popupImplView);
            onCreate();
        }
        if (atView != null) {
            int width = atView.getWidth() > 0 ? atView.getWidth() : ViewGroup.LayoutParams.MATCH_PARENT;
            int height = getMaxHeight() > 0 ? getMaxHeight() : ViewGroup.LayoutParams.WRAP_CONTENT;
            window = new PopupWindow(this, width, height, true);
            window.showAsDropDown(atView, 0, offsetY);
            return this;
        }
        if (dialog == null) {
            dialog = new Dialog(getContext());
            dialog.setContentView(this);
            dialog.setCanceledOnTouchOutside(dismissOnTouchOutside);
        }
        dialog.show();
        return this;
    }

    public boolean isShow() {
        return window != null && window.isShowing() || dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        if (window != null) {
            window.dismiss();
        }
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
