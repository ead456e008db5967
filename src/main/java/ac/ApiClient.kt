package ac

import api.ApiService
import app.api.UrlConfig
import com.alnevel.libary.jetpack.base.appContext
import com.alnevel.library.net.entity.BaseEntity
import com.dratalio.xbkc.R
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import rk.SpUtils
import util.JsonUtil
import java.util.concurrent.TimeUnit
import callback.NetCallback
import zb.NetworkResultCallback

/**
 * The MVP screens' server client: Retrofit with Gson and RxJava3 over an OkHttp client that sends
 * the stored token, against the configured base URL. Requests are kept by tag so a screen can
 * cancel its own.
 */
class ApiClient private constructor() {
    /**
     * Maps each tag to its requests. Access goes only through the synchronized keep and cancel.
     */
    private val requests = HashMap<String, CompositeDisposable>()
    private var retrofitUrl = ""
    private lateinit var api: ApiService

    /**
     * A single client is shared by every Retrofit instance and by the plain requests.
     */
    private val client: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .addInterceptor { chain ->
            var request = chain.request()
            // The bug log's absolute address is a setting: here, the stand-in on this machine.
            if (request.url.host == BUG_LOG_HOST) {
                // The whole URL is replaced, so the original path and query are dropped.
                request = request.newBuilder().url(appContext.getString(R.string.bug_log_url).toHttpUrl()).build()
            }
            // The token is read on every request, so a new login takes effect without rebuilding
            // the client.
            val token = SpUtils.getString("NEW_TOKEN")
            // An empty token sends no Authorization header.
            chain.proceed(if (token.isEmpty()) request else request.newBuilder().header("Authorization", token).build())
        }
        .build()

    /** The API against the current base URL (the environment can change it). */
    @Synchronized
    fun getApi(): ApiService {
        // Retrofit is rebuilt only when the base URL changes, and retrofitUrl starts out different
        // from any set URL. Retrofit requires the base URL to end with '/'.
        if (retrofitUrl != UrlConfig.baseUrl) {
            retrofitUrl = UrlConfig.baseUrl
            api = Retrofit.Builder()
                .baseUrl(retrofitUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(JsonUtil.getGson()))
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .build()
                .create(ApiService::class.java)
        }
        return api
    }

    fun getConfig(): Config = Config()

    /** Builds the HTTP client that plain requests (those with a NetCallback) go through. */
    inner class Config {
        fun build(): OkHttpClient = client
    }

    /** Sends an API call; its answer (a BaseEntity) reaches the callback on the main thread. */
    @Suppress("UNCHECKED_CAST")
    fun request(tag: String, observable: Observable<*>, callback: NetworkResultCallback<*>) {
        // The cast is unchecked: the observable must emit BaseEntity, matching the callback.
        val answers = observable as Observable<BaseEntity<Any?>>
        keep(tag, answers.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(callback as NetworkResultCallback<Any?>))
    }

    /** A GET of the callback's url; the body is read as the callback's type. */
    fun <T> request(tag: String, client: OkHttpClient, callback: NetCallback<T>) {
        val observable = Observable.fromCallable {
            val url = UrlConfig.baseUrl + callback.body.url
            client.newCall(Request.Builder().url(url).build()).execute().use { response ->
                val text = response.body?.string().orEmpty()
                // The body is read before the status check. A 404 fails with "HTTP 404", and use
                // closes the response.
                if (!response.isSuccessful) throw java.io.IOException("HTTP ${response.code}")
                // An empty body makes Gson return null, and fromCallable turns null into an error.
                JsonUtil.getGson().fromJson<T>(text, callback.type)
            }
        }
        keep(tag, observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(callback))
    }

    @Synchronized
    private fun keep(tag: String, disposable: Disposable) {
        requests.getOrPut(tag) { CompositeDisposable() }.add(disposable)
    }

    /** Cancels the requests of a tag, or of every tag that starts with it. */
    @Synchronized
    fun cancel(tag: String) {
        // Matching is by prefix, so cancel("Score") also cancels "ScoreDetail". The filter copies
        // the keys before any of them are removed.
        requests.keys.filter { it.startsWith(tag) }.forEach { requests.remove(it)?.dispose() }
    }

    companion object {
        const val BUG_LOG_HOST = "monitor.example"
        /**
         * lazy creates the single instance once, even across threads.
         */
        private val client by lazy { ApiClient() }

        @JvmStatic
        fun getInstance(): ApiClient = client
    }
}
