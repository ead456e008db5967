package com.alnevel.libary.jetpack.widget

import android.app.Activity
import android.widget.LinearLayout
import android.widget.ScrollView

/** Lays the screen out as a titled bar (back closes it) over a scrolling column; returns the column. */
fun Activity.setListScreen(title: String): LinearLayout {
    val root = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
    root.addView(CustomToolBar(this).apply {
        setCenterTvText(title)
        leftIv.setOnClickListener { finish() }
    })
    val list = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
    // A ScrollView takes one child, so all rows go into the returned column.
    root.addView(ScrollView(this).apply { addView(list) }, LinearLayout.LayoutParams(-1, -1))
    setContentView(root)
    return list
}
