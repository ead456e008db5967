package com.alnevel.library.paper.definition.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.alnevel.library.db.entity.DbTopicBasketEntity
import util.JsonUtil
import util.ResUtils

/** Custom paper building (定制组卷) of a subject and grade. */
class DefinitionSelectTestPaperActivity : AppCompatActivity() {
    companion object {
        @JvmStatic
        fun start(subjectId: Int, gradeId: Int, review: Boolean) = ResUtils.startActivity(DefinitionSelectTestPaperActivity::class.java, Bundle().apply {
            putInt("subjectId", subjectId)
            putInt("gradeId", gradeId)
            putBoolean("review", review)
        })
    }
}

/** The math topic basket. */
class DefinitionBasketActivity : AppCompatActivity() {
    companion object {
        @JvmStatic
        fun start(fragment: Fragment, basket: DbTopicBasketEntity?, review: Boolean, fromHome: Boolean) =
            fragment.requireActivity().startActivityForResult(
                android.content.Intent(fragment.requireContext(), DefinitionBasketActivity::class.java)
                    .putExtra("basket", JsonUtil.toJson(basket)).putExtra("review", review).putExtra("fromHome", fromHome), 4
            )

        /** From a paper's detail (a later issue's screen; only its starts are declared). */
        @JvmStatic
        fun start(activity: android.app.Activity, basket: DbTopicBasketEntity?, continuity: Boolean, fastConfig: Boolean) =
            startWithExamTime(activity, basket, continuity, false, fastConfig)

        @JvmStatic
        fun startWithExamTime(activity: android.app.Activity, basket: DbTopicBasketEntity?, continuity: Boolean, examTime: Boolean, fastConfig: Boolean) =
            activity.startActivity(android.content.Intent(activity, DefinitionBasketActivity::class.java).putExtra("basket", JsonUtil.toJson(basket))
                .putExtra("continuity", continuity).putExtra("examTime", examTime).putExtra("fastConfig", fastConfig))
    }
}

/** Reusing a sent paper from the records (a later issue's screen; only its start is declared). */
class DefinitionReuseSelectPaperActivity : AppCompatActivity()

/** A paper's web preview, the page path given as a query part (a later issue's screen; only its start is declared). */
class DefinitionWebViewActivity : AppCompatActivity() {
    companion object {
        @JvmStatic
        fun start(path: String) = ResUtils.startActivity(DefinitionWebViewActivity::class.java, Bundle().apply { putString("path", path) })
    }
}
