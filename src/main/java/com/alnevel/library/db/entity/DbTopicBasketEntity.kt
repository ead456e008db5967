package com.alnevel.library.db.entity

/** The topic basket as kept on the device (key is its basketId). */
data class DbTopicBasketEntity(var key: String = "", var basketId: String = "", var subjectId: Int = 0, var textbookId: Int = 0, var topicCount: Int = 0)
