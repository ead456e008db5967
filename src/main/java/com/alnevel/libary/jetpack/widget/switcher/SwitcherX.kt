package com.alnevel.libary.jetpack.widget.switcher

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/** An on/off switch: a tap flips it and tells the listener; a track that is blue when on, grey when off. */
class SwitcherX @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    var isChecked = false
        private set
    private var listener: (Boolean) -> Unit = {}
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    init {
        setOnClickListener {
            setChecked(!isChecked)
            listener(isChecked)
        }
    }

    fun setChecked(checked: Boolean) {
        isChecked = checked
        invalidate()
    }

    fun setOnCheckedChangeListener(listener: (Boolean) -> Unit) {
        this.listener = listener
    }

    override fun onDraw(canvas: Canvas) {
        val r = height / 2f
        paint.color = if (isChecked) 0xFF2F6BFF.toInt() else 0xFFCCCCCC.toInt()
        canvas.drawRoundRect(0f, 0f, width.toFloat(), height.toFloat(), r, r, paint)
        paint.color = 0xFFFFFFFF.toInt()
        canvas.drawCircle(if (isChecked) width - r else r, r, r - 4, paint)
    }
}
