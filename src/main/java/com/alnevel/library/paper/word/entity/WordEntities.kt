package com.alnevel.library.paper.word.entity

/** One choice of a filter row (a stage, a grade, a textbook unit); isSelect marks it chosen. */
data class LabelEntity(var id: Int = 0, var content: String = "", var isSelect: Boolean = false)

/** The stages, grades and textbook units the word lists filter by. */
data class WordLabelsEntity(
    var stages: ArrayList<LabelEntity> = ArrayList(),
    var grades: ArrayList<LabelEntity> = ArrayList(),
    var units: ArrayList<LabelEntity> = ArrayList()
)

/** A word or phrase: its text, its audio (empty when it has none) and its parts of speech with their meanings. */
data class WordInfoEntity(
    var singleWordId: String = "",
    var content: String = "",
    var audioUrl: String = "",
    var wordClass: ArrayList<WordClassEntity> = ArrayList()
)

/** A part of speech (label, e.g. "n.") and its meaning. */
data class WordClassEntity(var label: String = "", var mean: String = "")

/**
 * What a word page asks for: words (type 1) or phrases (2), the teacher's students' wrong words
 * or all, the chosen stages and grades, core vocabulary only, the textbook unit and whether
 * meanings come from that unit only (meaningType 0) or all (1; -1 none chosen), and the sort
 * (1 A to Z, 2 Z to A).
 */
data class WordWrongSearchBody(
    var type: Int = 1,
    var wrong: Boolean = false,
    var stageIds: ArrayList<Int> = ArrayList(),
    var gradeIds: ArrayList<Int> = ArrayList(),
    var core: Boolean = false,
    var unitId: Int = 0,
    var meaningType: Int = -1,
    var sort: Int = 1
)
