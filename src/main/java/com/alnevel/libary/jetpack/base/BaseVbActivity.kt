package com.alnevel.libary.jetpack.base

import android.app.ProgressDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.alnevel.libary.jetpack.widget.CustomToolBar
import eb.LoadStatus
import java.lang.reflect.ParameterizedType
import util.ResUtils

/**
 * Base of the MVVM screens: makes the view model VM and inflates the binding VB from the class's
 * type arguments, puts the title bar above the content unless showToolBar says no, shows the view
 * model's loading dialog and request errors. Order at creation: initView, onBindViewClick,
 * onRequestSuccess (where the screen observes its view model).
 */
abstract class BaseVbActivity<VM : BaseViewModel, VB : ViewBinding> : AppCompatActivity() {
    lateinit var mViewModel: VM
    lateinit var mBind: VB
    lateinit var mToolbar: CustomToolBar
    private var loadingDialog: ProgressDialog? = null

    open fun showToolBar(): Boolean = true

    abstract fun initView(savedInstanceState: Bundle?)

    open fun onBindViewClick() {}

    open fun onRequestSuccess() {}

    /** Shows the server's message; screens override it for codes they handle. */
    open fun onRequestError(loadStatus: LoadStatus) {
        // The error state shows only for LOADING_XML loads, and only on screens that gave a
        // loading view. The toast always shows.
        if (loadStatus.loadingType == state.LoadingType.LOADING_XML && ::uiStatusManger.isInitialized) uiStatusManger.showError()
        ResUtils.showToast(loadStatus.message)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A screen may extend another screen: its type arguments are on the first generic superclass.
        var type = javaClass.genericSuperclass
        // Walks up past subclasses that add no type arguments. The first parameterized superclass
        // is taken as the one holding VM and VB.
        while (type !is ParameterizedType) type = (type as Class<*>).genericSuperclass
        val types = type.actualTypeArguments
        // types[0] must be the view model class and types[1] the binding class, matching the
        // declaration order VM, VB.
        @Suppress("UNCHECKED_CAST")
        mViewModel = ViewModelProvider(this)[types[0] as Class<VM>]
        // A generated ViewBinding has a static inflate(LayoutInflater), which is called here by
        // reflection.
        @Suppress("UNCHECKED_CAST")
        mBind = (types[1] as Class<VB>).getMethod("inflate", LayoutInflater::class.java).invoke(null, layoutInflater) as VB
        mToolbar = CustomToolBar(this)
        // The toolbar is created and wired even when showToolBar is false, so screens may use
        // mToolbar without checking.
        mToolbar.leftIv.setOnClickListener { finish() }
        if (showToolBar()) {
            val root = LinearLayout(this)
            root.orientation = LinearLayout.VERTICAL
            root.addView(mToolbar)
            // The content fills the space left below the toolbar.
            root.addView(mBind.root, LinearLayout.LayoutParams(-1, -1))
            setContentView(root)
        } else {
            setContentView(mBind.root)
        }
        // This runs after setContentView, so the loading view is already in the layout and gets
        // wrapped where it sits.
        getLoadingView()?.let { uiStatusManger = UiStatusManager(it) { onStatusRetry() } }
        // These observers are registered before initView, so events set while the screen
        // initialises are received.
        mViewModel.loadingChange.showLoadingUi.observeEvent(this) { if (::uiStatusManger.isInitialized) uiStatusManger.showLoading() }
        mViewModel.loadingChange.showSuccess.observeEvent(this) { showSuccessUi() }
        mViewModel.loadingChange.showDialog.observeEvent(this) { showLoading(it) }
        mViewModel.loadingChange.dismissDialog.observeEvent(this) { dismissLoading() }
        mViewModel.loadStatus.observeEvent(this) { onRequestError(it) }
        // onRequestSuccess comes last, after the views and clicks are ready for the data it
        // observes.
        initView(savedInstanceState)
        onBindViewClick()
        onRequestSuccess()
    }

    @Suppress("DEPRECATION")
    open fun showLoading(message: String) {
        // A single dialog is reused, so repeated showLoading calls only change its message.
        if (loadingDialog == null) {
            loadingDialog = ProgressDialog(this).apply { setCancelable(false) }
        }
        loadingDialog?.setMessage(message)
        loadingDialog?.show()
    }

    open fun dismissLoading() {
        loadingDialog?.dismiss()
    }

    override fun onDestroy() {
        // The dialog is dismissed before the window goes away, so it does not outlive the screen.
        dismissLoading()
        super.onDestroy()
    }

    /** The extras the screen was started with. */
    val bundle: Bundle? get() = intent.extras

    /** The loading, empty and error states over getLoadingView, for screens that name one. */
    lateinit var uiStatusManger: UiStatusManager

    /** The view the states cover; none by default. */
    open fun getLoadingView(): android.view.View? = null

    /** Reloads the screen; the error state's tap calls it. */
    open fun onStatusRetry() {}

    fun showSuccessUi() {
        if (::uiStatusManger.isInitialized) uiStatusManger.showSuccess()
    }

    fun showEmptyUi() {
        if (::uiStatusManger.isInitialized) uiStatusManger.showEmpty()
    }
}
