/*
 * Both list loads share one private load: it picks the page to ask for from pages, keyed by the
 * tab's position, fetches that page of tasks, merges the old and subject rows into one
 * NewListEntity and posts it to the list's LiveData. toggleHide sends the show request and then
 * posts the row's position to hideCountData. Each request runs inside rxHttpRequest, which gets
 * the body to run, a request code and a loading type.
 */
package viewmodel

import androidx.lifecycle.MutableLiveData
import com.alnevel.libary.jetpack.base.BaseViewModel
import com.alnevel.library.net.entity.NewListEntity
import com.alnevel.library.read.entity.AlreadyCompleteNewEntity
import com.alnevel.library.read.subject.entity.ReadMarkExamEntity
import com.alnevel.library.read.subject.entity.SubjectMarkingTabEnum
import network.rxHttpRequest
import parser.ResponseParser
import rxhttp.toParser
import rxhttp.wrapper.param.RxHttp.get
import rxhttp.wrapper.param.RxHttp.putJson
import state.LoadingType

/**
 * The completed and hidden task lists as one list of rows each (old and subject tasks together),
 * page by page, and showing a hidden task again.
 */
class CompleteViewModel : BaseViewModel() {
    val completeListData = MutableLiveData<NewListEntity<AlreadyCompleteNewEntity>>()
    val hiddenListData = MutableLiveData<NewListEntity<AlreadyCompleteNewEntity>>()

    /** The position of a hidden row shown again through toggleHide. */
    val hideCountData = MutableLiveData<Int>()
    /**
     * The last page loaded for each tab position. A page is stored only after its request has
     * returned, so a load-more whose request throws asks for the same page again.
     */
    private val pages = HashMap<Int, Int>()

    fun loadCompleteList(isRefresh: Boolean, showStatus: Boolean, subjectId: Int) =
        load(completeListData, SubjectMarkingTabEnum.COMPLETED.tabPosition, isRefresh, showStatus, subjectId)

    fun loadHiddenList(isRefresh: Boolean, showStatus: Boolean, subjectId: Int) =
        load(hiddenListData, SubjectMarkingTabEnum.HIDDEN.tabPosition, isRefresh, showStatus, subjectId)

    private fun load(target: MutableLiveData<NewListEntity<AlreadyCompleteNewEntity>>, status: Int, isRefresh: Boolean, showStatus: Boolean, subjectId: Int) {
        // A refresh always asks for page 1. A load-more asks for one past the stored page, or page
        // 2 when none is stored yet. Example: after pages 1 and 2 have loaded, a load-more asks
        // for page 3.
        val page = if (isRefresh) 1 else (pages[status] ?: 1) + 1
        rxHttpRequest {
            onRequest = {
                val exams = get("teacher/marking/tasks/%d/%d", status, page).add("subjectId", subjectId)
                    .toParser(object : ResponseParser<ReadMarkExamEntity>() {}).await()
                pages[status] = page
                target.value = NewListEntity<AlreadyCompleteNewEntity>().apply {
                    // Old-marking rows come first, then the subject rows.
                    list = exams.oldList + exams.qxkList
                    // The server sends hasNextPage as a number, and only 1 means there are more
                    // pages.
                    hasNextPage = exams.hasNextPage == 1
                    isFirstPage = exams.isFirstPage
                }
            }
            // The request code is built from the status, so the completed and hidden loads each
            // get their own.
            requestCode = "teacher/marking/tasks/$status"
            this.isRefresh = isRefresh
            loadingType = if (showStatus) LoadingType.LOADING_XML else LoadingType.LOADING_NULL
        }
    }

    /** Shows a hidden task again, in the list it was hidden from. */
    fun toggleHide(examGroupId: String, position: Int, newMarking: Boolean) = rxHttpRequest {
        // newMarking picks the v2 path, and examGroupId fills its %s.
        val url = if (newMarking) "teacher/marking/v2/task-show/%s" else "teacher/marking/task/show/%s"
        onRequest = {
            putJson(url, examGroupId).toParser(object : ResponseParser<String?>() {}).await()
            hideCountData.value = position
        }
        requestCode = url
        loadingType = LoadingType.LOADING_DIALOG
    }
}
