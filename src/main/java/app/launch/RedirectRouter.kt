/*
 * Opens the screen that a push message or a jump code points to. routeNotification copies the
 * message extras into a Bundle and reads "redirectType". Codes 0, 2, 3, 8 and 9 start their
 * report, record or web screen unless that screen is already present and running. Codes 5 to 7
 * restart MainActivity with the extras. jumpTo maps the same codes from inside MainActivity, and
 * openTeacherReport opens one report only for certain user roles.
 */
package app.launch

import android.content.Intent
import android.os.Bundle
import com.umeng.message.entity.UMessage
import com.dratalio.xbkc.activity.MainActivity
import com.alnevel.library.bridge.core.WebViewActivity
import com.alnevel.library.net.entity.EventBusEntity
import com.alnevel.library.paper.subject.activity.DefinitionTestPaperRecordActivity
import com.alnevel.library.report.ui.activity.SingleReportActivity
import com.alnevel.library.report.ui.activity.TeacherReportActivity
import com.alnevel.library.report.ui.activity.UnifiedReportActivity
import user.UserInfoHolder
import org.greenrobot.eventbus.EventBus
import rk.ProcessKiller
import util.ResUtils

object RedirectRouter {
    fun routeNotification(tool: ReleaseManager, msg: UMessage) {
        val extra = msg.extra
        val bundle = Bundle()
        // Every extra is copied as a string, so each screen started below receives the whole
        // payload, including redirectType itself.
        for ((key, value) in extra) {
            bundle.putString(key, value)
        }
        // A missing key yields an empty string, which matches no branch of the when, so the method
        // returns without opening anything; unknown codes such as "1" or "4" behave the same way.
        val redirectType =
            if (extra.containsKey("redirectType")) extra["redirectType"].toString() else ""
        val month = if (extra.containsKey("month")) extra["month"].toString() else ""
        when (redirectType) {
            "0" -> {
                // The start is skipped only when ProcessKiller reports the activity both existing
                // and running; one that exists but is not running gets a new start. Codes 2, 3, 8
                // and 9 repeat this guard.
                if (ProcessKiller.isExistActivity(DefinitionTestPaperRecordActivity::class.java) && ProcessKiller.isActivityRunning(
                        DefinitionTestPaperRecordActivity::class.java
                    )
                ) return
                DefinitionTestPaperRecordActivity.start(bundle)
            }

            "2" -> {
                if (ProcessKiller.isExistActivity(SingleReportActivity::class.java) && ProcessKiller.isActivityRunning(
                        SingleReportActivity::class.java
                    )
                ) return
                SingleReportActivity.start()
            }

            "3" -> {
                if (ProcessKiller.isExistActivity(UnifiedReportActivity::class.java) && ProcessKiller.isActivityRunning(
                        UnifiedReportActivity::class.java
                    )
                ) return
                UnifiedReportActivity.start()
            }

            "5", "6", "7" -> {
                val context = ResUtils.appContext()
                // The application context is not an Activity, so FLAG_ACTIVITY_NEW_TASK is
                // required to start from it; the extras let MainActivity read the redirect code
                // itself.
                val intent = Intent(ResUtils.appContext(), MainActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                intent.putExtras(bundle)
                context.startActivity(intent)
            }

            "8" -> {
                if (ProcessKiller.isExistActivity(WebViewActivity::class.java) && ProcessKiller.isActivityRunning(
                        WebViewActivity::class.java
                    )
                ) return
                // The url comes from the push extras; without a "url" key, getString returns null
                // and that null is passed on.
                WebViewActivity.start(bundle.getString("url"), "", false)
            }

            "9" -> {
                if (ProcessKiller.isExistActivity(TeacherReportActivity::class.java) && ProcessKiller.isActivityRunning(
                        TeacherReportActivity::class.java
                    )
                ) return
                TeacherReportActivity.start(0, true)
            }
        }
    }

    /**
     * Uses the same codes as routeNotification but has no already-running guard. Codes 5 to 7 stay
     * inside the given MainActivity instead of starting it again, and unmatched codes do nothing.
     */
    @JvmStatic
    fun jumpTo(context: MainActivity, jumpType: String, bundle: Bundle) {
        when (jumpType) {
            "0" -> {
                DefinitionTestPaperRecordActivity.start(bundle)
            }

            "5", "6", "7" -> {
                // Switches to the fifth tab (code 7 selects it by its label) before posting the event.
                context.selectTabByIndex(7)
                // Posted only after the tab switch has been requested; the entity carries code 20
                // and no payload.
                EventBus.getDefault().post(EventBusEntity(20, null))
            }

            "2" -> {
                SingleReportActivity.start()
            }

            "3" -> {
                UnifiedReportActivity.start()
            }

            "8" -> {
                WebViewActivity.start(bundle.getString("url"), "", false)
            }

            "9" -> {
                TeacherReportActivity.start(0, true)
            }

            else -> {}
        }
    }

    @JvmStatic
    fun openTeacherReport(context: MainActivity, openType: String) {
        // Any openType other than "1", or a user who is neither teacher nor school admin, leads to
        // no action.
        if (openType == "1") {
            if (UserInfoHolder.isTeacher() || UserInfoHolder.isSchoolAdmin()) {
                TeacherReportActivity.start(0, true)
            }
        }
    }
}
