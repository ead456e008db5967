/*
 * Lists every file under the app's download folder, including those in subfolders, newest first,
 * with each file's name and size. Tapping an item opens it with a MIME type guessed from its name.
 * The list is rebuilt on each resume, so files added or removed elsewhere show up on return.
 */
package com.alnevel.library.user.activity

import android.os.Bundle
import android.text.format.Formatter
import com.alnevel.libary.jetpack.base.BaseVbActivity
import com.alnevel.libary.jetpack.base.BaseViewModel
import com.alnevel.library.user.databinding.UserActivityMyDownloadBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import db.RecyclerViewHelper
import db.ViewUtils
import rk.DownloadCacheUtils
import util.ResUtils
import java.io.File

/** The file management centre: the files the app has downloaded, newest first; a tap opens one by its type. */
class MyDownloadActivity : BaseVbActivity<BaseViewModel, UserActivityMyDownloadBinding>() {
    /**
     * Uses the platform's two-line list item: the name goes on the first line and the size,
     * formatted for the locale, on the second.
     */
    private val adapter = object : BaseQuickAdapter<File, BaseViewHolder>(android.R.layout.simple_list_item_2) {
        override fun convert(holder: BaseViewHolder, item: File) {
            holder.setText(android.R.id.text1, item.name)
                .setText(android.R.id.text2, Formatter.formatFileSize(context, item.length()))
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        mToolbar.setCenterTvText("文件管理中心")
        RecyclerViewHelper.bind(mBind.myDownloadRv, adapter)
        adapter.setOnItemClickListener { _, _, position ->
            val file = adapter.data[position]
            // The item is looked up by position in the adapter's current data, which onResume last
            // replaced.
            DownloadCacheUtils.openFile(this, file, DownloadCacheUtils.getMimeType(file.name), 0)
        }
    }

    override fun onResume() {
        super.onResume()
        // walkTopDown includes the folder's subfolders, and the filter keeps only files. files is
        // a lazy sequence, so toList and none each walk the folder again.
        val files = DownloadCacheUtils.getDownloadDir(this, "").walkTopDown().filter { it.isFile }.sortedByDescending { it.lastModified() }
        adapter.setList(files.toList())
        // The empty-state text shows only when the walk finds no files.
        ViewUtils.setVisible(mBind.myDownloadEmpty, files.none())
    }

    companion object {
        @JvmStatic
        fun start() = ResUtils.startActivity(MyDownloadActivity::class.java)
    }
}
