package word.addsubject

import androidx.core.os.bundleOf

/** The wrong-word page: the words (or phrases) the teacher's students got wrong. */
class WordAddWordChildWrongSubjectFragment : WordAddWordChildSubjectFragment() {
    /**
     * Read only through searchBody and the lazy filter, after construction, so the override is
     * what they see.
     */
    override val wrong = true

    companion object {
        fun create(word: Boolean) = WordAddWordChildWrongSubjectFragment().apply { arguments = bundleOf("word" to word) }
    }
}
