/*
 * Binds a mixed list for selecting paper topics, where the item type chooses both the layout and
 * the binder. Type 0 shows the paper header, type 3 shows a plain format text, and any other type
 * shows a topic rendered as HTML in a web view. Everything outside the items themselves comes from
 * SelectionTopicListener: the basket, the details activity, and the callback for toggling a topic
 * in the test basket.
 */
package selection.paper.topic

import android.webkit.WebSettings
import androidx.appcompat.widget.AppCompatImageView
import util.DateUtils
import com.alnevel.library.db.entity.DbTopicBasketEntity
import com.alnevel.library.net.body.home.DownloadBody
import com.alnevel.library.net.entity.home.HomeMathTestPaperDetailEntity
import com.alnevel.library.paper.ItemEntity
import com.alnevel.library.paper.TopicJsBridge
import com.alnevel.library.paper.R
import com.alnevel.library.paper.selection.clazz.activity.SelectionTopicsDetailsActivity
import com.alnevel.library.widget.custom.CustomWebView
import holder.ItemViewHolder
import paging.PageProvider
import util.NumberUtils
import util.ResUtils
import com.alnevel.library.read.utils.TopicHtmlBuilder
import multitype.BaseListAdapter
import java.util.Date

class SelectionTopicAdapter(private val listener: SelectionTopicListener) :
    BaseListAdapter<ItemEntity<Any>>() {
    /**
     * These three values are read once, when the adapter is constructed. bindInfo asks the
     * listener for the basket again on each bind instead of using basketEntity.
     */
    private val topics = listener.getData()
    private val pageProvider = listener.getPageProvider()
    private val basketEntity: DbTopicBasketEntity? = listener.getTopicBasket()

    override fun getItemLayout(type: Int): Int {
        // Any type other than 0 or 3 falls through to the topic-info layout, so unknown types
        // render as topics.
        return when (type) {
            0 -> R.layout.clazz_selection_item_selection_paper_head
            3 -> R.layout.selection_item_selection_paper_topic_format
            else -> R.layout.selection_item_selection_paper_topic_info
        }
    }

    override fun convert(helper: ItemViewHolder, item: ItemEntity<Any>, type: Int, position: Int) {
        when (type) {
            0 -> bindPaper(helper, item, position)
            3 -> bindFormat(helper, item, position)
            else -> bindInfo(helper, item, position)
        }
    }

    private fun bindFormat(helper: ItemViewHolder, item: ItemEntity<Any>, position: Int) {
        // Null content leaves the row's views as they were, which on a recycled holder may be an
        // earlier item's text.
        item.content ?: return
        val format = item.content as String
        helper.setText(R.id.tv_item_intellect_paper_topic_format, format)
    }

    private fun bindPaper(helper: ItemViewHolder, item: ItemEntity<Any>, position: Int) {
        item.content ?: return
        val paper = item.content as HomeMathTestPaperDetailEntity
        helper.setText(R.id.tv_selection_paper_header_title, paper.paperName)
        helper.setText(
            R.id.tv_selection_paper_header_info, String.format(ResUtils.getString(R.string.selection_paper_info_format_2),
                DateUtils.format(Date(paper.publishTime * 1000), "yyyy-MM-dd"),
                NumberUtils.formatScore(paper.scoreCount),
                paper.topicCount.toString()
            )
        )
    }

    /**
     * 绑定题目信息
     */
    private fun bindInfo(helper: ItemViewHolder, item: ItemEntity<Any>, position: Int) {
        // Null content returns early. Non-null content of any other type makes the cast throw.
        val bean = item.content as DownloadBody.TypeBean.TopicBean? ?: return
        val webView = helper.getView<CustomWebView>(R.id.wb_test_paper_content)
        // LOAD_DEFAULT lets the web view use cached resources when they are valid and otherwise
        // fetch them from the network.
        webView.settings.cacheMode = WebSettings.LOAD_DEFAULT

        val html = TopicHtmlBuilder.build(bean)
        webView.loadHtml(html)
        // The bridge gets one comma-joined string made of topicId, topicType, the basket key,
        // isAddTopic and isCollectTopic. With no basket, StringBuilder appends the text "null" in
        // the third slot, so topic "t1" of type 2 gives "t1,2,null,…". The interface is added
        // again on every bind under the same name.
        webView.addJavascriptInterface(
            TopicJsBridge(
                StringBuilder()
                    .append(bean.topicId).append(',')
                    .append(bean.topicType).append(',')
                    .append(listener.getTopicBasket()?.key).append(',')
                    .append(bean.isAddTopic).append(',')
                    .append(bean.isCollectTopic)
                    .toString(), listener.detailsActivity
            ), "JsTopicListener"
        )
        val appCompatImageView = helper.getView<AppCompatImageView>(R.id.item_tv_select_topic_organize_paper)
        appCompatImageView.isSelected = bean.testBasketFlag
        // The adapter never flips isSelected itself. It passes the state from before the click,
        // along with the view, to the listener.
        appCompatImageView.setOnClickListener {
            val selected = appCompatImageView.isSelected
            listener.onTestBasketToggle(selected, bean.topicId, bean.topicType, appCompatImageView)
        }
    }

    interface SelectionTopicListener {

        fun getData(): List<ItemEntity<Any>>?

        fun getPageProvider(): PageProvider<ItemEntity<Any>>?

        fun getTopicBasket(): DbTopicBasketEntity?

        fun onTestBasketToggle(
            isSelected: Boolean,
            topicId: String,
            topicType: Int,
            view: AppCompatImageView
        )

        /**
         * This activity is passed to every TopicJsBridge that bindInfo creates.
         */
        val detailsActivity: SelectionTopicsDetailsActivity
    }
}
