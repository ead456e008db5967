package com.alnevel.library.bridge.entity

/** A choice of a single-choice popup: the value sent, the text shown, and whether it is the chosen one. */
data class KeyValueEntity(val key: String, val value: String, var isSelect: Boolean = false)
