package com.alnevel.library.bridge.entity

/** One topic type of a paper whose topics may be swapped for parallel ones. */
class TopicGroupPopupEntity(var typeName: String) {
    /**
     * Starts empty; a type with no topics shows only its name in the popup.
     */
    var topicList: ArrayList<TopicGroupPopupChildEntity> = arrayListOf()
}

/** One topic of it: its number and id. */
class TopicGroupPopupChildEntity(var topicNo: String, var topicId: String)
