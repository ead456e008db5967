package com.alnevel.library.paper.aijob.activity.replace

import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import school.customfolder.CustomFolderFragment

/**
 * The AI homework's topic selection from the school library: the folder tree (CustomFolderFragment)
 * gives the folders whose topics are chosen from. A pilot school's 校本题库 tile on the workbench opens it.
 */
class AiJobSchoolSelectionTopicActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The container needs an id so the fragment manager can put a restored fragment back into
        // it.
        val content = FrameLayout(this).apply { id = android.R.id.list }
        setContentView(content)
        // After recreation the fragment manager restores the fragment itself; adding it again
        // would stack a second one.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(content.id, CustomFolderFragment.newInstance()).commit()
        }
    }

    companion object {
        /**
         * Held in the companion object, so it outlives this activity, is shared by every instance,
         * and is empty again in a new process.
         */
        private var folderIds: List<String> = emptyList()

        /** The folders last checked in the tree. */
        @JvmStatic
        fun selectedFolderIds(): List<String> = folderIds

        @JvmStatic
        fun setSelectedFolderIds(ids: List<String>) {
            // Stores the caller's list itself, not a copy.
            folderIds = ids
        }
    }
}
