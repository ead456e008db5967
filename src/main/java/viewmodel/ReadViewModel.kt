package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.alnevel.libary.jetpack.base.BaseViewModel
import com.alnevel.library.net.entity.GradeAllEntity
import com.alnevel.library.net.entity.SubjectEntity
import com.alnevel.library.read.entity.ReadMarkProgressMonitoringEntity
import com.alnevel.library.read.subject.entity.ReadMarkExamEntity
import network.rxHttpRequest
import parser.ResponseParser
import rxhttp.toParser
import rxhttp.wrapper.param.RxHttp.get
import rxhttp.wrapper.param.RxHttp.putJson
import state.LoadingType

/**
 * The read tab: the school's grades and subjects, the task lists by status (pending, completed)
 * page by page, progress monitoring, and hiding a task. Each list keeps the page it last loaded:
 * a refresh loads page 1, a load-more the next one.
 */
class ReadViewModel : BaseViewModel() {
    private val grades = MutableLiveData<ArrayList<GradeAllEntity>>()
    private val subjects = MutableLiveData<ArrayList<SubjectEntity>>()
    private val exams = MutableLiveData<ReadMarkExamEntity>()
    private val marks = MutableLiveData<ReadMarkExamEntity>()
    private val monitoring = MutableLiveData<ReadMarkProgressMonitoringEntity>()
    private val changed = MutableLiveData<Int>()
    private val updated = MutableLiveData<Int>()
    private val refreshItem = MutableLiveData<Int>()
    private val updateItem = MutableLiveData<Int>()
    /**
     * The last page loaded for each list, keyed by its request path. It is written only after a
     * load succeeds, so a failed load-more asks for the same page again.
     */
    private val pages = HashMap<String, Int>()

    fun gradesLiveData(): LiveData<ArrayList<GradeAllEntity>> = grades
    fun subjectsLiveData(): LiveData<ArrayList<SubjectEntity>> = subjects
    fun examList(): LiveData<ReadMarkExamEntity> = exams
    fun getMarkExamData(): LiveData<ReadMarkExamEntity> = marks
    fun monitoringData(): LiveData<ReadMarkProgressMonitoringEntity> = monitoring

    /** The position of a pending row hidden through hideTask. */
    fun taskChanged(): LiveData<Int> = changed

    /** The position of a pending row hidden through hideSubjectTask. */
    fun taskUpdated(): LiveData<Int> = updated

    /** The position of a monitoring row hidden through deleteOldTask. */
    fun refreshItemPosition(): LiveData<Int> = refreshItem

    /** The position of a monitoring row hidden through deleteTask. */
    fun updateItemPosition(): LiveData<Int> = updateItem

    fun loadGrades() = rxHttpRequest {
        onRequest = { grades.value = get("business/grade/school").toParser(object : ResponseParser<ArrayList<GradeAllEntity>>() {}).await() }
        requestCode = "business/grade/school"
    }

    fun loadSubjects() = rxHttpRequest {
        onRequest = { subjects.value = get("business/subject/school").toParser(object : ResponseParser<ArrayList<SubjectEntity>>() {}).await() }
        requestCode = "business/subject/school"
    }

    /** Pending tasks (status 0) of a subject, 0 for all. */
    fun loadExamList(subjectId: Int, status: Int, isRefresh: Boolean, showStatus: Boolean) = loadTasks(exams, subjectId, status, isRefresh, showStatus)

    /** Completed tasks (status 1) of a subject, 0 for all. */
    fun loadMarkList(subjectId: Int, status: Int, isRefresh: Boolean, showStatus: Boolean) = loadTasks(marks, subjectId, status, isRefresh, showStatus)

    private fun loadTasks(target: MutableLiveData<ReadMarkExamEntity>, subjectId: Int, status: Int, isRefresh: Boolean, showStatus: Boolean) {
        // The key holds the status but not the subject. Loads with one status share a page count
        // whatever subjectId they use, so changing the subject needs a refresh.
        val key = "teacher/marking/tasks/$status"
        // A missing entry counts as page 1, so the first load-more asks for page 2.
        val page = if (isRefresh) 1 else (pages[key] ?: 1) + 1
        rxHttpRequest {
            onRequest = {
                target.value = get("teacher/marking/tasks/%d/%d", status, page).add("subjectId", subjectId)
                    .toParser(object : ResponseParser<ReadMarkExamEntity>() {}).await()
                pages[key] = page
            }
            // Refresh and load-more share this request code; isRefresh tells them apart.
            requestCode = key
            this.isRefresh = isRefresh
            loadingType = if (showStatus) LoadingType.LOADING_XML else LoadingType.LOADING_NULL
        }
    }

    /** The school's exam groups by grade, subject (0 all) and marking status (null all). */
    fun loadProgressMonitoring(grade: String, subjectId: Int, markingStatus: Int?, isRefresh: Boolean, showStatus: Boolean) {
        val key = "teacher/marking/progress-monitoring"
        // One page count covers every grade, subject and status. A filter change must refresh to
        // start again at page 1.
        val page = if (isRefresh) 1 else (pages[key] ?: 1) + 1
        rxHttpRequest {
            onRequest = {
                monitoring.value = get("teacher/marking/progress-monitoring/%d", page)
                    .add("grade", grade).add("subjectId", subjectId).add("markingStatus", markingStatus)
                    .toParser(object : ResponseParser<ReadMarkProgressMonitoringEntity>() {}).await()
                pages[key] = page
            }
            requestCode = key
            this.isRefresh = isRefresh
            loadingType = if (showStatus) LoadingType.LOADING_XML else LoadingType.LOADING_NULL
        }
    }

    /**
     * The four hide calls differ only in which LiveData gets the position.
     */
    fun hideTask(examGroupId: String, position: Int, newMarking: Boolean) = hide(examGroupId, newMarking) { changed.value = position }

    fun hideSubjectTask(examGroupId: String, position: Int, newMarking: Boolean) = hide(examGroupId, newMarking) { updated.value = position }

    fun deleteTask(examGroupId: String, position: Int, newMarking: Boolean) = hide(examGroupId, newMarking) { updateItem.value = position }

    fun deleteOldTask(examGroupId: String, position: Int, newMarking: Boolean) = hide(examGroupId, newMarking) { refreshItem.value = position }

    /** Hides a task from the teacher's lists: the new marking's path or the old one's. */
    private fun hide(examGroupId: String, newMarking: Boolean, done: () -> Unit) = rxHttpRequest {
        // New marking tasks use the v2 path.
        val url = if (newMarking) "teacher/marking/v2/task-hide/%s" else "teacher/marking/task/hide/%s"
        onRequest = {
            putJson(url, examGroupId).toParser(object : ResponseParser<String?>() {}).await()
            done()
        }
        // This is the pattern, not the filled-in URL, so every hide call of a kind shares one
        // request code.
        requestCode = url
        loadingType = LoadingType.LOADING_DIALOG
    }
}
