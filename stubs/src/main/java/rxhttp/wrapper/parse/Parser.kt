// Stand-in for RxHttp's parsers (the library is not served).
package rxhttp.wrapper.parse

import com.google.gson.Gson
import okhttp3.Response
import rxhttp.wrapper.exception.HttpStatusCodeException
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

fun interface Parser<T> {
    fun onParse(response: Response): T
}

/** Captures T from the subclass, as in `object : SomeParser<Foo>() {}`. */
abstract class TypeParser<T> : Parser<T> {
    protected val types: Array<Type> = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments

    /** The body as text, or HttpStatusCodeException when the status is not 2xx. */
    protected fun bodyText(response: Response): String {
        if (!response.isSuccessful) throw HttpStatusCodeException(response)
        return response.body?.string().orEmpty()
    }
}

/** The body read as T with Gson. */
abstract class SimpleParser<T> : TypeParser<T>() {
    override fun onParse(response: Response): T = Gson().fromJson(bodyText(response), types[0])
}
