package com.dratalio.xbkc.util

import android.content.Context
import android.view.LayoutInflater
import android.widget.TextView
import com.dratalio.xbkc.R
import popup.DialogView

/** Shows why the server refused a login (code 10011), with one button to close it. */
class LoginDialog(context: Context, message: String) : DialogView(context) {
    init {
        // Passing true inflates the layout into this dialog itself, so the lookups below find its
        // children.
        LayoutInflater.from(context).inflate(R.layout.dialog_login_message, this, true)
        findViewById<TextView>(R.id.login_dialog_message).text = message
        findViewById<TextView>(R.id.login_dialog_ok).setOnClickListener { dismiss() }
    }
}
