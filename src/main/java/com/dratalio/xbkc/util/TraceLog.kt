/*
 * Writes event names to the Android log at info level, and builds the consent sentence: a prefix,
 * then two agreement titles joined by a string. Each title is a coloured link that opens
 * WebViewActivity on the URL the config gives for that title's page key.
 */
package com.dratalio.xbkc.util

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.View
import app.api.UrlConfig
import com.alnevel.library.bridge.core.WebViewActivity
import com.dratalio.xbkc.R
import util.ResUtils

/** Logs the start and consent events, and builds the consent text that links the agreements. */
object TraceLog {
    private const val TAG = "TraceLog"

    @JvmStatic
    fun log(event: String) {
        Log.i(TAG, event)
    }

    @JvmStatic
    fun record(event: String) = log(event)

    /** "我已阅读并同意《软件使用协议》和《隐私政策》", each title opening its page. */
    @JvmStatic
    fun agreementText(): CharSequence = SpannableStringBuilder(ResUtils.getString(R.string.agreement_prefix))
        .link(ResUtils.getString(R.string.agreement_usage), "software-usage-agreement")
        .append(ResUtils.getString(R.string.agreement_and))
        .link(ResUtils.getString(R.string.agreement_privacy), "privacy-policy")

    @JvmStatic
    fun protocolText(): CharSequence = agreementText()

    private fun SpannableStringBuilder.link(title: String, page: String): SpannableStringBuilder {
        // start is the text length before the title is appended, so both spans cover only the
        // title. For example, a 6-character prefix followed by a 6-character title gives spans
        // from 6 to 12.
        val start = length
        append(title)
        // EXCLUSIVE_EXCLUSIVE keeps text appended after the title, such as the joining string, out
        // of the link and the colour.
        setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) = WebViewActivity.start(UrlConfig.getUrl(page), title, false)
        }, start, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        setSpan(ForegroundColorSpan(ResUtils.getColor(R.color.colorPrimary)), start, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return this
    }
}
