/*
 * Records analytics events by id. Each public overload takes one enum constant and a path, and
 * record sends the constant's id with that path to MobclickAgent and to EventTracker, where the
 * path becomes the "path" parameter.
 */
package analytics

import android.content.Context
import app.bridge.EventTracker
import com.umeng.analytics.MobclickAgent

/** Page and action analytics: each event goes to Umeng and to the app's own points. */
object AnalyticsUtils {
    const val BURY_POINT_URL = "cms/api/bury-point/batch-add"

    enum class PageType(val id: String) { PERSONAL_CENTER("personal_center"), PUSH_MANAGEMENT("push_management"), DETAIL("detail") }
    enum class Event(val id: String) { ORGANIZE_PAPER("organize_paper"), FILTER_CLICK("filter_click"), STATUS_SELECT("status_select") }
    enum class EventType(val id: String) { CLICK("click") }

    /**
     * The overloads differ only in enum type; all of them, track and trackEvent included, end in
     * the same record call, so an id is recorded the same way whichever entry point is used.
     */
    @JvmStatic
    fun onEvent(context: Context, page: PageType, path: String) = record(context, page.id, path)

    @JvmStatic
    fun onEvent(context: Context, event: Event, path: String) = record(context, event.id, path)

    @JvmStatic
    fun onEvent(context: Context, type: EventType, path: String) = record(context, type.id, path)

    @JvmStatic
    fun track(context: Context, page: PageType, path: String) = record(context, page.id, path)

    private fun record(context: Context, id: String, path: String) {
        MobclickAgent.onEvent(context, id, path)
        EventTracker.track(id, mapOf("path" to path))
    }

    enum class Page(val id: String) { USER_CENTER("user_center") }

    @JvmStatic
    fun trackEvent(context: Context, page: Page, path: String) = record(context, page.id, path)
}
