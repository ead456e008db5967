package viewmodel

import androidx.lifecycle.MutableLiveData
import com.alnevel.libary.jetpack.base.BaseViewModel
import com.alnevel.library.paper.word.entity.WordInfoEntity
import com.alnevel.library.paper.word.entity.WordLabelsEntity
import com.alnevel.library.paper.word.entity.WordWrongSearchBody
import json.toJson
import network.rxHttpRequest
import parser.ResponseParser
import rxhttp.toParser
import rxhttp.wrapper.param.RxHttp.get
import rxhttp.wrapper.param.RxHttp.postJson
import util.ResUtils

/**
 * Adding words to a word subject: which page shows (1 words, 2 phrases), the sort (1 A to Z,
 * 2 Z to A), the filters' choices, each page's words and the words chosen on it, and the join.
 */
class WordAddWordViewModel : BaseViewModel() {
    /**
     * Starts on the word page, sorted A to Z.
     */
    private val pageType = MutableLiveData(1)
    private val sortType = MutableLiveData(1)
    val labels = MutableLiveData<WordLabelsEntity>()
    /** The list of the word page (true) and of the phrase page (false). */
    val words = hashMapOf(true to MutableLiveData<ArrayList<WordInfoEntity>>(), false to MutableLiveData())
    /** The words chosen on each page: the page's own list. */
    val selected = HashMap<Boolean, ArrayList<WordInfoEntity>>()

    fun pageType() = pageType
    fun sortType() = sortType

    fun loadLabels() = rxHttpRequest {
        onRequest = {
            labels.value = get("teacher/paper/word/labels").toParser(object : ResponseParser<WordLabelsEntity>() {}).await()
        }
    }

    fun search(body: WordWrongSearchBody) = rxHttpRequest {
        onRequest = {
            words[body.type == 1]!!.value = postJson("teacher/paper/word/search").addAll(body.toJson())
                .toParser(object : ResponseParser<ArrayList<WordInfoEntity>>() {}).await()
        }
    }

    /** Joins the words chosen on the page of the body to the teacher's word subject; onJoined gets how many. */
    fun join(body: WordWrongSearchBody, onJoined: (Int) -> Unit) {
        // The page is picked by body.type, as in search. A page that has not registered its list
        // counts as nothing chosen.
        val chosen = selected[body.type == 1].orEmpty()
        if (chosen.isEmpty()) {
            // When no word is chosen, nothing is sent and the toast asks for a choice.
            ResUtils.showToast("请选择单词")
            return
        }
        rxHttpRequest {
            // onJoined gets the number of ids sent, and runs only after the server accepts.
            onRequest = {
                postJson("teacher/paper/word/subject/join").add("type", body.type).add("wrong", body.wrong)
                    .add("wordIds", chosen.map { it.singleWordId }).toParser(object : ResponseParser<Any?>() {}).await()
                onJoined(chosen.size)
            }
        }
    }
}
