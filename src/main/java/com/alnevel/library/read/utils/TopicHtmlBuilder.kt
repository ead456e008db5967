package com.alnevel.library.read.utils

import com.alnevel.library.net.body.home.DownloadBody
import com.alnevel.library.paper.subject.entity.TopicDetailResDTOL

/** A topic as a small HTML page for the topic web views: its number, stem (HTML) and options. */
object TopicHtmlBuilder {
    private fun page(body: String) =
        "<html><head><meta name=\"viewport\" content=\"width=device-width\"></head><body style=\"margin:0;font-size:15px\">$body</body></html>"

    /** A math paper's topic with its options. */
    @JvmStatic
    fun build(topic: DownloadBody.TypeBean.TopicBean): String = page(
        "<div>${topic.topicNo}. ${topic.title ?: ""}</div>" +
            (topic.options ?: emptyList()).joinToString("") { "<div>${it.option}. ${it.content}</div>" }
    )

    /** A subject paper's topic, numbered by its place in the list (position + 1) when asked. */
    @JvmStatic
    fun buildHtml(topic: TopicDetailResDTOL, position: Int, numbered: Boolean): String =
        page((if (numbered) "${position + 1}. " else "") + topic.title)

    /** A basket topic with its options, numbered by its place in its tab. */
    @JvmStatic
    fun build(topic: com.alnevel.library.net.entity.definition.BasketTopicsEntity, number: Int): String = page(
        "<div>$number. ${topic.title}</div>" + topic.options.joinToString("") { "<div>${it.option}. ${it.content}</div>" }
    )
}
