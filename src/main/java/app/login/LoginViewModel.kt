/*
 * Backs the login screen: each method starts one request through RxHttpLauncher with the
 * LOADING_DIALOG loading type, and on success writes the result into a LiveData field that the UI
 * observes. Logins by SMS code, password and WeChat all store the returned token under NEW_TOKEN
 * before they publish loginResult. The permission lookups save a teachingAuth flag in MmkvStore
 * under schoolPermission. QR login takes two calls: verify publishes qrId, and confirm publishes
 * qrConfirm. The image captcha and the password login share the same device UUID, which ties a
 * typed captcha to the image that was fetched.
 */
package app.login

import android.graphics.Bitmap
import androidx.lifecycle.MutableLiveData
import util.UuidUtils
import com.alnevel.libary.jetpack.base.BaseViewModel
import com.alnevel.libary.jetpack.base.getAppContext
import com.alnevel.library.net.entity.LoginRequestCodeEntity
import com.alnevel.library.net.entity.LoginRequestEntity
import com.alnevel.library.net.entity.LoginRequestWxEntity
import com.alnevel.library.net.entity.LoginResponseEntity
import com.alnevel.library.net.entity.SchoolPermissionEntity
import com.alnevel.library.net.entity.UserEntity
import db.MmkvStore
import state.LoadingType
import parser.toResponse as parse
import rxhttp.toBitmap
import rxhttp.tryAwait
import network.RxHttpLauncher
import rk.SpUtils
import rxhttp.wrapper.param.RxHttp

class LoginViewModel : BaseViewModel() {
    /**
     * Starts as true, so the screen opens in password mode until something writes false.
     */
    val passwordMode = MutableLiveData(true)
    val smsCode = MutableLiveData<String>()
    val imageCode = MutableLiveData<Bitmap>()
    val user = MutableLiveData<UserEntity>()
    val loginResult = MutableLiveData<LoginResponseEntity>()
    /**
     * Nullable, and written only after the verify request finishes without throwing, so a value
     * here means the server accepted that QR id.
     */
    val qrId = MutableLiveData<String?>()
    val qrConfirm = MutableLiveData<Any?>()

    //获取短信验证码
    fun sendSmsCode(phone: String) {
        RxHttpLauncher.launch(this) {
            block {
                val code = RxHttp
                    .get("auth/captcha/xb-teacher-sms/%s", phone)
                    .parse<String>()
                    .await()
                // Writes the response string from the SMS endpoint into smsCode once the request
                // completes.
                this@LoginViewModel.smsCode.value = code
            }
            loadingType(LoadingType.LOADING_DIALOG)
            url("business/teacher/login")
        }
    }

    //图片验证码
    fun loadImageCode() {
        RxHttpLauncher.launch(this) {
            block {
                val imageCode = RxHttp
                    .get("auth/captcha/image/%s", UuidUtils.getUUID(getAppContext()))
                    .toBitmap()
                    .await()
                this@LoginViewModel.imageCode.value = (imageCode)
            }
            loadingType(LoadingType.LOADING_DIALOG)
            url("auth/captcha/image/%s")
        }
    }

    //验证码登录
    fun loginByCode(phone: String, code: String) {
        // The middle argument is always 0 for SMS-code login.
        val loginForCodeEntity = LoginRequestCodeEntity(phone, 0, code)
        RxHttpLauncher.launch(this) {
            block {
                val userEntity =
                    UserRepository.loginByCode(loginForCodeEntity).await()
                // Prefixes the raw token. For example, a loginToken of "abc" is stored as "Bearer
                // abc". The token is stored before loginResult is set, so observers that react to
                // the result can already read it.
                val token = String.format("Bearer %s", userEntity.loginToken)
                SpUtils.put("NEW_TOKEN", token)
                loginResult.value = userEntity
            }
            loadingType(LoadingType.LOADING_DIALOG)
            url("auth/xb-teacher/password/login")
        }
    }

    //更新用户信息
    fun loginByInfo() {
        RxHttpLauncher.launch(this) {
            block {
                val userEntity =
                    UserRepository.getUser(this)
                val permission = RxHttp
                    .postJson("ems/auth/school-product-permission")
                    .parse<SchoolPermissionEntity?>()
                    .tryAwait()
                // A null permission still stores true, so a missing or failed lookup leaves the
                // schoolPermission flag set rather than absent.
                if (permission == null)
                    MmkvStore.instance.put("schoolPermission", true)
                else
                    MmkvStore.instance.put("schoolPermission", permission.teachingAuth)

                // The user is published only after the permission flag is saved, so observers of
                // user can already read the stored flag.
                this@LoginViewModel.user.value = userEntity
            }
            loadingType(LoadingType.LOADING_DIALOG)
            url("business/teacher/login")
        }
    }

    //密码登录
    fun loginByPassword(phone: String, pwd: String, code: String) {
        // An empty captcha sends both key and uuid as null. For example, code "" gives (phone,
        // pwd, null, null), while code "7x3k" gives (phone, pwd, "7x3k", deviceUuid).
        val key = if (code.isEmpty()) null else code
        val uuid = if (code.isEmpty()) null else UuidUtils.getUUID(getAppContext())
        val loginRequestEntity = LoginRequestEntity(phone, pwd, key, uuid)
        RxHttpLauncher.launch(this) {
            block {
                val userEntity = UserRepository.loginByPassword(
                    loginRequestEntity
                ).await()
                val token = String.format("Bearer %s", userEntity.loginToken)
                SpUtils.put("NEW_TOKEN", token)
                loginResult.value = userEntity
            }
            loadingType(LoadingType.LOADING_DIALOG)
            url("auth/xb-teacher/password/login")
        }
    }

    //微信登录
    fun loginByWx(code: String) {
        val loginRequestEntity = LoginRequestWxEntity(code)
        RxHttpLauncher.launch(this) {
            block {
                val userEntity = UserRepository.loginByWechat(
                    loginRequestEntity
                ).await()
                // Follows the same token handling as the other logins, so every login route leaves
                // NEW_TOKEN in the same "Bearer ..." format.
                val token = String.format("Bearer %s", userEntity.loginToken)
                SpUtils.put("NEW_TOKEN", token)
                loginResult.value = userEntity
            }
            loadingType(LoadingType.LOADING_DIALOG)
            url("auth/xb-teacher/password/login")
        }
    }

    //确认扫码登录
    fun scanConfirmLogin(qrId: String, token: String) {
        RxHttpLauncher.launch(this) {
            block {
                val confirm = RxHttp
                    .putJson("auth/xb-teacher/qrcode/login/%s/confirm?token=%s", qrId, token)
                    .parse<Any?>()
                    .await()
                // The confirm response is published even when it is null, so observers should
                // treat any emission as completion, not only non-null values.
                this@LoginViewModel.qrConfirm.value = (confirm)
            }
            loadingType(LoadingType.LOADING_DIALOG)
            url("auth/xb-teacher/qrcode/login/%s/confirm?token=%s")
        }
    }

    //验证扫码登录状态
    fun scanVerifyStatus(qrId: String, token: String) {
        RxHttpLauncher.launch(this) {
            block {
                // The response body is discarded; only reaching the next line without an exception
                // matters.
                RxHttp
                    .putJson("auth/xb-teacher/qrcode/login/%s/verify?token=%s", qrId, token)
                    .parse<Any>()
                    .await()
                this@LoginViewModel.qrId.value = (qrId)
            }
            loadingType(LoadingType.LOADING_DIALOG)
            url("auth/xb-teacher/qrcode/login/%s/verify?token=%s")
        }
    }

    //校验账号是否有权限使用本系统
    val schoolPermission: MutableLiveData<SchoolPermissionEntity>
        get() {
            // This runs inside a getter, so every read of schoolPermission launches a new request
            // and returns a fresh LiveData. Read it once and keep the result before observing.
            return RxHttpLauncher.launchLiveData(this) {
                block {
                    val permission = RxHttp
                        .postJson("ems/auth/school-product-permission")
                        .parse<SchoolPermissionEntity?>()
                        .tryAwait()

                    if (permission == null)
                        MmkvStore.instance.put("schoolPermission", true)
                    else
                        MmkvStore.instance.put("schoolPermission", permission.teachingAuth)

                    // Posts the permission even when it is null, while the stored flag falls back
                    // to true in that case.
                    liveData?.value = permission
                }
                loadingType(LoadingType.LOADING_DIALOG)
            }
        }
}
