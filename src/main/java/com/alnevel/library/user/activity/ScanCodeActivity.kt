/*
 * Confirms or cancels a login started by scanning a code. The login button sends the code's qrId
 * with ScanActivity.loginToken() to scanConfirmLogin, and when qrConfirm emits, a toast is shown
 * and the screen closes. Cancel just closes the screen.
 */
package com.alnevel.library.user.activity

import android.os.Bundle
import com.alnevel.libary.jetpack.base.BaseVbActivity
import app.login.LoginViewModel
import com.dratalio.xbkc.activity.ScanActivity
import kc.ToastUtils
import util.ResUtils
import com.alnevel.library.user.R
import com.alnevel.library.user.databinding.UserActivityScanCodeBinding
import db.ViewUtils.setOnClickListeners as setClickListeners

class ScanCodeActivity : BaseVbActivity<LoginViewModel, UserActivityScanCodeBinding>() {

    companion object {
        /** Asks the teacher to confirm logging in the PC that showed the code qrId. */
        fun start(qrId: String) = ResUtils.startActivity(ScanCodeActivity::class.java, Bundle().apply { putString("qrId", qrId) })
    }

    override fun initView(savedInstanceState: Bundle?) {
        mToolbar.setBackgroundResource(R.color.colorWhite)
    }

    override fun onBindViewClick() {
        setClickListeners(mBind.scanCodeLogin, mBind.scanCodeCancel) {
            when (it.id) {
                // A missing qrId extra is sent as an empty string.
                mBind.scanCodeLogin.id -> mViewModel.scanConfirmLogin(intent.getStringExtra("qrId").orEmpty(), ScanActivity.loginToken())
                mBind.scanCodeCancel.id -> {
                    finish()
                }
            }
        }
    }

    override fun onRequestSuccess() {
        // Any emission counts as success, and its value is not read.
        mViewModel.qrConfirm.observe(this) {
            ToastUtils.show("网页端已登录")
            finish()
        }
    }
}
