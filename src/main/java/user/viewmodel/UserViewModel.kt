/*
 * Runs the teacher account actions: WeChat bind and unbind, logout, account cancellation, profile
 * loading and avatar upload. Each action wraps its call in rxHttpRequest's onRequest block, awaits
 * a ResponseParser result and assigns it to a matching MutableLiveData that the UI can observe.
 * All actions except getUser ask for LOADING_DIALOG. Profile loading and avatar upload also
 * re-encode the user with ConfigUtils and store it under "USER" in SpUtils, so the saved copy
 * follows the server after each change.
 */
package user.viewmodel

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.alnevel.libary.jetpack.base.BaseViewModel
import com.alnevel.library.net.body.LogoutBody
import com.alnevel.library.net.entity.HxbSchoolDetailsEntity
import com.alnevel.library.net.entity.UserEntity
import com.alnevel.library.net.entity.SurveyEntity
import state.LoadingType.LOADING_DIALOG
import parser.ResponseParser
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.util.Locale
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import utils.ConfigUtils
import rk.ProcessKiller as ContextHolder
import rk.DownloadCacheUtils
import util.JsonUtil
import rk.SpUtils
import json.toJson
import user.UserInfoHolder
import network.rxHttpRequest
import rxhttp.async
import rxhttp.toParser
import rxhttp.wrapper.param.RxHttp
import top.zibin.luban.Luban

class UserViewModel : BaseViewModel() {
    /**
     * Sends the WeChat code and the session token together in the JSON body; the parsed response
     * goes to bindWxLiveData.
     */
    fun bindWx(token: String, code: String) {
        this@UserViewModel.rxHttpRequest {
            onRequest {
                val request = RxHttp.postJson("auth/xb-teacher/wechat/token/bind-account")
                    .add("code", code)
                    .add("token", token)
                bindWxLiveData.value = request.toParser(object : ResponseParser<Any>() {}).await()
            }
            loadingType(LOADING_DIALOG)
        }
    }

    fun getUser() {
        rxHttpRequest {
            onRequest {
                userLiveData.value = getUserData(this)
            }
        }
    }

    fun unBindWx(token: String) {
        rxHttpRequest {
            onRequest {
                // RxHttp substitutes the token for %s, so it travels in the query string rather
                // than the body.
                val request = RxHttp.postJson("auth/xb-teacher/wechat/unbound-account?token=%s", token)
                unbindWxLiveData.value = request.toParser(object : ResponseParser<Any>() {}).await()
            }
            loadingType(LOADING_DIALOG)
        }
    }

    fun loginOut(token: String) {
        rxHttpRequest {
            onRequest {
                val request = RxHttp.putJson("auth/xb-teacher/logout?token=%s", token);
                loginOutLiveData.value = request.toParser(object : ResponseParser<Any>() {}).await()
            }
            loadingType(LOADING_DIALOG)
        }
    }

    fun logoutAccount(logoutBody: LogoutBody) {
        rxHttpRequest {
            onRequest {
                // addAll merges every field of the body's JSON form into the request, so the
                // request carries exactly what LogoutBody serialises to.
                val request = RxHttp.putJson("business/teacher/logout").addAll(logoutBody.toJson())
                logoutAccountLiveData.value =
                    request.toParser(object : ResponseParser<Any>() {}).await()
            }
            requestCode("business/teacher/logout")
            loadingType(LOADING_DIALOG)
        }
    }


    val headImgLiveData = MutableLiveData<String>()

    fun uploadHeadImg(path: String) {
        viewModelScope.launch {
            // Compression finishes before the request block is built; if it yields null, file?.run
            // skips onRequest entirely and nothing is uploaded.
            val file = compressionFiles(File(path))
            this@UserViewModel.rxHttpRequest {
                file?.run {
                    onRequest {
                        val requestBody = RequestBody.create("image/jpeg".toMediaTypeOrNull(), this@run)
                        val body = MultipartBody.Part.createFormData("uploadFile", this@run.name, requestBody)
                        // The upload responds with the stored image URL, which the profile update
                        // below needs, so these two calls must stay in this order.
                        val url = RxHttp.postForm("ufile/upload/img").addPart(body)
                            .toParser(object : ResponseParser<String>() {}).await()

                        val updateRequest = RxHttp.putJson("base/teacher/update").add("headImg", url)
                        updateRequest.toParser(object : ResponseParser<Any>() {}).await()

                        // The in-memory user is changed first and then serialised, so the saved
                        // "USER" entry holds the new headImg.
                        UserInfoHolder.getUser().apply {
                            headImg = url
                            SpUtils.put(
                                "USER",
                                ConfigUtils.encode(JsonUtil.toJson(UserInfoHolder.getUser()), UserInfoHolder.USER_KEY, UserInfoHolder.USER_MODE)
                            )
                        }
                        // Only reached after both the upload and the profile update return, so
                        // observers never receive a URL the profile does not yet hold.
                        headImgLiveData.value = url
                    }
                }
                loadingType(LOADING_DIALOG)
            }
        }
    }

    /**
     * Luban runs on the IO dispatcher and writes results into the "luban_disk_cache" directory.
     * Only the first returned file is used, and firstOrNull gives null when Luban returns none.
     */
    suspend fun compressionFiles(imgFile: File?): File? = let {
        val files = ArrayList<File>()
        withContext(Dispatchers.IO) {
            files.addAll(
                Luban.with(ContextHolder.getContext())
                    .setTargetDir(DownloadCacheUtils.getDiskCacheDir(ContextHolder.getContext(), "luban_disk_cache").path)
                    // GIF images are left uncompressed
                    .filter { path ->
                        !TextUtils.isEmpty(path) && !path.lowercase(Locale.ROOT)
                            .endsWith(
                                ".gif"
                            )
                    }
                    .load(imgFile).get()
            )
        }
        files.firstOrNull()
    }

    private val wxLoginLiveData = MutableLiveData<Any>()
    val bindWxLiveData = MutableLiveData<Any>()
    val unbindWxLiveData = MutableLiveData<Any>()
    val loginOutLiveData = MutableLiveData<Any>()

    val userLiveData = MutableLiveData<UserEntity>()
    /**
     * Both requests are started with async in the caller's scope before either is awaited, so they
     * run at the same time. The school fields are then copied onto the user. useHxb becomes true
     * only when the detail reports exactly 1; for example, 0 or 2 both give false. The teacherId
     * and the encoded user are saved to SpUtils before the user is returned.
     */
    private suspend fun getUserData(scope: CoroutineScope): UserEntity? {
        // School details and user info are requested concurrently
        val detailRequest = schoolDetailRequest().async(scope)

        val userRequest = userInfoRequest().async(scope)

        val detailsEntity = detailRequest.await()
        val user = userRequest.await()
        user.apply {
            useHxb = detailsEntity.useHxb == 1
            schoolId = detailsEntity.schoolId
            schoolName = detailsEntity.schoolName
            SpUtils.put("teacherId", user.teacherId)
            SpUtils.put(
                "USER",
                ConfigUtils.encode(JsonUtil.toJson(this), UserInfoHolder.USER_KEY, UserInfoHolder.USER_MODE)
            )
        }
        return user
    }

    /**
     * Parses the school detail response; getUserData reads its useHxb, schoolId and schoolName.
     */
    private fun schoolDetailRequest() = RxHttp.get("business/school/detail")
        .toParser(object : ResponseParser<HxbSchoolDetailsEntity>() {})

    private fun userInfoRequest() =
        RxHttp.get("base/teacher/info").toParser(object : ResponseParser<UserEntity>() {})

    val logoutAccountLiveData = MutableLiveData<Any>()

    val surveyLiveData = MutableLiveData<SurveyEntity>()


}
