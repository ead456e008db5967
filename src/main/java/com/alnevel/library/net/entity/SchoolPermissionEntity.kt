/*
 * Holds two permission flags, homework and teaching, both false unless set.
 */
package com.alnevel.library.net.entity

data class SchoolPermissionEntity(
    var homeworkAuth:Boolean = false,
    var teachingAuth:Boolean = false
)
