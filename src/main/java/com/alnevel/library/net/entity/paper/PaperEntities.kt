package com.alnevel.library.net.entity.paper

/** A paper category and its children. */
data class PaperCategoryEntity(var id: String = "", var name: String = "", var childrenCategoryListReqDTOList: ArrayList<PaperCategoryEntity> = ArrayList())

/** The category tree of the paper library and the categories the home screen opens. */
data class DefinitionPaperTabRootEntity(
    var trueTopic: Boolean = false,
    var collegeEntranceExaminationValue: String = "",
    var seniorThreeFamousSchoolPaperValue: String = "",
    var fineQualityCategoryReqDTOList: ArrayList<PaperCategoryEntity> = ArrayList(),
)

/** The counts of each kind of paper of a grade, for the new paper lists. */
data class PaperNewHomeEntity(var grade: String = "", var textbooks: ArrayList<String> = ArrayList(), var items: ArrayList<Item> = ArrayList()) {
    data class Item(var itemName: String = "", var count: Int = 0)
}
