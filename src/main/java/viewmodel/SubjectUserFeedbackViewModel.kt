/*
 * loadSurveys fetches the school's survey list behind a loading dialog and posts it to surveys,
 * which the page reads through surveys().
 */
package viewmodel

import androidx.lifecycle.MutableLiveData
import com.alnevel.libary.jetpack.base.BaseViewModel
import com.alnevel.library.net.entity.SurveyEntity
import network.rxHttpRequest
import parser.toResponse
import rxhttp.wrapper.param.RxHttp
import state.LoadingType

/** The school's feedback questionnaires. */
class SubjectUserFeedbackViewModel : BaseViewModel() {
    private val surveys = MutableLiveData<ArrayList<SurveyEntity>>()

    fun surveys() = surveys

    fun loadSurveys(schoolId: String) = rxHttpRequest {
        onRequest {
            // A null body becomes an empty list, so observers always get a list.
            surveys.value = RxHttp.get("cms/api/feedback-survey/list").add("schoolId", schoolId)
                .toResponse<ArrayList<SurveyEntity>?>().await() ?: arrayListOf()
        }
        loadingType(LoadingType.LOADING_DIALOG)
    }
}
