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
}
