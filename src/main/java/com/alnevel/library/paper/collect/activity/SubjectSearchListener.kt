/*
 * Passes each search keyword, unchanged, to the activity's view model search, so the activity can
 * hand this object over wherever a (String) -> Unit callback is expected.
 */
package com.alnevel.library.paper.collect.activity

class SubjectSearchListener(private val activity: MyCollectionActivity) : (String) -> Unit {
    override fun invoke(keyword: String) {
        onSearchTextChanged(keyword)
    }

    /**
     * 处理搜索文本变化的逻辑
     */
    fun onSearchTextChanged(keyword: String) {
        activity.mViewModel.search(keyword)
    }

}
