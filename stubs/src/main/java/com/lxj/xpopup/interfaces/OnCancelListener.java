// Replacement for XPopup's cancel callback (not served).
package com.lxj.xpopup.interfaces;

public interface OnCancelListener {
    void onCancel();
}
