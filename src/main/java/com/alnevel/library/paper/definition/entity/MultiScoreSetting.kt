package com.alnevel.library.paper.definition.entity

/** The score each topic of one type gets. */
data class MultiScoreSetting(var topicType: Int = 0, var typeName: String = "", var topicCount: Int = 0, var score: Double = 0.0)
