package util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.alnevel.libary.jetpack.base.appContext
import rk.ProcessKiller

/** Resources, emptiness checks and starting screens, from anywhere. */
object ResUtils {
    @JvmStatic fun getContext(): Context = appContext
    @JvmStatic fun appContext(): Context = appContext
    @JvmStatic fun getString(id: Int): String = appContext.getString(id)
    @JvmStatic fun getColor(id: Int): Int = ContextCompat.getColor(appContext, id)
    @JvmStatic fun getDrawable(id: Int): Drawable? = ContextCompat.getDrawable(appContext, id)
    @JvmStatic fun getDimension(id: Int): Float = appContext.resources.getDimension(id)

    @JvmStatic fun isNull(value: Any?): Boolean = value == null
    @JvmStatic fun isNotNull(value: Any?): Boolean = value != null

    /** True for null, an empty or blank text, an empty collection, map or array. */
    @JvmStatic
    fun isEmpty(value: Any?): Boolean = when (value) {
        null -> true
        is CharSequence -> value.isBlank()
        is Collection<*> -> value.isEmpty()
        is Map<*, *> -> value.isEmpty()
        is Array<*> -> value.isEmpty()
        else -> false
    }

    @JvmStatic fun isNotEmpty(value: Any?): Boolean = !isEmpty(value)

    /** Like isEmpty, and a number 0 (no id chosen) counts as blank too. */
    @JvmStatic fun isBlank(value: Any?): Boolean = isEmpty(value) || value == 0

    /**
     * The school section of a section code (1 primary, 2 junior, 3 senior) or of a subject id
     * (ids from 100 carry their section in the hundreds: 101 is a primary subject).
     */
    private fun section(value: Int): Int = if (value >= 100) value / 100 else value

    @JvmStatic fun isPrimary(value: Int): Boolean = section(value) == 1
    @JvmStatic fun isJunior(value: Int): Boolean = section(value) == 2

    /** English (3, and its variants 6 and 51). */
    @JvmStatic fun isEnglish(subjectId: Int): Boolean = subjectId == 3 || subjectId == 6 || subjectId == 51
    @JvmStatic fun isEnglishSubject(subjectId: Int): Boolean = isEnglish(subjectId)

    /** Math (2, senior 8): papers are built in the custom ("definition") mode. */
    @JvmStatic fun isDefinitionMode(subjectId: Int): Boolean = subjectId == 2 || subjectId == 8

    /** Subjects whose home screen has its own index data (type 1000): math and English. */
    @JvmStatic fun supportsIndexData(subjectId: Int): Boolean = isDefinitionMode(subjectId) || isEnglish(subjectId)

    @JvmStatic
    fun showToast(message: String?) {
        if (!message.isNullOrEmpty()) Toast.makeText(appContext, message, Toast.LENGTH_SHORT).show()
    }

    /** Starts a screen from the top activity, or from the application in a new task. */
    @JvmStatic
    @JvmOverloads
    fun startActivity(type: Class<*>, bundle: Bundle? = null) {
        val from: Context = ProcessKiller.currentActivity() ?: appContext
        val intent = Intent(from, type)
        if (bundle != null) intent.putExtras(bundle)
        if (from !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        from.startActivity(intent)
    }

    @JvmStatic
    @JvmOverloads
    fun navigateTo(type: Class<*>, bundle: Bundle? = null) = startActivity(type, bundle)

    /** Whether the teacher has a subject (a subject id is positive). */
    @JvmStatic fun hasSubject(subjectId: Int): Boolean = subjectId > 0

    /** An id that names nothing: empty, or 0 and below. */
    @JvmStatic fun isEmptyId(id: Any?): Boolean = isEmpty(id) || (id.toString().toDoubleOrNull()?.let { it <= 0 } ?: false)
    @JvmStatic fun orEmpty(text: String?): String = text ?: ""

    /** Topics of the subject may carry a recording to listen to (English). */
    @JvmStatic fun isAudioEnabled(subjectId: Int): Boolean = isEnglish(subjectId)
    /** Starts a screen from a fragment for a result that comes back to the fragment. */
    @JvmStatic
    fun startActivityForResult(fragment: androidx.fragment.app.Fragment, type: Class<*>, requestCode: Int, bundle: Bundle?) {
        val intent = Intent(fragment.requireContext(), type)
        if (bundle != null) intent.putExtras(bundle)
        @Suppress("DEPRECATION") fragment.startActivityForResult(intent, requestCode)
    }

    @JvmStatic
    fun hideSoftInput(view: android.view.View) {
        (view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as android.view.inputmethod.InputMethodManager)
            .hideSoftInputFromWindow(view.windowToken, 0)
    }

    /** HTML text as styled text. */
    @JvmStatic
    fun toHtml(html: String?): CharSequence = androidx.core.text.HtmlCompat.fromHtml(html.orEmpty(), androidx.core.text.HtmlCompat.FROM_HTML_MODE_LEGACY)

    @JvmStatic
    fun getBitmap(id: Int): android.graphics.Bitmap = android.graphics.BitmapFactory.decodeResource(appContext.resources, id)

    @JvmStatic
    fun showToast(resId: Int) = showToast(appContext.getString(resId))

    @JvmStatic fun hasAudio(subjectId: Int): Boolean = isAudioEnabled(subjectId)

    /** Papers of the subject may hold optional (选做) topics: all but English. */
    @JvmStatic fun hasOptionalTopic(subjectId: Int): Boolean = !isEnglish(subjectId)
}
