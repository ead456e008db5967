package com.alnevel.library.user.entity

/** The pushes the teacher takes, as a comma-separated list of types (0 read, 1 report, 2 work, 3 suggest). */
data class PushSettingEntity(var setting: String = "")
