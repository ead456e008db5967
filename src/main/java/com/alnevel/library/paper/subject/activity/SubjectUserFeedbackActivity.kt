/*
 * Lists the surveys for the user's school and opens a chosen one as a web page, with the user's
 * details added to its query string. initView builds the adapter, wires item clicks and the status
 * image's click, then calls onStatusRetry to request the surveys through the view model. Once the
 * base class reports success, onRequestSuccess observes the view model's survey list, and
 * showSurveys either shows the items or shows the status image.
 */
package com.alnevel.library.paper.subject.activity

import adapter.ItemAdapter
import android.net.Uri
import android.os.Bundle
import android.view.View
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alnevel.libary.jetpack.base.BaseVbActivity
import com.alnevel.library.bridge.core.AgentWebActivity
import com.alnevel.library.net.entity.SurveyEntity
import com.alnevel.library.paper.R
import com.alnevel.library.paper.databinding.SubjectUserFeedbackActivityBinding
import db.RecyclerViewHelper
import db.ViewUtils
import user.UserInfoHolder
import util.ResUtils
import viewmodel.SubjectUserFeedbackViewModel

class SubjectUserFeedbackActivity : BaseVbActivity<SubjectUserFeedbackViewModel, SubjectUserFeedbackActivityBinding>() {

    private lateinit var mAdapter: ItemAdapter<SurveyEntity, BaseViewHolder>

    override fun initView(savedInstanceState: Bundle?) {
        mToolbar.setCenterTvText("用户反馈")
        // The adapter starts with an empty list, and showSurveys replaces its contents when data
        // arrives.
        mAdapter = SurveyAdapter(R.layout.subject_user_feedback_item, arrayListOf())
        mAdapter.setOnItemClickListener { adapter, view, position ->
            openSurveyDetail(adapter, view, position)
        }
        RecyclerViewHelper.setup(mBind.subjectUserFeedbackRv, mAdapter)
        // Tapping the status image repeats the load, so the image also serves as a retry button
        // while no surveys are shown.
        mBind.ivSubjectUserFeedbackStatus.setOnClickListener { onRetryClick(it) }

        onStatusRetry()
    }

    override fun onStatusRetry() {
        // Surveys are requested for the current user's school id, and the result comes back
        // through the view model rather than as a return value.
        mViewModel.loadSurveys(UserInfoHolder.getUserInfo().schoolId)
    }

    private fun onRetryClick(view: View) {
        onStatusRetry()
    }

    override fun onRequestSuccess() {
        // Each list the view model emits is passed to showSurveys.
        mViewModel.surveys().observe(this) {
            showSurveys(it)
        }
    }

    companion object

    private class SurveyAdapter(layoutResId: Int, data: ArrayList<SurveyEntity>?) :
        ItemAdapter<SurveyEntity, BaseViewHolder>(layoutResId, data) {
        override fun convert(helper: BaseViewHolder, item: SurveyEntity) {
            // A null title shows as an empty label.
            val title = item.title ?: ""
            helper.setText(R.id.label_subject_user_feedback, title)
        }
    }

    /**
     * The adapter and view arguments go unused; positon indexes mAdapter.data, so it must fall
     * within the list currently shown.
     */
    private fun openSurveyDetail(adapter: ItemAdapter<*, *>, view: View, positon: Int) {
        // 角色处理
        var roleName = ""
        // Post codes 1 to 5 map to role names, and any other value leaves roleName empty, so an
        // empty role is sent.
        when (UserInfoHolder.getUserInfo().posts) {
            1 -> roleName = "班主任"
            2 -> roleName = "教研主任"
            3 -> roleName = "年级主任"
            4 -> roleName = "任课老师"
            5 -> roleName = "校长"
        }
        // 获取年级
        val grades = StringBuilder()
        if (!ResUtils.isEmpty(UserInfoHolder.getUserInfo().teacherGrades)) {
            // Grade names are joined with commas, so grades "A" and "B" give "A,B", and an empty
            // list leaves grade empty.
            UserInfoHolder.getUserInfo().teacherGrades.forEachIndexed { index, gradesBean ->
                if (index != UserInfoHolder.getUserInfo().teacherGrades.size - 1) {
                    grades.append(gradesBean.gradeName).append(",")
                } else {
                    grades.append(gradesBean.gradeName)
                }
            }
        }
        // Query values are URL-encoded, so a name or school containing "&", "#" or spaces reaches
        // the survey page as it is.
        val url = this.mAdapter.data[positon].url + "?openid=" + UserInfoHolder.getUserInfo().teacherId.toString() +
                "&account=" + UserInfoHolder.getUserInfo().phone.toString() +
                "&name=" + Uri.encode(UserInfoHolder.getUserInfo().teacherName.toString()) +
                "&school=" + Uri.encode(UserInfoHolder.getUserInfo().schoolName.toString()) +
                "&grade=" + Uri.encode(grades.toString()) +
                "&subject=" + Uri.encode(UserInfoHolder.getUserInfo().subjectName.toString()) +
                "&role=" + Uri.encode(roleName) +
                "&province=" + Uri.encode(UserInfoHolder.getUserInfo().regionName.toString())
        // The web page takes the survey's own title.
        AgentWebActivity.start(url, this.mAdapter.data[positon].title)
    }

    private fun showSurveys(list: ArrayList<SurveyEntity>) {
        // An empty list shows the status image and clears the previously shown items.
        if (!ResUtils.isEmpty(list)) {
            ViewUtils.hide(mBind.ivSubjectUserFeedbackStatus)
            mAdapter.setList(list)
            mAdapter.notifyDataSetChanged()
        } else {
            ViewUtils.show(mBind.ivSubjectUserFeedbackStatus)
            // Passing the empty list clears the items that were shown before.
            mAdapter.setList(list)
        }
    }
}
