package db

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

object RecyclerViewHelper {
    /** A vertical list showing the adapter. */
    @JvmStatic
    fun bind(recyclerView: RecyclerView, adapter: RecyclerView.Adapter<*>): RecyclerView {
        // An existing layout manager, such as a grid set in XML, is kept; a vertical list is only
        // the fallback.
        if (recyclerView.layoutManager == null) recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.adapter = adapter
        return recyclerView
    }

    @JvmStatic fun setup(recyclerView: RecyclerView, adapter: RecyclerView.Adapter<*>): RecyclerView = bind(recyclerView, adapter)

    /** The list with a vertical layout, for the caller to hand its adapter. */
    @JvmStatic
    fun init(recyclerView: RecyclerView): RecyclerView {
        if (recyclerView.layoutManager == null) recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        return recyclerView
    }

    @JvmStatic
    fun bindAdapter(recyclerView: RecyclerView, adapter: RecyclerView.Adapter<*>) = bind(recyclerView, adapter)

    /** A grid of columns showing the adapter. */
    @JvmStatic
    fun setupGrid(recyclerView: RecyclerView, adapter: RecyclerView.Adapter<*>, columns: Int): RecyclerView {
        // Unlike bind, this always replaces any layout manager already set.
        recyclerView.layoutManager = androidx.recyclerview.widget.GridLayoutManager(recyclerView.context, columns)
        recyclerView.adapter = adapter
        return recyclerView
    }

    /** The list as a grid of columns, for the caller to hand its adapter. */
    @JvmStatic
    fun grid(recyclerView: RecyclerView, columns: Int): RecyclerView {
        recyclerView.layoutManager = androidx.recyclerview.widget.GridLayoutManager(recyclerView.context, columns)
        return recyclerView
    }

    @JvmStatic fun attachAdapter(recyclerView: RecyclerView, adapter: RecyclerView.Adapter<*>): RecyclerView = bind(recyclerView, adapter)
}

fun RecyclerView.setup(adapter: RecyclerView.Adapter<*>): RecyclerView = RecyclerViewHelper.bind(this, adapter)

/** Lines between the rows: colour, thickness, orientation and whether the last row gets one. */
class DividerBuilder {
    var color = 0
    var size = 1
    // VERTICAL draws a line under each row; HORIZONTAL draws one to the right of each item.
    var orientation = decoration.Orientation.VERTICAL
    var showLast = false
    fun color(value: Int) { color = value }
    fun size(value: Int) { size = value }
    fun showLastDivider(value: Boolean) { showLast = value }
    // The JVM name avoids a clash with setColor(int), which the color property already generates.
    // setShowLast and setOrientation are renamed for the same reason.
    @JvmName("setColorOf") fun setColor(value: Int) { color = value }
    /** The thickness, in dp when [dp] says so, else in pixels. */
    fun setSize(value: Int, dp: Boolean) { size = if (dp) DimensionUtils.dp(value) else value }
    @JvmName("setShowLastOf") fun setShowLast(value: Boolean) { showLast = value }
    var marginStart = 0
    var marginEnd = 0
    // The same as setSize.
    fun setDivider(value: Int, dp: Boolean) { size = if (dp) DimensionUtils.dp(value) else value }
    @JvmName("useOrientation") fun setOrientation(value: decoration.Orientation) { orientation = value }
    /** Insets of a vertical list's lines from the rows' start and end. */
    fun setMargin(start: Int, end: Int, dp: Boolean) {
        marginStart = if (dp) DimensionUtils.dp(start) else start
        marginEnd = if (dp) DimensionUtils.dp(end) else end
    }
}

fun RecyclerView.divider(block: DividerBuilder.() -> Unit): RecyclerView {
    val b = DividerBuilder().apply(block)
    // The colour is read once, when the decoration is added. Changing the builder afterwards has
    // no effect.
    val paint = android.graphics.Paint().apply { color = b.color }
    addItemDecoration(object : RecyclerView.ItemDecoration() {
        private fun drawn(parent: RecyclerView, view: android.view.View): Boolean =
            b.showLast || parent.getChildAdapterPosition(view) < (parent.adapter?.itemCount ?: 0) - 1

        override fun getItemOffsets(out: android.graphics.Rect, view: android.view.View, parent: RecyclerView, state: RecyclerView.State) {
            if (!drawn(parent, view)) return
            // The line's thickness is reserved as space after the row, so the line does not
            // overlap the next row.
            if (b.orientation == decoration.Orientation.VERTICAL) out.bottom = b.size else out.right = b.size
        }

        override fun onDraw(c: android.graphics.Canvas, parent: RecyclerView, state: RecyclerView.State) {
            // Only rows currently attached to the list are drawn.
            for (i in 0 until parent.childCount) {
                val v = parent.getChildAt(i)
                if (!drawn(parent, v)) continue
                // The line fills the reserved space, from the row's bottom to bottom plus size.
                // Margins apply only to vertical lines.
                if (b.orientation == decoration.Orientation.VERTICAL) c.drawRect((v.left + b.marginStart).toFloat(), v.bottom.toFloat(), (v.right - b.marginEnd).toFloat(), (v.bottom + b.size).toFloat(), paint)
                else c.drawRect(v.right.toFloat(), v.top.toFloat(), (v.right + b.size).toFloat(), v.bottom.toFloat(), paint)
            }
        }
    })
    return this
}

/** A grid of [spanCount] columns showing the adapter. */
fun RecyclerView.setup(adapter: RecyclerView.Adapter<*>, spanCount: Int): RecyclerView = RecyclerViewHelper.setupGrid(this, adapter, spanCount)
/** A vertical list. */
fun RecyclerView.vertical(): RecyclerView = apply { layoutManager = androidx.recyclerview.widget.LinearLayoutManager(context) }

/** The list shows the adapter, vertically unless it already has a layout. */
fun RecyclerView.bindAdapter(adapter: RecyclerView.Adapter<*>): RecyclerView = RecyclerViewHelper.bind(this, adapter)
