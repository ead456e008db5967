package word.addsubject

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.alnevel.library.paper.R
import util.ResUtils

/**
 * Adds words to the teacher's word subject (isWrongWord: from the students' wrong words): the
 * word and phrase pages, and the button that joins the words chosen on the page shown.
 */
class WordAddWordSubjectActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.word_activity_add_word_subject)
        val wrong = intent.getBooleanExtra("isWrongWord", false)
        val toolbar = com.alnevel.libary.jetpack.widget.CustomToolBar(this)
        toolbar.setCenterTvText(if (wrong) R.string.word_add_wrong_title else R.string.word_add_title)
        toolbar.leftIv.setOnClickListener { finish() }
        (findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0) as android.view.ViewGroup).addView(toolbar, 0)
        // After recreation the fragment manager restores the fragment, so a new one is made only
        // on the first start.
        val fragment = supportFragmentManager.findFragmentById(R.id.word_add_word_container) as? WordAddWordSubjectFragment
            ?: WordAddWordSubjectFragment.create(wrong).also {
                // commitNow attaches the fragment before the join button can reach it.
                supportFragmentManager.beginTransaction().replace(R.id.word_add_word_container, it).commitNow()
            }
        findViewById<android.view.View>(R.id.word_add_word_join).setOnClickListener {
            // Joins from the page shown, and finishes only after the server accepts.
            fragment.mViewModel.join(fragment.getCurrentSearchBody()) { count ->
                ResUtils.showToast("已加入${count}个词汇")
                finish()
            }
        }
    }
}
