package com.alnevel.library.bridge.entity

/** A carousel picture and what tapping it opens (its configs). */
data class BannerEntity(var imgUrl: String? = null, var configList: ArrayList<ConfigListEntity> = ArrayList())

/**
 * Where a banner or tile leads: configType 0 a web page (value is its address), 1 a screen of
 * the app (value is a route or class name, parameter a JumpTypeEntity in JSON), 10 a survey.
 */
data class ConfigListEntity(var configType: Int = 0, var value: String? = null, var parameter: String? = null)

/** How to open a screen: jumpType 0 by route, 2 by a tab event, -1 or others by class name. */
data class JumpTypeEntity(var jumpType: Int = 0, var eventId: String = "", var showNews: Boolean = false, var value: List<JumpValue> = emptyList()) {
    /** One extra for the screen: its key, its text value and which type to put it as. */
    data class JumpValue(var key: String = "", var value: String = "", var valueType: String = "String")
}


/** A block of papers: where to get it (url, method 1 GET or 2 POST) and its JSON parameters. */
data class DataBlockEntity(var url: String = "", var param: String = "", var method: Int = 1, var title: String = "")

/** The parameters a data block posts. */
data class PaperParamEntity(var subjectId: Int = 0, var pageIndex: Int = 1, var pageSize: Int = 5)
