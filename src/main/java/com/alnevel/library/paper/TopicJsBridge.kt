package com.alnevel.library.paper

import android.webkit.JavascriptInterface

/**
 * The topic web views' "JsTopicListener": hands the page the topic's parameters (a comma list
 * such as "topicId,isReuse,isCollected") given by the screen that hosts it.
 */
class TopicJsBridge<T>(private val params: String, val host: T) {
    /**
     * Without this annotation the page cannot call getParams on Android 4.2 and later.
     */
    @JavascriptInterface
    fun getParams(): String = params
}
