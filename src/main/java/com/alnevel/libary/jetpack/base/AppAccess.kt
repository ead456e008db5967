package com.alnevel.libary.jetpack.base

import android.app.Application

// Function forms of the BaseApplication properties, for the callers that use them.
fun getAppContext(): Application = appContext

/**
 * Returns the one application-wide instance. Like appContext, it throws if called before
 * BaseApplication.onCreate.
 */
fun getEventViewModel(): EventViewModel = eventViewModel
