/*
 * Binds each progress-monitoring row from the item's qxk group, or from its old group when qxk is
 * null. Percentages are integer shares of totalNum. Both hide views are registered as child-click
 * targets, so taps on them reach the adapter's child click listener.
 */
package pager

import android.widget.ProgressBar
import com.alnevel.library.read.R
import com.alnevel.library.read.entity.ReadMarkProgressMonitoringPackageEntity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import db.ViewUtils

/**
 * The rows of progress monitoring: number, exam, subject, type, time, and a bar whose primary
 * progress is the assigned share and secondary progress the marked share. Only paper sets can be
 * hidden.
 */
class ProgressMonitoringAdapter : BaseQuickAdapter<ReadMarkProgressMonitoringPackageEntity, BaseViewHolder>(R.layout.read_item_progress_monitoring) {
    init {
        addChildClickViewIds(R.id.itemProgressMonitoringHideTv, R.id.itemProgressMonitoringHideIv)
    }

    override fun convert(holder: BaseViewHolder, item: ReadMarkProgressMonitoringPackageEntity) {
        // An item with neither group returns here, and its views keep whatever the recycled holder
        // last showed.
        val group = item.qxk ?: item.old ?: return
        // layoutPosition counts from zero, so the first row shows 1.
        holder.setText(R.id.itemProgressMonitoringNumTv, (holder.layoutPosition + 1).toString())
            .setText(R.id.itemProgressMonitoringTitleTv, group.examName)
            .setText(R.id.itemProgressMonitoringSubjectTv, "学科:${group.subjectName}")
            .setText(R.id.itemProgressMonitoringTypeTv, "考试类型:${group.examTypeName}")
            .setText(R.id.itemProgressMonitoringTimeTv, "考试时间:${group.examTime}")
        val bar = holder.getView<ProgressBar>(R.id.itemProgressMonitoringBar)
        bar.max = 100
        // Integer division rounds down: 37 marked out of 120 gives 3700 / 120 = 30, shown as
        // "已完成30%". A totalNum of 0 gives 0 instead of dividing by zero.
        val marked = if (group.totalNum > 0) group.markedNum * 100 / group.totalNum else 0
        // The assigned share, computed the same way: for example, 90 out of 120 gives 75.
        bar.progress = if (group.totalNum > 0) group.assignNum * 100 / group.totalNum else 0
        bar.secondaryProgress = marked
        holder.setText(R.id.itemProgressMonitoringCompletionTv, "已完成$marked%")
        ViewUtils.setVisible(holder.getView(R.id.itemProgressMonitoringHideTv), group.paperSets)
        ViewUtils.setVisible(holder.getView(R.id.itemProgressMonitoringHideIv), group.paperSets)
    }
}
