/*
 * Collects a new password twice and sends it with the update token from the launching intent. On
 * success it clears the stored app info and opens the main screen. Submit is enabled only when
 * both fields hold at least six characters, and equality is checked on tap. The back text closes
 * the screen unless the force flag is set.
 */
package com.dratalio.xbkc.activity

import android.os.Bundle
import android.text.method.LinkMovementMethod
import app.login.BindPhoneViewModel
import com.alnevel.libary.jetpack.base.BaseVbActivity
import com.dratalio.xbkc.databinding.ActivitySetPasswordBinding
import com.dratalio.xbkc.util.TraceLog
import db.ViewUtils
import helper.AppInfo
import helper.EditTextUtils
import kc.ToastUtils
import util.ResUtils
import utils.BarUtils

/**
 * The password change a login demands (updatePassword 1): two equal passwords of 6+ characters,
 * then the teacher is loaded and the main screen opens. When the change is forced there is no way
 * back.
 */
class SetPassWordActivity : BaseVbActivity<BindPhoneViewModel, ActivitySetPasswordBinding>() {
    private var updateToken = ""

    companion object {
        fun start(force: Boolean, updateToken: String) {
            ResUtils.startActivity(SetPassWordActivity::class.java, Bundle().apply {
                putBoolean("force", force)
                putString("update_token", updateToken)
            })
        }
    }

    override fun showToolBar(): Boolean = false

    override fun initView(savedInstanceState: Bundle?) {
        BarUtils.setStatusBarMode(this, 0)
        // A missing extra leaves the token empty, not null, and the token goes to updatePwd as it
        // is.
        updateToken = intent.getStringExtra("update_token") ?: ""
        mBind.setPassProtocol.text = TraceLog.protocolText()
        mBind.setPassProtocol.movementMethod = LinkMovementMethod.getInstance()
        EditTextUtils.addTextChangedListener(mBind.setPass1) { updateSubmitState() }
        EditTextUtils.addTextChangedListener(mBind.setPass2) { updateSubmitState() }
    }

    private fun updateSubmitState() {
        // length > 5 means six or more characters: five keep the button disabled, six enable it.
        mBind.setPassSubmit.isEnabled =
            EditTextUtils.getText(mBind.setPass1).length > 5 && EditTextUtils.getText(mBind.setPass2).length > 5
    }

    override fun onBindViewClick() {
        ViewUtils.setClickListener(arrayOf(mBind.setPassSubmit, mBind.setPassBackText)) {
            // The back text is the only other clickable view, so the else branch is its handler;
            // with force true a tap does nothing.
            when (it.id) {
                mBind.setPassSubmit.id -> if (EditTextUtils.getText(mBind.setPass1) != EditTextUtils.getText(mBind.setPass2)) {
                    ToastUtils.show("密码不一致")
                } else {
                    mViewModel.updatePwd(EditTextUtils.getText(mBind.setPass1), updateToken)
                }
                else -> if (!intent.getBooleanExtra("force", false)) finish()
            }
        }
    }

    override fun onRequestSuccess() {
        mViewModel.userLiveData.observe(this) {
            // AppInfo is cleared before MainActivity opens, and this screen is not finished here.
            AppInfo.clear()
            ResUtils.startActivity(MainActivity::class.java)
        }
    }
}
