package usermenu

import android.widget.TextView

/** Shows the drawable at the end of the text. */
fun TextView.setEndIcon(resId: Int) = setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, resId, 0)
