package network

import androidx.lifecycle.viewModelScope
import com.alnevel.libary.jetpack.base.BaseViewModel
import com.google.gson.JsonParseException
import eb.LoadStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import rxhttp.wrapper.exception.ParseException
import state.LoadingType
import java.io.IOException

/** What one request block does, how it shows loading, and the label its errors carry. */
class HttpRequestDsl {
    /**
     * Runs inside the launched coroutine, so the block may suspend.
     */
    var onRequest: suspend CoroutineScope.() -> Unit = {}
    var onError: ((Throwable) -> Unit)? = null
    var onStart: (() -> Unit)? = null
    var onFinally: (() -> Unit)? = null
    /**
     * This labels the request in its LoadStatus. requestUrl, url and every setter below write this
     * one field.
     */
    var requestCode: String = ""
    /**
     * LOADING_DIALOG shows a dialog with loadingMessage and LOADING_XML shows loading in the
     * layout. Any other value shows nothing.
     */
    var loadingType: Int = LoadingType.LOADING_NULL
    var loadingMessage: String = "请求网络中..."
    var isRefresh: Boolean = false
    var requestUrl: String
        get() = requestCode
        set(value) { requestCode = value }
    var url: String
        get() = requestCode
        /**
         * The JVM name keeps this setter from clashing with the setUrl function below.
         */
        @JvmName("putUrl") set(value) { requestCode = value }

    fun onRequest(block: suspend CoroutineScope.() -> Unit) { onRequest = block }
    /**
     * toResponse, setRequest and block are other names for onRequest.
     */
    fun toResponse(block: suspend CoroutineScope.() -> Unit) = onRequest(block)
    fun setRequest(block: suspend CoroutineScope.() -> Unit) = onRequest(block)
    fun block(block: suspend CoroutineScope.() -> Unit) = onRequest(block)
    fun requestCode(code: String) { requestCode = code }
    fun url(code: String) { requestCode = code }
    fun setUrl(code: String) { requestCode = code }
    fun loadingType(type: Int) { loadingType = type }
    fun setDialog(type: Int) { loadingType = type }
    fun setLoading(type: Int) { loadingType = type }
}

/**
 * Runs a request block in the view model's scope: shows the chosen loading, and on failure posts
 * a LoadStatus with the server's code and message to loadStatus (the screen shows it).
 */
fun BaseViewModel.rxHttpRequest(block: HttpRequestDsl.() -> Unit) {
    val dsl = HttpRequestDsl().apply(block)
    viewModelScope.launch {
        // Loading shows before onStart. The LiveData values are set on the main thread, where
        // viewModelScope runs.
        when (dsl.loadingType) {
            LoadingType.LOADING_DIALOG -> loadingChange.showDialog.value = dsl.loadingMessage
            LoadingType.LOADING_XML -> loadingChange.showLoadingUi.value = true
        }
        dsl.onStart?.invoke()
        try {
            dsl.onRequest(this)
            // Success is posted only for LOADING_XML. The dialog is closed in finally instead.
            if (dsl.loadingType == LoadingType.LOADING_XML) loadingChange.showSuccess.value = true
        } catch (e: Throwable) {
            // Cancellation is rethrown, so a cleared view model gets no onError and no LoadStatus,
            // though finally still runs.
            if (e is kotlinx.coroutines.CancellationException) throw e
            // onError runs first, then the screen gets the LoadStatus.
            dsl.onError?.invoke(e)
            loadStatus.value = toLoadStatus(dsl, e)
        } finally {
            // finally runs on success, failure and cancellation, so the dialog closes on every
            // path.
            if (dsl.loadingType == LoadingType.LOADING_DIALOG) loadingChange.dismissDialog.value = true
            dsl.onFinally?.invoke()
        }
    }
}

internal fun toLoadStatus(dsl: HttpRequestDsl, e: Throwable): LoadStatus {
    // ParseException carries the server's code as text: "401" gives 401, and a non-numeric code
    // gives -1. IOException gives -100, JsonParseException -200, and anything else -1.
    val code = when (e) {
        is ParseException -> e.errorCode.toIntOrNull() ?: -1
        is IOException -> -100
        is JsonParseException -> -200
        else -> -1
    }
    // Network failures get a fixed message. Others keep their own message, or "请求失败" when they
    // have none; this includes JsonParseException.
    val message = when (e) {
        is ParseException -> e.message ?: "请求失败"
        is IOException -> "网络连接失败，请稍后重试"
        else -> e.message ?: "请求失败"
    }
    return LoadStatus(dsl.requestCode, code, message, dsl.isRefresh, dsl.loadingType)
}

/** The launcher form of rxHttpRequest; launchLiveData also hands the block a LiveData to fill. */
object RxHttpLauncher {
    /**
     * The same as calling rxHttpRequest on the view model.
     */
    fun launch(viewModel: BaseViewModel, block: HttpRequestDsl.() -> Unit) = viewModel.rxHttpRequest(block)

    fun <T> launchLiveData(viewModel: BaseViewModel, block: LiveDataRequest<T>.() -> Unit): androidx.lifecycle.MutableLiveData<T> {
        val request = LiveDataRequest<T>().apply(block)
        // Only the block, the label and the loading type carry over. The block fills liveData
        // itself.
        viewModel.rxHttpRequest {
            onRequest = request.onRequest
            requestCode = request.requestCode
            loadingType = request.loadingType
        }
        // The block must leave liveData non-null, or this throws NullPointerException.
        return request.liveData!!
    }
}

/** A request block whose result goes to its own LiveData. */
class LiveDataRequest<T> {
    /**
     * Created empty; the request block posts its result into it.
     */
    var liveData: androidx.lifecycle.MutableLiveData<T>? = androidx.lifecycle.MutableLiveData()
    internal var onRequest: suspend CoroutineScope.() -> Unit = {}
    internal var requestCode = ""
    internal var loadingType = LoadingType.LOADING_NULL

    fun block(block: suspend CoroutineScope.() -> Unit) { onRequest = block }
    fun loadingType(type: Int) { loadingType = type }
    fun url(code: String) { requestCode = code }
}

/** The callback form of a request block (RequestCallBacks): what it does, around it, and the LiveData it fills. */
class RequestCallBack<T> {
    /**
     * Collects the caller's settings. The request itself runs in a new HttpRequestDsl built from
     * them.
     */
    internal val dsl = HttpRequestDsl()
    private val data = androidx.lifecycle.MutableLiveData<T>()

    fun onRequest(block: suspend CoroutineScope.() -> Unit) = dsl.onRequest(block)
    fun onStart(block: () -> Unit) { dsl.onStart = block }
    fun onFinally(block: () -> Unit) { dsl.onFinally = block }
    fun liveData(): androidx.lifecycle.MutableLiveData<T>? = data
}

object RequestCallBacks {
    /** Runs the request the block describes in the view model's scope; returns the LiveData it fills. */
    fun <T> rxHttpRequestCallBack(viewModel: BaseViewModel, block: (RequestCallBack<T>) -> Unit): androidx.lifecycle.MutableLiveData<T> {
        val callback = RequestCallBack<T>().also(block)
        viewModel.rxHttpRequest {
            // Only the block, onStart and onFinally carry over, so requestCode stays empty and no
            // loading shows.
            onRequest = callback.dsl.onRequest
            onStart = callback.dsl.onStart
            onFinally = callback.dsl.onFinally
        }
        return callback.liveData()!!
    }
}
