/*
 * Asks for the paper library's category tree for the logged-in teacher's section and reports it to
 * the view. A null reply or one with no categories shows the empty state; otherwise the root
 * layout switches to success and the tree is handed on.
 */
package com.alnevel.library.paper.selection.impl

import ac.ApiClient
import bc.RequestTags
import com.alnevel.library.bridge.MVPresenterImpl
import com.alnevel.library.net.entity.paper.PaperHomeEntity
import di.SelectionPaperTabView
import user.UserInfoHolder
import zb.NetworkResultCallback

/** Loads the paper library's category tree of the teacher's section. */
class SelectionPaperTabPresenterImpl(view: SelectionPaperTabView) : MVPresenterImpl<SelectionPaperTabView>(view) {
    fun loadData() {
        val url = "teacher/paper/math/fine-quality/v2/category/app"
        // paramsMap is replaced on each load, and the same map is both the query and the request's
        // tag.
        paramsMap = hashMapOf("section" to UserInfoHolder.getUserInfo().section)
        mView?.onChangeRootUI("StatusLayout:Loading")
        request(url, ApiClient.getInstance().getApi().getPaperHome(paramsMap), object : NetworkResultCallback<PaperHomeEntity>(mView, RequestTags.create(url, paramsMap)) {
            override fun onSuccess(data: PaperHomeEntity?) {
                if (data == null || data.categories.isEmpty()) mView?.onDataEmpty() else {
                    mView?.onChangeRootUI("StatusLayout:Success")
                    mView?.onViewSuccess(data)
                }
            }
        })
    }
}
