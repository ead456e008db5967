// Stand-in for XPopup's centred popup (not served): its content is the layout the subclass names.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

public abstract class CenterPopupView extends BasePopupView {
    protected View popupImplView;

    public CenterPopupView(Context context) {
        super(context);
    }

    protected abstract int getImplLayoutId();

    public View getPopupImplView() {
        return popupImplView;
    }

    @Override
    protected void onCreate() {
        popupImplView = LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, false);
        addView(popupImplView);
    }
}
