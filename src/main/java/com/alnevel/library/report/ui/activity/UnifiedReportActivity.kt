package com.alnevel.library.report.ui.activity

import androidx.appcompat.app.AppCompatActivity
import util.ResUtils

class UnifiedReportActivity : AppCompatActivity() {
    companion object {
        @JvmStatic
        fun start() = ResUtils.startActivity(UnifiedReportActivity::class.java)
    }
}
