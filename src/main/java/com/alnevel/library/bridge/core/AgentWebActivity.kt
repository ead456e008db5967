package com.alnevel.library.bridge.core

import android.os.Bundle
import util.ResUtils

/** The questionnaire and survey pages: a web page under its title (AgentWeb is not served). */
class AgentWebActivity : WebViewActivity() {
    companion object {
        @JvmStatic
        fun start(url: String?, title: String?) {
            ResUtils.startActivity(AgentWebActivity::class.java, Bundle().apply {
                putString(URL, url)
                putString(TITLE, title)
            })
        }
    }
}
