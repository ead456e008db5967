package com.alnevel.library.net.entity

/** Password login; key and uuid are the image captcha and the device id it was drawn for. */
data class LoginRequestEntity(val phone: String, val password: String, val key: String?, val uuid: String?)

/** SMS login: type 0 logs in, 1 logs in to reset a forgotten password. */
data class LoginRequestCodeEntity(val phone: String, val type: Int, val code: String)

data class LoginRequestWxEntity(val code: String)

/**
 * Binds a phone and password to the account, using the bindToken of a LoginResponseEntity whose
 * bindAccount is 1.
 */
data class LoginBindPhoneRequestEntity(val bindToken: String, val phone: String, val password: String)

/**
 * Sets a new password using the updateToken of a LoginResponseEntity whose updatePassword is 1.
 */
data class LoginUpdatePwdRequestEntity(val updateToken: String, val password: String, val confirmPassword: String)

/**
 * A login's answer: the token, or bindAccount 1 with a bindToken when a WeChat account has no
 * teacher yet, or updatePassword 1 with an updateToken when the password must be changed first.
 */
data class LoginResponseEntity(
    var loginToken: String = "",
    var bindAccount: Int = 0,
    var bindToken: String = "",
    var updatePassword: Int = 0,
    var forceUpdate: Int = 0,
    var updateToken: String = "",
)

data class HxbSchoolDetailsEntity(var schoolId: String = "", var schoolName: String = "", var useHxb: Int = 0)

/** An EventBus message: tag says what it is for, data carries its value. */
data class EventBusEntity<T>(var tag: Int = 0, var data: T? = null) {
    /**
     * Another name for data; reading it always gives the same value as data.
     */
    val entity: T? get() = data
}
