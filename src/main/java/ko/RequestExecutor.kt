package ko

import parser.ResponseParser
import rxhttp.toParser
import rxhttp.wrapper.param.RxHttp

/** Sends a request and returns its unwrapped data (ResponseParser). */
object RequestExecutor {
    suspend fun execute(request: RxHttp): Any? = request.toParser(object : ResponseParser<Any?>() {}).await()

    fun <T> execute(request: RxHttp, type: com.google.gson.reflect.TypeToken<T>) = RequestCall(request, type)
}

/** A request whose data is read as type: await sends it. */
class RequestCall<T>(private val request: RxHttp, private val type: com.google.gson.reflect.TypeToken<T>) {
    suspend fun await(): T = util.JsonUtil.getGson().fromJson(util.JsonUtil.toJson(RequestExecutor.execute(request)), type.type)
}
