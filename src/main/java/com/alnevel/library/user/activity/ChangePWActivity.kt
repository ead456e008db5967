/*
 * Lets the signed-in teacher change their password. On submit, the old password, the new one and
 * its repeat are sent in one JSON PUT through the view model's rxHttpRequest, with a loading
 * dialog showing while it runs.
 */
package com.alnevel.library.user.activity

import android.os.Bundle
import com.alnevel.libary.jetpack.base.BaseVbActivity
import com.alnevel.libary.jetpack.base.BaseViewModel
import com.alnevel.library.user.databinding.UserActivityChangePwBinding
import network.rxHttpRequest
import parser.toResponse
import rxhttp.wrapper.param.RxHttp
import state.LoadingType
import util.ResUtils

/** Changing the teacher's password: the old one, then the new one twice. */
class ChangePWActivity : BaseVbActivity<BaseViewModel, UserActivityChangePwBinding>() {
    override fun initView(savedInstanceState: Bundle?) {
        mToolbar.setCenterTvText("修改密码")
    }

    override fun onBindViewClick() {
        mBind.changePwSubmit.setOnClickListener {
            // The toast and finish come after await in the same block, so they run only when the
            // request returns without throwing.
            mViewModel.rxHttpRequest {
                onRequest {
                    // All three fields are sent exactly as typed, without trimming.
                    RxHttp.putJson("business/teacher/modify/myself/password")
                        .add("oldPassword", mBind.changePwOld.text.toString())
                        .add("password", mBind.changePwNew.text.toString())
                        .add("confirmPassword", mBind.changePwConfirm.text.toString())
                        .toResponse<Any?>().await()
                    ResUtils.showToast("密码修改成功")
                    finish()
                }
                loadingType(LoadingType.LOADING_DIALOG)
            }
        }
    }
}
