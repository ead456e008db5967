/*
 * Builds the filter choices (semesters, grades, classes) for a teacher's class report and loads
 * pages of personalized-assessment results, publishing each result to LiveData. getInitData,
 * onSemesterChange and onGradeChange each fill in filter lists and then fetch the first results
 * page with the selection they derived. requestList fetches later pages, or refreshes, with a
 * selection chosen elsewhere. All four share pageNum: the three filter methods reset it to 1, and
 * every successful page load moves it up by one, so the next non-refresh requestList asks for the
 * following page. Which grades and classes are offered depends on the role checks in
 * UserInfoHolder.
 */
package report.viewmodel

import androidx.lifecycle.MutableLiveData
import app.bridge.GradeUtils
import com.alnevel.libary.jetpack.base.BaseViewModel
import com.alnevel.library.net.entity.NewListEntity
import com.alnevel.library.report.entity.ReportClassResponse
import com.alnevel.library.report.entity.ReportClazzResponse
import com.alnevel.library.report.entity.ReportGradeResponse
import com.alnevel.library.report.entity.ReportSemesterResponse
import com.alnevel.library.report.entity.ReportSingleScoreResponse
import com.alnevel.library.report.entity.ResponseSingleListRequest
import json.toJson
import model.ListResult
import network.rxHttpRequest
import parser.ResponseParser
import rxhttp.toParser
import rxhttp.wrapper.param.RxHttp
import state.LoadingType
import user.UserInfoHolder

/**
 * The filter lists and the results page are exposed through LiveData with private setters, so only
 * this class replaces the holder objects.
 */
class ClassReportViewModel : BaseViewModel() {
    var semesterLiveData = MutableLiveData<ArrayList<ReportSemesterResponse>>()
        private set
    /**
     * Receives every results page, from both the first load and later pages, so observers must
     * tell a first page from an appended one.
     */
    var classPageLiveData = MutableLiveData<NewListEntity<ReportClassResponse>>()
        private set
    var gradeLiveData = MutableLiveData<ArrayList<ReportGradeResponse>>()
        private set
    var clazzLiveData = MutableLiveData<ArrayList<ReportClazzResponse>>()
        private set
    private var scoreLiveData = MutableLiveData<ListResult<ReportSingleScoreResponse>>()

    /**
     * The next page number to request; it starts at 1 and is shared by all four request methods.
     */
    private var pageNum = 1
    /**
     * Runs the whole startup chain inside one request: load semesters, then grades, then the
     * classes for the chosen semester and grade, then the first results page. Each step uses the
     * previous step's result, so the order can't change.
     */
    fun getInitData() {
        // Starts at -1, the value the later branches treat as "no grade chosen", and is replaced
        // from the grade list before it is read.
        var currentGradeId = -1
        var currentClazzIdList = arrayListOf<String>()
        // Reset before the request starts so the first page is fetched even if earlier paging
        // moved the counter on.
        pageNum = 1
        rxHttpRequest {
            onRequest = {
                val semesterList = RxHttp.get("base/semester/all")
                    .toParser(object : ResponseParser<ArrayList<ReportSemesterResponse>>() {})
                    .await()
                    .filter { it.semesterStatus > 0 && it.status == 1 }
                    .toCollection(ArrayList())
                val currentSemester =  semesterList.firstOrNull {  it.status == 1}
                val currentSemesterId = currentSemester?.semesterId ?: ""
                semesterLiveData.value = semesterList
                //获取全部年级
                val gradeList = ReportRepository.getGradeList().await()
                //判断当前老师所属年级
                var grade = gradeList.firstOrNull() { it.gradeId.toString() == UserInfoHolder.getUserInfo().grade }
                currentGradeId = grade?.gradeId ?: gradeList[0].gradeId
                //根据当前学期和年级获取班级
                val clazzList = ReportRepository.getClazzByClazz(currentSemesterId, currentGradeId)
                if (UserInfoHolder.isSubjectTeacher() || UserInfoHolder.isClassTeacher()) {
                    // Subject and class teachers only see grades that contain at least one of
                    // their returned classes. For example, classes in grades 7, 7 and 8 give
                    // [grade 7, grade 8], in the order the classes come.
                    val result = arrayListOf<ReportGradeResponse>()
                    clazzList.forEach {
                        val clazzGrade = gradeList.firstOrNull { grade -> it.grade == grade.gradeId }
                        // The any() check drops repeated grades, and the null check skips classes
                        // whose grade is not in the full grade list.
                        if (clazzGrade != null && !result.any { it -> it.gradeId == clazzGrade.gradeId }) {
                            result.add(clazzGrade)
                        }
                    }
                    // When no class matched a grade, a single "全部" grade entry is published so the
                    // grade list observers receive is never empty.
                    if(result.isEmpty()) {
                        result.add(ReportGradeResponse(null, 0, 0, "全部", 0))
                    }
                    gradeLiveData.value = result
                    // The current grade is chosen again from the narrowed list: the user's own
                    // grade if it is there, otherwise the first entry.
                    grade = result.firstOrNull { it.gradeId.toString() == UserInfoHolder.getUserInfo().grade }
                    currentGradeId = grade?.gradeId ?: result[0].gradeId
                } else {
                    // Any other role that is not a grade leader gets the full grade list, with the
                    // user's own grade selected when it exists.
                    if (!UserInfoHolder.isGradeLeader()) {
                        grade = gradeList.firstOrNull { it.gradeId.toString() == UserInfoHolder.getUserInfo().grade }
                        currentGradeId = grade?.gradeId ?: gradeList[0].gradeId
                        gradeLiveData.value = gradeList
                    } else {
                        // A grade leader's list starts with their own grade if it exists, then
                        // adds the grades of the returned classes with no repeats. A fresh
                        // ArrayList is used because filter's result is then appended to.
                        val result = ArrayList(gradeList.filter { it.gradeId.toString() == UserInfoHolder.getUserInfo().grade }) // 可变的普通arraylist
                        clazzList.forEach {
                            val clazzGrade = gradeList.firstOrNull { grade -> it.grade == grade.gradeId }
                            if (clazzGrade != null && !result.any { it -> it.gradeId == clazzGrade.gradeId }) {
                                result.add(clazzGrade)
                            }
                        }
                        if(result.isEmpty()) {
                            result.add(ReportGradeResponse(null, 0, 0, "全部", 0))
                        }
                        gradeLiveData.value = result
                        // Always picks the first entry, which is the user's own grade when it was
                        // found in the full list.
                        currentGradeId = result[0].gradeId
                    }
                }
                if (currentGradeId == -1) {
                    // With no grade chosen, the "全部" entry is put first unless exactly one class
                    // came back, in which case that class is shown alone. The list returned by
                    // getClazzByClazz is changed in place here.
                    if (clazzList.size != 1) {
                        clazzList.add(
                            0, ReportClazzResponse(
                                0, 0, null,
                                "全部", 0, 0, 0, 0, 0, 0, 0, null,
                                0, 0, null, false, 0, 0
                            )
                        )
                    }
                    clazzLiveData.value = clazzList
                    // Collects the ids of all listed classes, skipping empty-string ids, to scope
                    // the results query.
                    currentClazzIdList = arrayListOf<String>().also { list ->
                        list.addAll(clazzList.filter { it.clazzId != "" }.map { it.clazzId })
                    }
                } else {
                    //根据请求的年级 过滤当前的班级
                    val result = arrayListOf<ReportClazzResponse>()
                    // The class choices always begin with a "全部" entry, added before any real
                    // class.
                    result.add(
                        ReportClazzResponse(
                            0, 0, null,
                            "全部", 0, 0, 0, 0, 0, 0, 0, null,
                            0, 0, null, false, 0, 0
                        )
                    )
                    // Subject teachers, class teachers and grade leaders only keep classes of the
                    // current grade, and any other role keeps all of them. For example, classes A
                    // (grade 7) and B (grade 8) with grade 7 current give [全部, A].
                    for (clazz in clazzList) {
                        if (UserInfoHolder.isSubjectTeacher() || UserInfoHolder.isClassTeacher()) {
                            if (clazz.grade == currentGradeId) {
                                result.add(clazz)
                            }
                        } else if (UserInfoHolder.isGradeLeader()) {
                            if (clazz.grade == currentGradeId) {
                                result.add(clazz)
                            }
                        } else {
                            result.add(clazz)
                        }
                    }
                    //对班级id去重
                    val resultTemp = result.distinctBy { it.clazzId }
                    clazzLiveData.value = ArrayList(resultTemp)
                    currentClazzIdList = arrayListOf<String>().also { list ->
                        list.addAll(resultTemp.filter { it.clazzId != "" }
                            .map { it.clazzId })
                    }
                }
                //再请求列表
                classPageLiveData.value = RxHttp
                    .postJson("teacher/paper/personalized-assessment/page")
                    .addAll(
                        ResponseSingleListRequest(
                            currentSemesterId, if (currentGradeId == -1) {
                                // A grade id of -1 is sent as null rather than as a number.
                                null
                            } else {
                                currentGradeId
                            },
                            currentClazzIdList.run {
                                // An empty id list is sent as null rather than as an empty array.
                                if (isEmpty()) null
                                else currentClazzIdList
                            }, pageNum, GradeUtils.getSubjectId(),null,null
                        ).toJson()
                    )
                    .toParser(object : ResponseParser<NewListEntity<ReportClassResponse>>() {})
                    .await()
                pageNum++
            }
            // The two settings after onRequest are passed to rxHttpRequest along with the request
            // block.
            loadingType = LoadingType.LOADING_XML
            requestCode = "base/semester/current"
        }
    }

    /**
     * Rebuilds only the class choices for an already chosen semester and grade, then loads page 1
     * of results. Unlike getInitData, it leaves the semester and grade lists as they are.
     */
    fun onGradeChange(
        semesterId: String,
        currentGradeId: Int, examType: String
    ) {
        // Reset first, because a new grade starts the paging again.
        pageNum = 1
        var currentClazzIdList = arrayListOf<String>()
        rxHttpRequest {
            onRequest = {
                //根据当前学期和年级获取班级
                val clazzList = ReportRepository.getClazzByClazz(semesterId, currentGradeId)
                if (currentGradeId == -1) {
                    // Same rule as at startup: the "全部" entry is added first unless exactly one
                    // class came back.
                    if (clazzList.size != 1) {
                        clazzList.add(
                            0, ReportClazzResponse(
                                0, 0, null,
                                "全部", 0, 0, 0, 0, 0, 0, 0, null,
                                0, 0, null, false, 0, 0
                            )
                        )
                    }
                    clazzLiveData.value = clazzList
                    currentClazzIdList = arrayListOf<String>().also { list ->
                        list.addAll(clazzList.filter { it.clazzId != "" }.map { it.clazzId })
                    }
                } else {
                    //根据请求的年级 过滤当前的班级
                    val result = arrayListOf<ReportClazzResponse>()
                    result.add(
                        ReportClazzResponse(
                            0, 0, null,
                            "全部", 0, 0, 0, 0, 0, 0, 0, null,
                            0, 0, null, false, 0, 0
                        )
                    )
                    // Same role filter as in getInitData: restricted roles keep only classes of
                    // the given grade.
                    for (clazz in clazzList) {
                        if (UserInfoHolder.isSubjectTeacher() || UserInfoHolder.isClassTeacher()) {
                            if (clazz.grade == currentGradeId) {
                                result.add(clazz)
                            }
                        } else if (UserInfoHolder.isGradeLeader()) {
                            if (clazz.grade == currentGradeId) {
                                result.add(clazz)
                            }
                        } else {
                            result.add(clazz)
                        }
                    }
                    //对班级id去重
                    val resultTemp = result.distinctBy { it.clazzId }
                    clazzLiveData.value = ArrayList(resultTemp)
                    currentClazzIdList = arrayListOf<String>().also { list ->
                        list.addAll(resultTemp.filter { it.clazzId != "" }
                            .map { it.clazzId })
                    }
                }
                //再请求列表
                classPageLiveData.value = RxHttp
                    .postJson("teacher/paper/personalized-assessment/page")
                    .addAll(
                        ResponseSingleListRequest(
                            semesterId, if (currentGradeId == -1) {
                                // -1 means no grade filter and is sent as null.
                                null
                            } else {
                                currentGradeId
                            },
                            currentClazzIdList.run {
                                // No usable class ids means no class filter, sent as null.
                                if (isEmpty()) null
                                else currentClazzIdList
                            }, pageNum, GradeUtils.getSubjectId(),
                            null, if (examType == "-1") null else examType
                        ).toJson()
                    )
                    .toParser(object : ResponseParser<NewListEntity<ReportClassResponse>>() {})
                    .await()
                pageNum++
            }
            requestCode = "teacher/academic/v2/exam/%1\$s/%2\$d/%3\$d/%4\$d"
            loadingType = LoadingType.LOADING_XML
        }

    }

    /**
     * Runs the grade and class selection again for a newly chosen semester and then loads page 1.
     * The semester list itself is not fetched again, and examType "-1" is sent as null, as in the
     * other methods.
     */
    fun onSemesterChange(semesterId: String, examType: String) {
        // -1 until the grade list is read; the grade chosen here is what decides the class
        // filtering below.
        var currentGradeId = -1
        var currentClazzIdList = arrayListOf<String>()
        pageNum = 1
        rxHttpRequest {
            onRequest = {
                //获取全部年级
                val gradeList = ReportRepository.getGradeList().await()
                //判断当前老师所属年级
                var grade = gradeList.firstOrNull() { it.gradeId.toString() == UserInfoHolder.getUserInfo().grade }
                currentGradeId = grade?.gradeId ?: gradeList[0].gradeId
                //根据当前学期和年级获取班级
                val clazzList = ReportRepository.getClazzByClazz(semesterId, currentGradeId)
                if (UserInfoHolder.isSubjectTeacher() || UserInfoHolder.isClassTeacher()) {
                    // The grades offered are narrowed to those holding the teacher's classes in
                    // this semester, so changing the semester can change the grade choices.
                    val result = arrayListOf<ReportGradeResponse>()
                    clazzList.forEach {
                        val clazzGrade = gradeList.firstOrNull { grade -> it.grade == grade.gradeId }
                        if (clazzGrade != null && !result.any { it -> it.gradeId == clazzGrade.gradeId }) {
                            result.add(clazzGrade)
                        }
                    }
                    if(result.isEmpty()) {
                        result.add(ReportGradeResponse(null, 0, 0, "全部", 0))
                    }
                    gradeLiveData.value = result
                    grade = result.firstOrNull { it.gradeId.toString() == UserInfoHolder.getUserInfo().grade }
                    currentGradeId = grade?.gradeId ?: result[0].gradeId
                } else {
                    if (!UserInfoHolder.isGradeLeader()) {
                        grade = gradeList.firstOrNull { it.gradeId.toString() == UserInfoHolder.getUserInfo().grade }
                        currentGradeId = grade?.gradeId ?: gradeList[0].gradeId
                        gradeLiveData.value = gradeList
                    } else {
                        // A grade leader's own grade is listed first and stays selected, because
                        // the current grade is taken from result[0] below.
                        val result = ArrayList(gradeList.filter { it.gradeId.toString() == UserInfoHolder.getUserInfo().grade }) // 可变的普通arraylist
                        clazzList.forEach {
                            val clazzGrade = gradeList.firstOrNull { grade -> it.grade == grade.gradeId }
                            if (clazzGrade != null && !result.any { it -> it.gradeId == clazzGrade.gradeId }) {
                                result.add(clazzGrade)
                            }
                        }
                        if(result.isEmpty()) {
                            result.add(ReportGradeResponse(null, 0, 0, "全部", 0))
                        }
                        gradeLiveData.value = result
                        // The first entry is chosen without matching the user's grade again, since
                        // that grade was put first if it exists.
                        currentGradeId = result[0].gradeId
                    }
                }
                if (currentGradeId == -1) {
                    // The "全部" entry is added unless exactly one class came back.
                    if (clazzList.size != 1) {
                        clazzList.add(
                            0, ReportClazzResponse(
                                0, 0, null,
                                "全部", 0, 0, 0, 0, 0, 0, 0, null,
                                0, 0, null, false, 0, 0
                            )
                        )
                    }
                    clazzLiveData.value = clazzList
                    currentClazzIdList = arrayListOf<String>().also { list ->
                        list.addAll(clazzList.filter { it.clazzId != "" }.map { it.clazzId })
                    }
                } else {
                    //根据请求的年级 过滤当前的班级
                    val result = arrayListOf<ReportClazzResponse>()
                    result.add(
                        ReportClazzResponse(
                            0, 0, null,
                            "全部", 0, 0, 0, 0, 0, 0, 0, null,
                            0, 0, null, false, 0, 0
                        )
                    )
                    // Roles other than subject teacher, class teacher and grade leader keep every
                    // returned class without a grade check.
                    for (clazz in clazzList) {
                        if (UserInfoHolder.isSubjectTeacher() || UserInfoHolder.isClassTeacher()) {
                            if (clazz.grade == currentGradeId) {
                                result.add(clazz)
                            }
                        } else if (UserInfoHolder.isGradeLeader()) {
                            if (clazz.grade == currentGradeId) {
                                result.add(clazz)
                            }
                        } else {
                            result.add(clazz)
                        }
                    }
                    //对班级id去重
                    val resultTemp = result.distinctBy { it.clazzId }
                    // The published class list is a new ArrayList built from the list with repeats
                    // removed.
                    clazzLiveData.value = ArrayList(resultTemp)
                    currentClazzIdList = arrayListOf<String>().also { list ->
                        list.addAll(resultTemp.filter { it.clazzId != "" }
                            .map { it.clazzId })
                    }
                }
                //再请求列表
                classPageLiveData.value = RxHttp
                    .postJson("teacher/paper/personalized-assessment/page")
                    .addAll(
                        ResponseSingleListRequest(
                            semesterId, if (currentGradeId == -1) {
                                null
                            } else {
                                currentGradeId
                            },
                            currentClazzIdList.run {
                                if (isEmpty()) null
                                else currentClazzIdList
                            }, pageNum, GradeUtils.getSubjectId(),
                            null, if (examType == "-1") null else examType
                        ).toJson()
                    )
                    .toParser(object : ResponseParser<NewListEntity<ReportClassResponse>>() {})
                    .await()
                pageNum++
            }
            requestCode = "teacher/academic/v2/exam/%1\$s/%2\$d/%3\$d/%4\$d"
            loadingType = LoadingType.LOADING_XML
        }

    }

    /**
     * Fetches one results page for a selection the caller already has, without touching the filter
     * lists. Passing isRefresh restarts at page 1, and otherwise the next page after the last
     * successful load is requested.
     */
    fun requestList(
        isShowLoading: Boolean,
        isRefresh: Boolean,
        semesterId: String,
        clazzId: ArrayList<String>,
        gradeId: Int,
        examType: String
    ) {
        // Must run before the request object is built, because the object reads pageNum once,
        // right here.
        if (isRefresh) pageNum = 1
        // The request is built outside rxHttpRequest, so it holds the page number as it was when
        // this method was called.
        val request = ResponseSingleListRequest(
            semesterId, if (gradeId == -1) {
                null
            } else {
                gradeId
            }, clazzId.filter { it != "" }.run {
                // Sends null when the list has no ids other than empty strings.
                if (isEmpty()) null
                else clazzId
            }, pageNum, GradeUtils.getSubjectId(),
            null, if (examType == "-1") null else examType
        )
        // pageNum goes up only after await returns. If the request throws, the increment is
        // skipped and the same page is asked for next time.
        rxHttpRequest {
            onRequest = {
                classPageLiveData.value = RxHttp
                    .postJson("teacher/paper/personalized-assessment/page")
                    .addAll(request.toJson())
                    .toParser(object : ResponseParser<NewListEntity<ReportClassResponse>>() {})
                    .await()
                pageNum++
            }
            requestCode = "teacher/academic/v2/exam/%1\$s/%2\$d/%3\$d/%4\$d"
            // Passes the caller's refresh flag on to the request settings so the response can be
            // handled as a refresh.
            this.isRefresh = isRefresh
            // The loading indicator is shown only when the caller asks for it, so background
            // paging can run quietly.
            loadingType = if (isShowLoading) LoadingType.LOADING_XML else LoadingType.LOADING_NULL
        }
    }

}
