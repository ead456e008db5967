package com.alnevel.libary.jetpack.base

import android.app.ProgressDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import eb.LoadStatus
import page.ResultAwareFragment
import state.LoadingType
import util.ResUtils
import java.lang.reflect.ParameterizedType

/**
 * Base of the MVVM pages: makes the view model VM and inflates the binding VB from the class's
 * type arguments, lays the loading, empty and error states over the content (uiStatusManger),
 * shows the view model's loading and request errors. Order at creation: initView,
 * onBindViewClick, onRequestSuccess; lazyLoadData runs the first time the page resumes.
 */
abstract class BaseVbFragment<VM : BaseViewModel, VB : ViewBinding> : ResultAwareFragment() {
    lateinit var mViewModel: VM
    lateinit var mBind: VB
    lateinit var mActivity: AppCompatActivity
    lateinit var uiStatusManger: UiStatusManager
    private var loadingDialog: ProgressDialog? = null
    /**
     * Counts this fragment instance's resumes. It is not reset when the view is recreated.
     */
    private var resumes = 0

    abstract fun initView(savedInstanceState: Bundle?)

    open fun onBindViewClick() {}

    open fun onRequestSuccess() {}

    open fun lazyLoadData() {}

    /** Reloads the page; the error state's tap calls it. */
    open fun onStatusRetry() {}

    /** The view the states cover; the whole page by default. */
    open fun getLoadingView(): View? = null

    /** Shows the server's message; on a load that owns the page, the error state too. */
    open fun onRequestError(loadStatus: LoadStatus) {
        if (loadStatus.loadingType == LoadingType.LOADING_XML) showErrorUi()
        ResUtils.showToast(loadStatus.message)
    }

    open fun onRequestEmpty(loadStatus: LoadStatus) = showEmptyUi()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mActivity = requireActivity() as AppCompatActivity
        // Reads only the direct superclass, so a page must extend BaseVbFragment itself with both
        // type arguments. Otherwise the cast fails.
        val types = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments
        @Suppress("UNCHECKED_CAST")
        mViewModel = ViewModelProvider(this)[types[0] as Class<VM>]
        // Calls the binding's inflate(inflater, container, false). Attaching is left to the
        // fragment manager.
        @Suppress("UNCHECKED_CAST")
        mBind = (types[1] as Class<VB>).getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType)
            .invoke(null, inflater, container, false) as VB
        val loadingView = getLoadingView()
        // Without a loading view, the whole binding root is wrapped. It has no parent yet, so the
        // manager's root becomes the page.
        uiStatusManger = UiStatusManager(loadingView ?: mBind.root) { onStatusRetry() }
        // A named loading view sits inside mBind.root and is swapped in place there, so the
        // binding root stays the page's view.
        return if (loadingView == null) uiStatusManger.root else mBind.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers use the view lifecycle, so they drop with the view and are added again when
        // the view is recreated.
        mViewModel.loadingChange.showDialog.observeEvent(viewLifecycleOwner) { showLoading(it) }
        mViewModel.loadingChange.dismissDialog.observeEvent(viewLifecycleOwner) { loadingDialog?.dismiss() }
        mViewModel.loadingChange.showLoadingUi.observeEvent(viewLifecycleOwner) { showLoadingUi() }
        mViewModel.loadingChange.showSuccess.observeEvent(viewLifecycleOwner) { showSuccessUi() }
        mViewModel.loadStatus.observeEvent(viewLifecycleOwner) { onRequestError(it) }
        // App-wide observers are registered before initView, as its doc says.
        initObserver()
        initView(savedInstanceState)
        onBindViewClick()
        onRequestSuccess()
    }

    override fun onResume() {
        super.onResume()
        // Only the first resume loads. Returning from the back stack with a new view does not call
        // lazyLoadData again.
        if (resumes++ == 0) {
            lazyLoadData()
        }
    }

    fun showLoadingUi() = uiStatusManger.showLoading()
    fun showEmptyUi() = uiStatusManger.showEmpty()
    fun showErrorUi() = uiStatusManger.showError()
    fun showSuccessUi() = uiStatusManger.showSuccess()

    @Suppress("DEPRECATION")
    private fun showLoading(message: String) {
        // The dialog is created on the host activity and reused, so repeated calls only change its
        // message.
        if (loadingDialog == null) loadingDialog = ProgressDialog(mActivity).apply { setCancelable(false) }
        loadingDialog?.setMessage(message)
        loadingDialog?.show()
    }

    override fun onDestroyView() {
        // The dialog is dismissed with the view so that it does not outlive it.
        loadingDialog?.dismiss()
        super.onDestroyView()
    }

    /** The layout the binding inflates; pages name it beside their binding. */
    open fun getLayoutId(): Int = 0

    /** Observes the app-wide events, before initView. */
    open fun initObserver() {}

    /** Whether the first load (lazyLoadData) ran on an earlier resume: a page's own onResume reloads on a return. */
    fun isLoad(): Boolean = resumes > 1
}
