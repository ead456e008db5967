package com.alnevel.library.paper.subject.popup

import android.annotation.SuppressLint
import android.content.Context
import android.view.View

import com.lxj.xpopup.core.CenterPopupView
import com.alnevel.library.paper.R
import com.alnevel.library.paper.databinding.WorkDialogDownloadProgressBinding

import h9.a_2

@SuppressLint("ViewConstructor")
class WorkDownloadPopWindow(
    context: Context, var onCancelAction: () -> Unit = {}
) : CenterPopupView(context) {
    private val mBind by lazy { WorkDialogDownloadProgressBinding.bind(popupImplView) }


    // A max of -1 switches the bar to indeterminate; calls made while g_6 is false are dropped.
    fun updateProgress(progress: Int, max: Int) {
        if (!g_6 ) return
        if (max== -1){
            mBind.progressBar.isIndeterminate=true
        }else{
            // Max is set before progress so the progress value is judged against the new bound.
            mBind.progressBar.max=max
            mBind.progressBar.progress=progress
        }
    }

    // Only f0() is called here; onCancelAction is never invoked from this method.
    private fun onCancelClick(view: View) {
        f0()
    }

    override fun getImplLayoutId() = R.layout.work_dialog_download_progress

    override fun r0() {
        super.r0()
        // The bar starts at 0 out of 100 until updateProgress supplies real values.
        mBind.progressBar.max=100
        mBind.progressBar.progress=0
        mBind.btnDownloadProgress.setOnClickListener { onCancelClick(it) }
    }

    fun show() {
        a_2.a_3(context).m(true).e(this).x0()
    }


}
