/*
 * A list view of PairsAutoReadChildEntity items that can also open a check page and remove or
 * select a child, each identified by its list position.
 */
package pairs

import com.alnevel.library.net.entity.PairsAutoCheckPageEntity
import com.alnevel.library.net.entity.PairsAutoReadChildEntity
import mvp.ListView

interface PairsAutoReadChildView : ListView<PairsAutoReadChildEntity> {
    fun showCheckPage(entity: PairsAutoCheckPageEntity, position: Int)
    fun removeChild(position: Int)
    fun selectChild(position: Int)

}
