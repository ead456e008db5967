package com.alnevel.library.paper.definition.entity.popup

/** One choice of a filter popup: the filter tab it belongs to (0 semester, 1 teacher, 2 status), its id and text. */
data class PopupEntity(var tabPosition: Int = 0, var id: String = "", var content: String = "", var isChecked: Boolean = false)
