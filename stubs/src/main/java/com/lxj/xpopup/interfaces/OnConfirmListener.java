// Replacement for XPopup's confirm callback (not served).
package com.lxj.xpopup.interfaces;

public interface OnConfirmListener {
    void onConfirm();
}
