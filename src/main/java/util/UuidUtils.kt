package util

import android.content.Context
import rk.SpUtils
import java.util.UUID

object UuidUtils {
    /** This installation's id, made once and kept: the image captcha is drawn for it. */
    @JvmStatic
    fun getUUID(context: Context): String = SpUtils.getString("DEVICE_UUID").ifEmpty {
        // Runs only when nothing is stored yet; afterwards the same id is returned.
        UUID.randomUUID().toString().also { SpUtils.put("DEVICE_UUID", it) }
    }
}
