package rk

import android.app.Activity

object ActivityUtils {
    /** Finishes every open activity, the given one included. */
    @JvmStatic
    fun finishAll(activity: Activity?) {
        ProcessKiller.activities().forEach { it.finish() }
        activity?.finish()
    }

    /** Downloads a picture (e.g. a page of a scanned paper) to Glide's cache and hands on its file. */
    @JvmStatic
    fun loadFile(activity: Activity, url: String, target: oc.ImageTarget<java.io.File>) {
        com.bumptech.glide.Glide.with(activity).downloadOnly().load(url).into(target)
    }
}
