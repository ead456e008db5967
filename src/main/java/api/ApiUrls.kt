/*
 * Keeps one URL format for list requests, with three %s slots filled by callers.
 */
package api

object ApiUrls {

    private var  listUrlFormat = "base/clazz/get-list/%s/%s/%s"

    fun getListUrlFormat(): String {
        return listUrlFormat
    }
}
