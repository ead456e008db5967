/*
 * Sends the teacher's feedback text in one JSON POST through the view model's rxHttpRequest, with
 * a loading dialog showing. It shows a thank-you toast and closes once the server accepts the
 * text.
 */
package com.alnevel.library.user.activity

import android.os.Bundle
import com.alnevel.libary.jetpack.base.BaseVbActivity
import com.alnevel.libary.jetpack.base.BaseViewModel
import com.alnevel.library.user.databinding.UserActivityFeedbackBinding
import network.rxHttpRequest
import parser.toResponse
import rxhttp.wrapper.param.RxHttp
import state.LoadingType
import util.ResUtils

/** Complaints and feedback: the teacher writes a message and sends it to the school's service. */
class FeedbackActivity : BaseVbActivity<BaseViewModel, UserActivityFeedbackBinding>() {
    override fun initView(savedInstanceState: Bundle?) {
        mToolbar.setCenterTvText("投诉与反馈")
    }

    override fun onBindViewClick() {
        mBind.feedbackSubmit.setOnClickListener {
            mViewModel.rxHttpRequest {
                onRequest {
                    // The text is trimmed first, so surrounding spaces and blank lines are not
                    // sent; a message of only spaces goes as an empty string.
                    RxHttp.postJson("business/feedback/add").add("content", mBind.feedbackContent.text.toString().trim())
                        .toResponse<Any?>().await()
                    ResUtils.showToast("提交成功，感谢您的反馈")
                    // Runs only after await returns without throwing, so on failure the screen
                    // stays open with the text still in place.
                    finish()
                }
                loadingType(LoadingType.LOADING_DIALOG)
            }
        }
    }
}
