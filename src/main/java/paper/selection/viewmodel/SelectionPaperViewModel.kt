/*
 * A ViewModel that runs the paper-selection screen's network calls through rxHttpRequest and
 * publishes each parsed result into a matching LiveData. Each method sets onRequest to a
 * suspending RxHttp call decoded by a ResponseParser, assigns the decoded value, and passes the
 * endpoint template as requestUrl, often with a loading style. The public LiveData fields have
 * private setters, so observers keep the same instances. No method in this class writes homeData
 * or newHomeData.
 */
package paper.selection.viewmodel

import android.view.View
import androidx.lifecycle.MutableLiveData
import com.alnevel.libary.jetpack.base.BaseViewModel
import com.alnevel.library.net.entity.paper.PaperHomeEntity
import com.alnevel.library.net.entity.paper.PaperNewHomeEntity
import com.alnevel.library.paper.subject.entity.DownloadBody
import com.alnevel.library.paper.subject.entity.SubjectTopicBasketEntity
import com.alnevel.library.paper.subject.entity.TopicBasketPreviewEntity
import json.toJson
import state.LoadingType
import network.rxHttpRequest
import parser.ResponseParser
import rxhttp.toParser
import rxhttp.wrapper.param.RxHttp

class SelectionPaperViewModel : BaseViewModel() {
    private var homeData = MutableLiveData<PaperHomeEntity>()
    private var newHomeData = MutableLiveData<PaperNewHomeEntity>()
    var topicDetail = MutableLiveData<TopicBasketPreviewEntity>()
        private set
    var paperLibAdapter = MutableLiveData<String>()
        private set
    var downloadResult = MutableLiveData<String>()
        private set
    var pendingResult = MutableLiveData<String>()
        private set
    var basketInfo = MutableLiveData<SubjectTopicBasketEntity>()
        private set

    var changeCount = MutableLiveData<Int>()
        private set

    /**
     * Adding posts the topic to a URL ending in param; removing deletes it by param and topicId.
     * Either way, the view's selected state and changeCount change only after the response has
     * been parsed.
     */
    fun changeAddOrRemoveTopic(
        isChecked: Boolean, param: String, count: Int, topicId: String, topicType: Int, isAdd: Boolean, view: View
    ) {
        rxHttpRequest {
            val url: String
            if (isAdd) {
                url = "qxk/paper/topic-basket/add-topic/" + param
            } else {
                // The two placeholders are filled in order by param and topicId, so param "5" and
                // topicId "9" give .../topic/5/9.
                url = "qxk/paper/topic-basket/topic/%1\$s/%2\$s"
            }
            // view.isSelected and changeCount are set after await returns, so the checkbox-like
            // state follows the server response rather than the tap.
            onRequest = {
                if (isAdd) {
                    // topic type 17 is sent as optional
                    RxHttp.postJson(url).add("isOptional", if (topicType == 17) 1 else 0)
                        .add("topicId", topicId).add("topicType", topicType)
                        .toParser(object : ResponseParser<Any>() {}).await()
                } else {
                    RxHttp.deleteJson(url, param, topicId)
                        .toParser(object : ResponseParser<Any>() {}).await()
                }
                view.isSelected = isAdd
                changeCount.value = count
            }
            // For removal this is the unfilled template, while for adding it is the concatenated
            // URL including param.
            requestUrl = url
            loadingType = LoadingType.LOADING_DIALOG
        }
    }

    /**
     * The parsed basket replaces basketInfo; the request uses the default loading style since none
     * is set.
     */
    fun getBasketInfo(subjectId: Int) {
        rxHttpRequest {
            onRequest = {
                basketInfo.value = RxHttp.get("qxk/paper/topic-basket/%1\$s", subjectId)
                    .toParser(object : ResponseParser<SubjectTopicBasketEntity>() {}).await()
            }
            requestUrl = "qxk/paper/topic-basket/%1\$s"
        }
    }

    /**
     * body is serialized to JSON and its fields are merged into the request body. getDownloadWord
     * writes the same downloadResult, so an observer can't tell PDF from Word results by the field
     * alone.
     */
    fun getDownloadPdf(body: DownloadBody) {
        rxHttpRequest {
            onRequest = {
                downloadResult.value = RxHttp.postJson("dmw/download/mathtype-pdf")
                    .addAll(body.toJson())
                    .toParser(object : ResponseParser<String>() {}).await()
            }
            requestUrl = "dmw/download/mathtype-pdf"
            loadingType = LoadingType.LOADING_DIALOG
        }
    }

    fun getDownloadWord(body: DownloadBody) {
        rxHttpRequest {
            onRequest = {
                downloadResult.value =
                    RxHttp.postJson("dmw/qxk/download/mathtype-word").addAll(body.toJson())
                        .toParser(object : ResponseParser<String>() {}).await()
            }
            requestUrl = "dmw/qxk/download/mathtype-word"
            loadingType = LoadingType.LOADING_DIALOG
        }
    }

    /**
     * The returned string is exposed as paperLibAdapter.
     */
    fun getPaperLibAdapter(paperId: String) {
        rxHttpRequest {
            onRequest = {
                paperLibAdapter.value =
                    RxHttp.postJson("qxk/paper/paper-lib/personalized-assessment/adpat/%s", paperId)
                        .toParser(object : ResponseParser<String>() {}).await()
            }
            loadingType = LoadingType.LOADING_DIALOG
            requestUrl = "qxk/paper/paper-lib/personalized-assessment/adpat/%s"
        }
    }

    fun getSelectPaperTopicDetail(paperId: String) {
        rxHttpRequest {
            onRequest = {
                topicDetail.value =
                    RxHttp.get("qxk/paper/paper-lib/personalized-assessment/review/%s", paperId)
                        .toParser(object : ResponseParser<TopicBasketPreviewEntity>() {}).await()
            }
            // This is the only call here that uses the in-layout loading style rather than a
            // dialog.
            loadingType = LoadingType.LOADING_XML
            requestUrl = "qxk/paper/paper-lib/personalized-assessment/review/%s"
        }
    }

}
