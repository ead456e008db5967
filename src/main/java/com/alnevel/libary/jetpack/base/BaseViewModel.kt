package com.alnevel.libary.jetpack.base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import eb.LoadStatus

/** Base of the MVVM view models: the loading and error states their screens follow. */
open class BaseViewModel : ViewModel() {
    /**
     * Screens observe these through observeEvent, so a new observer misses events set before it.
     */
    val loadingChange = UiLoadingChange()

    /** Set when a request fails; the screen shows it in onRequestError. */
    val loadStatus = EventLiveData<LoadStatus>()

    /**
     * showDialog carries the message to display. The Boolean events only mark that something
     * happened.
     */
    class UiLoadingChange {
        val showDialog = EventLiveData<String>()
        val dismissDialog = EventLiveData<Boolean>()
        val showLoadingUi = EventLiveData<Boolean>()
        val showSuccess = EventLiveData<Boolean>()
    }
}
