package model

/** A page of results. */
class ListResult<T>(var list: ArrayList<T> = ArrayList(), var total: Int = 0)
