package common

import android.content.Context

object AppUtils {
    /** This app's version name, from its manifest. */
    @JvmStatic
    fun getVersionName(context: Context): String = context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
}
