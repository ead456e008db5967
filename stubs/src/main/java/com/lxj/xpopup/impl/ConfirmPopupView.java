// Replacement for XPopup's confirm popup (not served): a platform AlertDialog.
package com.lxj.xpopup.impl;

import android.app.AlertDialog;
import android.content.Context;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;

public class ConfirmPopupView extends BasePopupView {
    public ConfirmPopupView(Context context, CharSequence title, CharSequence content, CharSequence cancelText, CharSequence confirmText,
                            OnConfirmListener confirm, OnCancelListener cancel, boolean isHideCancel) {
        super(context);
        AlertDialog.Builder b = new AlertDialog.Builder(context).setTitle(title).setMessage(content)
                .setPositiveButton(confirmText, (d, w) -> {
                    if (confirm != null) {
                        confirm.onConfirm();
                    }
                });
        if (!isHideCancel) {
            b.setNegativeButton(cancelText, (d, w) -> {
                if (cancel != null) {
                    cancel.onCancel();
                }
            });
        }
        // The base show() finds this dialog already set and shows it, so the library's own confirm
        // layout is never inflated.
        dialog = b.create();
    }
}
