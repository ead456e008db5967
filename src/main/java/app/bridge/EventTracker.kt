package app.bridge

import com.alnevel.library.bridge.entity.BuryingPointEntity
import rk.SpUtils

/** Records a teacher's action as an analytics point; PointManager sends them in batches. */
object EventTracker {
    @JvmStatic
    fun track(eventId: String, params: Map<String, String>?) {
        // The teacher id and the time are taken when the point is recorded, not when it is sent.
        PointManager.instance.addPoint(
            BuryingPointEntity(eventId, SpUtils.getString("teacherId"), params, System.currentTimeMillis())
        )
    }

    /**
     * This is the same as track.
     */
    @JvmStatic
    fun onEvent(eventId: String, params: Map<String, String>?) = track(eventId, params)
}
