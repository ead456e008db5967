package ko

import parser.ResponseParser
import rxhttp.toParser
import rxhttp.wrapper.param.RxHttp

/** Sends a request and returns its unwrapped data (ResponseParser). */
object RequestExecutor {
    /**
     * Untyped: the unwrapped data comes back as Any, and the call suspends until the answer
     * arrives.
     */
    suspend fun execute(request: RxHttp): Any? = request.toParser(object : ResponseParser<Any?>() {}).await()

    /** The same, with the data read as the token's type; await sends it. */
    @JvmStatic
    fun <T> execute(request: RxHttp, type: com.google.gson.reflect.TypeToken<T>) = RequestCall(request, type)

    /** The same, with the data read by parser (such as a ResponseParser); await sends it. */
    fun <T> execute(request: RxHttp, parser: rxhttp.wrapper.parse.Parser<T>) = request.toParser(parser)
}

/** A request whose data is read as type: await sends it. */
class RequestCall<T>(private val request: RxHttp, private val type: com.google.gson.reflect.TypeToken<T>) {
    /**
     * A non-2xx status throws before the body is read. An absent body is parsed as empty text.
     */
    suspend fun await(): T = request.toParser(rxhttp.wrapper.parse.Parser { response ->
        if (!response.isSuccessful) throw rxhttp.wrapper.exception.HttpStatusCodeException(response)
        ResponseParser.unwrap<T>(response.body?.string().orEmpty(), type.type, response)
    }).await()
}
