package com.alnevel.library.net.entity

/** A page of a list: its items, which page it is (from 1) and how many items there are in all. */
class NewListEntity<T>(var list: ArrayList<T> = ArrayList(), var pageIndex: Int = 1, var total: Int = 0)
