/*
 * Shows a topic basket as tabs, one per topic type that holds topics (or every type in review),
 * and swaps a DefinitionBasketTabChildFragment into the content for the selected tab. The basket
 * arrives as JSON in the intent. When not in review and no type holds any topic id, it is fetched
 * from the server, stored through BasketDao and then shown. The public methods let other code
 * replace the basket (which sets RESULT_OK), find a type's tab and rename it. The preview button
 * opens DefinitionPreviewPaperActivity with the basket's key.
 */
package com.alnevel.library.paper.definition.activity

import ac.ApiClient
import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import bc.RequestTags
import com.alnevel.library.db.entity.DbTopicBasketEntity
import com.alnevel.library.net.entity.definition.TopicBasketEntity
import com.alnevel.library.paper.R
import com.alnevel.library.paper.definition.fragment.DefinitionBasketTabChildFragment
import com.google.android.material.tabs.TabLayout
import dao.BasketDao
import util.JsonUtil
import util.ResUtils
import zb.NetworkResultCallback

/**
 * The math topic basket: one tab per topic type holding topics, titled with its count, each tab a
 * DefinitionBasketTabChildFragment; in review the topics of a paper record (the key is its exam
 * group). Its button previews the basket as a paper.
 */
class DefinitionBasketActivity : AppCompatActivity() {
    /**
     * Readable from outside but set only in this class; its key is the id sent to the preview.
     */
    lateinit var topicBasket: DbTopicBasketEntity
        private set
    private var review = false
    /**
     * Topic type codes in tab order. A type's index here also picks its title from the
     * definition_basket_topic_types string array, so that array must list titles in the same
     * order; for example, type 17 takes the fifth title.
     */
    private val types = intArrayOf(1, 2, 3, 4, 17)
    /**
     * Types that got a tab, in tab order, so shown[tab.position] gives a tab's type; showTabs
     * refills it.
     */
    private val shown = ArrayList<Int>()
    private lateinit var tabs: TabLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.definition_activity_basket)
        setTitle(R.string.definition_basket_title)
        tabs = findViewById(R.id.definitionBasketTabs)
        review = intent.getBooleanExtra("review", false)
        // If the JSON yields null, an empty basket is used; it has no topics, so outside review it
        // leads to loadBasket.
        topicBasket = JsonUtil.fromJson(intent.getStringExtra("basket"), DbTopicBasketEntity::class.java) ?: DbTopicBasketEntity()
        // Falls back to basketId so the preview has a key to send.
        if (topicBasket.key.isEmpty()) topicBasket.key = topicBasket.basketId
        findViewById<android.view.View>(R.id.definitionBasketPreview).setOnClickListener {
            DefinitionPreviewPaperActivity.start(Bundle().apply {
                putString("basketId", topicBasket.key)
                putInt("subjectId", topicBasket.subjectId)
            })
        }
        // Registered before showTabs, so the select of tab 0 there already triggers the first
        // showType.
        tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) = showType(shown[tab.position])
            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        // Only a non-review basket with no topic ids in any type goes to the server; review shows
        // every type, even empty ones.
        if (review || types.any { topics(it).isNotEmpty() }) showTabs() else loadBasket()
    }

    /** The basket as the server keeps it, its topic ids by type (the home feed knows only its count). */
    private fun loadBasket() {
        val tag = "teacher/paper/math/fine-quality/test/basket/info"
        ApiClient.getInstance().request(tag, ApiClient.getInstance().getApi().getFineQualityBasketInfo(topicBasket.subjectId, topicBasket.textbookId),
            object : NetworkResultCallback<TopicBasketEntity?>(null, RequestTags.create(tag, null)) {
                override fun onSuccess(data: TopicBasketEntity?) {
                    // A closing screen or a null reply ends here, leaving no tabs.
                    if (isFinishing || data == null) return
                    // The key is kept across the re-parse because the server data replaces the
                    // whole entity.
                    val key = topicBasket.key
                    // Converts the network entity to the database entity through a JSON round
                    // trip, which matches fields by name.
                    topicBasket = JsonUtil.fromJson(JsonUtil.toJson(data), DbTopicBasketEntity::class.java)!!
                    topicBasket.key = key
                    BasketDao.update(topicBasket)
                    showTabs()
                }
            })
    }

    private fun showTabs() {
        shown.clear()
        types.filter { review || topics(it).isNotEmpty() }.forEach { type ->
            shown.add(type)
            // Added unselected so the listener fires only for the explicit select below. Outside
            // review the title carries the count; for example, five ids of type 3 give its title
            // plus "(5)".
            tabs.addTab(tabs.newTab().setText(getTabTitle(type) + if (review) "" else "(${topics(type).size})"), false)
        }
        // Selecting tab 0 fires onTabSelected, which puts the first type's fragment in place; with
        // no tabs, nothing is shown.
        tabs.getTabAt(0)?.select()
    }

    private fun showType(type: Int) {
        // commitNowAllowingStateLoss performs the replace at once and does not throw if state was
        // already saved.
        supportFragmentManager.beginTransaction().replace(R.id.definitionBasketContent, DefinitionBasketTabChildFragment.newInstance(type, review)).commitNowAllowingStateLoss()
    }

    /**
     * Of the codes in types, only 4 reaches else and so maps to answerTopics.
     */
    private fun topics(type: Int): List<String> = when (type) {
        1 -> topicBasket.choiceTopics
        2 -> topicBasket.certaintyChoiceTopics
        3 -> topicBasket.completionTopics
        17 -> topicBasket.chooseToDoTopics
        else -> topicBasket.answerTopics
    }

    fun updateTopicBasket(basket: DbTopicBasketEntity) {
        topicBasket = basket
        // RESULT_OK tells the activity that started this with request code 4 that the basket
        // changed.
        setResult(RESULT_OK)
    }

    /**
     * Returns -1 for a type without a tab.
     */
    fun getTabIndex(type: Int): Int = shown.indexOf(type)

    /**
     * A type not in types gives index -1, and the array access then throws.
     */
    fun getTabTitle(type: Int): String = ResUtils.getContext().resources.getStringArray(R.array.definition_basket_topic_types)[types.indexOf(type)]

    fun updateTabTitle(index: Int, title: String) {
        tabs.getTabAt(index)?.text = title
    }

    companion object {
        /**
         * Started for result through the host activity with request code 4, so the result goes to
         * that activity and not to the fragment.
         */
        @JvmStatic
        fun start(fragment: Fragment, basket: DbTopicBasketEntity?, review: Boolean, fromHome: Boolean) =
            fragment.requireActivity().startActivityForResult(
                android.content.Intent(fragment.requireContext(), DefinitionBasketActivity::class.java)
                    .putExtra("basket", JsonUtil.toJson(basket)).putExtra("review", review).putExtra("fromHome", fromHome), 4
            )

        /** From a paper's detail. */
        @JvmStatic
        fun start(activity: android.app.Activity, basket: DbTopicBasketEntity?, continuity: Boolean, fastConfig: Boolean) =
            startWithExamTime(activity, basket, continuity, false, fastConfig)

        /**
         * Started without a request code, so no result comes back to the caller.
         */
        @JvmStatic
        fun startWithExamTime(activity: android.app.Activity, basket: DbTopicBasketEntity?, continuity: Boolean, examTime: Boolean, fastConfig: Boolean) =
            activity.startActivity(android.content.Intent(activity, DefinitionBasketActivity::class.java).putExtra("basket", JsonUtil.toJson(basket))
                .putExtra("continuity", continuity).putExtra("examTime", examTime).putExtra("fastConfig", fastConfig))
    }
}
