/*
 * Handles the forgot-password path: a code login that saves a Bearer token and publishes the raw
 * login response, then a password change that saves the new token and publishes the reloaded user.
 * loginLiveData and userLiveData are filled by separate calls, so observers must watch each one.
 */
package app.login

import androidx.lifecycle.MutableLiveData
import com.alnevel.libary.jetpack.base.BaseViewModel
import com.alnevel.library.net.entity.LoginRequestCodeEntity
import com.alnevel.library.net.entity.LoginResponseEntity
import com.alnevel.library.net.entity.LoginUpdatePwdRequestEntity
import com.alnevel.library.net.entity.UserEntity
import state.LoadingType
import network.rxHttpRequest
import rk.SpUtils

/**
 * 登录
 */
class ForgetPassViewModel : BaseViewModel() {
    /**
     * Set only by loginByCode, with the response whose token has already been saved under
     * NEW_TOKEN.
     */
    val loginLiveData: MutableLiveData<LoginResponseEntity> = MutableLiveData()
    val userLiveData: MutableLiveData<UserEntity> = MutableLiveData()

    /**
     * 通过验证码登录
     *@param phone 手机号
     *@param code 验证码
     */
    fun loginByCode(phone: String, code: String) {
        // The middle argument is fixed at 1 for every code login made here.
        val loginRequestCodeEntity = LoginRequestCodeEntity(phone, 1, code)
        rxHttpRequest {
            toResponse {
                val response = UserRepository.loginByCode(loginRequestCodeEntity).await()
                SpUtils.put("NEW_TOKEN", String.format("Bearer %s", response.loginToken))
                loginLiveData.setValue(response)
            }
            setDialog(LoadingType.LOADING_DIALOG)
            setUrl("auth/xb-teacher/password/login")
        }
    }

    /**
     * 修改密码
     *
     * @param password   密码
     * @param token 凭证
     */
    fun updatePwd(password: String, token: String) {
        val updatePwd = LoginUpdatePwdRequestEntity(token, password, password)
        rxHttpRequest {
            toResponse {
                val response = UserRepository.updatePassword(updatePwd).await()
                SpUtils.put("NEW_TOKEN", String.format("Bearer %s", response.loginToken))
                // Unlike BindPhoneViewModel.updatePwd, this does not fetch the school permission,
                // so the user is posted right after the token is saved.
                userLiveData.setValue(UserRepository.getUser(this))
            }
            setDialog(LoadingType.LOADING_DIALOG)
            setUrl("auth/xb-teacher/change/password")
        }
    }
}
