/*
 * Drives a phone login screen with password login (plus an image captcha once one has loaded),
 * SMS-code login and a login started through WxLoginHelper. Input edits, mode toggles and captcha
 * loads all feed refreshSubmitButton, which uses passwordMode and captchaShown to decide which
 * fields the submit button needs. Observers registered in onRequestSuccess pass view-model results
 * to handlers: a login response leads to a bind screen, a password screen, or loginByInfo, and the
 * user that loginByInfo yields opens MainActivity. Both login buttons need the checkbox ticked and
 * the stored consent flag set; if either is missing, a privacy dialog records consent and clicks
 * the button again.
 */
package com.dratalio.xbkc.activity

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.os.Bundle
import android.os.CountDownTimer
import android.text.method.LinkMovementMethod
import android.view.View
import app.api.UrlConfig
import app.bridge.GradeUtils
import app.login.LoginViewModel
import com.alibaba.android.arouter.facade.annotation.Route
import com.dratalio.xbkc.R
import com.dratalio.xbkc.databinding.ActivityLoginBinding
import com.dratalio.xbkc.util.LoginDialog
import com.dratalio.xbkc.util.LoginPrivacyDialog
import com.dratalio.xbkc.util.TraceLog
import com.dratalio.xbkc.util.WxLoginHelper
import com.alnevel.libary.jetpack.base.BaseVbActivity
import com.alnevel.libary.jetpack.base.eventViewModel
import com.alnevel.library.net.entity.LoginResponseEntity
import com.alnevel.library.net.entity.UserEntity
import com.alnevel.library.upgrade.Upgrade
import com.alnevel.library.upgrade.VersionUploadEntity
import com.alnevel.library.upgrade.callback.UpgradeCallback
import db.MmkvStore
import db.ResourceUtils
import db.ViewUtils
import helper.EditTextUtils.addTextChangedListener as afterTextChange
import helper.EditTextUtils.getText
import helper.EditTextUtils.isBlank
import helper.EditTextUtils.isEmpty
import e2.MessageDialog
import eb.LoadStatus
import popup.Popup
import kc.ToastUtils
import startup.InitHelper
import util.ResUtils
import utils.BarUtils as StatusBarUtils

@Route(path = "/app/login")
@SuppressLint("SetTextI18n")
class LoginActivity : BaseVbActivity<LoginViewModel, ActivityLoginBinding>() {

    /**
     * Countdown for the SMS resend button; onDestroy cancels and clears it so that no ticks reach
     * the views after the activity is gone.
     */
    private var countDownTimer: CountDownTimer? = null
    /**
     * Replaced by checkUpgrade on each resume and released in onDestroy.
     */
    private var upgrade: Upgrade? = null
    /**
     * Set true by onUpgradeError and false when an upgrade check starts or succeeds.
     */
    private var upgradeFailed = false
    /**
     * Turns true once a captcha image has loaded and is never reset here; while it is true,
     * password mode shows the captcha row and requires at least four captcha characters.
     */
    private var captchaShown = false
    /**
     * Stored consent; both login buttons proceed only when this and the checkbox are both true.
     */
    private var agreed = false

    override fun initView(savedInstanceState: Bundle?) {
        InitHelper.init(this)
        StatusBarUtils.setStatusBarMode(this, 0)
        mBind.loginTvProtocol.text = TraceLog.agreementText()
        // LinkMovementMethod is what makes the links inside the agreement text respond to taps.
        mBind.loginTvProtocol.movementMethod = LinkMovementMethod.getInstance()
        // Every edit to any of the four inputs re-checks the submit button, so its state follows
        // the field contents in either mode.
        afterTextChange(mBind.loginPhone) { refreshSubmitButton() }
        afterTextChange(mBind.loginPwd) { refreshSubmitButton() }
        afterTextChange(mBind.loginCode) { refreshSubmitButton() }
        afterTextChange(mBind.loginVerificationCode) { refreshSubmitButton() }
        agreed = GradeUtils.isPrivacyAgreed()
        // The checkbox starts unticked even when consent was stored earlier, so each visit needs a
        // tick or a dialog acceptance before login.
        mBind.loginCbAgree.isChecked = false
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back from another screen starts a new check and replaces
        // the held Upgrade.
        checkUpgrade()
    }

    override fun onDestroy() {
        super.onDestroy()
        countDownTimer?.cancel()
        countDownTimer = null
        upgrade?.onDestroy()
    }

    override fun onBindViewClick() {
        super.onBindViewClick()
        // A single listener serves all seven views and branches on the id of the clicked view.
        val views: Array<View> = arrayOf(mBind.loginCodeView, mBind.loginModeText, mBind.loginGetCode, mBind.loginBtnSm, mBind.loginForget, mBind.loginWx, mBind.changeMode)
        ViewUtils.setOnClickListeners(*views) { v ->
            when {
                (v.id == mBind.loginCodeView.id) -> mViewModel.loadImageCode()
                (v.id == mBind.changeMode.id) ->{
                    // Switches the server environment: 3 = testing, 1 = dev, 2 = release
                    val select = when (UrlConfig.env) {
                        // Maps env to the dialog row: env 3 is row 0, env 1 is row 1, anything
                        // else is row 2. The choice below maps rows back the same way.
                        3 -> 0
                        1 -> 1
                        else -> 2
                    }
                    // Picking a row writes the matching env, saves it under URL_TYPE_KEY,
                    // refreshes baseUrl and relabels the button; for example, row 0 sets env 3 and
                    // the label reads testing.
                    MessageDialog.Builder(this)
                        .setTitle("选择环境")
                        .setItems(listOf("testing","dev","正式环境"))
                        .setSingleChoiceItems(select) { _, _, i, sequence ->
                            when (i) {
                                0 -> UrlConfig.env = 3
                                1 -> UrlConfig.env = 1
                                2 -> UrlConfig.env = 2
                            }
                            MmkvStore.instance.put("URL_TYPE_KEY", UrlConfig.env)
                            // baseUrl is refreshed only after env already holds the new choice.
                            UrlConfig.baseUrl = UrlConfig.configBaseUrl()
                            // Uses the same env order as the rows: 3 gives testing, 1 gives dev,
                            // and any other value gives the release label.
                            val environment =  when(UrlConfig.env){
                                3 -> "testing"
                                1 -> "dev"
                                else -> "正式"
                            }
                            mBind.changeMode.text = "当前为${environment}环境，点击切换"
                            true
                        }
                        .setNegativeButton("取消")
                        .setPositiveButton("确定")
                        .show()

                }
                (v.id == mBind.loginModeText.id) -> {
                    // Flips between password and SMS login. The !! requires passwordMode to already
                    // hold a value.
                    mViewModel.passwordMode.value = !mViewModel.passwordMode.value!!
                    // The toggle changes which fields are required; for example, switching to SMS
                    // mode with a phone number but no SMS code disables the button.
                    refreshSubmitButton()
                }
                (v.id == mBind.loginBtnSm.id) -> {
                    if (mBind.loginCbAgree.isChecked && agreed) {
                        if (mViewModel.passwordMode.value!!) {
                            // The captcha is checked only after one has appeared; before that,
                            // loginByPassword receives whatever the captcha field holds, which may
                            // be empty.
                            if (captchaShown && isBlank(mBind.loginCode)) {
                                ToastUtils.show("请填写验证码")
                            } else {
                                mViewModel.loginByPassword(
                                    getText(mBind.loginPhone),
                                    getText(mBind.loginPwd),
                                    getText(mBind.loginCode)
                                )
                            }
                        } else {
                            mViewModel.loginByCode(
                                getText(mBind.loginPhone),
                                getText(mBind.loginVerificationCode)
                            )
                        }
                    } else {
                        // Hides the keyboard so it does not cover the non-cancelable privacy
                        // dialog.
                        ResourceUtils.hideKeyboard(this)
                        Popup.DialogBuilder(this)
                            .setCancelable(false)
                            .setCanceledOnTouchOutside(false)
                            .setCustomDialog(LoginPrivacyDialog(this, {
                                // On acceptance the code stores consent, logs the event and sets
                                // both gates; performClick then re-enters this branch, which now
                                // passes the check and submits.
                                GradeUtils.agreePrivacy()
                                TraceLog.record("loginAgreeService")
                                agreed = true
                                mBind.loginCbAgree.isChecked = true
                                mBind.loginBtnSm.performClick()
                            }))
                            .show()
                    }
                }
                (v.id == mBind.loginGetCode.id) -> {
                    // A sent code starts the 59-second lockout through onCodeSent.
                    if (isEmpty(mBind.loginPhone)) {
                        ToastUtils.show("请输入手机号")
                    } else {
                        mViewModel.sendSmsCode(getText(mBind.loginPhone))
                    }
                }
                (v.id == mBind.loginForget.id) -> {
                    ResUtils.startActivity(ForgetPassWordActivity::class.java)
                }

                (v.id == mBind.loginWx.id) -> {
                    // Uses the same consent gate as the submit button.
                    if (mBind.loginCbAgree.isChecked && agreed) {
                        WxLoginHelper.loginWithWx(this)
                    } else {
                        Popup.DialogBuilder(this)
                            .setCancelable(false)
                            .setCanceledOnTouchOutside(false)
                            .setCustomDialog(LoginPrivacyDialog(this, {
                                GradeUtils.agreePrivacy()
                                TraceLog.record("wxLoginAgreeService")
                                agreed = true
                                mBind.loginCbAgree.isChecked = true
                                // Clicking again after consent is set starts the login through
                                // WxLoginHelper.
                                mBind.loginWx.performClick()
                            }))
                            .show()
                    }
                }
            }
        }
    }

    override fun onRequestSuccess() {
        super.onRequestSuccess()
        // Each LiveData stream is routed to exactly one handler method below.
        mViewModel.passwordMode.observe(this) { this.onLoginModeChanged(it) }
        mViewModel.smsCode.observe(this) { this.onCodeSent(it) }
        mViewModel.loginResult.observe(this) { this.onLoginResponse(it) }
        mViewModel.user.observe(this) { this.onLoginSuccess(it) }
        mViewModel.imageCode.observe(this) { this.onCaptchaLoaded(it) }
        // Each message from this event stream is passed unchanged to loginByWx.
        eventViewModel.messageLiveData.observeEvent(this) { this.onEventMessage(it) }
    }

    override fun onRequestError(loadStatus: LoadStatus) {
        // Only errors from the password-login endpoint are handled specially; errors from every
        // other request go straight to the base handler.
        if (loadStatus.url == "auth/xb-teacher/password/login") {
            when (loadStatus.code) {
                // Code 10010 runs the base handling, clears the captcha input and requests a new
                // image; onCaptchaLoaded then sets captchaShown and shows the captcha row.
                10010 -> {
                    super.onRequestError(loadStatus)
                    mBind.loginCode.setText("")
                    mViewModel.loadImageCode()

                }
                10011 -> {
                    // Code 10011 skips the base handler and shows the server message in
                    // LoginDialog instead.
                    Popup.DialogBuilder(this)
                        .setCustomDialog(LoginDialog(this, loadStatus.message))
                        .show()

                }

                else -> {
                    super.onRequestError(loadStatus)
                }
            }

        } else {
            super.onRequestError(loadStatus)
        }

    }

    private fun onEventMessage(message: String) {
        mViewModel.loginByWx(message)
    }

    override fun showToolBar(): Boolean {
        return false
    }

    /**
     * Public accessors for the consent flag.
     */
    fun isAgreed(): Boolean {
        return agreed
    }

    fun setAgreed(agreed: Boolean) {
        this.agreed = agreed
    }

    private fun setUpgradeFailed(upgradeFailed: Boolean) {
        this.upgradeFailed = upgradeFailed
    }

    // passwordMode is true while password login is selected, false for SMS login
    private fun refreshSubmitButton() {
        // Worked example in password mode with a captcha shown: phone and password are filled and
        // the captcha is "abc", which is not blank but shorter than four characters, so the button
        // stays disabled; "abcd" enables it. In SMS mode only the phone and SMS code fields
        // matter.
        mBind.loginBtnSm.isEnabled = !isEmpty(mBind.loginPhone)
                && (!mViewModel.passwordMode.value!! || !isBlank(mBind.loginPwd))
                && (!mViewModel.passwordMode.value!! || !captchaShown || !isBlank(mBind.loginCode))
                && (mViewModel.passwordMode.value!! || !isEmpty(mBind.loginVerificationCode))
                && (!mViewModel.passwordMode.value!! || !captchaShown || mBind.loginCode.length() >= 4);
    }

    private fun checkUpgrade() {
        // A configured Upgrade is built and started on every call; its callback keeps
        // upgradeFailed current and shows a toast when the check fails.
        upgrade = Upgrade.getInstance(this)
            .setType(0)
            .setIcon(R.drawable.ic_mine_upgrade)
            .setApkName("acme_teacher")
            .setSoftwareId(19.toString())
            .setPackageName("com.dratalio.xbkc")
            .setUpgradeCallback(object : UpgradeCallback {
                override fun onUpgradeStart() {
                    setUpgradeFailed(false)
                }

                override fun onUpgradeError() {
                    setUpgradeFailed(true)
                    ToastUtils.show("版本检测失败")
                }

                override fun onUpgradeSuccess(data: VersionUploadEntity) {
                    setUpgradeFailed(false)
                }

                // A finished download needs no handling on this screen.
                override fun onDownloadSuccess(versionUploadEntity: VersionUploadEntity) {
                }
            })
            .setPackageName("com.dratalio.xbkc")
            .start()

   }

    private fun onLoginModeChanged(passwordMode: Boolean) {
        if (passwordMode) {
            ViewUtils.visible(mBind.loginPwdLayout)
            ViewUtils.gone(mBind.loginVerificationCodeLayout)
            // In password mode the captcha row reappears only if a captcha has already loaded.
            ViewUtils.setVisible(mBind.loginCodeLayout, captchaShown)
            mBind.loginModeText.text = "切换短信登录"
        } else {
            ViewUtils.gone(mBind.loginPwdLayout)
            // SMS mode hides both the password row and the captcha row.
            ViewUtils.gone(mBind.loginCodeLayout)
            ViewUtils.visible(mBind.loginVerificationCodeLayout)
            mBind.loginModeText.text = "切换密码登录"
        }
    }

    private fun onCodeSent(data: String) {
        // The button stays disabled until onFinish restores its text and enables it.
        mBind.loginGetCode.isEnabled = false
        // The timer runs 59 seconds and ticks once per second.
        countDownTimer = object : CountDownTimer(59000, 1000) {
            override fun onFinish() {
                mBind.loginGetCode.text = "获取验证码"
                mBind.loginGetCode.isEnabled = true
            }

            override fun onTick(millisUntilFinished: Long) {
                // Adding 1 rounds the count up; with 58,400 ms left, 58400 / 1000 = 58 and the
                // label shows 59, so it never shows 0 before onFinish runs.
                mBind.loginGetCode.text = "${millisUntilFinished / 1000 + 1}" + "秒后重试"
            }
        }.start()
    }

    private fun onLoginResponse(entity: LoginResponseEntity) {
        // The checks run in order, so bindAccount wins; a response with both flags set to 1 opens
        // the bind-phone screen.
        when {
            entity.bindAccount == 1 -> WxBindPhoneActivity.start(entity.bindToken)
            // forceUpdate == 1 becomes the boolean that SetPassWordActivity receives.
            entity.updatePassword == 1 -> SetPassWordActivity.start(entity.forceUpdate == 1, entity.updateToken)
            else -> mViewModel.loginByInfo()
        }
    }

    private fun onLoginSuccess(entity: UserEntity) {
        // finish() removes the login screen, so going Back from MainActivity does not return here.
        ResourceUtils.navigateTo(MainActivity::class.java)
        finish()
    }

    private fun onCaptchaLoaded(bitmap: Bitmap) {
        mBind.loginCodeView.setImageBitmap(bitmap)
        captchaShown = true
        // Assigning passwordMode its own value fires its observer again, so onLoginModeChanged
        // re-runs and shows the captcha row now that captchaShown is true.
        mViewModel.passwordMode.value = mViewModel.passwordMode.value
        // The captcha requirement now applies, so the button may turn disabled until four captcha
        // characters are entered.
        refreshSubmitButton()
    }


}
