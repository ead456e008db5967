// Stand-in for RxHttp's global settings (the library is not served): the OkHttp client, the
// default domain that relative urls are joined to, and a hook run on every request.
package rxhttp

import okhttp3.OkHttpClient
import rxhttp.wrapper.param.RxHttp

object RxHttpPlugins {
    var okClient: OkHttpClient = OkHttpClient()
        private set
    var domain: () -> String = { "" }
        private set
    var onParamAssembly: ((RxHttp) -> Unit)? = null
        private set

    @JvmStatic
    fun init(client: OkHttpClient): RxHttpPlugins {
        okClient = client
        return this
    }

    fun setDomain(domain: () -> String): RxHttpPlugins {
        this.domain = domain
        return this
    }

    fun setOnParamAssembly(block: (RxHttp) -> Unit): RxHttpPlugins {
        onParamAssembly = block
        return this
    }
}
