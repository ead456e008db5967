/*
 * Cancels the teacher's account in two requests made in order. The password is first checked by
 * the server, then logoutAccount is called with the password and a reason. Once the view model
 * reports the cancellation, the app is marked as logged out.
 */
package com.alnevel.library.user.activity

import android.os.Bundle
import androidx.lifecycle.viewModelScope
import com.alnevel.libary.jetpack.base.BaseVbActivity
import com.alnevel.library.net.body.LogoutBody
import com.alnevel.library.user.databinding.UserActivityLogoutBinding
import network.rxHttpRequest
import parser.toResponse
import rxhttp.wrapper.param.RxHttp
import state.LoadingType
import user.UserInfoHolder
import user.viewmodel.UserViewModel

/** Cancelling the account: the password is checked first, then the account is cancelled and the app logs out. */
class LogoutActivity : BaseVbActivity<UserViewModel, UserActivityLogoutBinding>() {
    override fun initView(savedInstanceState: Bundle?) {
        mToolbar.setCenterTvText("注销账号")
    }

    override fun onBindViewClick() {
        mBind.logoutSubmit.setOnClickListener {
            // The password is read when the button is tapped, before the request starts, and is
            // sent untrimmed.
            val password = mBind.logoutPassword.text.toString()
            mViewModel.rxHttpRequest {
                onRequest {
                    // If the check throws, await does not return, so logoutAccount is never called
                    // for a wrong password.
                    RxHttp.postJson("business/teacher/verify/password").add("password", password).toResponse<Any?>().await()
                    mViewModel.logoutAccount(LogoutBody(password, mBind.logoutReason.text.toString().trim()))
                }
                loadingType(LoadingType.LOADING_DIALOG)
            }
        }
    }

    override fun onRequestSuccess() {
        // Observed with this activity as the owner. Each value that logoutAccountLiveData emits
        // sets the login flag to false, whatever the value holds.
        mViewModel.logoutAccountLiveData.observe(this) { UserInfoHolder.setLogin(false) }
    }
}
