package com.alnevel.library.paper.definition.entity.dialog

/** A choice of a tag dialog: its id and name, checked when it is the chosen one. */
class SelectTagDialogEntity(var selectId: String = "", var selectName: String = "", var isChecked: Boolean = false)
