/*
 * Holds one topic entry of a paper: its id, order, score, type and optional flag.
 */
package com.alnevel.library.report.entity

data class ReportClazzTopics(
        var isOptional: Int,
        var order: Int,
        var topicId: Int,
        var topicScore: Double,
        var topicType: Double,
)
