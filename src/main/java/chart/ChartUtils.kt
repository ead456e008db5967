package chart

import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry

/** Fills the analysis screens' charts. */
object ChartUtils {
    /** A pie of the slices in the colours, titled in its centre; redrawn when shown is true. */
    @JvmStatic
    fun setPieChart(chart: PieChart, title: String, entries: List<PieEntry>, colors: IntArray, shown: Boolean) {
        // The colours are applied to the slices in entry order.
        chart.setData(PieData(PieDataSet(entries, title).apply { setColors(*colors) }))
        chart.setCenterText(title)
        // Without invalidate, a chart already on screen keeps drawing its old data.
        if (shown) chart.invalidate()
    }
}
