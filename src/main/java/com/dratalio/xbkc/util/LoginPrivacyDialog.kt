/*
 * Inflates the consent layout into itself, shows the agreement text with tappable titles, and
 * wires agree and disagree. Each answer dismisses the dialog first, then runs the callback the
 * caller gave.
 */
package com.dratalio.xbkc.util

import android.content.Context
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.widget.TextView
import com.dratalio.xbkc.R
import popup.DialogView

/**
 * The consent dialog: the agreements with their links, agree and disagree. Either answer closes
 * it before its action runs.
 */
class LoginPrivacyDialog @JvmOverloads constructor(
    context: Context,
    private val onAgree: () -> Unit,
    private val onReject: () -> Unit = {},
) : DialogView(context) {
    init {
        LayoutInflater.from(context).inflate(R.layout.dialog_login_privacy, this, true)
        findViewById<TextView>(R.id.privacy_content).apply {
            text = TraceLog.agreementText()
            // Without LinkMovementMethod, the ClickableSpans in the agreement text would not
            // respond to taps.
            movementMethod = LinkMovementMethod.getInstance()
        }
        findViewById<TextView>(R.id.privacy_agree).setOnClickListener {
            dismiss()
            onAgree()
        }
        findViewById<TextView>(R.id.privacy_reject).setOnClickListener {
            dismiss()
            onReject()
        }
    }
}
