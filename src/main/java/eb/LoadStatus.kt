package eb

import state.LoadingType

/** A failed request: the label it was sent under, the server's code and message. */
data class LoadStatus(
    val requestCode: String,
    val code: Int,
    val message: String,
    val isRefresh: Boolean = false,
    val loadingType: Int = LoadingType.LOADING_NULL,
) {
    /**
     * url, requestPath and getRequestUrl all return the request label, not an address.
     */
    val url: String get() = requestCode
    val requestPath: String get() = requestCode
    fun getRequestUrl(): String = requestCode
}
