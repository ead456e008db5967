/*
 * Receives WeChat's callbacks. Every intent the activity is started or re-delivered with goes to
 * the WeChat API, which calls onReq or onResp; the activity finishes in both. A successful
 * authorisation posts its code to messageLiveData when the state is the login state, and to
 * wechatAuthCode otherwise. Cancel, denial and other errors each show a toast.
 */
package com.dratalio.xbkc.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.alnevel.libary.jetpack.base.eventViewModel
import com.dratalio.xbkc.util.WxLoginHelper
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import kc.ToastUtils
import startup.InitHelper

/**
 * WeChat's answer comes here. An authorisation code goes back through eventViewModel: to the
 * login screen for a login request, to the personal centre for binding an account.
 */
class WXEntryActivity : Activity(), IWXAPIEventHandler {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        InitHelper.getWxApi(this).handleIntent(intent, this)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Keeps getIntent in step with the newest intent rather than the one the activity was
        // created with.
        setIntent(intent)
        InitHelper.getWxApi(this).handleIntent(intent, this)
    }

    override fun onReq(req: BaseReq?) {
        finish()
    }

    override fun onResp(resp: BaseResp?) {
        if (resp is SendAuth.Resp) {
            when (resp.errCode) {
                // Only the state WxLoginHelper sets counts as a login; any other state, including
                // none, sends the code to wechatAuthCode.
                BaseResp.ErrCode.ERR_OK -> if (resp.state == WxLoginHelper.LOGIN_STATE) {
                    eventViewModel.messageLiveData.value = resp.code
                } else {
                    eventViewModel.wechatAuthCode().value = resp.code
                }
                BaseResp.ErrCode.ERR_USER_CANCEL -> ToastUtils.show("已取消微信授权")
                BaseResp.ErrCode.ERR_AUTH_DENIED -> ToastUtils.show("微信授权被拒绝")
                else -> ToastUtils.show("微信授权失败")
            }
        }
        // Runs for every response, including ones that are not authorisation results, so this
        // entry screen never stays open.
        finish()
    }
}
