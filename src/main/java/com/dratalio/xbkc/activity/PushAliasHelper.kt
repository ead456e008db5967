package com.dratalio.xbkc.activity

import com.alnevel.libary.jetpack.base.appContext
import com.umeng.message.PushAgent
import db.AppLogger

/** Binds the push device to the teacher: the teacherId becomes the device's push alias. */
object PushAliasHelper {
    const val ALIAS_TYPE = "teacherId"

    @JvmStatic
    fun bind(deviceToken: String, teacherId: String) {
        if (teacherId.isEmpty()) return
        PushAgent.getInstance(appContext).setAlias(teacherId, ALIAS_TYPE) { success, message ->
            AppLogger.d("push alias $teacherId for $deviceToken: $success $message")
        }
    }
}
