/*
 * Shows a centered dialog with a download progress bar and a cancel button. onCreate sets the bar
 * to 0 of 100, updateProgress moves it while the dialog is showing, and the cancel button runs
 * onCancelAction before it dismisses the dialog.
 */
package com.alnevel.library.paper.subject.popup

import android.annotation.SuppressLint
import android.content.Context
import android.view.View

import com.lxj.xpopup.core.CenterPopupView
import com.alnevel.library.paper.R
import com.alnevel.library.paper.databinding.WorkDialogDownloadProgressBinding

import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView

@SuppressLint("ViewConstructor")
class WorkDownloadPopWindow(
    context: Context, var onCancelAction: () -> Unit = {}
) : CenterPopupView(context) {
    private val mBind by lazy { WorkDialogDownloadProgressBinding.bind(popupImplView) }


    // A max of -1 switches the bar to indeterminate; calls made while it isn't showing are dropped.
    fun updateProgress(progress: Int, max: Int) {
        if (!isShow ) return
        if (max== -1){
            mBind.progressBar.isIndeterminate=true
        }else{
            mBind.progressBar.isIndeterminate=false
            // Max is set before progress because ProgressBar clamps progress to the current max.
            // For example, updateProgress(150, 200) would otherwise clamp 150 to the old max of
            // 100.
            mBind.progressBar.max=max
            mBind.progressBar.progress=progress
        }
    }

    // Cancel pauses the download, then closes.
    private fun onCancelClick(view: View) {
        onCancelAction()
        dismiss()
    }

    override fun getImplLayoutId() = R.layout.work_dialog_download_progress

    override fun onCreate() {
        super.onCreate()
        mBind.progressBar.max=100
        mBind.progressBar.progress=0
        mBind.btnDownloadProgress.setOnClickListener { onCancelClick(it) }
    }

    override fun show(): BasePopupView {
        XPopup.Builder(context).dismissOnTouchOutside(true).asCustom(this)
        return super.show()
    }


}
