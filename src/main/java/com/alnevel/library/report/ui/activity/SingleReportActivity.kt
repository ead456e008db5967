package com.alnevel.library.report.ui.activity

import androidx.appcompat.app.AppCompatActivity
import util.ResUtils

class SingleReportActivity : AppCompatActivity() {
    companion object {
        @JvmStatic
        fun start() = ResUtils.startActivity(SingleReportActivity::class.java)
    }
}
