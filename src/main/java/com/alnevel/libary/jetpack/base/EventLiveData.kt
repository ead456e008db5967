package com.alnevel.libary.jetpack.base

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/**
 * LiveData for one-off events: an observer registered after a value was set does not get that
 * value, only the ones set later.
 */
class EventLiveData<T> : MutableLiveData<T>() {
    /**
     * Counts every value set. observeEvent compares against it to tell new events from replays.
     */
    private var version = 0

    override fun setValue(value: T?) {
        // postValue also ends up here on the main thread, so posted values are counted too.
        version++
        super.setValue(value)
    }

    fun observeEvent(owner: LifecycleOwner, observer: Observer<T>) {
        // The version when the observer registered. Anything set up to this point is not
        // delivered.
        val start = version
        var seen = start
        super.observe(owner) {
            // LiveData replays the latest value whenever the owner becomes active again. seen
            // skips a replay of a version already delivered. For example, a value set at version 1
            // and then observed gives start 1, so it is skipped. The next set makes version 2,
            // which is delivered once.
            if (version > start && version != seen) {
                seen = version
                observer.onChanged(it)
            }
        }
    }

    /**
     * viewLifecycleOwner exists only once the view has been created, so call this from
     * onViewCreated or later.
     */
    fun observeInFragment(fragment: Fragment, observer: Observer<T>) =
        observeEvent(fragment.viewLifecycleOwner, observer)
}
