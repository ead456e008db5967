/*
 * Shows a download's progress bar with a single button that dismisses the dialog. A listener set
 * through attach or setOnDismissCallback is told on every dismissal, whether it comes from that
 * button or from anywhere else. updateProgress moves the bar.
 */
package com.alnevel.library.paper.journal.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.fragment.app.DialogFragment
import com.alnevel.library.bridge.dialog.DialogListener
import com.alnevel.library.paper.R

/** A download's progress; its cancel button closes it, and closing tells the attached listener. */
class DownloadDialog : DialogFragment() {
    private var listener: DialogListener? = null
    private var progressBar: ProgressBar? = null

    fun attach(listener: DialogListener) {
        this.listener = listener
    }

    /**
     * Another name for attach: it replaces any listener set before.
     */
    fun setOnDismissCallback(listener: DialogListener) = attach(listener)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.work_dialog_download_progress, container, false)
        progressBar = view.findViewById(R.id.progressBar)
        view.findViewById<View>(R.id.btn_download_progress).setOnClickListener { dismissAllowingStateLoss() }
        return view
    }

    /**
     * Before onCreateView has run the bar is null and the update is dropped. The max is set first
     * so the progress isn't clamped to an old max; for example, 512 of 1024 bytes shows half.
     */
    fun updateProgress(soFarBytes: Int, totalBytes: Int) {
        progressBar?.max = totalBytes
        progressBar?.progress = soFarBytes
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        listener?.onDismiss()
    }
}
