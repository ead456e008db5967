package com.alnevel.libary.jetpack.widget.poptab

import android.content.Context
import android.view.View
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.impl.PartShadowPopupView

/** A filter list that drops down below the tab it is shown from. */
abstract class PopTabPopupView(context: Context) : PartShadowPopupView(context) {
    open fun showPopup(view: View) {
        XPopup.Builder(context).atView(view).asCustom(this).show()
    }

    /** Whether the content is inflated (it is, from the first show on). */
    val isInflated: Boolean get() = popupImplView != null

    /** Sets the content's views up, once, before the first show. */
    open fun initViews() {}

    override fun onCreate() {
        super.onCreate()
        initViews()
    }
}
