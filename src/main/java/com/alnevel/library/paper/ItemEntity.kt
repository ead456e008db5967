package com.alnevel.library.paper

/** One row of a list of several kinds: its view type and what it shows. */
class ItemEntity<T>(var type: Int, var content: T?)
