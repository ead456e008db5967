/*
 * Loads pages of the teacher's own papers and deletes one paper, each through rxHttpRequest, and
 * publishes the results in LiveData for the screen to observe. pageIndex moves forward only after
 * a page has loaded and resets to 1 on refresh, so a failed load asks for the same page again.
 */
package ri

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.alnevel.libary.jetpack.base.BaseViewModel
import com.alnevel.library.net.entity.NewListEntity
import com.alnevel.library.paper.subject.entity.SubjectRecordMeEntity
import network.rxHttpRequest
import parser.ResponseParser
import rxhttp.toParser
import rxhttp.wrapper.param.RxHttp
import state.LoadingType

/** The teacher's own papers of a subject, page by page, and deleting one. */
class RecordMePaperViewModel : BaseViewModel() {
    private val recordList = MutableLiveData<NewListEntity<SubjectRecordMeEntity>>()
    private val deleteData = MutableLiveData<Int>()
    private var pageIndex = 1

    fun getRecordListData(): LiveData<NewListEntity<SubjectRecordMeEntity>> = recordList

    /** The position of the deleted row. */
    fun getDeleteData(): LiveData<Int> = deleteData

    /** A refresh loads page 1, otherwise the next page; showLoading covers the page while it loads. */
    fun loadRecords(subjectId: Int, refresh: Boolean, showLoading: Boolean) {
        // The reset happens before the request, so a refresh always asks for page 1.
        if (refresh) pageIndex = 1
        rxHttpRequest {
            // The increment follows await, which throws when the code is not 200, so after page 1
            // loads pageIndex holds 2 for the next call.
            onRequest = {
                recordList.value = RxHttp.postJson(URL).add("subjectId", subjectId).add("pageIndex", pageIndex).add("pageSize", PAGE_SIZE)
                    .toParser(object : ResponseParser<NewListEntity<SubjectRecordMeEntity>>() {}).await()
                pageIndex++
            }
            loadingType = if (showLoading) LoadingType.LOADING_XML else LoadingType.LOADING_NULL
            isRefresh = refresh
            // The request is tagged with the list's URL, so the result can be told apart from the
            // delete call.
            requestCode = URL
        }
    }

    fun deleteRecord(paperId: String, position: Int) {
        rxHttpRequest {
            // deleteData gets the position only after the server answers with code 200, because
            // the parser throws otherwise.
            onRequest = {
                RxHttp.deleteJson("qxk/paper/paper-record/remove/%s", paperId).toParser(object : ResponseParser<Any>() {}).await()
                deleteData.value = position
            }
            loadingType = LoadingType.LOADING_DIALOG
            requestCode = "qxk/paper/paper-record/remove"
        }
    }

    companion object {
        const val URL = "qxk/paper/paper-record/query-for-page"
        /**
         * Rows asked for per page.
         */
        const val PAGE_SIZE = 10
    }
}
