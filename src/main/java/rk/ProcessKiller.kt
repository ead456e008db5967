package rk

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.os.Process
import com.alnevel.libary.jetpack.base.appContext
import kotlin.system.exitProcess

/** The stack of open activities (registered by the Application), and ending the process. */
object ProcessKiller : Application.ActivityLifecycleCallbacks {
    private val activities = ArrayList<Activity>()
    private val started = HashSet<Activity>()

    /** Follows the application's activities from its start. */
    @JvmStatic
    fun register(application: Application) {
        activities.clear()
        started.clear()
        application.registerActivityLifecycleCallbacks(this)
    }

    /** Whether an activity of this class is open. */
    @JvmStatic
    fun isExistActivity(type: Class<*>): Boolean = activities.any { it.javaClass == type }

    /** Whether an activity of this class is started (visible). */
    @JvmStatic
    fun isActivityRunning(type: Class<*>): Boolean = started.any { it.javaClass == type }

    @JvmStatic
    fun currentActivity(): Activity? = activities.lastOrNull { !it.isFinishing }

    @JvmStatic
    fun getTopActivity(): Activity? = currentActivity()

    @JvmStatic
    fun getContext(): Context = appContext

    @JvmStatic
    fun activities(): List<Activity> = ArrayList(activities)

    @JvmStatic
    fun kill() {
        Process.killProcess(Process.myPid())
        exitProcess(0)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) { activities.add(activity) }
    override fun onActivityStarted(activity: Activity) { started.add(activity) }
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) { started.remove(activity) }
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {
        activities.remove(activity)
        started.remove(activity)
    }
}
