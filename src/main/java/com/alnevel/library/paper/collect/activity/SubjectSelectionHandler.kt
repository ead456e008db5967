/*
 * Handles a subject picked from the popup: stores the recycler index and position on the activity,
 * clears the first-load flag, shows section and subject content joined with no separator ("Junior"
 * and "Math" give "JuniorMath"), saves the subject in AppState, then reloads the question data.
 */
package com.alnevel.library.paper.collect.activity

import com.alnevel.library.paper.subject.entity.SubjectPopupEntity
import state.AppState

class SubjectSelectionHandler(private val activity: MyCollectionActivity) :
    (SubjectPopupEntity, SubjectPopupEntity, Int, Int) -> Unit {
    override fun invoke(section: SubjectPopupEntity, subject: SubjectPopupEntity, rvIndex: Int, position: Int) {
        onSubjectSelected(section, subject, rvIndex, position)
    }

    /**
     * 处理学科选择的逻辑
     */
    fun onSubjectSelected(
        section: SubjectPopupEntity,
        subject: SubjectPopupEntity,
        rvIndex: Int,
        position: Int
    ) {
        activity.updateRvIndex(rvIndex)
        activity.updatePosition(position)
        activity.updateFirstLoad(false)

        // 更新 UI
        activity.mBind.collectionSubjectTv.text = java.lang.String.format("%s%s", section.content, subject.content)
        AppState.saveSubject(subject.id,subject.content)
        // 重新加载试题数据
        activity.dataList().clear()
        activity.mViewModel.loadPage(arrayListOf(),activity.dataList(),activity.requestParams(),true,false)
        activity.mViewModel.refresh(activity.requestParams())
    }

}
