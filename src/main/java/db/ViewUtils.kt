package db

import android.view.View

object ViewUtils {
    /**
     * Null views are skipped.
     */
    @JvmStatic fun gone(vararg views: View?) = views.forEach { it?.visibility = View.GONE }
    @JvmStatic fun hide(vararg views: View?) = views.forEach { it?.visibility = View.INVISIBLE }
    @JvmStatic fun visible(vararg views: View?) = views.forEach { it?.visibility = View.VISIBLE }
    @JvmStatic fun show(vararg views: View?) = visible(*views)

    /** Visible when the condition holds, else gone. */
    @JvmStatic
    fun setVisible(view: View?, visible: Boolean) {
        view?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    @JvmStatic fun visibleOrGone(view: View?, visible: Boolean) = setVisible(view, visible)

    @JvmStatic
    fun setClickListener(views: Array<out View>, listener: (View) -> Unit) = views.forEach { v -> v.setOnClickListener { listener(it) } }

    @JvmStatic
    fun setOnClickListeners(vararg views: View, listener: (View) -> Unit) = setClickListener(views, listener)

    /** Like setOnClickListeners, but a second tap within 500 ms is ignored. */
    @JvmStatic
    fun setOnclickNoRepeat(vararg views: View, listener: (View) -> Unit) {
        var last = -500L // the first tap always counts, however soon after boot
        // One last time is shared by every view given. A tap on any of them ignores taps on all
        // the others for 500 ms.
        setClickListener(views) {
            // elapsedRealtime does not change when the wall clock is adjusted.
            val now = android.os.SystemClock.elapsedRealtime()
            if (now - last >= 500) {
                last = now
                listener(it)
            }
        }
    }

    /** Whether a text view shows any text. */
    @JvmStatic
    fun hasContent(view: android.widget.TextView): Boolean = !view.text.isNullOrBlank()

    /** Gone when the condition holds, else visible. */
    @JvmStatic fun gone(view: View?, gone: Boolean) = setVisible(view, !gone)
    @JvmStatic
    fun setSelected(view: View?, selected: Boolean) {
        view?.isSelected = selected
    }

    /** The drawable before the text, tinted with the colour. */
    @JvmStatic
    fun setDrawable(view: android.widget.TextView, drawableId: Int, colorId: Int) {
        // mutate keeps the tint off other users of the same drawable resource. A missing drawable
        // leaves the view unchanged.
        val drawable = androidx.core.content.ContextCompat.getDrawable(view.context, drawableId)?.mutate() ?: return
        androidx.core.graphics.drawable.DrawableCompat.setTint(drawable, androidx.core.content.ContextCompat.getColor(view.context, colorId))
        view.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null)
    }

    @JvmStatic
    fun clearDrawable(view: android.widget.TextView) = view.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
}
