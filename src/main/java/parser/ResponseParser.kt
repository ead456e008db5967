package parser

import com.alnevel.library.net.entity.BaseEntity
import com.google.gson.reflect.TypeToken
import okhttp3.Response
import rxhttp.IAwait
import rxhttp.toParser
import rxhttp.wrapper.exception.ParseException
import rxhttp.wrapper.param.RxHttp
import rxhttp.wrapper.parse.TypeParser
import util.JsonUtil

/**
 * Unwraps the server's BaseEntity: returns data when code is 200, else throws ParseException with
 * the server's code and msg. Used as `object : ResponseParser<T>() {}`.
 */
abstract class ResponseParser<T> : TypeParser<T>() {
    /**
     * types[0] is the T from the subclass's type argument, which is why instances are anonymous
     * subclasses.
     */
    override fun onParse(response: Response): T = unwrap(bodyText(response), types[0], response)

    companion object {
        const val SUCCESS = 200

        /** The data of the envelope in text, read as dataType. */
        fun <T> unwrap(text: String, dataType: java.lang.reflect.Type, response: Response): T {
            // Wrapping dataType in BaseEntity makes Gson build data as that type rather than as a
            // map.
            val type = TypeToken.getParameterized(BaseEntity::class.java, dataType).type
            // Gson yields null for an empty body; that is reported with code -1.
            val entity: BaseEntity<T> = JsonUtil.getGson().fromJson(text, type)
                ?: throw ParseException("-1", "empty response", response.request.url.toString())
            if (entity.code != SUCCESS) {
                // Any code but 200 fails with the server's own code and msg.
                throw ParseException(entity.code.toString(), entity.msg, response.request.url.toString())
            }
            // A 200 answer without data returns null.
            @Suppress("UNCHECKED_CAST")
            return entity.data as T
        }
    }
}

/** The request's data, unwrapped by ResponseParser. */
inline fun <reified T> RxHttp.toResponse(): IAwait<T> = toParser(object : ResponseParser<T>() {})
