package com.dratalio.xbkc.activity

import com.alnevel.libary.jetpack.base.appContext
import com.umeng.message.PushAgent
import coroutine.CoroutineLauncher
import db.AppLogger
import ko.RequestExecutor
import rxhttp.wrapper.param.RxHttp

/**
 * Binds the push device to the teacher: the teacherId becomes the device's push alias, and the
 * server learns the device token so that it can reach the teacher.
 */
object PushAliasHelper {
    const val ALIAS_TYPE = "teacherId"

    @JvmStatic
    fun bind(deviceToken: String, teacherId: String) {
        // Without a teacherId neither the alias is set nor the device token sent.
        if (teacherId.isEmpty()) return
        // The alias result is only logged; a failure does not stop the token upload below.
        PushAgent.getInstance(appContext).setAlias(teacherId, ALIAS_TYPE) { success, message ->
            AppLogger.d("push alias $teacherId: $success $message")
        }
        CoroutineLauncher().launchTask {
            // A failed upload is only logged; nothing retries it.
            CoroutineLauncher().launch(onRequest = {
                RequestExecutor.execute(RxHttp.postJson("notify/device/push-token").add("deviceToken", deviceToken))
            }, onError = { AppLogger.d("push token not sent: $it") })
        }
    }
}
