/*
 * A view contract fed PairsAutoCheckPageEntity data through BaseView; it adds no members.
 */
package pairs

import com.alnevel.library.net.entity.PairsAutoCheckPageEntity
import mvp.BaseView

interface PairsAutoCheckPageView : BaseView<PairsAutoCheckPageEntity> {
}
