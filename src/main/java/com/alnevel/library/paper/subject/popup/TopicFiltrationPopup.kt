/*
 * Offers four topic filters in a popup attached to a view, keeps one highlighted and tells the
 * caller which one was picked. A tap on an option's row always runs the same steps:
 * updateSelection highlights its icon and label, updateAction receives its type number and
 * drawable id, and the popup closes. The type numbers are 0 for the all row, 1 for me, 2 for
 * gradle and 3 for school, and each matches the drawable passed with it.
 */
package com.alnevel.library.paper.subject.popup

import android.content.Context
import android.view.View

import com.lxj.xpopup.core.AttachPopupView
import com.alnevel.library.paper.R
import com.alnevel.library.paper.databinding.SubjectPopupTopicFilterBinding

import db.DimensionUtils

import com.lxj.xpopup.XPopup

/**
 * 过滤
 */
class TopicFiltrationPopup(context: Context) : AttachPopupView(context) {
    var updateAction: (Int, Int) -> Unit = { _, _ -> }
    val mBind by lazy { SubjectPopupTopicFilterBinding.bind(popupImplView) }


    fun show(view: View) {
        // Opens attached to the given view and shifted 5 dp upward. Taps outside the popup are not
        // passed through to the views underneath.
        XPopup.Builder(context).atView(view).isViewMode(false).offsetY(DimensionUtils.dp2px(-5)).isClickThrough(false).asCustom(this).show()
    }

    /**
     * Selects the image and text of exactly one option and clears the other three; a type outside
     * 0 to 3 clears all eight.
     */
    private fun updateSelection(type: Int) {
        mBind.topicFilterAllImg.isSelected = type == 0
        mBind.topicFilterAllTxt.isSelected = type == 0
        mBind.topicFilterMeImg.isSelected = type == 1
        mBind.topicFilterMeTxt.isSelected = type == 1
        mBind.topicFilterGradleImg.isSelected = type == 2
        mBind.topicFilterGradleTxt.isSelected = type == 2
        mBind.topicFilterSchoolImg.isSelected = type == 3
        mBind.topicFilterSchoolTxt.isSelected = type == 3
    }

    private fun onAllClick(view: View) {
        updateSelection(0)
        // Every option follows the same order: update the highlight, report the type and icon,
        // then call dismiss().
        updateAction.invoke(0, R.drawable.subject_ic_filter_all)
        dismiss()
    }

    private fun onMeClick(view: View) {
        updateSelection(1)
        updateAction.invoke(1, R.drawable.subject_ic_filter_me)
        dismiss()
    }

    private fun onGradleClick(view: View) {
        updateSelection(2)
        updateAction.invoke(2, R.drawable.subject_ic_filter_gradle)
        dismiss()
    }

    private fun onSchoolClick(view: View) {
        updateSelection(3)
        updateAction.invoke(3, R.drawable.subject_ic_filter_school)
        dismiss()
    }

    override fun getImplLayoutId() = R.layout.subject_popup_topic_filter

    override fun onCreate() {
        super.onCreate()
        // The highlight is reset to "all" each time onCreate() runs, whatever the caller last chose.
        updateSelection(0)
        mBind.topicFilterAllLayout.setOnClickListener { onAllClick(it) }
        mBind.topicFilterMeLayout.setOnClickListener { onMeClick(it) }
        mBind.topicFilterGradleLayout.setOnClickListener { onGradleClick(it) }
        mBind.topicFilterSchoolLayout.setOnClickListener { onSchoolClick(it) }
    }
}
