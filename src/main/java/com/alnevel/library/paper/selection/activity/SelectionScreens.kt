package com.alnevel.library.paper.selection.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.alnevel.library.net.entity.paper.PaperCategoryEntity
import com.alnevel.library.net.entity.paper.PaperNewHomeEntity
import util.JsonUtil
import util.ResUtils

/** The quality paper lists of a category (选卷). */
class SelectionPaperActivity : AppCompatActivity() {
    companion object {
        @JvmStatic
        fun start(categories: ArrayList<PaperCategoryEntity>, first: Int, second: Int) = ResUtils.startActivity(SelectionPaperActivity::class.java, Bundle().apply {
            putString("categories", JsonUtil.toJson(categories))
            putInt("first", first)
            putInt("second", second)
        })
    }
}

/** The new paper lists of a grade. */
class SelectionNewPaperActivity : AppCompatActivity() {
    companion object {
        @JvmStatic
        fun start(grade: String, textbooks: ArrayList<String>, items: ArrayList<PaperNewHomeEntity.Item>, position: Int, second: Int, review: Boolean) =
            ResUtils.startActivity(SelectionNewPaperActivity::class.java, Bundle().apply {
                putString("grade", grade)
                putStringArrayList("textbooks", textbooks)
                putString("items", JsonUtil.toJson(items))
                putInt("position", position)
            })
    }
}
