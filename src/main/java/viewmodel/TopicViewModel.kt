/*
 * loadTopicDetail fetches one topic's detail by the exam group, topic and large topic ids. It
 * posts the result to detail, which screens read only as LiveData through topicDetail().
 */
package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.alnevel.libary.jetpack.base.BaseViewModel
import com.alnevel.library.read.subject.entity.SubjectTopicDetailEntity
import network.rxHttpRequest
import parser.ResponseParser
import rxhttp.toParser
import rxhttp.wrapper.param.RxHttp.get
import state.LoadingType

/** A topic of a subject marking exam group, as the marking shows it. */
class TopicViewModel : BaseViewModel() {
    /**
     * Written only by loadTopicDetail; outside code sees it only through topicDetail().
     */
    private val detail = MutableLiveData<SubjectTopicDetailEntity>()

    fun topicDetail(): LiveData<SubjectTopicDetailEntity> = detail

    fun loadTopicDetail(examGroupId: String, topicId: String, largeTopicId: String) = rxHttpRequest {
        onRequest = {
            detail.value = get("qxk/marking/topic-info").add("examGroupId", examGroupId).add("topicId", topicId).add("largeTopicId", largeTopicId)
                .toParser(object : ResponseParser<SubjectTopicDetailEntity>() {}).await()
        }
        loadingType = LoadingType.LOADING_XML
        requestCode = "qxk/marking/topic-info"
    }
}
