/*
 * Two presenters of the publish flow. The first chains two requests: it fetches the current
 * semester, reads its ID, and only then asks for the classes of that semester, grade and subject.
 * The second loads an exam group's template and sends a paper to print, choosing the endpoint and
 * tag by the assessment flag.
 */
package com.alnevel.library.paper.definition.impl

import ac.ApiClient
import api.ApiUrls
import app.definition.view.SendPrintView
import app.definition.view.SettingPaperObjectView
import bc.RequestTags
import com.alnevel.library.bridge.MVPresenterImpl
import com.alnevel.library.net.body.definition.SendPrintBody
import com.alnevel.library.net.entity.definition.SettingTestPaperObjectEntity
import util.JsonUtil
import zb.NetworkResultCallback

/** The classes a paper can be published to: those of the grade and subject in the current semester. */
class DefinitionSettingExamPaperObjectPresenterImpl(view: SettingPaperObjectView) : MVPresenterImpl<SettingPaperObjectView>(view) {
    /**
     * Read through a getter, so the API object is fetched from ApiClient at each use.
     */
    private val api get() = ApiClient.getInstance().getApi()

    fun loadSettingObjects(gradeId: String, subjectId: Int) =
        request("base/semester/current", api.getCurrentSemester(), object : NetworkResultCallback<Any?>(mView, true, RequestTags.create("base/semester/current", paramsMap)) {
            override fun onSuccess(data: Any?) {
                // The semester arrives untyped, so it is turned into a Gson tree in order to read
                // one field.
                val semester = JsonUtil.getGson().toJsonTree(data)
                // A reply that isn't an object, or that lacks semesterId, gives an empty ID, and
                // the class request is still sent with it.
                val semesterId = if (semester.isJsonObject && semester.asJsonObject.has("semesterId")) semester.asJsonObject.get("semesterId").asString else ""
                // The format gets the semester ID, gradeId and subjectId in that order, and the
                // resulting URL serves as the tag of the nested request.
                val url = String.format(ApiUrls.getListUrlFormat(), semesterId, gradeId, subjectId)
                // gradeId must hold an integer; toInt throws on anything else before the request
                // is made.
                request(url, api.getClassObject(gradeId.toInt(), subjectId, semesterId),
                    object : NetworkResultCallback<List<SettingTestPaperObjectEntity>?>(mView, RequestTags.create(url, paramsMap)) {
                        override fun onSuccess(data: List<SettingTestPaperObjectEntity>?) {
                            mView?.onChangeRootUI("StatusLayout:Success")
                            // The success layout is shown even for a null reply, which becomes an
                            // empty list.
                            mView?.onViewSuccess(data.orEmpty())
                        }
                    })
            }
        })
}

/** A paper's exam settings (its template) and sending it to print for the chosen classes. */
class DefinitionSettingExamPaperAttributePresenterImpl(view: SendPrintView) : MVPresenterImpl<SendPrintView>(view) {
    private val api get() = ApiClient.getInstance().getApi()

    fun loadTemplate(examGroupId: String) = request("teacher/paper/math-record/get/exam-tplData", api.getExamTplData(examGroupId),
        object : NetworkResultCallback<SendPrintBody?>(mView, RequestTags.create("teacher/paper/math-record/get/exam-tplData", paramsMap)) {
            override fun onSuccess(data: SendPrintBody?) {
                // A null template leaves the view as it was.
                if (data != null) mView?.onViewSuccess(data)
            }
        })

    /** A paper record goes out through the records; a ready-made paper (assessment) through its own list. */
    fun sendPrint(body: SendPrintBody, assessment: Boolean, sent: () -> Unit) {
        val tag = if (assessment) "teacher/paper/personalized-assessment/send-print" else "teacher/paper/math-record/send-print"
        request(tag, if (assessment) api.getPrintAssessment(body) else api.getMathSendPrint(body),
            object : NetworkResultCallback<Any?>(mView, RequestTags.create(tag, paramsMap)) {
                override fun onSuccess(data: Any?) {
                    // The caller's callback runs only while the view is still attached.
                    if (mView != null) sent()
                }
            })
    }
}
