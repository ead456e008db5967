package com.alnevel.library.paper.subject.activity

import android.app.Activity
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import util.ResUtils

/** Topic selection of a subject (选题). */
class SubjectSelectionTopicActivity : AppCompatActivity() {
    companion object {
        @JvmStatic
        fun start(subjectId: Int) = ResUtils.startActivity(SubjectSelectionTopicActivity::class.java, Bundle().apply { putInt("subjectId", subjectId) })
    }
}

/** The paper lists of a subject (选卷). */
class SubjectSelectionPaperActivity : AppCompatActivity() {
    companion object {
        @JvmStatic
        fun start() = ResUtils.startActivity(SubjectSelectionPaperActivity::class.java)
    }
}

/** The paper lists of a new-exam subject. */
class SubjectNewSelectionPaperActivity : AppCompatActivity() {
    companion object {
        @JvmStatic
        fun start() = ResUtils.startActivity(SubjectNewSelectionPaperActivity::class.java)
    }
}

/** The subject topic basket. */
class SubjectBasketActivity : AppCompatActivity() {
    companion object {
        @JvmStatic
        fun start(activity: Activity, subjectId: Int) =
            activity.startActivity(android.content.Intent(activity, SubjectBasketActivity::class.java).putExtra("subjectId", subjectId))
    }
}
