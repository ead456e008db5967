// Stand-in for RxHttp's exceptions (the library is not served).
package rxhttp.wrapper.exception

import okhttp3.Response
import java.io.IOException

/** The server answered but refused: errorCode is the code in its body. */
open class ParseException(val errorCode: String, message: String?, val requestUrl: String = "") : IOException(message)

class HttpStatusCodeException(response: Response) :
    ParseException(response.code.toString(), response.message, response.request.url.toString())
