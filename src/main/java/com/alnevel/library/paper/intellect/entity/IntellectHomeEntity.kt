package com.alnevel.library.paper.intellect.entity

/** The workbench home as view.IntellectHomeView hands it on; no screen in the build loads it yet. */
class IntellectHomeEntity
