package refresh

import com.alnevel.libary.jetpack.base.UiStatusManager
import com.alnevel.library.net.entity.NewListEntity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshFooter
import com.scwang.smart.refresh.layout.simple.SimpleComponent
import android.view.Gravity
import android.widget.TextView

/** Pull-to-refresh and load-more on a SmartRefreshLayout, and putting a loaded page in a list. */
object SmartRefreshUtils {
    @JvmStatic
    fun onRefresh(layout: SmartRefreshLayout, block: () -> Unit): SmartRefreshLayout {
        layout.setOnRefreshListener { block() }
        return layout
    }

    /** Loads more at the list's end; a plain footer shows while the next page loads. */
    @JvmStatic
    fun onLoadMore(layout: SmartRefreshLayout, block: () -> Unit): SmartRefreshLayout {
        // A footer already set on the layout is kept.
        if (layout.refreshFooter == null) {
            layout.setRefreshFooter(TextFooter(TextView(layout.context).apply { gravity = Gravity.CENTER; setPadding(0, 24, 0, 24) }))
        }
        layout.setOnLoadMoreListener { block() }
        return layout
    }

    @JvmStatic
    fun withLoadMore(layout: SmartRefreshLayout, block: () -> Unit) = onLoadMore(layout, block)

    /**
     * A first page replaces the rows, a later one is added after them; the layout stops loading
     * more once no page follows. With showEmpty, an empty first page shows the empty state.
     */
    @JvmStatic
    @JvmOverloads
    fun <T> setListData(adapter: BaseQuickAdapter<T, *>, entity: NewListEntity<T>, layout: SmartRefreshLayout, showEmpty: Boolean = true, statusManager: UiStatusManager? = null) {
        // isFirstPage, not the list's size, decides between replacing and appending.
        if (entity.isFirstPage) {
            adapter.setList(entity.list)
            layout.finishRefresh()
            // Clears a no-more state left from earlier pages, or sets it when the first page is
            // also the last.
            layout.setNoMoreData(!entity.hasNextPage)
            // With showEmpty false, an empty first page still shows success. Without a status
            // manager, neither state shows.
            if (showEmpty && entity.list.isEmpty()) statusManager?.showEmpty() else statusManager?.showSuccess()
        } else {
            adapter.addData(entity.list)
            // The no-more variant both ends the load and switches the footer to its no-more text.
            if (entity.hasNextPage) layout.finishLoadMore() else layout.finishLoadMoreWithNoMoreData()
        }
    }

    @JvmStatic
    @JvmOverloads
    fun <T> setPageData(adapter: BaseQuickAdapter<T, *>, entity: NewListEntity<T>, layout: SmartRefreshLayout, showEmpty: Boolean = true, statusManager: UiStatusManager? = null) =
        setListData(adapter, entity, layout, showEmpty, statusManager)

    @JvmStatic
    @JvmOverloads
    fun <T> loadData(adapter: BaseQuickAdapter<T, *>, entity: NewListEntity<T>, layout: SmartRefreshLayout, showEmpty: Boolean = true, statusManager: UiStatusManager? = null) =
        setListData(adapter, entity, layout, showEmpty, statusManager)

    /**
     * No status manager is passed, so neither the empty nor the success state is shown.
     */
    @JvmStatic
    fun <T> setRefreshData(adapter: BaseQuickAdapter<T, *>, entity: NewListEntity<T>, layout: SmartRefreshLayout) =
        setListData(adapter, entity, layout)
}

/** The list's footer: says a page is loading, or that no page follows. */
private class TextFooter(private val text: TextView) : SimpleComponent(text), RefreshFooter {
    init {
        // The footer starts with the loading text.
        setNoMoreData(false)
    }

    /**
     * true tells the layout that this footer shows the no-more state itself.
     */
    override fun setNoMoreData(noMoreData: Boolean): Boolean {
        text.text = if (noMoreData) "没有更多了" else "加载中…"
        return true
    }
}
