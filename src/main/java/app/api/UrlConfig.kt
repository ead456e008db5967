package app.api

import com.alnevel.libary.jetpack.base.appContext
import com.dratalio.xbkc.R
import db.MmkvStore

/**
 * The server addresses. env picks one: 3 testing, 1 dev, 2 release; the choice is stored under
 * URL_TYPE_KEY. The addresses are settings (res/values/config.xml).
 */
object UrlConfig {
    /**
     * Defaults to 2 (release) before init runs and when nothing is stored.
     */
    @JvmStatic
    var env: Int = 2

    @JvmStatic
    var baseUrl: String = ""

    /** Reads the stored environment and sets the base URL from it. */
    @JvmStatic
    fun init() {
        env = MmkvStore.get().getInt("URL_TYPE_KEY", 2)
        // baseUrl should end with '/': getUrl and teacherReportUrl append "h5/..." and
        // "report/teacher" directly.
        baseUrl = configBaseUrl()
    }

    @JvmStatic
    fun configBaseUrl(): String = appContext.getString(
        when (env) {
            // Any value other than 3 or 1 falls back to the release address.
            3 -> R.string.server_url_testing
            1 -> R.string.server_url_dev
            else -> R.string.server_url_release
        }
    )

    /** A page the server hosts, such as the agreements ("software-usage-agreement"). */
    @JvmStatic
    fun getUrl(page: String): String = "${baseUrl}h5/$page"

    /** The teacher report page (学情). */
    @JvmStatic
    fun teacherReportUrl(): String = "${baseUrl}report/teacher"
}
