package com.alnevel.library.report.ui.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import util.ResUtils

class TeacherReportActivity : AppCompatActivity() {
    companion object {
        @JvmStatic
        fun start(type: Int, fromPush: Boolean) = ResUtils.startActivity(TeacherReportActivity::class.java, Bundle().apply {
            putInt("type", type)
            putBoolean("fromPush", fromPush)
        })
    }
}
