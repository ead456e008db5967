package com.alnevel.library.net.entity.definition

/** A subject the teacher can build papers in, with its textbooks. */
data class SubjectTextbookEntity(
    var subjectId: Int = 0,
    var subjectName: String = "",
    var isDefault: Int = 0,
    var textbookModuleList: ArrayList<TextbookModule> = ArrayList(),
) {
    /**
     * textbookModuleId is an Int, while TextBookModuleEntity's moduleId is a String. The two
     * cannot be compared directly.
     */
    data class TextbookModule(var textbookModuleId: Int = 0, var name: String = "", var isDefault: Int = 0)
}

/** The teacher's topic basket of a subject and textbook: its id and how many topics it holds. */
data class TopicBasketEntity(var basketId: String = "", var subjectId: Int = 0, var textbookId: Int = 0, var topicCount: Int = 0,
                             var choiceTopics: ArrayList<String> = arrayListOf(), var certaintyChoiceTopics: ArrayList<String> = arrayListOf(),
                             var completionTopics: ArrayList<String> = arrayListOf(), var answerTopics: ArrayList<String> = arrayListOf(),
                             var chooseToDoTopics: ArrayList<String> = arrayListOf())
