package app.bridge

import com.google.gson.reflect.TypeToken
import com.alnevel.library.net.entity.ProgressEntity
import com.alnevel.library.net.entity.ScoreParameterEntity
import db.MmkvStore
import util.JsonUtil

/**
 * Persists score data in local key-value storage: grade score parameters as a stored object, and
 * the progress list as a raw JSON string that getProgressList parses back into ProgressEntity
 * items.
 */
object ScoreStore {

    // --------- 年级分数参数 ----------
    fun saveGradeScore(data: ScoreParameterEntity){
        MmkvStore.getInstance().putObject("GRADE_SCORE_ENTITY", data)
    }

    fun getGradeScore(): ScoreParameterEntity? {
        return MmkvStore.getInstance().getObject("GRADE_SCORE_ENTITY", ScoreParameterEntity::class.java)
    }

    // --------- 进度列表 ----------
    fun saveProgressJson(data: String) {
        MmkvStore.getInstance().putString("value", data)
    }

    fun getProgressList(): ArrayList<ProgressEntity> {
        val json = MmkvStore.getInstance().getString("value")
        val data = JsonUtil.fromJsonType<List<ProgressEntity>>(json, object : TypeToken<List<ProgressEntity>>() {})
        // The parsed list is cast to ArrayList, so its runtime type must be an ArrayList.
        return data as ArrayList<ProgressEntity>
    }
}
