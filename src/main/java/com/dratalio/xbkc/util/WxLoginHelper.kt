package com.dratalio.xbkc.util

import android.app.Activity
import com.tencent.mm.opensdk.modelmsg.SendAuth
import kc.ToastUtils
import startup.InitHelper

/**
 * Asks WeChat to authorise the login; WeChat answers WXEntryActivity, which hands the code to
 * the login screen through eventViewModel.
 */
object WxLoginHelper {
    const val LOGIN_STATE = "xbkc_wx_login"

    @JvmStatic
    fun loginWithWx(activity: Activity) {
        val api = InitHelper.getWxApi(activity)
        // WeChat must be installed to receive the request, so the user is told and nothing is
        // sent.
        if (!api.isWXAppInstalled) {
            ToastUtils.show("您还未安装微信客户端")
            return
        }
        api.sendReq(SendAuth.Req().apply {
            scope = "snsapi_userinfo"
            // WeChat echoes state back in its response. WXEntryActivity compares it with
            // LOGIN_STATE to tell a login from an account binding.
            state = LOGIN_STATE
        })
    }
}
