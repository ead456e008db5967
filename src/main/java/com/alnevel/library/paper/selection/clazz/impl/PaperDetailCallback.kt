/*
 * Passes a paper-detail response to the presenter's current view. Type and body go unchanged to
 * the base callback, and only the successful result is handled here, through impl.mvpView.
 */
package com.alnevel.library.paper.selection.clazz.impl

import com.alnevel.library.bridge.core.net.BugLogMsgBody
import com.alnevel.library.net.entity.home.HomeMathTestPaperDetailEntity
import wh.SelectionTopicsDetailsView
import zb.NetworkResultCallbackWithFlag

class PaperDetailCallback(
    type: Int,
    private val impl: SelectionTopicsDetailsPresenterImpl,
    view: SelectionTopicsDetailsView?,
    body: BugLogMsgBody?
) :
    NetworkResultCallbackWithFlag<HomeMathTestPaperDetailEntity?>(view, type, body) {
    override fun onResult(t: HomeMathTestPaperDetailEntity?) {
        impl.mvpView?.onViewSuccess(t)
    }
}
