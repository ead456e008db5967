/*
 * Reads and checks a TextView's text: the trimmed text, emptiness tests, a mobile-number pattern
 * check, and a listener that receives the whole text after each change.
 */
package helper

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView

object EditTextUtils {
    /**
     * The pattern is anchored and is matched against the trimmed text, so surrounding spaces do
     * not stop a match.
     */
    private val PHONE = Regex("^1[3-9]\\d{9}$")

    @JvmStatic fun getText(view: TextView): String = view.text?.toString()?.trim().orEmpty()
    @JvmStatic fun isEmpty(view: TextView): Boolean = getText(view).isEmpty()
    /**
     * Tests the untrimmed text, but whitespace-only text still counts as blank.
     */
    @JvmStatic fun isBlank(view: TextView): Boolean = view.text.isNullOrBlank()

    /** Whether the text is a mainland mobile number: 11 digits starting 13-19. */
    @JvmStatic fun isPhone(view: TextView): Boolean = PHONE.matches(getText(view))

    /** Runs the action after every change of the text. */
    @JvmStatic
    fun addTextChangedListener(view: TextView, action: (String) -> Unit) {
        view.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // A null Editable gives the action an empty string.
            override fun afterTextChanged(s: Editable?) = action(s?.toString().orEmpty())
        })
    }
}
