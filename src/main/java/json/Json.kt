/*
 * Serialises any object to a JSON string through JsonUtil.
 */
package json

import util.JsonUtil

fun Any.toJson(): String = JsonUtil.toJson(this)
