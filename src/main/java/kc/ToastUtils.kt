/*
 * Shows a toast through ResUtils, from either a message or a string resource id; showToast and
 * showShort just call show.
 */
package kc

import util.ResUtils

object ToastUtils {
    @JvmStatic fun show(message: String?) = ResUtils.showToast(message)
    @JvmStatic fun show(id: Int) = ResUtils.showToast(ResUtils.getString(id))
    @JvmStatic fun showToast(message: String?) = show(message)
    @JvmStatic fun showShort(message: String?) = show(message)
}
