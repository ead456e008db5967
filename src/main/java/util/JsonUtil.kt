package util

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

object JsonUtil {
    private val gson = Gson()

    @JvmStatic
    fun getGson(): Gson = gson

    @JvmStatic
    fun toJson(value: Any?): String = gson.toJson(value)

    /** Null for null or blank text, or text that is not JSON of that shape. */
    @JvmStatic
    fun <T> fromJson(json: String?, type: Class<T>): T? = if (json.isNullOrBlank()) null else try {
        gson.fromJson(json, type)
    } catch (e: Exception) {
        null
    }

    @JvmStatic
    fun <T> fromJson(json: String?, type: TypeToken<T>): T? = fromJsonType(json, type)

    @JvmStatic
    fun <T> parse(json: String?, type: Class<T>): T? = fromJson(json, type)

    @JvmStatic
    fun <T> fromJsonType(json: String?, type: TypeToken<T>): T? = if (json.isNullOrBlank()) null else try {
        gson.fromJson(json, type.type)
    } catch (e: Exception) {
        null
    }
}
