package com.alnevel.library.paper.definition.entity.enums

import com.alnevel.library.paper.R

/** The paper library's category tabs in order, each titled by an image (normal and selected). */
enum class PaperTabEnum(val title: String, val noSelectResId: Int, val selectResId: Int) {
    /**
     * Declaration order is tab order, since getAll returns values() as declared.
     */
    SYNC("同步卷", R.drawable.definition_tab_sync_normal, R.drawable.definition_tab_sync_select),
    SPECIAL("专题卷", R.drawable.definition_tab_special_normal, R.drawable.definition_tab_special_select),
    EXAM("真题卷", R.drawable.definition_tab_exam_normal, R.drawable.definition_tab_exam_select);

    companion object {
        @JvmStatic
        fun getAll(): List<PaperTabEnum> = values().toList()
    }
}
