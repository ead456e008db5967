package com.alnevel.library.bridge.core.kotlin

import android.app.Activity
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import mvp.BasePresenter
import mvp.BaseView
import java.lang.reflect.ParameterizedType

/**
 * Base of the Kotlin MVP pages: the binding VB of getLayoutId (bound from the class's third type
 * argument), the presenter of initPresenter following the page's lifecycle, the host as
 * mActivity, and a status text over the content for the loading, empty and error states (tapping
 * the error calls onStatusRetry).
 */
abstract class KtMVPFragment<P : BasePresenter, T, VB : ViewBinding> : Fragment(), BaseView<T> {
    var mPresenter: P? = null
    lateinit var mBind: VB
    lateinit var mActivity: Activity
    private var statusView: TextView? = null

    abstract fun getLayoutId(): Int

    abstract fun initPresenter(): P?

    abstract fun initCreate(view: View, savedInstanceState: Bundle?)

    open fun onStatusRetry() = onChangeRootUI("StatusLayout:Loading")

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mActivity = requireActivity()
        val root = FrameLayout(inflater.context)
        val content = inflater.inflate(getLayoutId(), root, false)
        root.addView(content)
        @Suppress("UNCHECKED_CAST")
        val type = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[2] as Class<VB>
        @Suppress("UNCHECKED_CAST")
        mBind = type.getMethod("bind", View::class.java).invoke(null, content) as VB
        statusView = TextView(inflater.context).apply {
            gravity = Gravity.CENTER
            visibility = View.GONE
            setOnClickListener { if (isEnabled) onStatusRetry() }
        }
        root.addView(statusView, FrameLayout.LayoutParams(-1, -1))
        mPresenter = initPresenter()?.also { lifecycle.addObserver(it) }
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initCreate(view, savedInstanceState)
    }

    override fun onViewSuccess(data: T?) {}

    override fun onChangeRootUI(status: String?) {
        val view = statusView ?: return
        view.text = when (status) {
            "StatusLayout:Empty" -> "暂无数据"
            "StatusLayout:Error" -> "加载失败，点击重试"
            else -> "加载中…"
        }
        view.isEnabled = status == "StatusLayout:Error"
        view.visibility = if (status == "StatusLayout:Success") View.GONE else View.VISIBLE
    }
}
