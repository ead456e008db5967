package com.alnevel.library.home.ui.activity

import com.alnevel.library.net.entity.home.HomeMathAnalysisTopicEntity
import parser.toResponse
import rxhttp.wrapper.param.RxHttp

/**
 * A math paper's difficulty in the teacher's classes (/math/clazz_analysis, extra paperId): each
 * topic's difficulty, the score rate of the classes that sat it, from 0 (hardest) to 1.
 */
class HomeClazzMathDifficultyActivity : HomeMathAnalysisActivity() {
    override val screenTitle: String get() = "班级难度分析"

    override suspend fun load() {
        // The backslash keeps Kotlin from reading $s as a template, so RxHttp gets %1$s and fills
        // in paperId.
        val report = RxHttp.get("teacher/paper/math/fine-quality/report/%1\$s", paperId)
            .toResponse<HomeMathAnalysisTopicEntity>().await()
        row(report.paperName, 16f)
        // The paper name is still shown when no class answered.
        if (report.topics.isEmpty()) row("暂无班级作答", 14f)
        for (topic in report.topics) row("第${topic.topicNo}题  满分 ${topic.fullScore}  难度 ${topic.difficulty}", 14f)
    }
}
