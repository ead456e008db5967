package com.alnevel.library.net.entity

/** A topic's marking progress, as kept by app.bridge.ScoreStore; isChecked marks it picked. */
data class ProgressEntity @JvmOverloads constructor(var topicId: String = "", var topicAlias: String = "", var markedNum: Int = 0, var totalNum: Int = 0, var isChecked: Boolean = false)
