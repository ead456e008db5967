package logging

import android.util.Log
import util.JsonUtil

object LogUtils {
    /** Logs a request body as JSON. */
    @JvmStatic
    fun log(body: Any?) {
        // Logged at debug level under the tag "Body"; a null body also goes through JsonUtil.
        Log.d("Body", JsonUtil.toJson(body))
    }
}
