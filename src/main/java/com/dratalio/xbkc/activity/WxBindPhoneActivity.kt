/*
 * Binds a phone number and password to an account identified by a token given to start(). The
 * token is stored and read under the update_token key. The login button turns on when the phone
 * field passes isPhone and the password is non-empty, and a click sends all three values to
 * bindPhone. After request success, each userLiveData emission clears AppInfo, opens MainActivity
 * and finishes this screen.
 */
package com.dratalio.xbkc.activity

import android.os.Bundle
import app.login.BindPhoneViewModel
import com.dratalio.xbkc.databinding.ActivityBindPhoneBinding
import com.alnevel.libary.jetpack.base.BaseVbActivity
import com.alnevel.library.net.entity.UserEntity
import helper.AppInfo
import helper.EditTextUtils
import db.ViewUtils
import utils.BarUtils
import util.ResUtils

class WxBindPhoneActivity : BaseVbActivity<BindPhoneViewModel, ActivityBindPhoneBinding>() {
    private var bindToken = ""
    companion object {
        fun start(bindToken: String) {
            val extras = Bundle().apply {
                putString("update_token", bindToken)
            }
            ResUtils.startActivity(WxBindPhoneActivity::class.java, extras)
        }
    }

    override fun showToolBar(): Boolean {
        return false
    }

    override fun initView(savedInstanceState: Bundle?) {
        BarUtils.setStatusBarMode(this, 0)
        bindToken = intent.getStringExtra("update_token") ?: ""

        // 添加输入监听器
        EditTextUtils.addTextChangedListener(mBind.bindPhone) { updateLoginState() }
        EditTextUtils.addTextChangedListener(mBind.bindPwd) { updateLoginState() }
    }

    private fun updateLoginState() {
        // There is no minimum password length here, only non-empty; the phone field must pass
        // EditTextUtils.isPhone.
        mBind.bindLogin.isEnabled =
            EditTextUtils.isPhone(mBind.bindPhone) &&
                    !EditTextUtils.isEmpty(mBind.bindPwd)
    }

    override fun onBindViewClick() {
        super.onBindViewClick()
        ViewUtils.setClickListener(arrayOf(mBind.bindLogin, mBind.bindCancel)) {
            when (it.id) {
                mBind.bindLogin.id -> {
                    mViewModel.bindPhone(
                        EditTextUtils.getText(mBind.bindPhone),
                        EditTextUtils.getText(mBind.bindPwd),
                        bindToken
                    )
                }
                mBind.bindCancel.id -> {
                    finish()
                }
            }
        }
    }

    override fun onRequestSuccess() {
        // Registered only once the request succeeds; each later userLiveData emission calls
        // onBindSuccess.
        mViewModel.userLiveData.observe(this) {
            onBindSuccess(it)
        }
    }

    /**
     * The user argument is not read; the emission alone triggers the switch, and only this
     * activity is finished.
     */
    private fun onBindSuccess(user: UserEntity?) {
        AppInfo.clear()
        ResUtils.startActivity(MainActivity::class.java)
        finish()
    }

}
