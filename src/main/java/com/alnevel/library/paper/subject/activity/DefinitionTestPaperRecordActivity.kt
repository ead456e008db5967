package com.alnevel.library.paper.subject.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import util.ResUtils

class DefinitionTestPaperRecordActivity : AppCompatActivity() {
    companion object {
        @JvmStatic
        fun start(bundle: Bundle?) = ResUtils.startActivity(DefinitionTestPaperRecordActivity::class.java, bundle)
    }
}
