/*
 * Builds teacher login, password-change and phone-binding requests as awaitable parsed responses,
 * and assembles the current user profile. Each public request method turns its body into JSON
 * fields and sends it to an auth endpoint, returning an IAwait that the caller awaits for the
 * result. getUser runs the school-detail and teacher-info fetches concurrently in the caller's
 * scope, copies school fields into the user, then stores the teacher id and an encoded JSON copy
 * of the user through SpUtils.
 */
package app.login

import com.alnevel.library.net.entity.HxbSchoolDetailsEntity
import com.alnevel.library.net.entity.LoginBindPhoneRequestEntity
import com.alnevel.library.net.entity.LoginRequestCodeEntity
import com.alnevel.library.net.entity.LoginRequestEntity
import com.alnevel.library.net.entity.LoginRequestWxEntity
import com.alnevel.library.net.entity.LoginResponseEntity
import com.alnevel.library.net.entity.LoginUpdatePwdRequestEntity
import com.alnevel.library.net.entity.UserEntity
import json.toJson
import kotlinx.coroutines.CoroutineScope
import parser.ResponseParser
import rxhttp.IAwait
import rxhttp.async
import rxhttp.toParser
import rxhttp.wrapper.param.RxHttp
import utils.ConfigUtils
import util.JsonUtil
import rk.SpUtils

/**
 * 登录/用户信息相关的数据仓库，封装请求组装与结果组装
 */
object UserRepository {

    // --- request bindings ---
    fun loginByWechat(body: LoginRequestWxEntity): IAwait<LoginResponseEntity> {
        // The anonymous ResponseParser subclass keeps the generic type so the reply parses into
        // LoginResponseEntity.
        return RxHttp.postJson("auth/xb-teacher/wechat/login").addAll(body.toJson())
            .toParser(object : ResponseParser<LoginResponseEntity>() {})
    }

    fun loginByCode(body: LoginRequestCodeEntity): IAwait<LoginResponseEntity> {
        return RxHttp.postJson("auth/xb-teacher/sms/login").addAll(body.toJson())
            .toParser(object : ResponseParser<LoginResponseEntity>() {})
    }

    fun loginByPassword(body: LoginRequestEntity): IAwait<LoginResponseEntity> {
        return RxHttp.postJson("auth/xb-teacher/password/login").addAll(body.toJson())
            .toParser(object : ResponseParser<LoginResponseEntity>() {})
    }

    fun updatePassword(body: LoginUpdatePwdRequestEntity): IAwait<LoginResponseEntity> {
        // Unlike the other request methods, this one uses PUT.
        return RxHttp.putJson("auth/xb-teacher/change/password").addAll(body.toJson())
            .toParser(object : ResponseParser<LoginResponseEntity>() {})
    }

    fun bindPhone(body: LoginBindPhoneRequestEntity): IAwait<LoginResponseEntity> {
        return RxHttp.postJson("auth/xb-teacher/wechat/login/bind-account").addAll(body.toJson())
            .toParser(object : ResponseParser<LoginResponseEntity>() {})
    }

    private fun fetchSchoolDetail(): IAwait<HxbSchoolDetailsEntity> {
        val request = RxHttp.get("business/school/detail")
        return request.toParser(object : ResponseParser<HxbSchoolDetailsEntity>() {})
    }

    private fun fetchUserInfo(): IAwait<UserEntity> {
        val request = RxHttp.get("base/teacher/info")
        return request.toParser(object : ResponseParser<UserEntity>() {})
    }

    // --- use cases ---
    suspend fun getUser(scope: CoroutineScope): UserEntity {
        // both requests are started before either result is awaited
        val schoolDetailFuture = fetchSchoolDetail().async(scope)
        val userFuture = fetchUserInfo().async(scope)
        // If either request fails, await throws here and nothing is merged or stored.
        val hxbInfo = schoolDetailFuture.await()
        val user = userFuture.await()
        // Only a value of exactly 1 sets useHxb true; 0 or 2 both give false.
        user.useHxb = hxbInfo.useHxb == 1
        user.schoolId = hxbInfo.schoolId
        user.schoolName = hxbInfo.schoolName
        // Storing happens after the merge, so the saved copy includes the school fields.
        SpUtils.put("teacherId", user.teacherId)
        SpUtils.put(
            "USER",
            ConfigUtils.encode(JsonUtil.toJson(user), "com.dratalio.xbkc", 2)
        )
        return user
    }
}
