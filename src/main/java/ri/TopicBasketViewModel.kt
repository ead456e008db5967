package ri

import androidx.lifecycle.MutableLiveData
import com.alnevel.libary.jetpack.base.BaseViewModel
import com.alnevel.library.paper.subject.entity.TopicBasketPreviewEntity
import com.alnevel.library.paper.subject.entity.TopicDetailResDTOL
import network.rxHttpRequest
import parser.ResponseParser
import rxhttp.toParser
import rxhttp.wrapper.param.RxHttp
import state.LoadingType

/**
 * The subject basket seen as a paper, shared by the basket screen and its section fragments. The
 * key is the subject id, or a reused paper's key.
 */
class TopicBasketViewModel : BaseViewModel() {
    private val previewData = MutableLiveData<TopicBasketPreviewEntity>()
    private val deleteTopicData = MutableLiveData<TopicDetailResDTOL>()
    private val deleteTypeData = MutableLiveData<Int?>()

    fun getPreviewData() = previewData
    /** The topic just deleted. */
    fun getDeleteTopicData() = deleteTopicData
    /** A topic type whose topics all left the basket. */
    fun getDeleteTypeData() = deleteTypeData

    fun loadPreview(key: String) {
        rxHttpRequest {
            onRequest = {
                previewData.value = RxHttp.get("qxk/paper/topic-basket/review/%1\$s", key)
                    .toParser(object : ResponseParser<TopicBasketPreviewEntity>() {}).await()
            }
            requestUrl = "qxk/paper/topic-basket/review/%1\$s"
        }
    }

    /** type is the section's type: 17 for a topic in the optional section. */
    fun deleteTopic(key: String, topicId: String, type: Int, isReuse: Boolean, position: Int) {
        rxHttpRequest {
            onRequest = {
                RxHttp.deleteJson("qxk/paper/topic-basket/topic/%1\$s/%2\$s", key, topicId)
                    .toParser(object : ResponseParser<Any>() {}).await()
                val section = previewData.value?.topicTypeReviewResDTOList?.firstOrNull { it.topicType == type }
                val topic = section?.topicDetailResDTOList?.firstOrNull { it.topicId == topicId }
                if (topic != null) {
                    section.topicDetailResDTOList.remove(topic)
                    deleteTopicData.value = topic
                    if (section.topicDetailResDTOList.isEmpty()) {
                        deleteTypeData.value = type
                        // Cleared at once, so the sections of a later reload don't receive it.
                        deleteTypeData.value = null
                    }
                }
            }
            requestUrl = "qxk/paper/topic-basket/topic/%1\$s/%2\$s"
            loadingType = LoadingType.LOADING_DIALOG
        }
    }

    /** isOptional 1 moves the topic to the optional section, 0 back to its own type; the basket reloads. */
    fun setOptionalTopic(key: String, topicId: String, topicType: Int, position: Int, isOptional: Int) {
        rxHttpRequest {
            onRequest = {
                RxHttp.putJson("qxk/paper/topic-basket/optional-topic/%1\$s", key).add("topicId", topicId)
                    .add("topicType", topicType).add("isOptional", isOptional)
                    .toParser(object : ResponseParser<Any>() {}).await()
                loadPreview(key)
            }
            requestUrl = "qxk/paper/topic-basket/optional-topic/%1\$s"
            loadingType = LoadingType.LOADING_DIALOG
        }
    }

    val similarTopics = MutableLiveData<ArrayList<TopicDetailResDTOL>>()
    val replaced = MutableLiveData<String>()

    /** Topics of the type that test one of the knowledge points, none of them already in the section. */
    fun loadSimilarTopics(key: String, knowledgeIds: List<String>, topicType: Int, topicIds: List<String>) {
        rxHttpRequest {
            onRequest = {
                similarTopics.value = RxHttp.postJson("qxk/paper/topic-basket/similar-topic/%1\$s", key).add("knowledgeIds", knowledgeIds)
                    .add("topicType", topicType).add("topicIds", topicIds)
                    .toParser(object : ResponseParser<ArrayList<TopicDetailResDTOL>>() {}).await()
            }
            requestUrl = "qxk/paper/topic-basket/similar-topic/%1\$s"
        }
    }

    /** Puts newTopicId in the basket in topicId's place. */
    fun replaceTopic(key: String, topicId: String, newTopicId: String) {
        rxHttpRequest {
            onRequest = {
                RxHttp.putJson("qxk/paper/topic-basket/replace-topic/%1\$s", key).add("topicId", topicId).add("newTopicId", newTopicId)
                    .toParser(object : ResponseParser<Any>() {}).await()
                replaced.value = newTopicId
            }
            requestUrl = "qxk/paper/topic-basket/replace-topic/%1\$s"
            loadingType = LoadingType.LOADING_DIALOG
        }
    }
}
