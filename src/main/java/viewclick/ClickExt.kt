package viewclick

import android.view.View

/** One click listener for several views; the listener gets the view that was tapped. */
fun setClickListeners(vararg views: View, listener: (View) -> Unit) = views.forEach { v -> v.setOnClickListener { listener(it) } }
