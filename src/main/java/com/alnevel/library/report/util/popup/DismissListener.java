/*
 * Single-method callback signalling a dismissal; it passes no data.
 */
package com.alnevel.library.report.util.popup;

public interface DismissListener {
    void onDismiss();
}
