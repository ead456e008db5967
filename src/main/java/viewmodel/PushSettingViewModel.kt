package viewmodel

import androidx.lifecycle.MutableLiveData
import com.alnevel.libary.jetpack.base.BaseViewModel
import com.alnevel.library.user.entity.PushSettingEntity
import network.rxHttpRequest
import parser.toResponse
import rxhttp.wrapper.param.RxHttp
import state.LoadingType

/** The teacher's push settings: loaded from the server, and saved one switch at a time. */
class PushSettingViewModel : BaseViewModel() {
    private val settingData = MutableLiveData<PushSettingEntity?>()
    private val toggleData = MutableLiveData<Int>()

    fun settingData() = settingData
    fun toggleData() = toggleData

    fun loadSettings() = rxHttpRequest {
        onRequest { settingData.value = RxHttp.get(URL).toResponse<PushSettingEntity?>().await() }
        requestCode(URL)
    }

    /** Saves the settings as they are after toggling type; toggleData then reports the type. */
    fun saveSetting(type: Int, setting: String) = rxHttpRequest {
        onRequest {
            // The whole settings string is sent, not just the switched type. toggleData is set
            // only after the server accepts it.
            RxHttp.putJson(URL).add("setting", setting).toResponse<Any?>().await()
            toggleData.value = type
        }
        requestCode(URL)
        loadingType(LoadingType.LOADING_DIALOG)
    }

    companion object {
        /**
         * Load and save share this path and so share the request code.
         */
        const val URL = "business/teacher/push-setting"
    }
}
