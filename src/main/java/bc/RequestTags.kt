package bc

import com.alnevel.library.bridge.core.net.BugLogMsgBody

/** Describes a request for its callback and, when it fails, for the bug log. */
object RequestTags {
    /**
     * toMap gives the body its own copy, so later changes to the caller's map don't alter it. Null
     * params stay null.
     */
    @JvmStatic
    fun create(url: String, params: Map<String, Any?>?): BugLogMsgBody = BugLogMsgBody(url, params?.toMap())
}
