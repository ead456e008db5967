/*
 * Runs the forgotten-password screen with two view models. LoginViewModel sends the SMS code, and
 * the screen's own ForgetPassViewModel logs in with the phone and the code. Text watchers keep
 * submit enabled only while both fields hold text. Once a code is sent, the get-code button is
 * locked behind a countdown. A successful login passes its updateToken to UpdatePassWordActivity
 * and closes this screen.
 */
package com.dratalio.xbkc.activity

import android.os.Bundle
import android.os.CountDownTimer
import androidx.lifecycle.ViewModelProvider
import app.login.ForgetPassViewModel
import app.login.LoginViewModel
import com.alnevel.libary.jetpack.base.BaseVbActivity
import com.dratalio.xbkc.databinding.ActivityForgetPasswordBinding
import db.ViewUtils
import helper.EditTextUtils
import kc.ToastUtils
import utils.BarUtils

/**
 * Forgotten password: the phone's SMS code logs in (type 1), then UpdatePassWordActivity sets the
 * new password with the token that login returns.
 */
class ForgetPassWordActivity : BaseVbActivity<ForgetPassViewModel, ActivityForgetPasswordBinding>() {
    private lateinit var smsViewModel: LoginViewModel
    private var countDownTimer: CountDownTimer? = null

    override fun showToolBar(): Boolean = false

    override fun initView(savedInstanceState: Bundle?) {
        BarUtils.setStatusBarMode(this, 0)
        smsViewModel = ViewModelProvider(this)[LoginViewModel::class.java]
        // Failures of the SMS view model are routed to this screen's onRequestError too.
        smsViewModel.loadStatus.observeEvent(this) { onRequestError(it) }
        EditTextUtils.addTextChangedListener(mBind.forgetPhone) { updateSubmitState() }
        EditTextUtils.addTextChangedListener(mBind.forgetVerificationCode) { updateSubmitState() }
    }

    private fun updateSubmitState() {
        mBind.forgetSubmit.isEnabled = !EditTextUtils.isEmpty(mBind.forgetPhone) && !EditTextUtils.isEmpty(mBind.forgetVerificationCode)
    }

    override fun onBindViewClick() {
        ViewUtils.setClickListener(arrayOf(mBind.forgetGetCode, mBind.forgetSubmit, mBind.forgetBackImg, mBind.forgetBackText)) {
            when (it.id) {
                // An empty phone number shows a toast instead of requesting a code. Submit needs
                // no such check because it is enabled only when both fields are filled.
                mBind.forgetGetCode.id -> if (EditTextUtils.isEmpty(mBind.forgetPhone)) {
                    ToastUtils.show("请输入手机号")
                } else {
                    smsViewModel.sendSmsCode(EditTextUtils.getText(mBind.forgetPhone))
                }
                mBind.forgetSubmit.id -> mViewModel.loginByCode(
                    EditTextUtils.getText(mBind.forgetPhone),
                    EditTextUtils.getText(mBind.forgetVerificationCode)
                )
                else -> finish()
            }
        }
    }

    override fun onRequestSuccess() {
        // A null smsCode is ignored; any other value starts the countdown.
        smsViewModel.smsCode.observe(this) { if (it != null) onCodeSent() }
        mViewModel.loginLiveData.observe(this) {
            UpdatePassWordActivity.start(it.updateToken)
            finish()
        }
    }

    private fun onCodeSent() {
        mBind.forgetGetCode.isEnabled = false
        countDownTimer = object : CountDownTimer(59000, 1000) {
            override fun onFinish() {
                mBind.forgetGetCode.text = "获取验证码"
                mBind.forgetGetCode.isEnabled = true
            }

            override fun onTick(millisUntilFinished: Long) {
                // Shows whole seconds rounded up: with 58,400 ms left, 58400 / 1000 + 1 gives 59.
                mBind.forgetGetCode.text = "${millisUntilFinished / 1000 + 1}秒后重试"
            }
        }.start()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops pending ticks and onFinish from writing to the button after the screen
        // is gone.
        countDownTimer?.cancel()
    }
}
