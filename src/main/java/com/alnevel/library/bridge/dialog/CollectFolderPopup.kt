package com.alnevel.library.bridge.dialog

import android.app.Activity
import android.widget.LinearLayout
import android.widget.TextView
import com.alnevel.library.net.entity.CollectFolderEntity
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.CenterPopupView
import db.DimensionUtils

/**
 * Picks the folder to collect a paper into. Before its folders are known, showing it asks for
 * them (onEmptyAction); setData then fills and shows it, and a tapped folder is handed to
 * onSelectAction.
 */
class CollectFolderPopup(private val activity: Activity) : CenterPopupView(activity) {
    private var folders: List<CollectFolderEntity> = emptyList()
    private var onEmptyAction: () -> Unit = {}
    private var onSelectAction: (Int) -> Unit = {}
    private val rows = LinearLayout(activity).apply { orientation = LinearLayout.VERTICAL }

    init {
        addView(rows)
    }

    fun setOnEmptyAction(action: () -> Unit) {
        onEmptyAction = action
    }

    fun setOnSelectAction(action: (Int) -> Unit) {
        onSelectAction = action
    }

    fun showFolders() {
        if (folders.isEmpty()) onEmptyAction() else XPopup.Builder(activity).asCustom(this).show()
    }

    fun setData(data: List<CollectFolderEntity>) {
        folders = data
        rows.removeAllViews()
        rows.addView(TextView(activity).apply { text = "收藏到文件夹"; setPadding(DimensionUtils.dp(16), DimensionUtils.dp(16), 0, DimensionUtils.dp(8)) })
        data.forEach { folder ->
            rows.addView(TextView(activity).apply {
                text = folder.folderName
                setPadding(DimensionUtils.dp(16), DimensionUtils.dp(12), DimensionUtils.dp(16), DimensionUtils.dp(12))
                setOnClickListener {
                    dismiss()
                    onSelectAction(folder.folderId)
                }
            })
        }
        showFolders()
    }
}
