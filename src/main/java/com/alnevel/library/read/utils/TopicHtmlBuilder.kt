package com.alnevel.library.read.utils

import com.alnevel.library.net.body.home.DownloadBody
import com.alnevel.library.paper.subject.entity.TopicDetailResDTOL
import com.alnevel.library.read.subject.entity.SubjectTopicDetailEntity

/** A topic as one HTML page: its number and score, the stem, then the answer and the analysis. */
object TopicHtmlBuilder {
    /**
     * The score shows as （score分） only when it is non-empty.
     */
    @JvmStatic
    fun build(topic: SubjectTopicDetailEntity, score: String, alias: String): String =
        page(alias, score, topic.title, topic.answer, topic.analysis)

    /** A math paper's topic with its options. */
    @JvmStatic
    fun build(topic: DownloadBody.TypeBean.TopicBean): String = page(
        "${topic.topicNo}.", null, (topic.title ?: "") +
            (topic.options ?: emptyList()).joinToString("") { "<div>${it.option}. ${it.content}</div>" }, "", ""
    )

    /** A subject paper's topic, numbered by its place in the list (position + 1) when asked. */
    @JvmStatic
    fun buildHtml(topic: TopicDetailResDTOL, position: Int, numbered: Boolean): String =
        page(if (numbered) "${position + 1}." else "", null, topic.title, "", "")

    /** A basket topic with its options, numbered by its place in its tab. */
    @JvmStatic
    fun build(topic: com.alnevel.library.net.entity.definition.BasketTopicsEntity, number: Int): String = page(
        "$number.", null, topic.title + topic.options.joinToString("") { "<div>${it.option}. ${it.content}</div>" }, "", ""
    )

    /**
     * title, answer and analysis are inserted as HTML, unescaped. Empty answer or analysis
     * sections are left out, but the number paragraph is always written, even when empty.
     */
    internal fun page(number: String, score: String?, title: String, answer: String, analysis: String): String = buildString {
        // The viewport meta makes the WebView lay the page out at device width.
        append("<html><head><meta name=\"viewport\" content=\"width=device-width,initial-scale=1\"/></head><body style=\"font-size:15px;color:#222\">")
        append("<p><b>").append(number).append("</b>")
        // A null or empty score writes nothing after the number.
        if (!score.isNullOrEmpty()) append("（").append(score).append("分）")
        append("</p><div>").append(title).append("</div>")
        if (answer.isNotEmpty()) append("<p><b>【答案】</b></p><div>").append(answer).append("</div>")
        if (analysis.isNotEmpty()) append("<p><b>【解析】</b></p><div>").append(analysis).append("</div>")
        append("</body></html>")
    }

    /** A basket topic, numbered by its place in its section. */
    @JvmStatic
    fun build(topic: TopicDetailResDTOL, position: Int): String = buildHtml(topic, position, true)
}

/** The old marking's topic pages. */
object TopicHtmlUtils {
    @JvmStatic
    fun buildTopicHtml(topic: com.alnevel.library.net.entity.PaperTopicDetailEntity, score: String, number: String): String =
        TopicHtmlBuilder.page(number, score, topic.title, topic.answer, topic.analysis)

    /**
     * English topics carry no number and no score.
     */
    @JvmStatic
    fun buildEnglishTopicHtml(topic: com.alnevel.library.net.entity.PaperEnglishTopicDetailEntity): String =
        TopicHtmlBuilder.page("", null, topic.title, topic.answer, topic.analysis)
}

/** The "n/N" counter of a topic pager, n in the given colour. */
object TopicNumUtils {
    /**
     * The index is shown as given. For index 3 and count 12 the text is "3/12".
     */
    @JvmStatic
    fun formatTopicNum(index: Int, count: Int, color: Int): CharSequence {
        val text = android.text.SpannableString("$index/$count")
        // The span covers only the index digits. For "3/12" that is chars 0 until 1, and for
        // "10/12" chars 0 until 2.
        text.setSpan(android.text.style.ForegroundColorSpan(color), 0, index.toString().length, 0)
        return text
    }
}
