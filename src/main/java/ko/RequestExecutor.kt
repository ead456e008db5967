package ko

import parser.ResponseParser
import rxhttp.toParser
import rxhttp.wrapper.param.RxHttp

/** Sends a request and returns its unwrapped data (ResponseParser). */
object RequestExecutor {
    suspend fun execute(request: RxHttp): Any? = request.toParser(object : ResponseParser<Any?>() {}).await()
}
