package xf

import com.alnevel.library.paper.definition.entity.popup.PaperDownloadEntity

/** The paper sizes a download offers; a size's place in the list is the download type sent. */
object DownloadDataStore {
    @JvmStatic
    fun getDownloadData(): ArrayList<PaperDownloadEntity> =
        arrayListOf(PaperDownloadEntity("A4"), PaperDownloadEntity("A3"), PaperDownloadEntity("8K"))
}
