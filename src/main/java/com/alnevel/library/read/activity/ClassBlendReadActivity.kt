package com.alnevel.library.read.activity

import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment

/** Allotting an old task to classes (blend reading). */
class ClassBlendReadActivity : AppCompatActivity() {
    companion object {
        @JvmStatic
        fun start(fragment: Fragment, examGroupId: String, subject: Int) =
            fragment.startForResult(ClassBlendReadActivity::class.java, bundleOf("examGroupId" to examGroupId, "subject" to subject))
    }
}
