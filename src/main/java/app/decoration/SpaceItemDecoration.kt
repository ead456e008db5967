package app.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Space between rows (vertical) and on both sides (horizontal), in pixels. */
class SpaceItemDecoration(private val vertical: Int, private val horizontal: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // The first row gets no space above it and no row gets space below, so gaps appear only
        // between rows. With vertical 8, rows 1 and on get 8 px above them. A view with no adapter
        // position (-1) counts as a later row.
        outRect.set(horizontal, if (parent.getChildAdapterPosition(view) == 0) 0 else vertical, horizontal, 0)
    }
}
