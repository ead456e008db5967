package rk

import android.content.Context
import android.content.SharedPreferences
import com.alnevel.libary.jetpack.base.appContext

/** The app's key-value store of login and choices (token, user, teacher, semester...). */
object SpUtils {
    private val prefs: SharedPreferences
        get() = appContext.getSharedPreferences("xbkc_sp", Context.MODE_PRIVATE)

    @JvmStatic
    fun put(key: String, value: Any?) {
        val editor = prefs.edit()
        when (value) {
            null -> editor.remove(key)
            is Boolean -> editor.putBoolean(key, value)
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Float -> editor.putFloat(key, value)
            else -> editor.putString(key, value.toString())
        }
        editor.apply()
    }

    @JvmStatic fun putString(key: String, value: String?) = put(key, value)
    @JvmStatic fun putBoolean(key: String, value: Boolean) = put(key, value)

    @JvmStatic
    @JvmOverloads
    fun getString(key: String, def: String = ""): String = try {
        prefs.getString(key, def) ?: def
    } catch (e: ClassCastException) {
        prefs.all[key]?.toString() ?: def
    }

    @JvmStatic fun get(key: String): String = getString(key)

    @JvmStatic
    @JvmOverloads
    fun getInt(key: String, def: Int = 0): Int = when (val v = prefs.all[key]) {
        is Int -> v
        is String -> v.toIntOrNull() ?: def
        else -> def
    }

    @JvmStatic
    @JvmOverloads
    fun getBoolean(key: String, def: Boolean = false): Boolean = when (val v = prefs.all[key]) {
        is Boolean -> v
        is String -> v.toBooleanStrictOrNull() ?: def
        else -> def
    }

    @JvmStatic
    fun remove(key: String) = prefs.edit().remove(key).apply()

    @JvmStatic
    fun clear() = prefs.edit().clear().apply()
}
