package factory

import app.home.SubjectHomeAdapter
import state.AppState

/** The home feed's first rows: the header (banners, subject) and the recommended papers. */
object ItemListFactory {
    /**
     * The header is row 0 and the papers row 1; both start with empty lists.
     */
    @JvmStatic
    fun createItems(): MutableList<Any> = mutableListOf(
        SubjectHomeAdapter.SubjectHeaderItem(ArrayList(), AppState.subjectName()),
        SubjectHomeAdapter.PaperItem(ArrayList()),
    )
}
