package com.alnevel.library.user.entity

/** A row of the personal centre's menu: its type code (what a tap does), icon, title and note. */
data class UserItemEntity(var type: Int, var icon: Int, var title: String, var content: String = "")
