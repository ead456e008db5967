package viewmodel

import com.alnevel.libary.jetpack.base.BaseViewModel

/** The view model of a subject marking detail page; its lists are handed in. */
class SubjectDetailViewModel : BaseViewModel()
