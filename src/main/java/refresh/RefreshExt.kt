package refresh

import adapter.ItemAdapter
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alnevel.libary.jetpack.base.UiStatusManager
import com.alnevel.library.net.entity.NewListEntity
import eb.LoadStatus

/** Pull to refresh runs block. */
fun SwipeRefreshLayout.onRefresh(block: () -> Unit): SwipeRefreshLayout = apply { setOnRefreshListener { block() } }

/** Reaching the end of the list (of the adapter given to setListData) runs block. */
fun SwipeRefreshLayout.onLoadMore(block: () -> Unit): SwipeRefreshLayout = apply { setTag(com.dratalio.xbkc.R.id.refresh_load_more, block) }

/**
 * Shows a page: the first page replaces the list (an empty one shows the empty state), later pages
 * are added; the end of the list loads more until total is reached.
 */
fun <T> ItemAdapter<T, *>.setListData(page: NewListEntity<T>, layout: SwipeRefreshLayout, status: UiStatusManager? = null) {
    layout.isRefreshing = false
    // This is the block stored by onLoadMore. Without that call, load more is switched off here.
    @Suppress("UNCHECKED_CAST")
    val more = layout.getTag(com.dratalio.xbkc.R.id.refresh_load_more) as? () -> Unit
    // Set again on every page so it follows the current tag.
    loadMoreModule.setOnLoadMoreListener(if (more == null) null else ({ more() }))
    // A pageIndex of 0 or 1 counts as the first page and replaces the rows.
    if (page.pageIndex <= 1) setList(page.list) else addData(page.list)
    if (page.pageIndex <= 1 && page.list.isEmpty()) status?.showEmpty()
    // With total 25 and pages of 10, the third page brings the rows to 25 and ends loading.
    if (data.size >= page.total) loadMoreModule.loadMoreEnd(true) else loadMoreModule.loadMoreComplete()
}

/** A failed first page shows the error state; a failed later page lets the end of the list retry. */
fun ItemAdapter<*, *>.showListError(loadStatus: LoadStatus, status: UiStatusManager, layout: SwipeRefreshLayout) {
    layout.isRefreshing = false
    // isRefresh marks a first-page load.
    if (loadStatus.isRefresh) status.showError() else loadMoreModule.loadMoreFail()
}

/** Pull to refresh on a SmartRefreshLayout runs block. */
fun com.scwang.smart.refresh.layout.SmartRefreshLayout.onRefresh(block: () -> Unit) = SmartRefreshUtils.onRefresh(this, block)

/** Reaching the list's end on a SmartRefreshLayout runs block. */
fun com.scwang.smart.refresh.layout.SmartRefreshLayout.onLoadMore(block: () -> Unit) = SmartRefreshUtils.onLoadMore(this, block)

/** Puts a loaded page in the list (see SmartRefreshUtils.setListData). */
fun <T> com.chad.library.adapter.base.BaseQuickAdapter<T, *>.loadListData(page: NewListEntity<T>, layout: com.scwang.smart.refresh.layout.SmartRefreshLayout) =
    SmartRefreshUtils.setListData(this, page, layout)

/** A failed first page shows the error state; a failed later page ends the loading footer. */
fun com.chad.library.adapter.base.BaseQuickAdapter<*, *>.loadListError(loadStatus: LoadStatus, status: UiStatusManager, layout: com.scwang.smart.refresh.layout.SmartRefreshLayout) {
    layout.finishRefresh()
    // false reports the load as failed rather than finished.
    if (loadStatus.isRefresh) status.showError() else layout.finishLoadMore(false)
}
