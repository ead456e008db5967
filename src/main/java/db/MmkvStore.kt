/*
 * Keeps key-value settings in one private preferences file, behind a single lazily created
 * instance reached through instance, getInstance or get. put chooses the typed write from the
 * value's runtime type, stores any other type as its toString, and removes the key for null.
 * putObject stores objects as JSON.
 */
package db

import android.content.Context
import android.content.SharedPreferences
import com.alnevel.libary.jetpack.base.appContext
import util.JsonUtil

/**
 * The settings store the MMKV callers use (environment, school permission, prompts shown). MMKV's
 * native library can't load here, so it is kept in SharedPreferences.
 */
class MmkvStore private constructor() {
    private val prefs: SharedPreferences
        get() = appContext.getSharedPreferences("xbkc_mmkv", Context.MODE_PRIVATE)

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

    fun putString(key: String, value: String?) = put(key, value)

    @JvmOverloads
    fun getString(key: String, def: String = ""): String = prefs.all[key]?.toString() ?: def

    /**
     * as? falls back to def whenever the key holds another type, such as an Int stored under a key
     * read as Boolean.
     */
    fun getBoolean(key: String, def: Boolean): Boolean = prefs.all[key] as? Boolean ?: def

    fun getInt(key: String, def: Int): Int = prefs.all[key] as? Int ?: def

    fun putObject(key: String, value: Any?) = put(key, value?.let { JsonUtil.toJson(it) })

    fun <T> getObject(key: String, type: Class<T>): T? = JsonUtil.fromJson(prefs.getString(key, null), type)

    companion object {
        private val store by lazy { MmkvStore() }

        val instance: MmkvStore
            @JvmName("instance") get() = store

        @JvmStatic
        fun getInstance(): MmkvStore = store

        @JvmStatic
        fun get(): MmkvStore = store
    }
}
