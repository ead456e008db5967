package com.alnevel.library.user.entity

/** A row of the account and agreements screen: id (what a tap opens) and its name. */
data class SafetyEntity(var id: Int, var name: String)
