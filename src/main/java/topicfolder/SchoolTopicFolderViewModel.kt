package topicfolder

import androidx.lifecycle.MutableLiveData
import com.alnevel.libary.jetpack.base.BaseViewModel
import com.alnevel.library.net.entity.definition.SchoolTopicFolderEntity
import network.rxHttpRequest
import parser.ResponseParser
import rxhttp.toParser
import rxhttp.wrapper.param.RxHttp

/** The school topic library's folder tree. */
class SchoolTopicFolderViewModel : BaseViewModel() {
    val data = MutableLiveData<ArrayList<SchoolTopicFolderEntity>>()

    /** The folders of the subject's library. */
    fun loadFolders(subjectId: Int) {
        rxHttpRequest {
            onRequest = {
                data.value = RxHttp.get("teacher/schtk/folder/get-list").add("subjectId", subjectId)
                    .toParser(object : ResponseParser<ArrayList<SchoolTopicFolderEntity>>() {}).await()
            }
            requestUrl = "teacher/schtk/folder/get-list"
        }
    }
}
