/*
 * Shows the teacher's subjects with their textbooks as a plain list built in code, marking the
 * current default. A tap first saves that subject and textbook as the default on the server. Only
 * after that succeeds does it update AppState, set RESULT_OK and close. If either request fails,
 * its message is shown as a toast and the screen stays open.
 */
package com.alnevel.library.paper.intellect.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.alnevel.libary.jetpack.widget.setListScreen
import com.alnevel.library.net.entity.definition.SubjectTextbookEntity
import kc.ToastUtils
import kotlinx.coroutines.launch
import parser.toResponse
import rxhttp.wrapper.param.RxHttp
import state.AppState

/**
 * Changes the home screen's subject and textbook: lists the teacher's subjects with their
 * textbooks; the one tapped becomes the default and the home screen reloads (result 261).
 */
class IntellectChangeTextBookActivity : AppCompatActivity() {
    /**
     * The container returned by setListScreen; rows are added to it once the list arrives.
     */
    private lateinit var list: LinearLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        list = setListScreen("切换教材")
        // Tied to the activity's lifecycle, so the request is cancelled if the screen is destroyed
        // first.
        lifecycleScope.launch {
            try {
                show(RxHttp.get("teacher/paper/math/get/subject-textbook/list").toResponse<ArrayList<SubjectTextbookEntity>>().await())
            } catch (e: Exception) {
                ToastUtils.show(e.message)
            }
        }
    }

    private fun show(subjects: List<SubjectTextbookEntity>) {
        // 16dp in pixels, for example 48 at density 3; textbooks are indented by twice this.
        val pad = (16 * resources.displayMetrics.density).toInt()
        for (subject in subjects) {
            list.addView(TextView(this).apply { text = subject.subjectName; setPadding(pad, pad, pad, pad / 2); textSize = 16f })
            for (textbook in subject.textbookModuleList) {
                list.addView(TextView(this).apply {
                    text = textbook.name
                    setPadding(pad * 2, pad / 2, pad, pad / 2)
                    // Marks the pair that matches both the stored subject and the stored textbook
                    // as the current default.
                    isSelected = subject.subjectId == AppState.subjectId() && textbook.textbookModuleId == AppState.textbookId()
                    setOnClickListener { choose(subject, textbook) }
                })
            }
        }
    }

    private fun choose(subject: SubjectTextbookEntity, textbook: SubjectTextbookEntity.TextbookModule) {
        lifecycleScope.launch {
            try {
                RxHttp.putJson("teacher/paper/math/subject-textbook/preserve-default")
                    .add("subjectId", subject.subjectId).add("textbookId", textbook.textbookModuleId)
                    .toResponse<Any?>().await()
                // AppState changes only after the server accepts the choice, so a failed save
                // leaves both values as they were.
                AppState.setSubject(subject.subjectId, subject.subjectName)
                AppState.setTextbook(textbook.textbookModuleId, textbook.name)
                setResult(Activity.RESULT_OK)
                finish()
            } catch (e: Exception) {
                ToastUtils.show(e.message)
            }
        }
    }

    companion object {
        const val REQUEST_CODE = 261

        /** Opens from the home page; the main screen hands the result to that page. */
        @JvmStatic
        fun start(fragment: Fragment) = fragment.requireActivity()
            .startActivityForResult(Intent(fragment.requireContext(), IntellectChangeTextBookActivity::class.java), REQUEST_CODE)
    }
}
