package ch

import com.alnevel.library.bridge.dialog.DialogListener

/** A screen that shows a download's progress dialog and hears when it is closed. */
interface DownloadStatusView : DialogListener
