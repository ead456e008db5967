/*
 * Paging keeps its state here. params holds the request body with its page and keyword, dataList
 * holds the rows shown so far, and hasMore says whether another page may exist. refresh resets the
 * page to 1, loadMore steps it, and search swaps the keyword and then refreshes. Each of them
 * posts the body and hands the answer to loadPage, which updates that state and publishes the
 * list.
 */
package viewmodel

import androidx.lifecycle.MutableLiveData
import com.alnevel.libary.jetpack.base.BaseViewModel
import com.alnevel.library.net.body.definition.CollectTopicBody
import com.alnevel.library.net.entity.CollectionSelectTopicEntity
import com.alnevel.library.paper.subject.entity.SubjectPopupEntity
import json.toJson
import network.rxHttpRequest
import parser.ResponseParser
import rxhttp.toParser
import rxhttp.wrapper.param.RxHttp.get
import rxhttp.wrapper.param.RxHttp.postJson

/** My collection: the sections with their subjects, and the collected topics of one subject, searched and paged. */
class SubjectViewModel : BaseViewModel() {
    val sections = MutableLiveData<ArrayList<SubjectPopupEntity>>()
    val topics = MutableLiveData<ArrayList<CollectionSelectTopicEntity>>()
    /**
     * loadPage replaces this reference with the list it is given, and topics then holds that same
     * list object.
     */
    private var dataList = ArrayList<CollectionSelectTopicEntity>()
    private var params = CollectTopicBody()
    /**
     * Set from the last page: true when that page was full (its size at least body.size). Example:
     * with size 10, a page of 7 rows stops loadMore.
     */
    var hasMore = false
        private set

    fun loadSections() = rxHttpRequest {
        onRequest = {
            sections.value = get("teacher/paper/math/collect/section-subject")
                .toParser(object : ResponseParser<ArrayList<SubjectPopupEntity>>() {}).await()
        }
    }

    /** Puts one page into dataList (emptied first on a refresh) and shows the list. */
    fun loadPage(page: ArrayList<CollectionSelectTopicEntity>, dataList: ArrayList<CollectionSelectTopicEntity>,
                 params: CollectTopicBody, isRefresh: Boolean, hasMore: Boolean) {
        this.dataList = dataList
        this.params = params
        this.hasMore = hasMore
        // The reference is taken before the list is cleared, so a refresh empties the very list
        // that topics already holds and then adds page 1.
        if (isRefresh) dataList.clear()
        dataList.addAll(page)
        topics.value = dataList
    }

    fun refresh(params: CollectTopicBody) {
        params.page = 1
        request(params, true)
    }

    fun loadMore() {
        if (!hasMore) return
        // Changes the stored body in place, so later loads and searches see the new page number.
        params.page += 1
        request(params, false)
    }

    /** The same subject's collection, narrowed to the topics holding the keyword. */
    fun search(keyword: String) {
        // Keeps every other field of the current body, and refresh then resets the page to 1.
        params.keyword = keyword
        refresh(params)
    }

    private fun request(body: CollectTopicBody, isRefresh: Boolean) = rxHttpRequest {
        requestCode = "teacher/paper/math/search-topics-collect"
        onRequest = {
            val page = postJson("teacher/paper/math/search-topics-collect").addAll(body.toJson())
                .toParser(object : ResponseParser<ArrayList<CollectionSelectTopicEntity>>() {}).await()
            loadPage(page, dataList, body, isRefresh, page.size >= body.size)
        }
    }
}
