package com.alnevel.library.upgrade

/** The newest published version of a software: its number, name, notes and APK address. */
data class VersionUploadEntity(
    var versionNum: Int = 0,
    var versionName: String = "",
    var content: String = "",
    var downloadUrl: String = "",
    var forceUpdate: Int = 0,
)
