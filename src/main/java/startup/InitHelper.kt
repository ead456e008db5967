package startup

import android.app.Activity
import android.content.Context
import com.dratalio.xbkc.R
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/** Registers the app with WeChat when a screen that uses it opens, and hands out the API. */
object InitHelper {
    private var api: IWXAPI? = null

    @JvmStatic
    fun init(activity: Activity) {
        getWxApi(activity)
    }

    @JvmStatic
    fun getWxApi(context: Context): IWXAPI = api ?: run {
        val appId = context.getString(R.string.wx_app_id)
        WXAPIFactory.createWXAPI(context.applicationContext, appId, true).also {
            it.registerApp(appId)
            api = it
        }
    }
}
