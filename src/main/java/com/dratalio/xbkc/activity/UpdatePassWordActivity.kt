/*
 * Lets the user set a new password with a token passed in through start(). The submit button turns
 * on only when both fields have at least six characters. A click checks that the two entries match
 * before calling updatePwd with the token. After the base activity reports success, each
 * userLiveData emission clears AppInfo, opens MainActivity and calls finishOthers with it.
 */
package com.dratalio.xbkc.activity

import android.os.Bundle
import app.login.ForgetPassViewModel
import com.dratalio.xbkc.databinding.ActivityUpdatePasswordBinding
import com.dratalio.xbkc.util.TraceLog
import com.alnevel.libary.jetpack.base.BaseVbActivity
import com.alnevel.library.net.entity.UserEntity
import helper.AppInfo
import helper.EditTextUtils
import db.ResourceUtils
import kc.ToastUtils
import db.ViewUtils
import utils.BarUtils
import util.ResUtils

class UpdatePassWordActivity : BaseVbActivity<ForgetPassViewModel, ActivityUpdatePasswordBinding>() {
    private var updateToken = ""
    companion object {
        /**
         * The token travels in the extras under update_token, the same key initView reads back.
         */
        fun start(updateToken: String) {
            val extras = Bundle().apply {
                putString("update_token", updateToken)
            }
            ResUtils.startActivity(UpdatePassWordActivity::class.java, extras)
        }
    }

    override fun showToolBar(): Boolean {
        return false
    }

    override fun initView(savedInstanceState: Bundle?) {
        BarUtils.setStatusBarMode(this, 0)
        // A missing extra becomes an empty token, which is still sent with the request.
        updateToken = intent.getStringExtra("update_token") ?: ""

        mBind.updatePassProtocol.text=TraceLog.protocolText()
        // Links in the protocol text respond to taps only with LinkMovementMethod set.
        mBind.updatePassProtocol.movementMethod = android.text.method.LinkMovementMethod.getInstance()

        // 添加输入监听器
        EditTextUtils.addTextChangedListener(mBind.updatePass1) { updateSubmitState() }
        EditTextUtils.addTextChangedListener(mBind.updatePass2) { updateSubmitState() }
    }

    /**
     * Runs on every text change in either field. Length > 5 means six or more characters: "abcde"
     * keeps the button disabled and "abcdef" enables it, if the other field also qualifies.
     */
    private fun updateSubmitState() {
        mBind.updatePassSubmit.isEnabled =
            !EditTextUtils.isEmpty(mBind.updatePass1) &&
            !EditTextUtils.isEmpty(mBind.updatePass2) &&
            EditTextUtils.getText(mBind.updatePass1).length > 5 &&
            EditTextUtils.getText(mBind.updatePass2).length > 5
    }

    override fun onBindViewClick() {
        super.onBindViewClick()
        ViewUtils.setClickListener(arrayOf(mBind.updatePassSubmit, mBind.updatePassBackImg, mBind.updatePassBackText)) {
            when (it.id) {
                mBind.updatePassSubmit.id -> {
                    // If the entries differ, a toast is shown and no request is sent.
                    if (EditTextUtils.getText(mBind.updatePass1) != EditTextUtils.getText(mBind.updatePass2)) {
                        ToastUtils.showShort("\u5bc6\u7801\u4e0d\u4e00\u81f4")
                        return@setClickListener
                    }

                    mViewModel.updatePwd(EditTextUtils.getText(mBind.updatePass1), updateToken)
                }

                mBind.updatePassBackImg.id, mBind.updatePassBackText.id -> {
                    finish()
                }
            }
        }
    }

    override fun onRequestSuccess() {
        super.onRequestSuccess()
        // onUpdateSuccess ignores the emitted user. Only the emission itself triggers clearing
        // AppInfo and opening the main screen.
        mViewModel.userLiveData.observe(this) {
            onUpdateSuccess(it)
        }
    }

    private fun onUpdateSuccess(user: UserEntity?) {
        AppInfo.clear()
        ResUtils.startActivity(MainActivity::class.java)
        ResourceUtils.finishOthers(MainActivity::class.java)
    }

}
