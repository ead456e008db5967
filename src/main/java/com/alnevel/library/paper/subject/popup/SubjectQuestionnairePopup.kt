/*
 * Shows a survey's title with a go button and a close button. Both buttons close the dialog and
 * report the survey to the action set through setOnCancel; the go button then opens the survey's
 * url in a web page titled with the survey's title.
 */
package com.alnevel.library.paper.subject.popup

import android.app.Activity
import android.view.LayoutInflater
import android.widget.TextView
import com.alnevel.library.bridge.core.AgentWebActivity
import com.alnevel.library.net.entity.SurveyEntity
import com.alnevel.library.paper.R
import popup.DialogView

/** Invites the teacher to a questionnaire: fill it in, or close; either way it counts as read. */
class SubjectQuestionnairePopup(activity: Activity, private val survey: SurveyEntity) : DialogView(activity) {
    /**
     * Null until setOnCancel is called, in which case the buttons only close the dialog and, for
     * go, open the page.
     */
    private var onCancel: ((SurveyEntity) -> Unit)? = null

    init {
        LayoutInflater.from(activity).inflate(R.layout.subject_popup_questionnaire, this, true)
        findViewById<TextView>(R.id.questionnaire_title).text = survey.title
        findViewById<TextView>(R.id.questionnaire_go).setOnClickListener {
            dismiss()
            // The survey is reported before the page opens, so it counts as read even if the page
            // is never filled in.
            onCancel?.invoke(survey)
            AgentWebActivity.start(survey.url, survey.title)
        }
        findViewById<TextView>(R.id.questionnaire_close).setOnClickListener {
            dismiss()
            // Closing reports the same survey as filling it in does, so the caller cannot tell the
            // two apart.
            onCancel?.invoke(survey)
        }
    }

    fun setOnCancel(action: (SurveyEntity) -> Unit) {
        onCancel = action
    }
}
