/*
 * Reads the push and analytics service keys from string resources through the shared application
 * context, once per call, with nothing cached. Each accessor needs appContext, which
 * BaseApplication sets in onCreate; if it is called earlier, reading the lateinit property throws.
 */
package bc

import com.alnevel.libary.jetpack.base.appContext
import com.dratalio.xbkc.R

/** Keys of the push and analytics services, read from the settings (res/values/config.xml). */
object AppConfig {
    @JvmStatic fun umengAppKey(): String = appContext.getString(R.string.umeng_app_key)
    @JvmStatic fun umengChannel(): String = appContext.getString(R.string.umeng_channel)
    @JvmStatic fun umengPushSecret(): String = appContext.getString(R.string.umeng_push_secret)
    @JvmStatic fun miAppId(): String = appContext.getString(R.string.mi_app_id)
    @JvmStatic fun miAppKey(): String = appContext.getString(R.string.mi_app_key)
    @JvmStatic fun meizuAppId(): String = appContext.getString(R.string.meizu_app_id)
    @JvmStatic fun meizuAppKey(): String = appContext.getString(R.string.meizu_app_key)
    @JvmStatic fun oppoAppKey(): String = appContext.getString(R.string.oppo_app_key)
    @JvmStatic fun oppoAppSecret(): String = appContext.getString(R.string.oppo_app_secret)
}
