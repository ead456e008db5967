package rk

import android.widget.TextView
import androidx.core.content.ContextCompat

object DrawableUtils {
    /** The drawable at the text's start, at its own size. */
    @JvmStatic
    fun setTextDrawable(view: TextView, drawableId: Int) {
        val drawable = ContextCompat.getDrawable(view.context, drawableId)?.apply { setBounds(0, 0, intrinsicWidth, intrinsicHeight) }
        view.setCompoundDrawables(drawable, null, null, null)
    }
}
