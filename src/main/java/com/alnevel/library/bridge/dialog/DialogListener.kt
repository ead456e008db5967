package com.alnevel.library.bridge.dialog

/** Told when a dialog it was attached to closes. */
interface DialogListener {
    /**
     * Takes no arguments: the listener learns only that the dialog closed.
     */
    fun onDismiss()
}
