package com.alnevel.library.paper.definition.entity

/** A row of the publishing screen: a kind of class (content), ticked when all its classes (tagBeans) are. */
class SettingPaperObjectListEntity(var content: String = "", var isChecked: Boolean = false, var tagBeans: List<ItemBean> = emptyList()) {
    /** A class to tick: its id and name. */
    class ItemBean(var tagId: String = "", var tagContent: String = "", var isTagChecked: Boolean = false)
}
