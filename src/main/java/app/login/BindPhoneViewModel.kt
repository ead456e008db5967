/*
 * Runs the teacher account flows that end with a loaded user: binding a phone to an account,
 * loading the user with its school permission, and changing a password. Each method builds its
 * request inside rxHttpRequest. There, a toResponse block awaits UserRepository calls and saves
 * any returned token with a Bearer prefix, and a loading dialog and a URL are set after it. The
 * schoolPermission flag in MmkvStore is written before the user is posted to userLiveData, so an
 * observer that reacts to the user already sees the updated flag.
 */
package app.login

import androidx.lifecycle.MutableLiveData
import com.alnevel.libary.jetpack.base.BaseViewModel
import com.alnevel.library.net.entity.LoginBindPhoneRequestEntity
import com.alnevel.library.net.entity.LoginUpdatePwdRequestEntity
import com.alnevel.library.net.entity.SchoolPermissionEntity
import com.alnevel.library.net.entity.UserEntity
import db.MmkvStore
import state.LoadingType
import network.rxHttpRequest
import parser.ResponseParser
import rxhttp.toParser
import rxhttp.tryAwait
import rxhttp.wrapper.param.RxHttp
import rk.SpUtils

class BindPhoneViewModel : BaseViewModel() {
    /**
     * Receives the loaded user at the end of each successful flow in this class, set with setValue
     * from inside the toResponse blocks.
     */
    val userLiveData: MutableLiveData<UserEntity> = MutableLiveData()

    /**
     * 通过账号绑定登录
     *@param phone 手机号
     *@param password 密码
     *@param bindToken 绑定凭证
     */
    fun bindPhone(phone: String, password: String, bindToken: String) {
        // The arguments go in the order the entity takes them: bind token first, then phone and
        // password.
        val bindPhoneRequest = LoginBindPhoneRequestEntity(bindToken, phone, password)
        rxHttpRequest {
            toResponse {
                val response = UserRepository.bindPhone(bindPhoneRequest).await()
                // Saves the returned token under NEW_TOKEN before getUser runs; for example, a
                // loginToken of abc is stored as "Bearer abc".
                SpUtils.put("NEW_TOKEN", String.format("Bearer %s", response.loginToken))
                userLiveData.setValue(UserRepository.getUser(this))
            }
            setDialog(LoadingType.LOADING_DIALOG)
            setUrl("auth/xb-teacher/wechat/login/bind-account")
        }
    }

    /**
     * 获取用户信息及学校权限
     */
    fun loginByInfo() {
        rxHttpRequest {
            toResponse {
                val user = UserRepository.getUser(this)
                var postRequest = RxHttp.postJson("ems/auth/school-product-permission")
                // tryAwait yields null instead of throwing when the request fails, so a failed
                // permission lookup does not abort loading the user.
                val permission = postRequest.toParser(object : ResponseParser<SchoolPermissionEntity?>() {}).tryAwait()
                // A null permission sets the schoolPermission flag to true; otherwise the server's
                // teachingAuth value is stored as it is.
                if (permission == null) {
                    MmkvStore.getInstance()
                        .put("schoolPermission", true)
                } else {
                    MmkvStore.getInstance()
                        .put("schoolPermission", permission.teachingAuth)
                }
                userLiveData.setValue(user)
            }
            setDialog(LoadingType.LOADING_DIALOG)
            setUrl("business/teacher/login")
        }
    }

    /**
     * 修改密码
     *
     * @param password   密码
     * @param token 凭证
     */
    fun updatePwd(password: String, token: String) {
        // The same password value fills both password positions of the request entity.
        val updatePwd = LoginUpdatePwdRequestEntity(token, password, password)
        rxHttpRequest {
            toResponse {
                val response = UserRepository.updatePassword(updatePwd).await()
                SpUtils.put("NEW_TOKEN", String.format("Bearer %s", response.loginToken))
                val user = UserRepository.getUser(this)
                // Runs the same permission lookup as loginByInfo, so the flag is refreshed after
                // the password change.
                var postRequest = RxHttp.postJson("ems/auth/school-product-permission")
                val permission = postRequest.toParser(object : ResponseParser<SchoolPermissionEntity?>() {}).tryAwait()
                if (permission == null) {
                    MmkvStore.getInstance()
                        .put("schoolPermission", true)
                } else {
                    MmkvStore.getInstance()
                        .put("schoolPermission", permission.teachingAuth)
                }
                userLiveData.setValue(user)
            }
            setDialog(LoadingType.LOADING_DIALOG)
            setUrl("auth/xb-teacher/change/password")
        }
    }
}
