package com.alnevel.library.bridge.core.net

/** What a request was (its path and parameters), sent to the bug log when it fails. */
data class BugLogMsgBody(
    var url: String = "",
    var params: Map<String, Any?>? = null,
    var code: Int = 0,
    var message: String? = null,
)
