package com.alnevel.libary.jetpack.base

import android.app.Application
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/** The application context, set when the Application is created. */
lateinit var appContext: Application

/** App-wide events shared by every screen; it lives as long as the application. */
val eventViewModel: EventViewModel
    get() = BaseApplication.instance.appViewModel(EventViewModel::class.java)

/**
 * Base Application of the jetpack library: it keeps the application context and owns the
 * app-wide view models.
 */
open class BaseApplication : Application(), ViewModelStoreOwner {
    // This store belongs to the Application, so view models kept in it last as long as the
    // process.
    private val appViewModelStore = ViewModelStore()

    override val viewModelStore: ViewModelStore
        get() = appViewModelStore

    override fun onCreate() {
        super.onCreate()
        // These are set only after super.onCreate. Code that reads them before this point, such as
        // a ContentProvider's onCreate, finds them unset.
        instance = this
        appContext = this
    }

    // Each call returns the same instance for the same class, since it comes from the
    // application's store.
    fun <T : androidx.lifecycle.ViewModel> appViewModel(type: Class<T>): T =
        ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(this))[type]

    companion object {
        /**
         * Set in onCreate. Reading it earlier throws.
         */
        lateinit var instance: BaseApplication
    }
}
