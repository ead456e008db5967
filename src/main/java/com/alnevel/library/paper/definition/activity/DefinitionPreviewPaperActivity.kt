package com.alnevel.library.paper.definition.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import util.ResUtils

class DefinitionPreviewPaperActivity : AppCompatActivity() {
    companion object {
        @JvmStatic
        fun start(bundle: Bundle?) = ResUtils.startActivity(DefinitionPreviewPaperActivity::class.java, bundle)
    }
}
