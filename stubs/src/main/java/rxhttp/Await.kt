// Stand-in for RxHttp's coroutine extensions (the library is not served): a request is awaited on
// OkHttp in the IO dispatcher and its response handed to a parser.
package rxhttp

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import okhttp3.Response
import rxhttp.wrapper.exception.HttpStatusCodeException
import rxhttp.wrapper.param.RxHttp
import rxhttp.wrapper.parse.Parser
import rxhttp.wrapper.parse.SimpleParser

interface IAwait<T> {
    suspend fun await(): T
}

fun <T> RxHttp.toParser(parser: Parser<T>): IAwait<T> = object : IAwait<T> {
    // The call runs blocking on the IO dispatcher, so cancelling the coroutine does not cancel it,
    // unlike RxHttp, which cancels the call.
    override suspend fun await(): T = withContext(Dispatchers.IO) {
        RxHttpPlugins.okClient.newCall(buildRequest()).execute().use { parser.onParse(it) }
    }
}

inline fun <reified T> RxHttp.toClass(): IAwait<T> = toParser(object : SimpleParser<T>() {})

fun RxHttp.toBitmap(): IAwait<Bitmap> = toParser(object : Parser<Bitmap> {
    override fun onParse(response: Response): Bitmap {
        if (!response.isSuccessful) throw HttpStatusCodeException(response)
        return BitmapFactory.decodeStream(response.body!!.byteStream())
            ?: throw HttpStatusCodeException(response)
    }
})

fun <T> IAwait<T>.async(scope: CoroutineScope): Deferred<T> = scope.async { await() }

suspend fun <T> IAwait<T>.tryAwait(): T? = try {
    await()
} catch (e: Throwable) {
    null
}
