package com.alnevel.library.bridge.core.kotlin

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import com.alnevel.libary.jetpack.widget.CustomToolBar
import mvp.BasePresenter
import mvp.BaseView
import java.lang.reflect.ParameterizedType

/**
 * Base of the Kotlin MVP screens: the title bar (its right text calls onRightClick) over the
 * layout of layoutId, bound as VB (the class's third type argument); the presenter of
 * initPresenter following the screen's lifecycle; the launch extras as bundle; a status text
 * over the content for the loading, empty and error states (tapping the error calls
 * onStatusRetry). Order at creation: initToolBar, initCreate, onBindViewClick.
 */
abstract class KtMVPActivity<P : BasePresenter, T, VB : ViewBinding> : AppCompatActivity(), BaseView<T> {
    private var mPresenter: P? = null
    lateinit var mBind: VB
    lateinit var toolbar: CustomToolBar
    var bundle: Bundle? = null
    private lateinit var statusView: TextView
    private var status: String? = null

    abstract val layoutId: Int

    abstract fun initPresenter(): P?

    abstract fun initCreate(savedInstanceState: Bundle?)

    open fun initToolBar() {}

    open fun onBindViewClick() {}

    open fun onStatusRetry() {}

    open fun onRightClick() {}

    fun getMPresenter(): P? = mPresenter

    /** A request that shows the loading state is still running. */
    fun isShowProgress(): Boolean = status == "StatusLayout:Loading"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bundle = intent.extras
        toolbar = CustomToolBar(this)
        toolbar.leftIv.setOnClickListener { finish() }
        toolbar.rightTv.setOnClickListener { onRightClick() }
        val content = FrameLayout(this)
        val view = layoutInflater.inflate(layoutId, content, false)
        content.addView(view)
        var type = javaClass.genericSuperclass
        while (type !is ParameterizedType) type = (type as Class<*>).genericSuperclass
        @Suppress("UNCHECKED_CAST")
        mBind = (type.actualTypeArguments[2] as Class<VB>).getMethod("bind", View::class.java).invoke(null, view) as VB
        statusView = TextView(this).apply {
            gravity = Gravity.CENTER
            visibility = View.GONE
            setOnClickListener { if (isEnabled) onStatusRetry() }
        }
        content.addView(statusView, FrameLayout.LayoutParams(-1, -1))
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(toolbar)
            addView(content, LinearLayout.LayoutParams(-1, -1))
        })
        mPresenter = initPresenter()?.also { lifecycle.addObserver(it) }
        initToolBar()
        initCreate(savedInstanceState)
        onBindViewClick()
    }

    override fun onChangeRootUI(status: String?) {
        this.status = status
        statusView.text = when (status) {
            "StatusLayout:Empty" -> "暂无数据"
            "StatusLayout:Error" -> "加载失败，点击重试"
            else -> "加载中…"
        }
        statusView.isEnabled = status == "StatusLayout:Error"
        statusView.visibility = if (status == "StatusLayout:Success") View.GONE else View.VISIBLE
    }

    /** A request ended: the loading state it showed goes. */
    override fun hideProgress() {
        if (isShowProgress()) onChangeRootUI("StatusLayout:Success")
    }
}
