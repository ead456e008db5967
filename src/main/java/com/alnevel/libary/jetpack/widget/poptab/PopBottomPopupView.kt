package com.alnevel.libary.jetpack.widget.poptab

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView

/** A popup that rises from the bottom of the screen; initView sets up its content once. */
abstract class PopBottomPopupView(context: Context) : BasePopupView(context) {
    open fun initView() {}

    override fun onCreate() = initView()

    open fun showPopup(view: View) {
        XPopup.Builder(context).asCustom(this).show()
        dialog?.window?.apply {
            setGravity(Gravity.BOTTOM)
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, if (maxHeight > 0) maxHeight else ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }
}
