/*
 * Buffers analytics points in one shared list mirrored to local key-value storage and uploads them
 * in batches. addPoint appends and persists each point and flushes once the list reaches 100
 * entries. startTimer also flushes immediately and then every five minutes. flush empties the
 * cache before the upload and puts the batch back at the front if the request fails, so points
 * outlive failed uploads and restarts.
 */
package app.bridge

import analytics.AnalyticsUtils
import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.alnevel.library.bridge.entity.BuryingPointEntity
import coroutine.CoroutineLauncher
import json.toJson
import db.MmkvStore
import db.ResourceUtils
import ko.RequestExecutor
import rxhttp.wrapper.param.RxHttp
import java.util.Timer
import java.util.TimerTask

/**
 * 功能：埋点统计
 * 用途：
 * 每 5 分钟上报一次
 * 达到 100 条立即上报
 * 使用本地缓存（MMKV）防止数据丢失
 * 类型：单例、Timer 定时任务
 */

class PointManager {

    companion object {
        val instance: PointManager by lazy(
            LazyThreadSafetyMode.SYNCHRONIZED
        ) { PointManager() }
        /**
         * Loaded once from storage on first access; a stored "[]" or empty string gives a new
         * empty list.
         */
        val cachedPoints: ArrayList<BuryingPointEntity> by lazy(
            LazyThreadSafetyMode.SYNCHRONIZED
        ) {
            val json = MmkvStore.getInstance().getString("MMKV_APP_KEY", "[]")
            if (ResourceUtils.isEqual(json, "[]") || TextUtils.isEmpty(json)) ArrayList() else Gson().fromJson(
                json,
                object : TypeToken<ArrayList<BuryingPointEntity>>() {}.type
            )
        }
    }

    private var timer: Timer? = null
    private var timerTask: TimerTask? = null

    fun startTimer() {
        // Repeated calls keep the first timer; the period 1000 * 60 * 5 is 300000 ms.
        if (timer != null) {
            return
        }
        timer = Timer()
        val task = object : TimerTask() {
            override fun run() {
                flush()
            }
        }
        timerTask = task
        timer?.schedule(task, 0, 1000 * 60 * 5)
    }

    @Synchronized
    fun addPoint(entity: BuryingPointEntity) {
        cachedPoints.add(entity)
        MmkvStore.getInstance().putString("MMKV_APP_KEY", cachedPoints.toJson())
        if (cachedPoints.size >= 100) {
            flush()
        }
    }

    // 取出缓存的埋点进行上报，上报失败时放回缓存
    // The timer thread, the callers and the error callback change the list under this manager's lock.
    @Synchronized
    private fun flush() {
        if (cachedPoints.isEmpty()) {
            return
        }
        // The batch is removed and persisted before sending, so a point added during the upload
        // stays in the cache and is not sent with this batch.
        val copy = ArrayList(cachedPoints)
        cachedPoints.removeAll(copy)
        MmkvStore.getInstance().putString("MMKV_APP_KEY", cachedPoints.toJson())
        CoroutineLauncher().launchTask {
            CoroutineLauncher().launch(
                onRequest = {
                    val request = RxHttp.postJson(AnalyticsUtils.BURY_POINT_URL).add("list", copy)
                    RequestExecutor.execute(request)
                },
                onError = {
                    synchronized(this@PointManager) {
                        // Reinserting at index 0 keeps failed points ahead of those added since
                        // the flush.
                        cachedPoints.addAll(0, copy)
                        MmkvStore.getInstance().putString("MMKV_APP_KEY", cachedPoints.toJson())
                    }
                })
        }
    }
}
