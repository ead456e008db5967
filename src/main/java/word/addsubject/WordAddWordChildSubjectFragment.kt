/*
 * Each page keeps its own filter state (stages, grades, core, unit and meaning type) and builds a
 * WordWrongSearchBody from it together with the parent's sort. reloadData sends that body to the
 * view model shared through the parent, and the answer comes back in the words entry for this
 * page's word flag. The filter popup and the parent's unit popup change that state and then
 * reload. The page also stores its adapter's selected words in selected, where join reads them for
 * the page shown.
 */
package word.addsubject

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.alnevel.library.paper.R
import com.alnevel.library.paper.word.entity.WordWrongSearchBody
import com.alnevel.library.paper.word.popup.MoreChoiceSubjectPopupWindow
import db.RecyclerViewHelper
import db.ViewUtils
import viewmodel.WordAddWordViewModel
import xi.WordSearchAdapter

/**
 * One page of WordAddWordSubjectFragment: the words (or phrases) of the chosen unit and filters,
 * in the parent's sort; a tap plays a word, its join button chooses it for the subject.
 */
open class WordAddWordChildSubjectFragment : Fragment() {
    open val wrong = false
    /**
     * Read from the arguments set by create. The arguments must be set; a false value means the
     * phrase page.
     */
    private val word get() = requireArguments().getBoolean("word")
    val adapter = WordSearchAdapter()
    /**
     * Made on first use, because requireContext needs the fragment to be attached.
     */
    private val filter by lazy { MoreChoiceSubjectPopupWindow(requireContext(), word, wrong) }
    private var stageIds = ArrayList<Int>()
    private var gradeIds = ArrayList<Int>()
    private var core = false
    private var unitId = 0
    /**
     * -1 until a meaning type is picked, and again after a reset.
     */
    private var meaningType = -1
    /**
     * Valid only while the host is WordAddWordSubjectFragment; any other parent makes the cast
     * throw.
     */
    private val parent get() = requireParentFragment() as WordAddWordSubjectFragment
    /**
     * Both pages use the parent's view model, so they share the labels, the sort and the chosen
     * words with the activity's join.
     */
    private val viewModel: WordAddWordViewModel get() = parent.mViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.word_fragment_add_word_child, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        RecyclerViewHelper.bind(view.findViewById<RecyclerView>(R.id.word_child_rv), adapter)
        viewModel.selected[word] = adapter.getSelectedWords()
        // Each page observes only its own entry (true for the word page, false for the phrase
        // page). The empty view shows when the answer has no rows.
        viewModel.words[word]!!.observe(viewLifecycleOwner) {
            adapter.setList(it)
            ViewUtils.setVisible(view.findViewById(R.id.word_child_empty), it.isEmpty())
        }
        // Both pages may ask for the labels; a second answer keeps the stages and grades already picked.
        viewModel.labels.observe(viewLifecycleOwner) { labels ->
            if (filter.stageData.isNotEmpty()) return@observe
            // Copies, so each page's popup marks its own choices without changing the shared
            // labels.
            filter.stageData = ArrayList(labels.stages.map { it.copy() })
            filter.gradeData = ArrayList(labels.grades.map { it.copy() })
        }
        // Only the first page made asks for the labels. A page made later gets the stored value
        // when it starts observing.
        if (viewModel.labels.value == null) viewModel.loadLabels()
        // Keeps only the ids of the checked stages and grades, then reloads with them.
        filter.onSelectAction = { stage, grade, _, core, type ->
            stageIds = ArrayList(stage.filter { it.isSelect }.map { it.id })
            gradeIds = ArrayList(grade.filter { it.isSelect }.map { it.id })
            this.core = core
            meaningType = type
            reloadData()
        }
        // Clears the filters, but the chosen unit is kept.
        filter.onResetAction = {
            stageIds = ArrayList()
            gradeIds = ArrayList()
            core = false
            meaningType = -1
            reloadData()
        }
        view.findViewById<View>(R.id.word_child_filter).setOnClickListener { filter.showPopup(view.findViewById(R.id.word_child_bar)) }
        view.findViewById<TextView>(R.id.word_child_unit).setOnClickListener { unitView ->
            parent.popupWindow.apply {
                // Empty until the labels have arrived.
                units = viewModel.labels.value?.units ?: ArrayList()
                onSelectAction = { unit ->
                    unitId = unit.id
                    (unitView as TextView).text = unit.content
                    filter.selectUnit = true
                    reloadData()
                }
            }.showPopup(view.findViewById(R.id.word_child_bar))
        }
        // The first search, made with no filters and unit 0.
        reloadData()
    }

    /**
     * Type 1 for words and 2 for phrases. The sort falls back to 1 (A to Z) when the parent holds
     * none.
     */
    fun searchBody() = WordWrongSearchBody(if (word) 1 else 2, wrong, stageIds, gradeIds, core, unitId, meaningType,
        viewModel.sortType().value ?: 1)

    fun reloadData() {
        // A page the pager has not made yet loads when it is made.
        if (view == null) return
        viewModel.search(searchBody())
    }

    fun onStatusRetry() = reloadData()

    companion object {
        // The word flag goes into the arguments, so it is still there when the fragment is
        // recreated.
        fun create(word: Boolean) = WordAddWordChildSubjectFragment().apply { arguments = bundleOf("word" to word) }
    }
}
