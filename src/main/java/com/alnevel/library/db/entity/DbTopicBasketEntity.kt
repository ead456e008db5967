package com.alnevel.library.db.entity

/** The topic basket as kept on the device (key is its basketId). */
/** Its topic ids by kind: choice (type 1), certainty choice (2), completion (3), choose-to-do (17), answer (the others). */
data class DbTopicBasketEntity(var key: String = "", var basketId: String = "", var subjectId: Int = 0, var textbookId: Int = 0, var topicCount: Int = 0,
                               var choiceTopics: ArrayList<String> = arrayListOf(), var certaintyChoiceTopics: ArrayList<String> = arrayListOf(),
                               var completionTopics: ArrayList<String> = arrayListOf(), var answerTopics: ArrayList<String> = arrayListOf(),
                               var chooseToDoTopics: ArrayList<String> = arrayListOf())
