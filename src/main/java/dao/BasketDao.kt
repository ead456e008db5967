/*
 * Keeps each topic basket as JSON in a private preferences file, under the basket's key. findByKey
 * parses the stored string back, insert overwrites it, and update performs the same write.
 */
package dao

import android.content.Context
import com.alnevel.libary.jetpack.base.appContext
import com.alnevel.library.db.entity.DbTopicBasketEntity
import util.JsonUtil

/** The topic baskets kept on the device, by basket id. */
object BasketDao {
    private val prefs get() = appContext.getSharedPreferences("xbkc_baskets", Context.MODE_PRIVATE)

    @JvmStatic
    fun findByKey(key: String): DbTopicBasketEntity? = JsonUtil.fromJson(prefs.getString(key, null), DbTopicBasketEntity::class.java)

    @JvmStatic
    fun insert(entity: DbTopicBasketEntity?) {
        // A null entity writes nothing; apply commits in the background.
        entity?.let { prefs.edit().putString(it.key, JsonUtil.toJson(it)).apply() }
    }

    @JvmStatic
    fun update(entity: DbTopicBasketEntity?) = insert(entity)
}
